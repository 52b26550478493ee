/*
 * Holds the home screen data for an account: temperature, air quality, driving and car wash
 * indices, a weather code, the car's position and two address strings. The constants list the
 * weather codes. wheatherCode is stored as a raw int, and nothing in this class checks it against
 * those constants.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

public class AccountMainBean implements ABaseBean {
	
	/**
	 * The codes run from 1 to 16 with no gap. 0, the int default when the JSON key is missing,
	 * matches none of them.
	 */
	public static final int BAOXUE = 1;//暴雪
	public static final int LONGJUANFENG = 2;//龙卷风
	public static final int DAFENG = 3;//大风
	public static final int QINGYE = 4;//晴夜
	public static final int YU = 5;//雨
	public static final int TAIFENG = 6;//台风
	public static final int DAYU = 7;//大雨
	public static final int WUMAI = 8;//霾
	public static final int XUE = 9;//雪
	public static final int WU = 10;//雾
	public static final int QING = 11;//晴
	public static final int DUOYUN = 12;//多云
	public static final int LEI = 13;//雷
	public static final int LEIZHENYU = 14;//雷阵雨
	public static final int BINGBAO = 15;//冰雹
	public static final int YUJIAXUE = 16;//雨雪
	
	@Key("temperature")
	private String temperature;
	
	/**
	 * Nested object parsed from the position JSON object; it stays null when the key is absent.
	 */
	@Key("position")
	private Position position;
	
	@Key("airQuality")
	private String airQuality;
	
	@Key("drivingPower")
	private String drivingPower;
	 
	@Key("drivingTip")
	private String drivingTip;
	
	@Key("washCarPower")
	private String washCarPower;
	
	/**
	 * The Key string must match the server's spelling exactly; renaming it breaks the mapping, but
	 * the field name can change freely.
	 */
	@Key("wheatherCode")
	private int wheatherCode;
	
	@Key("carAddress")
	private String carAddress;
	
	@Key("poiAddress")
	private String poiAddress;

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public String getAirQuality() {
		return airQuality;
	}

	public void setAirQuality(String airQuality) {
		this.airQuality = airQuality;
	}

	public String getDrivingPower() {
		return drivingPower;
	}

	public void setDrivingPower(String drivingPower) {
		this.drivingPower = drivingPower;
	}
	
	public String getDrivingTip() {
		return drivingTip;
	}

	public void setDrivingTip(String drivingTip) {
		this.drivingTip = drivingTip;
	}

	public String getWashCarPower() {
		return washCarPower;
	}

	public void setWashCarPower(String washCarPower) {
		this.washCarPower = washCarPower;
	}

	public int getWheatherCode() {
		return wheatherCode;
	}

	public void setWheatherCode(int wheatherCode) {
		this.wheatherCode = wheatherCode;
	}

	public String getCarAddress() {
		return carAddress;
	}

	public void setCarAddress(String carAddress) {
		this.carAddress = carAddress;
	}

	public String getPoiAddress() {
		return poiAddress;
	}

	public void setPoiAddress(String poiAddress) {
		this.poiAddress = poiAddress;
	}
}
