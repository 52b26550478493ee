/*
 * One past check parsed from JSON, with a string id and time and an int score. message is the only
 * field with a setter, which lets a screen overwrite the parsed text.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 一次历史体检
 */
public class CheckCarHistoryBean implements ABaseBean {

	@Key("id")
	private String id;

	@Key("time")
	private String time;

	/**
	 * The screen fills it in later with its own text.
	 */
	@Key("message")
	private String message;

	@Key("score")
	private int score;

	public CheckCarHistoryBean() {
	}

	public String getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getScore() {
		return score;
	}
}
