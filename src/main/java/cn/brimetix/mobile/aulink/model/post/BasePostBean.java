/*
 * Request envelope of a header and a body. Gson serializes the private fields directly, so no
 * getters are needed.
 */
package cn.brimetix.mobile.aulink.model.post;

/**
 * 提交给服务器的数据：{"header":{...},"body":{...}}；Gson以字段名为JSON键
 */
public class BasePostBean {

	private BaseHeader header;

	private BaseBody body;

	public void setHeader(BaseHeader header) {
		this.header = header;
	}

	public void setBody(BaseBody body) {
		this.body = body;
	}
}
