/*
 * Fetches one CheckCarHistoryListDetailBean by id for a user from ZURL.getCheckDetail(). getData
 * runs the inherited request(), casts the result to the nested CheckCarHisDetailResponse that the
 * constructor registered, and returns the object under its body key.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CheckCarHisDetail;
import cn.brimetix.mobile.aulink.model.CheckCarHistoryListDetailBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class CheckCarHisDetailHttp extends AAuLinkHttp implements CheckCarHisDetail{

	/**
	 * The key is spelled with a capital I, unlike the lower-case keys in the other requests here;
	 * google-http-client compares key names case-sensitively.
	 */
	@Key("Id")
	private String	id;

	public CheckCarHisDetailHttp(){
		super(ZURL.getCheckDetail(), CheckCarHisDetailResponse.class);
	}

	@Override
	public CheckCarHistoryListDetailBean getData() throws Exception{
		CheckCarHisDetailResponse resp = (CheckCarHisDetailResponse)request();
		return resp.getBean();
	}

	@Override
	public CheckCarHisDetailHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}

	/**
	 * Returns the concrete type, so setId and setUsername can be chained in either order before
	 * getData.
	 */
	@Override
	public CheckCarHisDetailHttp setId(String id){
		this.id = id;
		return this;
	}

	public static class CheckCarHisDetailResponse extends AuLinkResponse{
		@Key("body")
		private CheckCarHistoryListDetailBean	bean;

		public CheckCarHistoryListDetailBean getBean(){
			return bean;
		}

		public void setBean(CheckCarHistoryListDetailBean bean){
			this.bean = bean;
		}

	}

}
