/*
 * Fetches the warning fault list through a WarningFaultListHttp delegate. The username is the only
 * request value set in this class, and getData returns the base class result cast to a list of
 * WarningFaultListBean.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.WarningFaultList;
import cn.brimetix.mobile.aulink.data.http.WarningFaultListHttp;
import cn.brimetix.mobile.aulink.model.WarningFaultListBean;

import java.util.List;

public class WarningFaultListImpl extends ABaseImpl implements WarningFaultList {
	
	private WarningFaultList disk;
	private AADataSaveable save;
	private App app;
	private WarningFaultList http;

	public WarningFaultListImpl(App app) {
		this.app = app;
		http = new WarningFaultListHttp();
		// disk and save are never assigned in this class, so both reach setImplements as null.
		setImplements(http, disk, save);
	}

	@Override
	public List<WarningFaultListBean> getData() throws Exception {
		return (List<WarningFaultListBean>) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public WarningFaultListImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

}
