/*
 * Supplies a MyCarBean from an http source and a disk source it builds itself, passing the disk
 * object a second time as the saver. setUsername updates both sources, so getUsername, which reads
 * http, matches the disk side too. getData casts the base class's result.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.MyCarInfo;
import cn.brimetix.mobile.aulink.data.disk.MyCarInfoDisk;
import cn.brimetix.mobile.aulink.data.http.MyCarInfoHttp;
import cn.brimetix.mobile.aulink.model.MyCarBean;

/**
 * Car info with http and disk sources.
 */
public class MyCarInfoImpl extends ABaseImpl implements MyCarInfo{
	private App app;
	private MyCarInfo http;
	private MyCarInfo disk;
	private AADataSaveable save;
	
	public MyCarInfoImpl(App app) {
		this.app = app;
		http = new MyCarInfoHttp();
		disk = new MyCarInfoDisk(app);
		// The cast requires MyCarInfoDisk to implement AADataSaveable; if it did not, constructing
		// this class would throw ClassCastException.
		save = (AADataSaveable) disk;
		
		setImplements(http, disk, save);
	}

	@Override
	public MyCarBean getData() throws Exception {
		return (MyCarBean) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public MyCarInfo setUsername(String username) {
		http.setUsername(username);
		disk.setUsername(username);
		return this;
	}
}
