/*
 * Loads main account data from an HTTP source and an AccountMainDisk source; the disk object
 * doubles as the saver. HTTP results are therefore written to disk, where a disk-first priority or
 * an HTTP fallback can read them. After any non-null result, the bean's position is put into the
 * session manager under LOCATION_CAR.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.AccountMain;
import cn.brimetix.mobile.aulink.data.disk.AccountMainDisk;
import cn.brimetix.mobile.aulink.data.http.AccountMainHttp;
import cn.brimetix.mobile.aulink.model.AccountMainBean;

public class AccountMainImpl extends ABaseImpl implements AccountMain {


    private App app;

    private AccountMain http;

    private AccountMain disk;

    private AADataSaveable save;

    public AccountMainImpl(App app) {
        this.app = app;
        this.http = new AccountMainHttp();
        this.disk = new AccountMainDisk(app);
        // The cast requires AccountMainDisk to implement AADataSaveable; otherwise construction
        // fails with ClassCastException.
        this.save = (AADataSaveable) disk;
        setImplements(this.http, this.disk, this.save);
    }

    @Override
    public AccountMainImpl setUsername(String username) {
        this.http.setUsername(username);
        this.disk.setUsername(username);
        return this;
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public AccountMainBean getData() throws Exception {
        AccountMainBean bean = (AccountMainBean) super.getData();
        if (bean != null) {
            app.getSessionManager().put(Constants.SMKey.LOCATION_CAR, bean.getPosition());
        }
        return bean;
    }
}
