package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 行程中的一个轨迹点
 */
public class TripPosition implements ABaseBean {

	/**
	 * Row id in the local database; not sent by the server.
	 */
	private long id;

	@Key("latitude")
	private double latitude;

	/**
	 * The key is spelled "longitue", like the getter and the database column.
	 */
	@Key("longitue")
	private double longitue;

	@Key("address")
	private String address;

	public TripPosition() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitue() {
		return longitue;
	}

	public void setLongitue(double longitue) {
		this.longitue = longitue;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * "经度,纬度"，与数据库中行程的起止地址格式相同
	 */
	@Override
	public String toString() {
		return longitue + "," + latitude;
	}
}
