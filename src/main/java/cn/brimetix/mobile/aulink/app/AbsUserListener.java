/*
 * Empty UserListener adapter, so subclasses override only the login or logout event they need.
 */
package cn.brimetix.mobile.aulink.app;

/**
 * 用户状态监听器
 */
public abstract class AbsUserListener implements UserListener {
    @Override
    public void onLogin(String account) {}

    @Override
    public void onLogout(String account) {}
}
