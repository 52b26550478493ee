/*
 * Yields the list of CheckCarListBean for a user through http and disk sources, with the disk
 * object doubling as the saver. It is the only implementation in this set that sets an inherited
 * priority, AADataFrom.Disk, and it does so before the sources are registered.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataFrom;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.CheckCarList;
import cn.brimetix.mobile.aulink.data.disk.CheckCarListDisk;
import cn.brimetix.mobile.aulink.data.http.CheckCarListHttp;
import cn.brimetix.mobile.aulink.model.CheckCarListBean;

import java.util.List;

public class CheckCarListImpl extends ABaseImpl implements CheckCarList{
	private App app;
	private CheckCarList http;
	private CheckCarList disk;
	private AADataSaveable save;
	
	public CheckCarListImpl(App app) {
		this.app = app;
		// The priority call comes before setImplements, and the two inherited calls keep that
		// order.
		super.setPriority(AADataFrom.Disk);
		
		http = new CheckCarListHttp();
		disk = new CheckCarListDisk(app);
		save = (AADataSaveable) disk;
		
		setImplements(http, disk, save);
	}
	
	@Override
	public CheckCarListImpl setUsername(String username) {
		http.setUsername(username);
		// Username goes to both sources so http and disk describe the same account; getUsername
		// reads it back from http.
		disk.setUsername(username);
		return this;
	}
	
	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public List<CheckCarListBean> getData() throws Exception {
		// The cast is unchecked for the element type, so a list of other objects only fails when
		// an element is used as a CheckCarListBean.
		return (List<CheckCarListBean>) super.getData();
	}
}
