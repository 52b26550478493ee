/*
 * One report's name and url, parsed from JSON and exposed read-only through getters.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 一份报告
 */
public class ReportBean implements ABaseBean {

	@Key("name")
	private String name;

	@Key("url")
	private String url;

	public ReportBean() {
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
