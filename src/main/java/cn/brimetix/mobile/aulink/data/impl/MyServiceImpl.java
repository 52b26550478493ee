/*
 * Fetches the user's services as a List of MyServiceBean from one http source, with a null disk
 * source and saver. setUsername forwards to http and returns this for chaining.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.MyService;
import cn.brimetix.mobile.aulink.data.http.MyServiceHttp;
import cn.brimetix.mobile.aulink.model.MyServiceBean;

import java.util.List;

public class MyServiceImpl extends ABaseImpl implements MyService{
	private App app;
	private MyService http;
	
	public MyServiceImpl(App app) {
		this.app = app;
		http = new MyServiceHttp();
		
		setImplements(http, null, null);
	}
	
	/**
	 * The annotation silences the unchecked-cast warning; element types are not checked at
	 * runtime, so a mismatch surfaces only when an element is read.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MyServiceBean> getData() throws Exception{
		return (List<MyServiceBean>) super.getData();
	}

	@Override
	public MyServiceImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

}
