/*
 * One violation record, with its time as a long and its content as text, both parsed from JSON.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 一条违章记录
 */
public class MyCarPeccancyBean implements ABaseBean {

	@Key("time")
	private long time;

	@Key("content")
	private String content;

	public MyCarPeccancyBean() {
	}

	public long getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
