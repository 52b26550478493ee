/*
 * Holds a user's account and vehicle profile as returned by the server. The google-api-client Key
 * annotations map each JSON key to a field. The two dates are kept as long values and everything
 * else as strings, and a JSON key missing from the response leaves its field at null or 0.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

public class AccountInfoBean implements ABaseBean {
	/**
	 * A fixed serialization version keeps earlier serialized instances readable while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1128485532112727162L;
	/**
	 * The JSON key differs from the field name, and the server's spelling must be matched exactly
	 * or buyTime stays 0.
	 */
	@Key("bubyDate")
	private long buyTime;
	@Key("carCode")
	private String carCode;
	@Key("driveCode")
	private String driveCode;
	/**
	 * Stored as a long like buyTime, and nothing in this class interprets its value.
	 */
	@Key("driveDate")
	private long driveDate;
	@Key("email")
	private String email;
	@Key("engineCode")
	private String  engineCode;
	@Key("linkMen")
	private String  linkMen;
	@Key("linkPhone")
	private String  linkPhone;
	@Key("nicheng")
	private String  nicheng;
	@Key("picurl")
	private String  picurl;
	@Key("region")
	private String  region;
	@Key("sex")
	private String  sex;
	@Key("vinCode")
	private String  vinCode;
	public long getBuyTime() {
		return buyTime;
	}
	public void setBuyTime(long buyTime) {
		this.buyTime = buyTime;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getNicheng() {
		return nicheng;
	}
	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getDriveCode() {
		return driveCode;
	}
	public void setDriveCode(String driveCode) {
		this.driveCode = driveCode;
	}
	public long getDriveDate() {
		return driveDate;
	}
	public void setDriveDate(long driveDate) {
		this.driveDate = driveDate;
	}
	public String getLinkMen() {
		return linkMen;
	}
	public void setLinkMen(String linkMen) {
		this.linkMen = linkMen;
	}
	public String getLinkPhone() {
		return linkPhone;
	}
	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}
	public String getCarCode() {
		return carCode;
	}
	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}
	public String getVinCode() {
		return vinCode;
	}
	public void setVinCode(String vinCode) {
		this.vinCode = vinCode;
	}
	public String getEngineCode() {
		return engineCode;
	}
	public void setEngineCode(String engineCode) {
		this.engineCode = engineCode;
	}
}
