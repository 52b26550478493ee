/*
 * Uploads latitude and longitude through AccountUploadLocationHttp. When the reply reports
 * success, it records the current time in DataPreferences under a key built from the username. The
 * HTTP object is flushed after each request that returns.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.AccountUploadLocation;
import cn.brimetix.mobile.aulink.data.http.AccountUploadLocationHttp;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

public class AccountUploadLocationImpl extends ABaseImpl implements AccountUploadLocation {

    /**
     * These fields are never assigned in this class, so they are null when passed to
     * setImplements. Any disk attempt therefore yields null, and nothing is saved.
     */
    private AccountUploadLocation disk;
    private AADataSaveable save;

    private App app;

    private AccountUploadLocation http;

    public AccountUploadLocationImpl(App app) {
        this.app = app;
        this.http = new AccountUploadLocationHttp();
        setImplements(this.http, this.disk, this.save);
    }

    @Override
    public AccountUploadLocationImpl setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public WhatSuccessBean getData() throws Exception {
        // The time is stored only when the bean is non-null and isSuccess is true. The key is
        // derived from getUsername, so setUsername must be called before getData for the timestamp
        // to land under that account.
        WhatSuccessBean bean = (WhatSuccessBean) super.getData();
        if (bean != null) {
            if (bean.isSuccess()) {
                app.getDataPreferences()
                        .setLong(Constants.SPKey.getLastUploadLocationTimeKey(getUsername()), System.currentTimeMillis());
            }
        }
        AADataControls.flush(this.http);
        return bean;
    }

    @Override
    public AccountUploadLocationImpl setLatitude(double latitude) {
        this.http.setLatitude(latitude);
        return this;
    }

    @Override
    public AccountUploadLocationImpl setLongitude(double longitude) {
        this.http.setLongitude(longitude);
        return this;
    }
}
