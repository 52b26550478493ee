/*
 * Holds one snapshot of vehicle status parsed from a response, with each @Key annotation naming
 * the JSON field that the Google HTTP client's parser fills. Most members are plain getter and
 * setter pairs over the raw values. A few getters derive display values from them, such as the ACC
 * text and the whole-number water temperature. A field without @Key is not filled by parsing and
 * keeps its default until its setter is called.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

public class MyCarBean implements ABaseBean{
    /** 
	 * 发动机是否启动 			0 1 代表开
	 */
	@Key("acc")
	private int accInt;
	/**
	 * Returns the raw ignition value as received; getAcc turns it into text.
	 */
	public int getAccInt() {
		return accInt;
	}
	public void setAccInt(int accInt) {
		this.accInt = accInt;
	}
	/**
	 * 电瓶电压 				浮点类型 单位:V
	 */
	@Key("voltage")
	private float valtageFloat;
	/**
	 * Filled from the JSON key voltage; the annotation string, not the field name, selects the
	 * key, so renaming valtageFloat or its accessors leaves parsing unchanged.
	 */
	public float getValtageFloat() {
		return valtageFloat;
	}
	public void setValtageFloat(float valtageFloat) {
		this.valtageFloat = valtageFloat;
	}
	/**
	 * Second accessor for the same field; it returns valtageFloat unchanged, so it and
	 * getValtageFloat always agree.
	 */
	public float getVoltage(){
		return valtageFloat;
	}
	/**
	 * 电量
	 */
	private int electricity;
	public int getElectricity() {
		return electricity;
	}
	public void setElectricity(int electricity) {
		this.electricity = electricity;
	}
	/**
	 * 发动机水温  			浮点类型 单位:℃
	 */
	@Key("wateremperature")
	private float wateremperatureFloat;
	public float getWateremperatureFloat() {
		return wateremperatureFloat;
	}
	public void setWateremperatureFloat(float wateremperatureFloat) {
		this.wateremperatureFloat = wateremperatureFloat;
	}
	/**
	 * The cast truncates toward zero, for example 87.9 becomes 87 and -3.7 becomes -3.
	 */
	public int getWateremperature(){
		return (int)wateremperatureFloat;
	}
	/**
	 * 车速					浮点类型 单位: ㎞/h
	 */
	@Key("speed")
	private float speed;
	public  float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	/**
	 * 里程  					浮点类型 单位:㎞
	 */
	@Key("miles")
	private float miles;
	public float getMiles() {
		return miles;
	}
	public void setMiles(float miles) {
		this.miles = miles;
	}
	/**
	 * 急转速   				浮点类型 单位:㎞/h/s
	 */
	@Key("cornerSpeed")
	private float cornerSpeed;
	public float getCornerSpeed() {
		return cornerSpeed;
	}
	public void setCornerSpeed(float cornerSpeed) {
		this.cornerSpeed = cornerSpeed;
	}
	/**
	 * ACC状态
	 */
	public String getAcc(){
		// Only the exact value 1 reads as "ON"; 0, 2 or any other value gives "OFF", as does the
		// default 0 when the key was absent.
		if(accInt == 1){
			return "ON";
		}  
		return "OFF";
	}
	/**
	 * NextMiles  			下次保养里程  float
	 */
	@Key("nextMiles")
	private float nextMiles;
	public float getNextMiles() {
		return nextMiles;
	}
	public void setNextMiles(float nextMiles) {
		this.nextMiles = nextMiles;
	}
	/**
	 * remainingFuel  		剩余燃油量   float
	 */
	@Key("remainingFuel")
	private float remainingFuel;
	public float getRemainingFuel() {
		return remainingFuel;
	}
	public void setRemainingFuel(float remainingFuel) {
		this.remainingFuel = remainingFuel;
	}
	/**
	 * averageFuelConsumption  	平均油耗   float
	 */
	@Key("averageFuelConsumption")
	private float averageFuelConsumption;
	public float getAverageFuelConsumption() {
		return averageFuelConsumption;
	}
	public void setAverageFuelConsumption(float averageFuelConsumption) {
		this.averageFuelConsumption = averageFuelConsumption;
	}
	/**
	 * hourFuelConsumption  	小时油耗   float
	 */
	@Key("hourFuelConsumption")
	private float hourFuelConsumption;
	public float getHourFuelConsumption() {
		return hourFuelConsumption;
	}
	
	public void setHourFuelConsumption(float hourFuelConsumption) {
		this.hourFuelConsumption = hourFuelConsumption;
	}
	/**
	 * remainingMiles  			剩余可行驶里程   float
	 * 
	 */
	@Key("remainingMiles")
	private float remainingMiles;
	public float getRemainingMiles() {
		return remainingMiles;
	}
	public void setRemainingMiles(float remainingMiles) {
		this.remainingMiles = remainingMiles;
	}
	/**
	 * tirePressure 			胎压  int
	 * 
	 */
	@Key("tirePressure")
	private int tirePressure;
	public int getTirePressure() {
		return tirePressure;
	}
	public void setTirePressure(int tirePressure) {
		this.tirePressure = tirePressure;
	}
	/**
	 * carlock 					是否上锁(1-上锁  0-未上锁)
	 *  
	 */
	@Key("carlock")
	private int carlock;
	public int getCarlock() {
		return carlock;
	}
	public void setCarlock(int carlock) {
		this.carlock = carlock;
	}
	/**
	 * carWindows 				车窗是否关闭(1-关闭   0-打开)
	 * 
	 */
	@Key("carWindows")
	private int carWindows;
	public int getCarWindows() {
		return carWindows;
	}
	public void setCarWindows(int carWindows) {
		this.carWindows = carWindows;
	}
	/**
	 * carDoor 					是否车门锁定(1-锁定  0-未锁定)
	 * 
	 */
	@Key("carDoor")
	private int carDoor;
	public int getCarDoor() {
		return carDoor;
	}
	public void setCarDoor(int carDoor) {
		this.carDoor = carDoor;
		
	}
	/**
	 * carLight 				车灯是否关闭(1-打开  0-关闭)
	 *  
	 */
	@Key("carLight")
	private int carLignt;
	/**
	 * The accessors keep the field's spelling carLignt, while the JSON key is carLight.
	 */
	public int getCarLignt() {
		return carLignt;
	}
	public void setCarLignt(int carLignt) {
		this.carLignt = carLignt;
	}
	/**
	 * CarJQDoor 				简桥车门        根据车型 值改变
	 * 
	 */
	@Key("carJQDoor")
	private double carJQDoor;
	/**
	 * Held as a double rather than an int like the other door and lock values, so callers get a
	 * double even when the payload sends a whole number.
	 */
	public double getCarJQDoor() {
		return carJQDoor;
	}
	public void setCarJQDoor(double carJQDoor) {
		this.carJQDoor = carJQDoor;
	}
	/**
	 * CarJQTemperature 		简桥温度
	 * 
	 */
	@Key("CarJQTemperature")
	private int carJQTemperature;
	/**
	 * The JSON key here begins with a capital C, unlike the field name and the other keys, and the
	 * payload must use that exact spelling for the field to be filled.
	 */
	public int getCarJQTemperature() {
		return carJQTemperature;
	}
	public void setCarJQTemperature(int carJQTemperature) {
		this.carJQTemperature = carJQTemperature;
	}
	
	
}
