/*
 * Resets a password by sending the username and the new password (key "password") under code
 * ZURL.getResetPwdCode. The reply is read as WhatSuccessBean. A password left null is omitted from
 * the body.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.AccountResetPwd;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.zhttp.WhatSuccessResponse;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import com.google.api.client.util.Key;

public class AccountResetPwdHttp extends AAuLinkHttp implements AccountResetPwd {
	@Key("password") private String password;

	public AccountResetPwdHttp() { super(ZURL.getResetPwdCode(), WhatSuccessResponse.class); }

	@Override
	public AccountResetPwdHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	
	@Override
	public WhatSuccessBean getData() throws Exception {
		// Repeat calls without flush return the cached reply instead of sending again.
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

	@Override
	public AccountResetPwd setPassword(String password) {
		this.password = password;
		return this;
	}

	
}
