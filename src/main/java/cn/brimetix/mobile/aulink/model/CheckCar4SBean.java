/*
 * Nearby dealer entry parsed from the name, address, phone and distance keys, all kept as strings.
 * Callers that need the distance as a number must parse it themselves.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 附近的4S店
 */
public class CheckCar4SBean implements ABaseBean {

	@Key("name")
	private String name;

	@Key("address")
	private String address;

	@Key("phone")
	private String phone;

	/**
	 * 距离（公里），数字文本
	 */
	@Key("distance")
	private String distance;

	public CheckCar4SBean() {
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getDistance() {
		return distance;
	}
}
