/*
 * Fetches a list of CheckCarListBean entries for a user from ZURL.getCheckCarList() and sets no
 * request fields besides the username. getData runs the inherited request(), casts the result to
 * the nested CheckCarListResponse named in the constructor and returns its body list.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CheckCarList;
import cn.brimetix.mobile.aulink.model.CheckCarListBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class CheckCarListHttp extends AAuLinkHttp implements CheckCarList{

	public CheckCarListHttp(){
		super(ZURL.getCheckCarList(), CheckCarListResponse.class);
	}

	/**
	 * If this cast and the class passed to super ever differ, this line throws ClassCastException.
	 */
	@Override
	public List<CheckCarListBean> getData() throws Exception{
		CheckCarListResponse response = (CheckCarListResponse)request();
		return response.getBeans();
	}

	@Override
	public CheckCarListHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}

	public static class CheckCarListResponse extends AuLinkResponse{
		@Key("body")
		private List<CheckCarListBean>	beans;

		public List<CheckCarListBean> getBeans(){
			return beans;
		}

		public void setBeans(List<CheckCarListBean> beans){
			this.beans = beans;
		}

	}
}
