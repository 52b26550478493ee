/*
 * One fault from a check, parsed from the content, method and cause keys. Each field is a string
 * exposed only through a getter.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 体检详情中的一项故障及处理方法
 */
public class CheckCarDetailBean implements ABaseBean {

	@Key("content")
	private String content;

	@Key("method")
	private String method;

	@Key("cause")
	private String cause;

	public CheckCarDetailBean() {
	}

	public String getContent() {
		return content;
	}

	public String getMethod() {
		return method;
	}

	public String getCause() {
		return cause;
	}
}
