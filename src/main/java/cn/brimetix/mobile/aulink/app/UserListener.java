package cn.brimetix.mobile.aulink.app;

/**
 * 用户状态监听器
 */
public interface UserListener {
    /***
     * 登录后执行
     */
    public void onLogin(String account);
    /***
     * 退出后执行
     */
    public void onLogout(String account);
}
