/*
 * Wraps AccountForgetPwdHttp as the only HTTP source of ABaseImpl, with no disk cache or saver.
 * The username is stored on that HTTP object, and getData is inherited unchanged, returning an
 * untyped result.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AccountForgetPwd;
import cn.brimetix.mobile.aulink.data.http.AccountForgetPwdHttp;

public class AccountForgetPwdImpl extends ABaseImpl implements AccountForgetPwd {

    private App app;

    private AccountForgetPwd http;

    public AccountForgetPwdImpl(App app) {
        this.app = app;
        this.http = new AccountForgetPwdHttp();
        setImplements(http, null, null);
    }

    @Override
    public AccountForgetPwd setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }
}
