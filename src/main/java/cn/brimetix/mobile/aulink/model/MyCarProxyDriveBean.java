/*
 * Reply from the designated-driver service, holding a numeric result and a url. A result of 0
 * means failure.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 代驾服务
 */
public class MyCarProxyDriveBean implements ABaseBean {

	/**
	 * 0为失败，其它为成功
	 */
	@Key("result")
	private int result;

	@Key("url")
	private String url;

	public MyCarProxyDriveBean() {
	}

	public int getResult() {
		return result;
	}

	public String getUrl() {
		return url;
	}
}
