/*
 * Holds one car check list entry, a single subContent string read from the JSON key of the same
 * name.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

public class CheckCarListBean implements ABaseBean {
	
	@Key("subContent")
	private String subContent;

	public String getSubContent() {
		return subContent;
	}

	public void setSubContent(String subContent) {
		this.subContent = subContent;
	}

}
