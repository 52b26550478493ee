/*
 * Configures a peccancy lookup by username, plate number, VIN, engine number and a start and end
 * time, forwarding every value to the http source and returning this so calls chain. A disk source
 * and saver are also built and registered with setImplements, but none of the setters here touch
 * the disk source. getData is not overridden, so its result keeps the inherited type and callers
 * cast it themselves.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.MyCarPeccancy;
import cn.brimetix.mobile.aulink.data.disk.MyCarPeccancyDisk;
import cn.brimetix.mobile.aulink.data.http.MyCarPeccancyHttp;

public class MyCarPeccancyImpl extends ABaseImpl implements MyCarPeccancy{
	private App app;
	private MyCarPeccancy http;
	private MyCarPeccancy disk;
	private AADataSaveable save;
	
	public MyCarPeccancyImpl(App app) {
		this.app = app;
		http = new MyCarPeccancyHttp();
		disk = new MyCarPeccancyDisk(app);
		// The disk object is registered twice, once as source and once as saver, so it must
		// implement AADataSaveable.
		save = (AADataSaveable) disk;
		
		setImplements(http, disk, save);
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public MyCarPeccancy setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public MyCarPeccancy setCarNo(String carNo) {
		http.setCarNo(carNo);
		return this;
	}

	@Override
	public MyCarPeccancy setCarVin(String carVin) {
		http.setCarVin(carVin);
		return this;
	}

	@Override
	public MyCarPeccancy setEngineNo(String engineNo) {
		http.setEngineNo(engineNo);
		return this;
	}

	@Override
	public MyCarPeccancy setStartTime(long startTime) {
		// Start and end are stored independently on http, so the two setters may be called in
		// either order before getData.
		http.setStartTime(startTime);
		return this;
	}

	@Override
	public MyCarPeccancy setEndTime(long endTime) {
		http.setEndTime(endTime);
		return this;
	}
}
