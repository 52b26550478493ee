/*
 * Changes a password by sending username, "oldPassword" and "newPassword" under code
 * ZURL.getUpdatePassword, then returns the reply's WhatSuccessBean. A password left null is
 * omitted from the body rather than sent empty, so both setters are needed before getData.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.AccountUpdatePwd;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.zhttp.WhatSuccessResponse;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import com.google.api.client.util.Key;

public class AccountUpdatePwdHttp extends AAuLinkHttp implements AccountUpdatePwd {
	@Key("oldPassword") private String oldPassword;
	@Key("newPassword") private String newPassword;

	public AccountUpdatePwdHttp() { super(ZURL.getUpdatePassword(), WhatSuccessResponse.class); }

	@Override
	public WhatSuccessBean getData() throws Exception {
		// Without a flush between calls, the second call returns the first reply from the cache.
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

	@Override
	public AccountUpdatePwdHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public AccountUpdatePwd setOldPassword(String password) {
		this.oldPassword = password;
		return this;
	}

	@Override
	public AccountUpdatePwd setNewPassword(String password) {
		newPassword = password;
		return this;
	}
	
}
