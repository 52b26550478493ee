package cn.brimetix.mobile.aulink.data;

/**
 * 重置密码
 */
public interface AccountResetPwd extends AAWarehouseable, Username {
	/**
	 * 密码
	 * 
	 * @param password
	 * @return
	 */
	AccountResetPwd setPassword(String password);

	/**
	 * The password here is a String, unlike the char array in AccountLogin.
	 */
	AccountResetPwd setUsername(String username);
}
