/*
 * Holds the alarm values returned for a vehicle, one int per alarm type, each filled from the JSON
 * key in its @Key annotation. The class stores raw codes and does no checking or mapping; any key
 * missing from the payload leaves its field at 0. That 0 means different things per field: no
 * overspeed alarm for overspeed, but unlocked for lock and closed for skylightException. So an
 * absent key cannot be told apart from those states.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 返回的告警信息
 * 
 */
public class WarningInfoBean implements ABaseBean{
	/**
	 * 超速报警  						1：超1速       2：超2速         3：超3速       0：无超速报警
	 * 
	 */
	@Key("overspeed")
	private int overspeed;
	/**
	 * Returns the code as sent, 0 to 3 per the field comment; there is no range check, so any
	 * other number passes through unchanged.
	 */
	public int getOverspeed() {
		return overspeed;
	}
	public void setOverspeed(int overspeed) {
		this.overspeed = overspeed;
	}
	/**
	 * 尾灯异常
	 * 
	 */
	@Key("lightException")
	private int lightException;
	
	/**
	 * voltageLow  							电瓶电压 int
	 * 
	 */
	@Key("voltageLow")
	private int voltageLow;
	
	
	
	public int getLightException() {
		return lightException;
	}
	public void setLightException(int lightException) {
		this.lightException = lightException;
	}
	/**
	 * Holds the int sent under the key voltageLow; it is a separate value from the float voltage
	 * held in MyCarBean.
	 */
	public int getVoltageLow() {
		return voltageLow;
	}
	public void setVoltageLow(int voltageLow) {
		this.voltageLow = voltageLow;
	}
	
	/**
	 * VibrationException  					震动异常和防劫报警
	 * 
	 */
	
	@Key("vibrationException")
	private int vibrationException;
	public int getVibrationException() {
		return vibrationException;
	}
	public void setVibrationException(int vibrationException) {
		this.vibrationException = vibrationException;
	}
	/**
	 * crash  								车辆碰撞报警
	 * 
	 */
	@Key("crash")
	private int crash;
	public int getCrash() {
		return crash;
	}
	public void setCrash(int crash) {
		this.crash = crash;
	}
	// MoveException  					车辆移动异常报警 挪车报警
	@Key("moveException")
	private int moveException;
	public int getMoveException() {
		return moveException;
	}
	public void setMoveException(int moveException) {
		this.moveException = moveException;
	}
	/**
	 * 
	 * lock 								锁车状态报警
	 * detail 								锁车状态报警 锁车报错(0:已解锁，1:锁车成功,2:锁车失败，3：需要用户输入密码锁车，4:密码错误) 
	 * 										没收到网关返回信息，可根据gatewaystatus状态确定网关是否断开
	 */
	@Key("lock")
	private int lock;
	
	/**
	 * Here 0 means unlocked rather than no alarm, so a response without the lock key reads the
	 * same as an unlocked car.
	 */
	public int getLock() {
		return lock;
	}
	public void setLock(int lock) {
		this.lock = lock;
	}
	/**
	 * 
	 * SkylightException  				天窗状态报警
	 * detail  							天窗状态值  0：关，1：开，2：部分开
	 */
	
	@Key("skylightException")
	private int skylightException;

	/**
	 * Values 0, 1 and 2 mean closed, open and partly open per the field comment, so a test for
	 * nonzero counts both 1 and 2 as open.
	 */
	public int getSkylightException() {
		return skylightException;
	}
	public void setSkylightException(int skylightException) {
		this.skylightException = skylightException;
	}
	@Key("maintenanceTip")
	private int maintenanceTip;
	public int getMaintenanceTip() {
		return maintenanceTip;
	}
	public void setMaintenanceTip(int maintenanceTip) {
		this.maintenanceTip = maintenanceTip;
	}
	@Key("fuelException")
	private int fuelException;
	public int getFuelException() {
		return fuelException;
	}
	public void setFuelException(int fuelException) {
		this.fuelException = fuelException;
	}
	
}
