/*
 * Account check result read from server JSON. Its fields are bound through their Key annotations
 * and exposed only through getters.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 找回密码时的账号校验结果
 */
public class AccountMsgCheckBean implements ABaseBean {

	@Key("code")
	private String code;

	/**
	 * 绑定的手机号；"err"表示账号不存在
	 */
	@Key("phone")
	private String phone;

	public AccountMsgCheckBean() {
	}

	public String getCode() {
		return code;
	}

	public String getPhone() {
		return phone;
	}
}
