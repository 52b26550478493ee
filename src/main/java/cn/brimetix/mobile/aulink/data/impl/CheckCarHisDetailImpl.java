/*
 * Fetches one history detail record, a CheckCarHistoryListDetailBean, from an http source only,
 * since null is passed for the disk source and saver. The username and id setters forward to that
 * source and return this for chaining, and getData delegates to the base class and casts.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.CheckCarHisDetail;
import cn.brimetix.mobile.aulink.data.http.CheckCarHisDetailHttp;
import cn.brimetix.mobile.aulink.model.CheckCarHistoryListDetailBean;

public class CheckCarHisDetailImpl extends ABaseImpl implements CheckCarHisDetail{
	private App app;
	private CheckCarHisDetail http;
	
	public CheckCarHisDetailImpl(App app) {
		this.app = app;
		http = new CheckCarHisDetailHttp();
		
		// No disk source or saver is used for this record, so both slots are null.
		setImplements(http, null, null);
	}
	
	@Override
	public CheckCarHistoryListDetailBean getData() throws Exception{
		return (CheckCarHistoryListDetailBean) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public CheckCarHisDetailImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public CheckCarHisDetailImpl setId(String id) {
		// The id goes straight to http; it is the only place it is kept.
		http.setId(id);
		return this;
	}
}
