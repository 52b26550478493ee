/*
 * Fetches account details through AccountInfoHttp alone and returns them as an AccountInfoBean.
 * The constructor registers that object as the only source, and the username setter writes into
 * it, so it must be set before getData.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AccountInfo;
import cn.brimetix.mobile.aulink.data.http.AccountInfoHttp;
import cn.brimetix.mobile.aulink.model.AccountInfoBean;

public class AccountInfoImpl extends ABaseImpl implements AccountInfo {


    private App app;

    private AccountInfo http;

    public AccountInfoImpl(App app) {
        this.app = app;
        this.http = new AccountInfoHttp();
        setImplements(http, null, null);
    }

    @Override
    public AccountInfoBean getData() throws Exception {
        return (AccountInfoBean) super.getData();
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public AccountInfoImpl setUsername(String account) {
        this.http.setUsername(account);
        return this;
    }
}
