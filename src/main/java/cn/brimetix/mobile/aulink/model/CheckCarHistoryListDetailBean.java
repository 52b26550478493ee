/*
 * Detail of one past car check: score, result string, per-system values and the alarm entries
 * under allData. Unlike CheckCarBean it has no success helper, so callers read result directly.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

public class CheckCarHistoryListDetailBean implements ABaseBean {
	private static final long serialVersionUID = 1L;
	@Key("score")
	private int score;
	@Key("engine")
	private int engine;
	@Key("result")
	private String result;
	@Key("gearbox")
	private int gearbox;
	/**
	 * securitySysteme and securitySystem map two separate keys. Only the key present in the JSON
	 * is filled and the other stays 0, so a reader may need to check both.
	 */
	@Key("securitySysteme")
	private int securitySysteme;
	@Key("securitySystem")
	private int securitySystem;
	@Key("brakeSystem")
	private int brakeSystem;
	@Key("other")
	private int other;
	/**
	 * Alarm entries for this check. The field is null when the key is absent, which callers must
	 * tell apart from an empty array.
	 */
	@Key("allData")
	private CheckCarHistoryListDetailAlarmBean[] allData;
	

	public int getSecuritySystem() {
		return securitySystem;
	}
	public void setSecuritySystem(int securitySystem) {
		this.securitySystem = securitySystem;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public int getEngine() {
		return engine;
	}
	public void setEngine(int engine) {
		this.engine = engine;
	}
	public int getGearbox() {
		return gearbox;
	}
	public void setGearbox(int gearbox) {
		this.gearbox = gearbox;
	}
	public int getSecuritySysteme() {
		return securitySysteme;
	}
	public void setSecuritySysteme(int securitySysteme) {
		this.securitySysteme = securitySysteme;
	}
	public int getBrakeSystem() {
		return brakeSystem;
	}
	public void setBrakeSystem(int brakeSystem) {
		this.brakeSystem = brakeSystem;
	}
	public int getOther() {
		return other;
	}
	public void setOther(int other) {
		this.other = other;
	}
	public CheckCarHistoryListDetailAlarmBean[] getAllData() {
		return allData;
	}
	public void setAllData(CheckCarHistoryListDetailAlarmBean[] allData) {
		this.allData = allData;
	}
}
