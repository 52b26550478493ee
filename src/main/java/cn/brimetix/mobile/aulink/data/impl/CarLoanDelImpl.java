/*
 * Runs the CarLoanDelHttp request through ABaseImpl and returns the reply as a WhatSuccessBean.
 * The username and bid are forwarded to that one HTTP object, the only source, with no disk cache
 * or saver, so both must be set before getData.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.CarLoanDel;
import cn.brimetix.mobile.aulink.data.http.CarLoanDelHttp;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

public class CarLoanDelImpl extends ABaseImpl implements CarLoanDel {


    private App app;

    private CarLoanDel http;

    public CarLoanDelImpl(App app) {
        this.app = app;
        this.http = new CarLoanDelHttp();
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
    public CarLoanDelImpl setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }

    @Override
    public CarLoanDel setBid(String bid) {
        this.http.setBid(bid);
        return this;
    }
}
