/*
 * Sends the forgotten-password request with code ZURL.getForgetPwdCode, carrying only the username
 * from AAuLinkHttp. It returns the response body parsed as AccountMsgCheckBean, but getData is
 * declared as Object, so callers must cast.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.AccountForgetPwd;
import cn.brimetix.mobile.aulink.model.AccountMsgCheckBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class AccountForgetPwdHttp extends AAuLinkHttp implements AccountForgetPwd {

	public AccountForgetPwdHttp() { super(ZURL.getForgetPwdCode(), AccountForgetPwdResponse.class); }

	@Override
	public Object getData() throws Exception {
		// Goes through AAuLinkHttp.request, so a repeated call returns the cached response unless
		// flush was called first.
		AccountForgetPwdResponse resp = (AccountForgetPwdResponse) request();
		return resp.getBean();
	}
	
	public static class AccountForgetPwdResponse extends AuLinkResponse {
		@Key("body") private AccountMsgCheckBean bean;

		public AccountMsgCheckBean getBean() { return bean; }
		public void setBean(AccountMsgCheckBean bean) { this.bean = bean; }
	}
}
