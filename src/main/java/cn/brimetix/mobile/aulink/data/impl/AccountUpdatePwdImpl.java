/*
 * Forwards the username, old password and new password to one AccountUpdatePwdHttp object.
 * ABaseImpl uses that object as its only source, with no disk cache or saver. getData is inherited
 * without a typed override, so callers receive an untyped result.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AccountUpdatePwd;
import cn.brimetix.mobile.aulink.data.http.AccountUpdatePwdHttp;

public class AccountUpdatePwdImpl extends ABaseImpl implements AccountUpdatePwd {


    private App app;

    private AccountUpdatePwd http;

    public AccountUpdatePwdImpl(App app) {
        this.app = app;
        this.http = new AccountUpdatePwdHttp();
        setImplements(http, null, null);
    }

    @Override
    public AccountUpdatePwdImpl setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public AccountUpdatePwd setOldPassword(String password) {
        this.http.setOldPassword(password);
        return this;
    }

    @Override
    public AccountUpdatePwd setNewPassword(String password) {
        this.http.setNewPassword(password);
        return this;
    }
}
