/*
 * Fetches a single MyCar4SBean for a user from ZURL.getFourS() and sends nothing but the username.
 * getData runs the inherited request(), casts the reply to the nested MyCar4SResponse registered
 * in the constructor and returns its body object, or null if that key was absent.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.MyCar4S;
import cn.brimetix.mobile.aulink.model.MyCar4SBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class MyCar4SHttp extends AAuLinkHttp implements MyCar4S{

	public MyCar4SHttp(){
		super(ZURL.getFourS(), MyCar4SResponse.class);
	}

	@Override
	public MyCar4SHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}

	@Override
	public MyCar4SBean getData() throws Exception{
		MyCar4SResponse resp = (MyCar4SResponse)request();
		return resp.getBean();
	}

	/**
	 * Adds only the body mapping to AuLinkResponse.
	 */
	public static class MyCar4SResponse extends AuLinkResponse{
		@Key("body")
		private MyCar4SBean	bean;

		public MyCar4SBean getBean(){
			return bean;
		}

		public void setBean(MyCar4SBean bean){
			this.bean = bean;
		}

	}
}
