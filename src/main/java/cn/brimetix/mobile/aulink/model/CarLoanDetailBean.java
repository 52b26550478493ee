/*
 * Car loan detail parsed through Key-annotated fields. Only endTime has a setter, so it is the one
 * value code can change after parsing.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 借车详情
 */
public class CarLoanDetailBean implements ABaseBean {

	@Key("name")
	private String name;

	@Key("purpose")
	private String purpose;

	@Key("remark")
	private String remark;

	@Key("startTime")
	private long startTime;

	/**
	 * 0为尚未还车
	 */
	@Key("endTime")
	private long endTime;

	public CarLoanDetailBean() {
	}

	public String getName() {
		return name;
	}

	public String getPurpose() {
		return purpose;
	}

	public String getRemark() {
		return remark;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * Setting 0 marks the car as not yet returned.
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
