/*
 * One trip. The Key-annotated fields come from server JSON, while startAddress and endAddress are
 * filled locally. Every field has a setter, so a trip can also be assembled field by field.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

import java.util.Arrays;

/**
 * 一次行程
 */
public class TripBean implements ABaseBean {

	@Key("id")
	private String id;

	/** 里程（公里） */
	@Key("miles")
	private int miles;

	/** 油耗（升） */
	@Key("fuelConsumption")
	private float fuelConsumption;

	@Key("startTime")
	private long startTime;

	@Key("endTime")
	private long endTime;

	/**
	 * Unlike miles and fuelConsumption, maxSpeed is text, so callers format or parse it
	 * themselves.
	 */
	@Key("maxSpeed")
	private String maxSpeed;

	/**
	 * Not sent by the server: the database keeps "longitude,latitude" of the first point, and the
	 * screens may replace it with a geocoded address.
	 */
	private String startAddress;

	/**
	 * Has no Key annotation, like startAddress, so its value comes only through setEndAddress.
	 */
	private String endAddress;

	/**
	 * The array reference is stored and returned as it is, so changes made through getPoints show
	 * up in this bean.
	 */
	@Key("points")
	private TripPosition[] points;

	public TripBean() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getMiles() {
		return miles;
	}

	public void setMiles(int miles) {
		this.miles = miles;
	}

	public float getFuelConsumption() {
		return fuelConsumption;
	}

	public void setFuelConsumption(float fuelConsumption) {
		this.fuelConsumption = fuelConsumption;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(String maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public TripPosition[] getPoints() {
		return points;
	}

	public void setPoints(TripPosition[] points) {
		this.points = points;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each TripPosition through its own toString and prints "null" when
		// points is null. For example, a point at longitue 116.4 and latitude 39.9 appears as
		// [116.4,39.9].
		return "TripBean [id=" + id + ", miles=" + miles + ", fuelConsumption=" + fuelConsumption
				+ ", startTime=" + startTime + ", endTime=" + endTime + ", maxSpeed=" + maxSpeed
				+ ", startAddress=" + startAddress + ", endAddress=" + endAddress + ", points="
				+ Arrays.toString(points) + "]";
	}
}
