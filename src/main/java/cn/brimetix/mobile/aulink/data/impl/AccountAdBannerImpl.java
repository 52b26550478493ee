/*
 * Fetches the account ad banner over HTTP only and returns it typed as AccountAdBannerBean. The
 * constructor registers one AccountAdBannerHttp as the sole source, with no disk cache or saver.
 * The username setter writes into that HTTP object, so it must be called before getData.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AccountAdBanner;
import cn.brimetix.mobile.aulink.data.http.AccountAdBannerHttp;
import cn.brimetix.mobile.aulink.model.AccountAdBannerBean;

public class AccountAdBannerImpl extends ABaseImpl implements AccountAdBanner {


    private App app;

    private AccountAdBanner http;

    public AccountAdBannerImpl(App app) {
        this.app = app;
        this.http = new AccountAdBannerHttp();
        setImplements(http, null, null);
    }

    @Override
    public AccountAdBannerBean getData() throws Exception {
        return (AccountAdBannerBean) super.getData();
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public AccountAdBannerImpl setUsername(String account) {
        this.http.setUsername(account);
        return this;
    }
}
