/*
 * Runs the CarLoanHttp request through ABaseImpl and returns the reply as a WhatSuccessBean. The
 * username, name, start time and purpose are each forwarded to that one HTTP object, the sole
 * source with no disk cache or saver, and must be set before getData.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.CarLoan;
import cn.brimetix.mobile.aulink.data.http.CarLoanHttp;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

public class CarLoanImpl extends ABaseImpl implements CarLoan {


    private App app;

    private CarLoan http;

    public CarLoanImpl(App app) {
        this.app = app;
        this.http = new CarLoanHttp();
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
    public CarLoanImpl setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }

    @Override
    public CarLoan setName(String name) {
        this.http.setName(name);
        return this;
    }

    @Override
    public CarLoan setStartTime(long startTime) {
        this.http.setStartTime(startTime);
        return this;
    }

    @Override
    public CarLoan setPurpose(String purpose) {
        this.http.setPurpose(purpose);
        return this;
    }
}
