/*
 * Default hook that does nothing and always lets the caller continue.
 */
package cn.brimetix.mobile.aulink.app;

import android.app.Activity;

public class AppInterfaceImpl implements AppInterface{

	@Override
	public boolean autoManage(Activity act) {
		return true;
	}
}
