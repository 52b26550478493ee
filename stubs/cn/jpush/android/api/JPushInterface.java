package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush Android SDK's entry point (the SDK is not served and its push server can't be had).
 * init gives this device a registration id, kept in its own preferences; the rest only logs.
 * deliverCustomMessage stands in for the push server: it hands the app a custom message the way the SDK does,
 * as a broadcast to the app's package that only holders of the app's JPUSH_MESSAGE permission receive.
 */
public class JPushInterface {
	/** The broadcast that carries a custom message, and its extras. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.api.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.api.MESSAGE";
	public static final String EXTRA_TITLE = "cn.jpush.android.api.TITLE";
	public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.api.CONTENT_TYPE";
	private static final String PREFS = "jpush_stand_in";
	private static final String KEY_REGISTRATION_ID = "registration_id";
	private static boolean debug;

	public static void setDebugMode(boolean debug) {
		JPushInterface.debug = debug;
	}

	public static void init(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!sp.contains(KEY_REGISTRATION_ID)) {
			sp.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).commit();
		}
		log("init " + context.getPackageName());
	}

	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
	}

	public static void onResume(Context context) {
		log("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause " + context.getClass().getSimpleName());
	}

	public static void deliverCustomMessage(Context context, String message, String title, String contentType) {
		Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_CONTENT_TYPE, contentType);
		context.sendBroadcast(intent, context.getPackageName() + ".permission.JPUSH_MESSAGE");
		log("custom message " + title);
	}

	private static void log(String msg) {
		if (debug) {
			android.util.Log.d("JPush", msg);
		}
	}
}
