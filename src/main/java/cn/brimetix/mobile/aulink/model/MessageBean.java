/*
 * One message parsed from JSON keys. Its time is kept as text and its read status as a string
 * flag.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 一条信息
 */
public class MessageBean implements ABaseBean {

	@Key("id")
	private String id;

	@Key("title")
	private String title;

	/**
	 * 图片地址；键与AccountAdBannerBean一样拼作"pciture"
	 */
	@Key("pciture")
	private String pciture;

	/**
	 * 毫秒数的文本
	 */
	@Key("time")
	private String time;

	@Key("url")
	private String url;

	/**
	 * "0"为未读
	 */
	@Key("status")
	private String status;

	public MessageBean() {
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPciture() {
		return pciture;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The status is a string, so compare it with "0" using equals rather than as a number.
	 */
	public String getStatus() {
		return status;
	}
}
