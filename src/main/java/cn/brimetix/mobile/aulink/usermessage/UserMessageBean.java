/*
 * Write-only name and start-time text, serialized by Gson under its field names.
 */
package cn.brimetix.mobile.aulink.usermessage;

/**
 * comment: 一条用户操作记录；Gson以字段名为JSON键
 */
public class UserMessageBean {

	private String name;

	/** 开始时间（毫秒） */
	private String startTime;

	public void setName(String name) {
		this.name = name;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
