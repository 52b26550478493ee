package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 车的位置
 */
public class Position implements ABaseBean {

	@Key("latitude")
	private double latitude;

	/**
	 * The key is spelled "longitue", like the getter.
	 */
	@Key("longitue")
	private double longitue;

	public Position() {
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitue() {
		return longitue;
	}
}
