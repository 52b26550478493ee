/*
 * Queries version information over HTTP by forwarding the username, OS type and version string to
 * a VersionHttp delegate, then reading the base class result as a VersionBean. Only the HTTP
 * delegate is passed to setImplements.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.Version;
import cn.brimetix.mobile.aulink.data.http.VersionHttp;
import cn.brimetix.mobile.aulink.model.VersionBean;

public class VersionImpl extends ABaseImpl implements Version {
	
	private App app;
	private Version http;

	public VersionImpl(App app) {
		this.app = app;
		http = new VersionHttp();
		setImplements(http, null, null);
	}

	@Override
	public VersionBean getData() throws Exception {
		return (VersionBean) super.getData();
	}
	
	/**
	 * Returns the same result as getData, since it makes the same base call and the same cast.
	 */
	@Override
	public VersionBean getDate() throws Exception {
		return (VersionBean) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public VersionImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public Version setOsType(String osType) {
		http.setOsType(osType);
		return this;
	}

	@Override
	public Version setVersion(String version) {
		http.setVersion(version);
		return this;
	}

}
