/*
 * Runs the CarLoanListHttp request through ABaseImpl and returns the reply as a list of
 * CarLoanListBean. The username and bTime are stored on that single HTTP object, the only
 * registered source, so they must be set before getData.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.CarLoanList;
import cn.brimetix.mobile.aulink.data.http.CarLoanListHttp;
import cn.brimetix.mobile.aulink.model.CarLoanListBean;

import java.util.List;

public class CarLoanListImpl extends ABaseImpl implements CarLoanList {


    private App app;

    private CarLoanList http;

    public CarLoanListImpl(App app) {
        this.app = app;
        this.http = new CarLoanListHttp();
        setImplements(http, null, null);
    }

    @Override
    public List<CarLoanListBean> getData() throws Exception {
        // The cast is unchecked: element types are not verified here, so a wrong element type only
        // shows up when an element is read.
        return (List<CarLoanListBean>) super.getData();
    }

    @Override
    public CarLoanListImpl setBTime(long bTime) {
        this.http.setBTime(bTime);
        return this;
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public CarLoanListImpl setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }
}
