/*
 * One car loan record bound from the id, name and startTime JSON keys. It is read-only once
 * parsed, because only getters exist.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 一条借车记录
 */
public class CarLoanListBean implements ABaseBean {

	@Key("id")
	private String id;

	@Key("name")
	private String name;

	@Key("startTime")
	private long startTime;

	public CarLoanListBean() {
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getStartTime() {
		return startTime;
	}
}
