/*
 * Holds one account advertising banner, a picture value and a URL, each filled from the JSON key
 * named in its Key annotation.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

public class AccountAdBannerBean implements ABaseBean {
	
	/**
	 * The Key string must match the server's key exactly; the field name can change without
	 * affecting the mapping.
	 */
	@Key("pciture")
	private String pciture;
	@Key("url")
	private String url;
	
	public String getPciture() {
		return pciture;
	}
	public void setPciture(String pciture) {
		this.pciture = pciture;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
