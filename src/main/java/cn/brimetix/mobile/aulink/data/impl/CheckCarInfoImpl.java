/*
 * Provides a single CheckCarBean from paired http and disk sources, with the disk object also
 * acting as the saver passed to setImplements. setUsername writes to both sources, and getUsername
 * reads back from http.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.CheckCarInfo;
import cn.brimetix.mobile.aulink.data.disk.CheckCarInfoDisk;
import cn.brimetix.mobile.aulink.data.http.CheckCarInfoHttp;
import cn.brimetix.mobile.aulink.model.CheckCarBean;

public class CheckCarInfoImpl extends ABaseImpl implements CheckCarInfo{
	private App app;
	private CheckCarInfo http;
	private CheckCarInfo disk;
	private AADataSaveable save;
	
	public CheckCarInfoImpl(App app) {
		this.app = app;
		http = new CheckCarInfoHttp();
		disk = new CheckCarInfoDisk(app);
		// Works only if CheckCarInfoDisk implements AADataSaveable; otherwise the constructor
		// throws ClassCastException.
		save = (AADataSaveable) disk;
		
		setImplements(http, disk, save);
	}

	@Override
	public CheckCarBean getData() throws Exception{
		return (CheckCarBean) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public CheckCarInfoImpl setUsername(String username) {
		http.setUsername(username);
		// Both sources get the same username, so the value getUsername reads from http also
		// describes the disk source.
		disk.setUsername(username);
		return this;
	}
}
