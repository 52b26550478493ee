package cn.brimetix.mobile.aulink.util.sys;

import android.app.Activity;

import cn.brimetix.mobile.aulink.BuildConfig;

/**
 * 日志工具，转到android.util.Log；BuildConfig.DEBUG为false时不输出d/i。
 */
public final class Log {

	private static final String LIFE_TAG = "ActivityLife";

	public static String makeTag(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) android.util.Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		android.util.Log.w(tag, msg, tr);
	}

	/**
	 * 打印activity的生命周期
	 */
	public static void printActivityLife(String life, Activity activity) {
		d(LIFE_TAG, activity.getClass().getSimpleName() + " " + life);
	}
}
