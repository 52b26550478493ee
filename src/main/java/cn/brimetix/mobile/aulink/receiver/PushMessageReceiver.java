/*
 * Receives JPush custom messages and, only while MainActivity.isForeground is true, rebroadcasts
 * them using MainActivity's action and extra keys. Other actions, and messages that arrive while
 * it is false, are dropped.
 */
package cn.brimetix.mobile.aulink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.jpush.android.api.JPushInterface;

/**
 * 推送自定义消息接收器<br>
 * 遥控安全页面在前台时（MainActivity.isForeground），把消息转发给它显示
 */
public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && MainActivity.isForeground) {
			Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
			msgIntent.putExtra(MainActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
			msgIntent.putExtra(MainActivity.KEY_TITLE, intent.getStringExtra(JPushInterface.EXTRA_TITLE));
			// KEY_CONTENT carries the JPush content type extra, not a message body.
			msgIntent.putExtra(MainActivity.KEY_CONTENT, intent.getStringExtra(JPushInterface.EXTRA_CONTENT_TYPE));
			context.sendBroadcast(msgIntent);
		}
	}
}
