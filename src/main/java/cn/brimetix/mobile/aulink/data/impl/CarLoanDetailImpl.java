/*
 * Runs the CarLoanDetailHttp request through ABaseImpl and returns the reply cast to
 * CarLoanDetailBean. The username and bid are stored on that single HTTP object, the only
 * registered source, so they must be set before getData.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.CarLoanDetail;
import cn.brimetix.mobile.aulink.data.http.CarLoanDetailHttp;
import cn.brimetix.mobile.aulink.model.CarLoanDetailBean;

public class CarLoanDetailImpl extends ABaseImpl implements CarLoanDetail {


    private App app;

    private CarLoanDetail http;

    public CarLoanDetailImpl(App app) {
        this.app = app;
        this.http = new CarLoanDetailHttp();
        setImplements(http, null, null);
    }

    @Override
    public CarLoanDetailBean getData() throws Exception {
        return (CarLoanDetailBean) super.getData();
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public CarLoanDetail setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }

    @Override
    public CarLoanDetail setBid(String bid) {
        this.http.setBid(bid);
        return this;
    }
}
