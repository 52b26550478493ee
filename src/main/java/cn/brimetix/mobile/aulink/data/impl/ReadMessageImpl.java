/*
 * Sends a read-message request through an http source alone, configured by username and message
 * id, and returns the outcome as a WhatSuccessBean. null is passed for both the disk source and
 * saver.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.ReadMessage;
import cn.brimetix.mobile.aulink.data.http.ReadMessageHttp;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

public class ReadMessageImpl extends ABaseImpl implements ReadMessage{
	private App app;
	private ReadMessage http;
	
	public ReadMessageImpl(App app) {
		this.app = app;
		http = new ReadMessageHttp();
		
		setImplements(http, null, null);
	}
	
	@Override
	public WhatSuccessBean getData() throws Exception{
		return (WhatSuccessBean) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public ReadMessageImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public ReadMessageImpl setId(String id) {
		// The id is handed straight to http; both setters return this, so
		// setUsername(u).setId(id).getData() works as one chain.
		http.setId(id);
		return this;
	}
}
