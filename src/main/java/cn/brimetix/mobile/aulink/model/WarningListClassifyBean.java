/*
 * One classified warning entry parsed from JSON: an int type, a long time, contents and method
 * text, and string level and typeName codes. All fields are read-only after parsing.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 分类告警中的一条
 */
public class WarningListClassifyBean implements ABaseBean {

	/**
	 * 1 规则, 2 告警, 3 故障
	 */
	@Key("type")
	private int type;

	/**
	 * The time is a long here, while WarningFaultListBean keeps its time as text.
	 */
	@Key("time")
	private long time;

	@Key("contents")
	private String contents;

	@Key("level")
	private String level;

	/**
	 * 故障时为WarningFaultListBean.FAULT_TYPE_*之一
	 */
	@Key("typeName")
	private String typeName;

	@Key("method")
	private String method;

	public WarningListClassifyBean() {
	}

	public int getType() {
		return type;
	}

	public long getTime() {
		return time;
	}

	public String getContents() {
		return contents;
	}

	public String getLevel() {
		return level;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getMethod() {
		return method;
	}
}
