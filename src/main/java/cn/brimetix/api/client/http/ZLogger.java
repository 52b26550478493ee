/*
 * Logging helpers: a tag is a class's simple name, and error text is built with String.format
 * before going to the Android log.
 */
package cn.brimetix.api.client.http;

import android.util.Log;

/**
 * http客户端的日志
 */
public final class ZLogger {

	public static String makeLogTag(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	/**
	 * 以String.format的格式输出错误日志
	 */
	public static void e(String tag, String format, Object... args) {
		Log.e(tag, String.format(format, args));
	}
}
