/*
 * Two unread counts, plain and alarm, parsed as ints. A key that is absent leaves its count at 0.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 未读信息条数
 */
public class MessageCountBean implements ABaseBean {

	@Key("count")
	private int count;

	@Key("alarmCount")
	private int alarmCount;

	public MessageCountBean() {
	}

	public int getCount() {
		return count;
	}

	public int getAlarmCount() {
		return alarmCount;
	}
}
