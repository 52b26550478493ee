/*
 * Sends the AccountResetPwdHttp request through ABaseImpl, with that object as the only source and
 * no disk cache or saver. The username and the new password, given here as a String, are stored on
 * the HTTP object and must be set before getData.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AccountResetPwd;
import cn.brimetix.mobile.aulink.data.http.AccountResetPwdHttp;

public class AccountResetPwdImpl extends ABaseImpl implements AccountResetPwd {


    private App app;

    private AccountResetPwd http;

    public AccountResetPwdImpl(App app) {
        this.app = app;
        this.http = new AccountResetPwdHttp();
        setImplements(http, null, null);
    }

    @Override
    public AccountResetPwdImpl setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public AccountResetPwd setPassword(String password) {
        this.http.setPassword(password);
        return this;
    }
}
