/*
 * Carries upgrade information for the app: a description, a download address, a version string and
 * whether the update is forced. Each is filled from the JSON key named by its @Key annotation. The
 * two constants give the string values "1" and "0" that mark forced and optional updates.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

public class VersionBean implements ABaseBean {
	/**
	 * 强制升级
	 */
	public static final String UPDATE_FORCE = "1";
	/**
	 * 不是强制升级
	 */
	public static final String UPDATE_UNFORCE = "0";
	
	/** <element name="UpgradeInfo"><complexType> <attribute name="describe"
	 * type="string"  version说明  /> <attribute name="versionUrl" type="string" 
	 * 版本地址  /> <attribute name="version" type="string"  版本号 /> <attribute 
	 * name="constraintUpdate" type="string"  是否强制更新1强制0非强制  /> </complexType>
	 *  </element>
	 */

	@Key("describe")
	private String describe;
	@Key("versionUrl")
	private String versionUrl;
	@Key("version")
	private String version;
	@Key("constraintUpdate")
	private String constraintUpdate;
	
	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * The value is a String, so comparing it with UPDATE_FORCE needs equals rather than ==. It is
	 * null when the key was absent and no setter was called.
	 */
	public String getConstraintUpdate() {
		return constraintUpdate;
	}

	public void setConstraintUpdate(String constraintUpdate) {
		this.constraintUpdate = constraintUpdate;
	}
	
	/**
	 * Builds a bean from known values without parsing, for example new VersionBean(text, url,
	 * version, UPDATE_FORCE) for a forced update.
	 */
	public VersionBean(String describe, String versionUrl, String version,
			String constraintUpdate) {
		super();
		this.describe = describe;
		this.versionUrl = versionUrl;
		this.version = version;
		this.constraintUpdate = constraintUpdate;
	}

	/**
	 * The Google HTTP client's JSON parser creates instances through this no-argument constructor
	 * before filling the annotated fields.
	 */
	public VersionBean() {
		super();
	}
}
