/*
 * Marks the message with the given id as read for a user; getData returns a WhatSuccessBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

/**
 * 已读消息
 */
public interface ReadMessage extends AAWarehouseable, Username {
	
	public ReadMessage setId(String id);
	public ReadMessage setUsername(String username);

	public WhatSuccessBean getData() throws Exception;

	
}
