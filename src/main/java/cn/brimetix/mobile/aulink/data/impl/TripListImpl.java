/*
 * Loads the trip list with both an HTTP delegate and a TripListDisk passed to
 * ABaseImpl.setImplements, and the same disk object is also passed as the saver. The username is
 * pushed to both delegates so they address the same account, while the time goes only to the HTTP
 * request. getTripListQuery hands out the disk side's query object.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.TripList;
import cn.brimetix.mobile.aulink.data.db.TripListQuery;
import cn.brimetix.mobile.aulink.data.disk.TripListDisk;
import cn.brimetix.mobile.aulink.data.http.TripListHttp;
import cn.brimetix.mobile.aulink.model.TripBean;

import java.util.List;

public class TripListImpl extends ABaseImpl implements TripList {
	
	private App app;
	private TripList http;
	private TripList disk;
	private AADataSaveable save;

	public TripListImpl(App app) {
		this.app = app;
		http = new TripListHttp();
		disk = new TripListDisk(app);
		// This cast throws ClassCastException during construction if TripListDisk does not
		// implement AADataSaveable.
		save = (AADataSaveable) disk;
		setImplements(http, disk, save);
	}

	@Override
	public List<TripBean> getData() throws Exception {
		return (List<TripBean>) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public TripListImpl setUsername(String username) {
		http.setUsername(username);
		// Without this line the disk delegate would keep its previous username while HTTP used the
		// new one.
		disk.setUsername(username);
		return this;
	}

	@Override
	public TripList setTime(long time) {
		http.setTime(time);
		return this;
	}

	@Override
	public TripListQuery getTripListQuery() {
		return disk.getTripListQuery();
	}

}
