package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a marker, a bitmap or a drawable
 * resource that the map view draws.
 */
public final class BitmapDescriptor {
	private final Bitmap bitmap;
	private final int resId;
	private Drawable drawable;

	BitmapDescriptor(Bitmap bitmap, int resId) {
		this.bitmap = bitmap;
		this.resId = resId;
	}

	/** The picture to draw, or null when there is none. */
	Drawable getDrawable(Context context) {
		if (drawable == null) {
			if (bitmap != null)
				drawable = new BitmapDrawable(context.getResources(), bitmap);
			else if (resId != 0)
				drawable = context.getResources().getDrawable(resId, null);
		}
		return drawable;
	}
}
