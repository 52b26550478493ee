/*
 * Retrieves the recorded positions of one trip over HTTP. The username and trip id are forwarded
 * to a TripPositionByIdHttp delegate, and getData returns the base class result cast to a list of
 * TripPosition. Only the HTTP delegate is passed to setImplements, with null for the disk and
 * saver.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.TripPositionById;
import cn.brimetix.mobile.aulink.data.http.TripPositionByIdHttp;
import cn.brimetix.mobile.aulink.model.TripPosition;

import java.util.List;

public class TripPositionByIdImpl extends ABaseImpl implements TripPositionById {
	
	private App app;
	private TripPositionById http;

	public TripPositionByIdImpl(App app) {
		this.app = app;
		http = new TripPositionByIdHttp();
		setImplements(http, null, null);
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public TripPositionById setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public TripPositionById setTripId(String id) {
		http.setTripId(id);
		return this;
	}

	@Override
	public List<TripPosition> getData() throws Exception {
		return (List<TripPosition>) super.getData();
	}

}
