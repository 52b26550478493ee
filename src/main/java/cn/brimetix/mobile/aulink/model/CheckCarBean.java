/*
 * Result of a car check: an overall score, per-system values for engine, gearbox, security system,
 * brake system and other, a result flag and the most serious item found. isSuccess interprets the
 * string result flag.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

public class CheckCarBean implements ABaseBean {
	
	public static final String SUCCESS = "1";
	public static final String FAULT = "0";
	private static final long serialVersionUID = 1L;
	@Key("score")
	private int score;
	@Key("engine")
	private int engine;
	@Key("result")
	private String result;
	@Key("gearbox")
	private int gearbox;
	@Key("securitySysteme")
	private int securitySysteme;
	@Key("brakeSystem")
	private int brakeSystem;
	@Key("other")
	private int other;
	/**
	 * Nested object for the most serious finding; it stays null if the response leaves out the
	 * key.
	 */
	@Key("mostSerious")
	private MostSerious mostSerious;
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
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
	/**
	 * Calling equals on the constant means a null result yields false instead of throwing. The
	 * match is exact, so "1" gives true, while "0", "01" or " 1" give false.
	 */
	public boolean isSuccess() {
		return SUCCESS.equals(result);
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public MostSerious getMostSerious() {
		return mostSerious;
	}
	public void setMostSerious(MostSerious mostSerious) {
		this.mostSerious = mostSerious;
	}
}
