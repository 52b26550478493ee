/*
 * General operation result parsed from the result key.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 操作结果：result为1表示成功
 */
public class WhatSuccessBean implements ABaseBean {

	/**
	 * 1 成功；修改密码时 0 为失败，其它值为旧密码错误
	 */
	@Key("result")
	private int result;

	public WhatSuccessBean() {
	}

	public int getResult() {
		return result;
	}

	/**
	 * Only exactly 1 counts as success. 0 and every other code report false.
	 */
	public boolean isSuccess() {
		return result == 1;
	}
}
