/*
 * Requests warnings of one type within a time range over HTTP. The username, type, start time and
 * end time are forwarded to a WarningListClassifyHttp delegate, and getData returns the base class
 * result cast to a list of WarningListClassifyBean. Each setter returns this so the calls can be
 * chained before getData, and only the HTTP delegate is passed to setImplements.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.WarningListClassify;
import cn.brimetix.mobile.aulink.data.http.WarningListClassifyHttp;
import cn.brimetix.mobile.aulink.model.WarningListClassifyBean;

import java.util.List;

public class WarningListClassifyImpl extends ABaseImpl implements WarningListClassify {
	
	private App app;
	private WarningListClassify http;

	public WarningListClassifyImpl(App app) {
		this.app = app;
		http = new WarningListClassifyHttp();
		setImplements(http, null, null);
	}

	@Override
	public List<WarningListClassifyBean> getData() throws Exception {
		return (List<WarningListClassifyBean>) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public WarningListClassifyImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public WarningListClassify setType(int type) {
		http.setType(type);
		return this;
	}


	@Override
	public WarningListClassify setStartTime(long startTime) {
		http.setStartTime(startTime);
		return this;
	}

	@Override
	public WarningListClassify setEndTime(long endTime) {
		http.setEndTime(endTime);
		return this;
	}

}
