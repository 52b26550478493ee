/*
 * Fetches a MessageCountBean for a user from ZURL.getMsgCount(). getData runs the inherited
 * request(), casts the reply to the nested MessageCountResponse registered in the constructor and
 * returns its body object.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.MessageCount;
import cn.brimetix.mobile.aulink.model.MessageCountBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class MessageCountHttp extends AAuLinkHttp implements MessageCount{

	public MessageCountHttp(){
		super(ZURL.getMsgCount(), MessageCountResponse.class);
	}

	/**
	 * Runs the no-argument constructor so the endpoint and response type are set, then sets the
	 * username.
	 */
	public MessageCountHttp(String username, char[] password){
		this();
		setUsername(username);
	}

	@Override
	public MessageCountHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}

	/**
	 * Returns null when the reply carries no body object, since bean is then never assigned.
	 */
	@Override
	public MessageCountBean getData() throws Exception{
		MessageCountResponse resp = (MessageCountResponse)request();
		return resp.getBean();
	}

	public static class MessageCountResponse extends AuLinkResponse{
		@Key("body")
		private MessageCountBean	bean;

		public MessageCountBean getBean(){
			return bean;
		}

		public void setBean(MessageCountBean bean){
			this.bean = bean;
		}

	}
}
