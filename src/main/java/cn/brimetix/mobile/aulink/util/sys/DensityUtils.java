/*
 * Converts pixels to dp for the current screen density.
 */
package cn.brimetix.mobile.aulink.util.sys;

import android.content.Context;

/**
 * 像素与dp的换算
 */
public final class DensityUtils {

	/**
	 * px转dp，四舍五入
	 */
	public static int px2dip(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest whole dp: 45px at density 2 gives
		// 22.5 + 0.5, which truncates to 23.
		return (int) (px / density + 0.5f);
	}
}
