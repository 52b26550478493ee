/*
 * Returns the user's messages as a List of MessageBean through an http source set up by username
 * and time. The disk and save fields are never assigned, so setImplements receives null for both.
 * getData delegates to the base class and casts the result.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.MessageList;
import cn.brimetix.mobile.aulink.data.http.MessageListHttp;
import cn.brimetix.mobile.aulink.model.MessageBean;

import java.util.List;

public class MessageListImpl extends ABaseImpl implements MessageList{
	private MessageList disk;
	private AADataSaveable save;
	private App app;
	private MessageList http;
	
	public MessageListImpl(App app) {
		this.app = app;
		http = new MessageListHttp();
		
		setImplements(http, disk, save);
	}

	@Override
	public List<MessageBean> getData() throws Exception{
		// The cast is unchecked for the element type, so a mismatch shows up only when an element
		// is read as a MessageBean.
		return (List<MessageBean>) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();

	}

	@Override
	public MessageListImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public MessageList setTime(long time) {
		// Time goes to http only, the sole real source here.
		http.setTime(time);
		return this;
	}

}
