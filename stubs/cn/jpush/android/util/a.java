package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for a class of the JPush Android SDK (not served by any registry) that
 * cn/jpush/android/a/b.java needs: the permission check.
 */
public final class a {
	/** Whether this app holds the given permission. */
	public static boolean c(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
