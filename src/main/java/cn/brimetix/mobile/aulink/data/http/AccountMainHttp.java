/*
 * Requests data with code ZURL.getMainDatas, sending the username as the only body parameter, and
 * parses the reply's "body" into AccountMainBean.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.AccountMain;
import cn.brimetix.mobile.aulink.model.AccountMainBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class AccountMainHttp extends AAuLinkHttp implements AccountMain {
	
	public AccountMainHttp() { super(ZURL.getMainDatas(), AccountMainResponse.class); }

	@Override
	public AccountMainBean getData() throws Exception {
		// Served from the soft cache on repeat calls until flush is called.
		AccountMainResponse resp = (AccountMainResponse) request();
		return resp.getBean();
	}
	
	@Override
	public AccountMainHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	
	public static class AccountMainResponse extends AuLinkResponse {
		@Key("body")
		private AccountMainBean bean;

		public AccountMainBean getBean() { return bean; }
		public void setBean(AccountMainBean bean) { this.bean = bean; }
	}

}
