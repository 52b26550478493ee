/*
 * Fetches trips within a time window over HTTP. The username, start time and end time setters
 * forward their values to a TripListByTimeHttp delegate, and getData returns the base class result
 * cast to a list of TripBean. Only the HTTP delegate is handed to setImplements, with null for the
 * other two arguments.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.TripListByTime;
import cn.brimetix.mobile.aulink.data.http.TripListByTimeHttp;
import cn.brimetix.mobile.aulink.model.TripBean;

import java.util.List;

public class TripListByTimeImpl extends ABaseImpl implements TripListByTime {
	
	private App app;
	private TripListByTime http;

	public TripListByTimeImpl(App app) {
		this.app = app;
		http = new TripListByTimeHttp();
		setImplements(http, null, null);
	}

	@Override
	public List<TripBean> getData() throws Exception {
		// The cast to a generic list is unchecked, so element types are not verified here and a
		// mismatch surfaces only when an element is read as a TripBean.
		return (List<TripBean>) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public TripListByTimeImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public TripListByTime setStartTime(long time) {
		http.setStartTime(time);
		return this;
	}

	@Override
	public TripListByTime setEndTime(long time) {
		http.setEndTime(time);
		return this;
	}

}
