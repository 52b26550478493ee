/*
 * Supplies a MyCar4SBean from an http source and a disk source, registering the disk object as the
 * saver as well. getUsername reads the username from http.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.MyCar4S;
import cn.brimetix.mobile.aulink.data.disk.MyCar4SDisk;
import cn.brimetix.mobile.aulink.data.http.MyCar4SHttp;
import cn.brimetix.mobile.aulink.model.MyCar4SBean;

public class MyCar4SImpl extends ABaseImpl implements MyCar4S{
	private App app;
	private MyCar4S http;
	private MyCar4S disk;
	private AADataSaveable save;
	
	public MyCar4SImpl(App app) {
		this.app = app;
		http = new MyCar4SHttp();
		disk = new MyCar4SDisk(app);
		// Requires MyCar4SDisk to implement AADataSaveable, or construction throws
		// ClassCastException.
		save = (AADataSaveable) disk;
		
		setImplements(http, disk, save);
	}
	
	@Override
	public MyCar4SBean getData() throws Exception{
		return (MyCar4SBean) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public MyCar4SImpl setUsername(String account) {
		// Only the http source gets the username here; the disk source is not updated, unlike the
		// car info and check-car implementations that set both.
		http.setUsername(account);
		return this;
	}
}
