package cn.brimetix.mobile.aulink.view.async;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A common abstraction for all classes that are
 * capable of asynchronously fetching images into
 * Bitmaps.
 *
 */
public interface AsyncImage {
	/**
	 * Fetches a the image into a bitmap.
	 * @param context the context used for fetching
	 * the image.
	 * @return the bitmap.
	 */
	public Bitmap getBitmap(Context context);
}
