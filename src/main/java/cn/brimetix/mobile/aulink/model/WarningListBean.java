/*
 * One alarm with a single content text, parsed from the content key and settable afterwards.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 一条告警
 */
public class WarningListBean implements ABaseBean {

	@Key("content")
	private String content;

	public WarningListBean() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
