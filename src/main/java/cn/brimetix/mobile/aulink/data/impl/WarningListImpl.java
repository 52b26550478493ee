/*
 * Fetches the warning list through a WarningListHttp delegate with the username as its only
 * parameter. getData casts the base class result to a list of WarningListBean.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.WarningList;
import cn.brimetix.mobile.aulink.data.http.WarningListHttp;
import cn.brimetix.mobile.aulink.model.WarningListBean;

import java.util.List;

public class WarningListImpl extends ABaseImpl implements WarningList {
	
	private WarningList disk;
	private AADataSaveable save;
	private App app;
	private WarningList http;

	public WarningListImpl(App app) {
		this.app = app;
		http = new WarningListHttp();
		// disk and save are unassigned and so are null when handed to setImplements.
		setImplements(http, disk, save);
	}

	@Override
	public List<WarningListBean> getData() throws Exception {
		return (List<WarningListBean>) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public WarningListImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

}
