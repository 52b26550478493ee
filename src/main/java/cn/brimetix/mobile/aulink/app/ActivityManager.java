/*
 * Lazily created, process-wide registry of activities. Every access is synchronized.
 */
package cn.brimetix.mobile.aulink.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 当前程序的activity栈：创建时压入，销毁时弹出
 */
public final class ActivityManager {

	private static ActivityManager instance;

	private final Stack<Activity> activities = new Stack<Activity>();

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	private ActivityManager() {
	}

	public synchronized void pushActivity(Activity activity) {
		activities.push(activity);
	}

	public synchronized void popActivity(Activity activity) {
		// Removes the given activity wherever it sits in the stack, not only from the top. An
		// activity that is not present leaves the stack unchanged.
		activities.remove(activity);
	}
}
