/*
 * Fetches a list of CheckCar4SBean entries for a user from ZURL.getCheckCar4S(). Only the username
 * is set before the call. getData runs the inherited request(), casts the result to the nested
 * CheckCar4SResponse named in the constructor and hands back its body list.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CheckCar4S;
import cn.brimetix.mobile.aulink.model.CheckCar4SBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class CheckCar4SHttp extends AAuLinkHttp implements CheckCar4S{

	public CheckCar4SHttp(){
		super(ZURL.getCheckCar4S(), CheckCar4SResponse.class);
	}

	@Override
	public CheckCar4SHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}

	@Override
	public List<CheckCar4SBean> getData() throws Exception{
		CheckCar4SResponse resp = (CheckCar4SResponse)request();
		// The whole "body" list, or null if that key is absent.
		return resp.getBeans();
	}

	/**
	 * Extends AuLinkResponse and adds only the body field; the cast in getData succeeds only while
	 * the constructor names this class.
	 */
	public static class CheckCar4SResponse extends AuLinkResponse{
		@Key("body")
		private List<CheckCar4SBean>	beans;

		public List<CheckCar4SBean> getBeans(){
			return beans;
		}

		public void setBeans(List<CheckCar4SBean> beans){
			this.beans = beans;
		}

	}
}
