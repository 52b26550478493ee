/*
 * Performs a login through AccountLoginHttp, the only source given to ABaseImpl. On a successful
 * reply, it stores the username, a hash of the password and profile fields from the reply in the
 * app's DataPreferences. The username and password are held by the HTTP object and read back from
 * it.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AccountLogin;
import cn.brimetix.mobile.aulink.data.DataPreferences;
import cn.brimetix.mobile.aulink.data.http.AccountLoginHttp;
import cn.brimetix.mobile.aulink.model.AccountLoginBean;
import cn.brimetix.mobile.aulink.util.sys.MD5;

public class AccountLoginImpl extends ABaseImpl implements AccountLogin {


    private App app;

    private AccountLogin http;

    public AccountLoginImpl(App app) {
        this.app = app;
        this.http = new AccountLoginHttp();
        setImplements(this.http, null, null);
    }

    @Override
    public AccountLoginBean getData() throws Exception {
        // The HTTP object is flushed after every request that returns, whether or not it
        // succeeded. Preferences are written only for a non-null reply whose isSuccess is true,
        // and they store the MD5 of the password rather than the password itself.
        AccountLoginBean wsb = (AccountLoginBean) super
                .getData();
        ((AccountLoginHttp) this.http).flush();
        if (wsb != null && wsb.isSuccess()) {
            DataPreferences dp = app.getDataPreferences();
            dp.setUserName(getUsername());
            dp.setUserPassword(MD5.getMD5(new String(getPassword())));
            dp.setUserMobilenumber(wsb.getPhoneNo());
            dp.setUserCarNo(wsb.getCarNo());
            dp.setUserRoadNo(wsb.getRoadNo());
            dp.setUserCarType(wsb.getCarType());
        }
        return wsb;
    }

    @Override
    public String getUsername() {
        return this.http.getUsername();
    }

    @Override
    public AccountLoginImpl setUsername(String account) {
        this.http.setUsername(account);
        return this;
    }

    @Override
    public AccountLoginImpl setPassword(char[] password) {
        this.http.setPassword(password);
        return this;
    }

    @Override
    public char[] getPassword() {
        return this.http.getPassword();
    }
}
