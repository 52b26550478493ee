/*
 * One fault with a time text, a method, a type code and a level code, all strings with setters.
 * The constants name the type and grade codes these fields carry.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 一条故障；type取FAULT_TYPE_*，与分类告警的typeName相同
 */
public class WarningFaultListBean implements ABaseBean {

	/** 车身系统 */
	public static final String FAULT_TYPE_BODY = "1";
	/** 动力系统 */
	public static final String FAULT_TYPE_ENGINE = "2";
	/** 仪表系统 */
	public static final String FAULT_TYPE_GEAR = "4";
	/** 其它系统；其余的值（如"3"）为安全系统 */
	public static final String FAULT_TYPE_OTHER = "5";
	/** 一般故障 */
	public static final String FAULT_GRADE_NOMAL = "1";

	/**
	 * 毫秒数的文本
	 */
	@Key("time")
	private String time;

	@Key("method")
	private String method;

	/**
	 * Codes are strings, so compare them with equals against the constants, not numerically.
	 */
	@Key("type")
	private String type;

	/**
	 * FAULT_GRADE_NOMAL is the only level code named here.
	 */
	@Key("level")
	private String level;

	public WarningFaultListBean() {
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
