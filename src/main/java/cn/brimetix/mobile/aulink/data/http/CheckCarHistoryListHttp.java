/*
 * Requests a CheckCarHistoryListBean for a user from ZURL.getCheckHistoryList(), passing a time
 * value and a page number. Unlike the list requests beside it, the body here is a single bean.
 * getData therefore returns that object directly rather than a List.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CheckCarHistoryList;
import cn.brimetix.mobile.aulink.model.CheckCarHistoryListBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class CheckCarHistoryListHttp extends AAuLinkHttp implements CheckCarHistoryList{

	@Key("time")
	private long	time;
	/**
	 * A primitive int, so a page that is never set is sent as 0; no bound is checked here.
	 */
	@Key("page")
	private int		page;

	public CheckCarHistoryListHttp(){
		super(ZURL.getCheckHistoryList(), CheckCarHistoryListResponse.class);
	}

	@Override
	public CheckCarHistoryListHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}

	@Override
	public CheckCarHistoryListBean getData() throws Exception{
		CheckCarHistoryListResponse resp = (CheckCarHistoryListResponse)request();
		return resp.getBeans();
	}

	@Override
	public CheckCarHistoryList setTime(long time){
		this.time = time;
		return this;
	}

	@Override
	public CheckCarHistoryList setPage(int page){
		this.page = page;
		return this;
	}

	/**
	 * Despite the plural field and accessor names, body maps to one CheckCarHistoryListBean, not a
	 * list.
	 */
	public static class CheckCarHistoryListResponse extends AuLinkResponse{
		@Key("body")
		private CheckCarHistoryListBean	beans;

		public CheckCarHistoryListBean getBeans(){
			return beans;
		}

		public void setBeans(CheckCarHistoryListBean beans){
			this.beans = beans;
		}

	}
}
