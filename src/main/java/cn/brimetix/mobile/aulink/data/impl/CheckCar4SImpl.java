/*
 * Runs the CheckCar4SHttp request through ABaseImpl and returns the reply as a list of
 * CheckCar4SBean. The username is stored on that single HTTP object, the only registered source
 * with no disk cache or saver.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.CheckCar4S;
import cn.brimetix.mobile.aulink.data.http.CheckCar4SHttp;
import cn.brimetix.mobile.aulink.model.CheckCar4SBean;

import java.util.List;

public class CheckCar4SImpl extends ABaseImpl implements CheckCar4S {


    private App app;

    private CheckCar4S http;

    public CheckCar4SImpl(App app) {
        this.app = app;
        this.http = new CheckCar4SHttp();
        setImplements(http, null, null);
    }

    @Override
    public List<CheckCar4SBean> getData() throws Exception {
        // The cast is unchecked, so an element of the wrong type only fails when it is read.
        return (List<CheckCar4SBean>) super.getData();
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public CheckCar4SImpl setUsername(String username) {
        this.http.setUsername(username);
        return this;
    }
}
