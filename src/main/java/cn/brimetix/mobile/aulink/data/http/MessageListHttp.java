/*
 * Fetches a list of MessageBean entries for a user from ZURL.getMessage(), passing a time value.
 * Callers set the username and the time and then call getData. getData runs the inherited
 * request() and returns the body list of the nested MessageListResponse.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.MessageList;
import cn.brimetix.mobile.aulink.model.MessageBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class MessageListHttp extends AAuLinkHttp implements MessageList{

	/**
	 * A primitive long, so it is 0 if setTime is never called.
	 */
	@Key("time")
	private long	time;

	public MessageListHttp(){
		super(ZURL.getMessage(), MessageListResponse.class);
	}

	@Override
	public MessageListHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}

	@Override
	public List<MessageBean> getData() throws Exception{
		MessageListResponse resp = (MessageListResponse)request();
		return resp.getBeans();
	}

	/**
	 * Returns the MessageList interface rather than MessageListHttp, so call setUsername before it
	 * in a chain if the concrete type matters.
	 */
	@Override
	public MessageList setTime(long time){
		this.time = time;
		return this;
	}

	public static class MessageListResponse extends AuLinkResponse{
		@Key("body")
		private List<MessageBean>	beans;

		public List<MessageBean> getBeans(){
			return beans;
		}

		public void setBeans(List<MessageBean> beans){
			this.beans = beans;
		}

	}
}
