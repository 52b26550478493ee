/*
 * Pages through check-car history as a CheckCarHistoryListBean using a single http source
 * configured by the username, time and page setters. The disk and save fields are declared but
 * never assigned. As a result, setImplements receives null for both, the same as the classes that
 * pass null explicitly.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.CheckCarHistoryList;
import cn.brimetix.mobile.aulink.data.http.CheckCarHistoryListHttp;
import cn.brimetix.mobile.aulink.model.CheckCarHistoryListBean;

public class CheckCarHistoryListImpl extends ABaseImpl implements CheckCarHistoryList{
	private CheckCarHistoryList disk;
	private AADataSaveable save;
	private App app;
	private CheckCarHistoryList http;
	
	public CheckCarHistoryListImpl(App app) {
		this.app = app;
		http = new CheckCarHistoryListHttp();
		
		// disk and save are still null here, so only http is registered with a real object.
		setImplements(http, disk, save);
	}

	@Override
	public CheckCarHistoryListBean getData() throws Exception{
		return (CheckCarHistoryListBean) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public CheckCarHistoryListImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public CheckCarHistoryList setTime(long time) {
		http.setTime(time);
		return this;
	}

	@Override
	public CheckCarHistoryList setPage(int page) {
		http.setPage(page);
		return this;
	}
}
