/*
 * Fetches the account's ad banner. It uses request code ZURL.getAD and sends username as the only
 * @Key parameter. getData unwraps the JSON response's "body" into AccountAdBannerBean.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.AccountAdBanner;
import cn.brimetix.mobile.aulink.model.AccountAdBannerBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class AccountAdBannerHttp extends AAuLinkHttp implements AccountAdBanner {
	public AccountAdBannerHttp() { super(ZURL.getAD(), AccountAdBannerResponse.class); }
	public AccountAdBannerHttp(String username, char[] password) { 
		this(); 
		setUsername(username); 
	}
	
	@Override
	public AccountAdBannerHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public AccountAdBannerBean getData() throws Exception {
		// The cast matches the response class passed to super; a response without a body leaves
		// getBean null.
		AccountAdBannerResponse resp = (AccountAdBannerResponse) request();
		return resp.getBean();
	}
	
	public static class AccountAdBannerResponse extends AuLinkResponse {
		@Key("body") private AccountAdBannerBean bean;

		public AccountAdBannerBean getBean() { return bean; }
		public void setBean(AccountAdBannerBean bean) { this.bean = bean; }
	}
	
}
