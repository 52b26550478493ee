/*
 * Hook that manages an activity and says whether the caller should go on.
 */
package cn.brimetix.mobile.aulink.app;

import android.app.Activity;

public interface AppInterface {
	/**
	 * 管理当前程序的activity,返回为是否需要执行后续代码
	 */
	public abstract boolean autoManage(Activity act);
}
