/*
 * Sends device details for an account through AccountUploadDeviceHttp and returns the reply as a
 * WhatSuccessBean. The username, OS type and device number are forwarded to that single HTTP
 * object, which is ABaseImpl's only source, so they must be set before getData.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AccountUploadDevice;
import cn.brimetix.mobile.aulink.data.http.AccountUploadDeviceHttp;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

public class AccountUploadDeviceImpl extends ABaseImpl implements AccountUploadDevice {


    private App app;

    private AccountUploadDevice http;

    public AccountUploadDeviceImpl(App app) {
        this.app = app;
        this.http = new AccountUploadDeviceHttp();
        setImplements(http, null, null);
    }

    @Override
    public WhatSuccessBean getData() throws Exception {
        return (WhatSuccessBean) super.getData();
    }

    @Override
    public AccountUploadDevice setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public AccountUploadDevice setOsType(String type) {
        this.http.setOsType(type);
        return this;
    }

    @Override
    public AccountUploadDevice setDeviceNo(String no) {
        this.http.setDeviceNo(no);
        return this;
    }
}
