/*
 * Wraps a single http source for the proxy drive request, passing null for the disk source and
 * saver. The username and osType setters forward to http and return this for chaining; getData is
 * inherited unchanged.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.MyCarProxyDrive;
import cn.brimetix.mobile.aulink.data.http.MyCarProxyDriveHttp;

public class MyCarProxyDriveImpl extends ABaseImpl implements MyCarProxyDrive{
	private App app;
	private MyCarProxyDrive http;
	
	public MyCarProxyDriveImpl(App app) {
		this.app = app;
		http = new MyCarProxyDriveHttp();
		
		// Only http is registered; both other slots are null.
		setImplements(http, null, null);
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public MyCarProxyDrive setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public MyCarProxyDrive setOsType(String osType) {
		http.setOsType(osType);
		return this;
	}
}
