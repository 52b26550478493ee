/*
 * Login response that adds phone, car, road and car type strings to the fields inherited from
 * WhatSuccessBean. Each string is read from the JSON key named in its Key annotation.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * Extending WhatSuccessBean lets this object be returned wherever a WhatSuccessBean result is
 * expected.
 */
public class AccountLoginBean extends WhatSuccessBean implements ABaseBean {
	
	@Key("phoneNo")
	private String phoneNo;
	@Key("carNo")
	private String carNo;
	@Key("roadNo")
	private String roadNo;
	@Key("carType")
	private String carType;

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getRoadNo() {
		return roadNo;
	}

	public void setRoadNo(String roadNo) {
		this.roadNo = roadNo;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}
	
	
	
}
