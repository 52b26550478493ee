/*
 * Fetches warning information through a WarningInfoHttp delegate, with the username as the only
 * value set here. getData casts the base class result to a WarningInfoBean.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.WarningInfo;
import cn.brimetix.mobile.aulink.data.http.WarningInfoHttp;
import cn.brimetix.mobile.aulink.model.WarningInfoBean;

public class WarningInfoImpl extends ABaseImpl implements WarningInfo {
	
	private WarningInfo disk;
	private AADataSaveable save;
	private App app;
	private WarningInfo http;

	public WarningInfoImpl(App app) {
		this.app = app;
		http = new WarningInfoHttp();
		// disk and save still hold their default null here, so only the HTTP delegate is non-null
		// in this call.
		setImplements(http, disk, save);
	}

	@Override
	public WarningInfoBean getData() throws Exception {
		return (WarningInfoBean) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public WarningInfoImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

}
