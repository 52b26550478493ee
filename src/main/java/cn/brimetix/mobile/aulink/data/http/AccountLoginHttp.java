/*
 * Logs in by sending username and password as the "username" and "password" body keys under code
 * ZURL.getLoginCode. getData returns the reply's body as AccountLoginBean. The password is held as
 * a String and turned back into a char array for getPassword.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.AccountLogin;
import cn.brimetix.mobile.aulink.model.AccountLoginBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class AccountLoginHttp extends AAuLinkHttp implements AccountLogin {
	@Key("password") private String password; // json传递的是字符串，所以获bean不是char[]

	public AccountLoginHttp() { super(ZURL.getLoginCode(), AccountLoginResponse.class); }
	public AccountLoginHttp(String username, char[] password) { 
		this(); 
		setUsername(username);
		this.password = new String(password); 
	}
	
	@Override
	public AccountLoginHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	
	@Override
	public char[] getPassword() { return password.toCharArray(); }

	@Override
	public AccountLogin setPassword(char[] password) {
		// A null array throws NullPointerException here.
		this.password = new String(password);
		return this;
	}

	@Override
	public synchronized AccountLoginBean getData() throws Exception {
		// Synchronized like request(). A repeated call without flush returns the cached login
		// response rather than logging in again.
		AccountLoginResponse resp = (AccountLoginResponse) request();
		return resp.getBean();
	}
	
	public static class AccountLoginResponse extends AuLinkResponse {
		@Key("body") private AccountLoginBean bean;

		public AccountLoginBean getBean() { return bean; }
		public void setBean(AccountLoginBean bean) { this.bean = bean; }
	}
}
