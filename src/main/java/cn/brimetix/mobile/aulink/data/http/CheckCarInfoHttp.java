/*
 * Fetches a single CheckCarBean for a user from ZURL.getCheckcarState(). Only the username is set.
 * getData runs the inherited request() and returns the body of the CheckCarInfoResponse that the
 * call yields.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CheckCarInfo;
import cn.brimetix.mobile.aulink.model.CheckCarBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class CheckCarInfoHttp extends AAuLinkHttp implements CheckCarInfo{

	public CheckCarInfoHttp(){
		// Uses its own nested CheckCarInfoResponse, whose body is a CheckCarBean. The cast in
		// getData depends on it.
		super(ZURL.getCheckcarState(), CheckCarInfoResponse.class);
	}

	/**
	 * If the reply has no body key, bean is never assigned and this returns null, so callers must
	 * check before use.
	 */
	@Override
	public CheckCarBean getData() throws Exception{
		CheckCarInfoResponse resp = (CheckCarInfoResponse)request();
		return resp.getBean();
	}

	@Override
	public CheckCarInfoHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}

	/**
	 * Extends AuLinkResponse and adds only the field mapped from body.
	 */
	public static class CheckCarInfoResponse extends AuLinkResponse{
		@Key("body")
		private CheckCarBean	bean;

		public CheckCarBean getBean(){
			return bean;
		}

		public void setBean(CheckCarBean bean){
			this.bean = bean;
		}

	}
}
