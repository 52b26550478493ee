/*
 * Fetches the account profile with request code ZURL.getAccountInfo, sending only the username. It
 * unwraps the response's "body" into AccountInfoBean, and setUsername returns this type for
 * chaining.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.AccountInfo;
import cn.brimetix.mobile.aulink.model.AccountInfoBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class AccountInfoHttp extends AAuLinkHttp implements AccountInfo {

	public AccountInfoHttp() { super(ZURL.getAccountInfo(), AccountInfoResponse.class); }

	@Override
	public AccountInfoBean getData() throws Exception {
		// The result may come from AABaseHttp's soft cache, so call flush first to force fresh
		// data, for example after an edit.
		AccountInfoResponse resp = (AccountInfoResponse) request();
		return resp.getBean();
	}
	
	@Override
	public AccountInfoHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	
	public static class AccountInfoResponse extends AuLinkResponse {
		@Key("body") private AccountInfoBean bean;

		public AccountInfoBean getBean() { return bean; }
		public void setBean(AccountInfoBean bean) { this.bean = bean; }
	}

}
