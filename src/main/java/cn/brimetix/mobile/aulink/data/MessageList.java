/*
 * Message list for a user with a time parameter; getData returns a list of MessageBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.MessageBean;

import java.util.List;

/**
 * 消息列表
 */
public interface MessageList extends AAWarehouseable, Username {
	public List<MessageBean> getData() throws Exception;
	
	public MessageList setTime(long time);
	public MessageList setUsername(String username);

}
