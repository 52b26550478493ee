/*
 * Listens for external storage being mounted or ejected and asks ExternalStorageUtils to check
 * storage again on either event. A single receiver instance is kept in static fields. register
 * creates and registers it once, guarded by isRegister. unregister removes it and clears both
 * fields, so a later register starts fresh. The filter adds the file data scheme because media
 * intents carry a file URI, and a filter without a scheme would not match them.
 */
package cn.brimetix.mobile.aulink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.brimetix.mobile.aulink.util.sys.ExternalStorageUtils;
import cn.brimetix.mobile.aulink.util.sys.Log;

/**
 * 广播接收器<br>
 * ACTION_MEDIA_MOUNTED 		SD卡已插入<br>
 * ACTION_MEDIA_EJECT 			已拨出SD卡<br>
 * 
 */
public class AppBroadcastReceiver extends BroadcastReceiver {
	private static final String	TAG	= Log.makeTag(AppBroadcastReceiver.class);

	private static boolean isRegister;

	private static AppBroadcastReceiver receiver;

	/**
	 * 注册broadcast
	 * 
	 * @param context
	 */
	public static void register(Context context) {
		// While already registered this does nothing, so repeated calls cannot register a second
		// receiver.
		if (!isRegister) {
			Log.i(TAG, "register AppBroadcastReceiver");
			isRegister = true;
			receiver = new AppBroadcastReceiver();
			IntentFilter iFilter = new IntentFilter();
			// 当SD卡插入手机到时候就会出现此Action,响应的Intent中会包含SD的路径
			iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			// 用户想要移除SD卡
			iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			// 声明data的时候要使用的scheme
			iFilter.addDataScheme("file");
			context.registerReceiver(receiver, iFilter);
		}
	}

	/**
	 * 注销broadcast
	 * 
	 * @param context
	 */
	public static void unregister(Context context) {
		// Call only after register: receiver is null otherwise. Pass a context matching the one used
		// to register.
		Log.i(TAG, "unregister AppBroadcastReceiver");
		context.unregisterReceiver(receiver);
		// Clearing both static fields lets register create and register a new receiver later.
		receiver = null;
		isRegister = false;
	}

	/**
	 * 处理broadcast的具体业务代码
	 *
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Mount and eject lead to the same re-check; any other action is ignored.
		if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
			Log.d(TAG, "SD卡已插入");
			ExternalStorageUtils.reCheckUp();
		} else if (Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())) {
			Log.d(TAG, "SD卡已拨出");
			ExternalStorageUtils.reCheckUp();
		}
	}

}
