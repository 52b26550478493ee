/*
 * Serves a list of CheckCarDetailBean items through an http source and a disk source, both built
 * in the constructor and handed to the inherited setImplements, with the disk object passed again
 * as the saver. The username, type and time setters write to both sources so they stay in step,
 * while the getters read back from http only. getData delegates to the base class and casts the
 * result.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.CheckCarDetail;
import cn.brimetix.mobile.aulink.data.disk.CheckCarDetailDisk;
import cn.brimetix.mobile.aulink.data.http.CheckCarDetailHttp;
import cn.brimetix.mobile.aulink.model.CheckCarDetailBean;

import java.util.List;

public class CheckCarDetailImpl extends ABaseImpl implements CheckCarDetail{
	private App app;
	private CheckCarDetail http;
	private CheckCarDetail disk;
	private AADataSaveable save;
	
	public CheckCarDetailImpl(App app) {
		this.app = app;
		http = new CheckCarDetailHttp();
		disk = new CheckCarDetailDisk(app);
		// The disk source doubles as the AADataSaveable, so this cast only works if
		// CheckCarDetailDisk implements that interface; otherwise construction throws
		// ClassCastException.
		save = (AADataSaveable) disk;
		
		setImplements(http, disk, save);
	}
	
	@Override
	public List<CheckCarDetailBean> getData() throws Exception{
		// The cast is unchecked for the element type, so a list holding other objects only fails
		// later, when an element is used as a CheckCarDetailBean.
		return (List<CheckCarDetailBean>) super.getData();
	}

	@Override
	public CheckCarDetailImpl setUsername(String username) {
		http.setUsername(username);
		disk.setUsername(username);
		return this;
	}

	@Override
	public CheckCarDetail setType(int type) {
		http.setType(type);
		disk.setType(type);
		return this;
	}

	@Override
	public CheckCarDetail setTime(long time) {
		http.setTime(time);
		disk.setTime(time);
		return this;
	}

	@Override
	public int getType() {
		// Reads from http alone; it matches the disk side only because setType writes to both
		// sources, so setType(2) leaves both at 2.
		return http.getType();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}
}
