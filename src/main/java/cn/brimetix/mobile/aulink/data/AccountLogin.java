/*
 * Login request taking a username and a char[] password, with getData yielding AccountLoginBean;
 * setters return AccountLogin for chaining.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.AccountLoginBean;

/**
 * 登录接口
 */
public interface AccountLogin extends AAWarehouseable, Username{
	char[] getPassword();
	
	AccountLogin setPassword(char[] pwd);
	
	AccountLogin setUsername(String username);
	
	AccountLoginBean getData() throws Exception;
}
