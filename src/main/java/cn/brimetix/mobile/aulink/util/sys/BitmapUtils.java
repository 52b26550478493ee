/*
 * Decodes drawable resources into mutable bitmaps, optionally downsampled.
 */
package cn.brimetix.mobile.aulink.util.sys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取资源图片
 */
public final class BitmapUtils {

	public static Bitmap readBitmap(Context context, int resId) {
		return readBitmap(context, resId, 1);
	}

	/**
	 * @param sampleSize 缩小倍数，1为原图；结果可以再用Canvas绘制
	 */
	public static Bitmap readBitmap(Context context, int resId, int sampleSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Values below 1 are raised to 1. With sampleSize 4, a 400x400 image decodes to about
		// 100x100.
		opts.inSampleSize = sampleSize < 1 ? 1 : sampleSize;
		// The bitmap is mutable so it can back a Canvas.
		opts.inMutable = true;
		return BitmapFactory.decodeResource(context.getResources(), resId, opts);
	}
}
