package cn.brimetix.mobile.aulink.data;

/**
 * 忘记密码
 */
public interface AccountForgetPwd extends AAWarehouseable, Username {

}
