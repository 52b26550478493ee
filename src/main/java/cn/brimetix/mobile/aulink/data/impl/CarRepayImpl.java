/*
 * Runs the CarRepayHttp request through ABaseImpl and returns the reply as a WhatSuccessBean. The
 * username, remark, end time and bid are forwarded to that one HTTP object, the sole source with
 * no disk cache or saver, and must be set before getData.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.CarRepay;
import cn.brimetix.mobile.aulink.data.http.CarRepayHttp;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

public class CarRepayImpl extends ABaseImpl implements CarRepay {


    private App app;

    private CarRepay http;

    public CarRepayImpl(App app) {
        this.app = app;
        this.http = new CarRepayHttp();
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
    public CarRepayImpl setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }

    @Override
    public CarRepay setRemark(String remark) {
        this.http.setRemark(remark);
        return this;
    }

    @Override
    public CarRepay setEndTime(long endTime) {
        this.http.setEndTime(endTime);
        return this;
    }

    @Override
    public CarRepay setBid(String bid) {
        this.http.setBid(bid);
        return this;
    }
}
