/*
 * Collects profile fields and submits them through AccountInfoEditHttp, returning the reply as a
 * WhatSuccessBean. Every setter forwards its value to that single HTTP object and returns this for
 * chaining, so all fields must be set before getData. getData runs ABaseImpl's lookup with no disk
 * source or saver.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AccountInfoEdit;
import cn.brimetix.mobile.aulink.data.http.AccountInfoEditHttp;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

public class AccountInfoEditImpl extends ABaseImpl implements AccountInfoEdit {


    private App app;

    private AccountInfoEdit http;

    public AccountInfoEditImpl(App app) {
        this.app = app;
        this.http = new AccountInfoEditHttp();
        setImplements(http, null, null);
    }

    @Override
    public WhatSuccessBean getData() throws Exception {
        return (WhatSuccessBean) super.getData();
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public AccountInfoEditImpl setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }

    @Override
    public AccountInfoEdit setNickName(String nicheng) {
        this.http.setNickName(nicheng);
        return this;
    }

    @Override
    public AccountInfoEdit setSex(String sex) {
        this.http.setSex(sex);
        return this;
    }

    @Override
    public AccountInfoEdit setEmail(String email) {
        this.http.setEmail(email);
        return this;
    }

    @Override
    public AccountInfoEdit setLinkMen(String linkMen) {
        this.http.setLinkMen(linkMen);
        return this;
    }

    @Override
    public AccountInfoEdit setLinkPhone(String linkPhone) {
        this.http.setLinkPhone(linkPhone);
        return this;
    }

    @Override
    public AccountInfoEdit setPhotoUrl(String photo) {
        this.http.setPhotoUrl(photo);
        return this;
    }

    @Override
    public AccountInfoEdit setCarNo(String carNo) {
        this.http.setCarNo(carNo);
        return this;
    }

    @Override
    public AccountInfoEdit setDriveCode(String driveCode) {
        this.http.setDriveCode(driveCode);
        return this;
    }

    @Override
    public AccountInfoEdit setDriveDate(long driveDate) {
        this.http.setDriveDate(driveDate);
        return this;
    }

    @Override
    public AccountInfoEdit setAddress(String address) {
        this.http.setAddress(address);
        return this;
    }
}
