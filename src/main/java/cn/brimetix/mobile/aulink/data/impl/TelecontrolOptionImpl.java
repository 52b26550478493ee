/*
 * Sends a telecontrol operation through a TelecontrolOptionHttp delegate. Callers set the username
 * and operation code on this object, which forwards both to the delegate, then call getData to get
 * the base class result cast to a WhatSuccessBean. Only the HTTP delegate is passed to
 * setImplements; null goes in for the other two arguments.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.TelecontrolOption;
import cn.brimetix.mobile.aulink.data.http.TelecontrolOptionHttp;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

public class TelecontrolOptionImpl extends ABaseImpl implements TelecontrolOption {
	
	private App app;
	private TelecontrolOption http;

	public TelecontrolOptionImpl(App app) {
		this.app = app;
		http = new TelecontrolOptionHttp();
		setImplements(http, null, null);
	}

	@Override
	public WhatSuccessBean getData() throws Exception {
		return (WhatSuccessBean) super.getData();
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public TelecontrolOptionImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public TelecontrolOption setOperateCode(int code) {
		http.setOperateCode(code);
		return this;
	}

}
