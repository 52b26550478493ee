/*
 * Message count request for a user, with getData returning a MessageCountBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.MessageCountBean;

/**
 * 消息数量
 */
public interface MessageCount extends Username, AAWarehouseable {
	public MessageCountBean getData() throws Exception;
	public MessageCount setUsername(String username);

}
