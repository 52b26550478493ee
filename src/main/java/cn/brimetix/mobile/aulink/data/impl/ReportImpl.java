/*
 * Returns report entries as a List of ReportBean from a single http source, passing null for the
 * disk source and saver. setUsername forwards the account to http and returns this for chaining.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.Report;
import cn.brimetix.mobile.aulink.data.http.ReportHttp;
import cn.brimetix.mobile.aulink.model.ReportBean;

import java.util.List;

public class ReportImpl extends ABaseImpl implements Report{
	private App app;
	private Report http;
	
	public ReportImpl(App app) {
		this.app = app;
		http = new ReportHttp();
		
		setImplements(http, null, null);
	}
	
	@Override
	public List<ReportBean> getData() throws Exception{
		// The cast is unchecked for the element type, so a wrong element type fails later, when an
		// element is used.
		return (List<ReportBean>) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public ReportImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}
}
