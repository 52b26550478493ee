/*
 * The user's own dealer, parsed from the name, telephoneNo and address keys. Unlike
 * CheckCar4SBean, the phone number arrives under telephoneNo.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 我的4S店
 */
public class MyCar4SBean implements ABaseBean {

	@Key("name")
	private String name;

	@Key("telephoneNo")
	private String telephoneNo;

	@Key("address")
	private String address;

	public MyCar4SBean() {
	}

	public String getName() {
		return name;
	}

	public String getTelephoneNo() {
		return telephoneNo;
	}

	public String getAddress() {
		return address;
	}
}
