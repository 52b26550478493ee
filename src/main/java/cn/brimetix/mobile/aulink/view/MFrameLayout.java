/*
 * A FrameLayout that passes a press on to normal handling only where its background image has a
 * non-zero pixel. On the first ACTION_DOWN it picks a drawable by the view's id, scales it to the
 * view's size and caches both bitmap and size. Later down events test the pixel under the finger,
 * while all other actions go straight to FrameLayout.
 */
package cn.brimetix.mobile.aulink.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.util.sys.Log;

import java.io.IOException;
import java.io.InputStream;

public class MFrameLayout extends FrameLayout {

	private int width = -1;
	private int height = -1;
	private Bitmap bitmap;
	
	public MFrameLayout(Context context) {
		super(context);
	}
	
	public MFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isAcceptTouch = false;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// The cache is filled once; if no drawable matches the id, width stays -1 and every
			// down event falls back to normal FrameLayout handling.
			if (width == -1 || height == -1) {
				bitmap = getBitmap(getId());
				if (bitmap == null) {
					return super.onTouchEvent(event);
				}
				// Scaling to the view's size lets touch coordinates index the bitmap directly.
				bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false);
				width = getWidth();
				height = getHeight();
				Log.i("III", "width: " + width + ", height: " + height);
			}
			// only accept the touch on non-transparent pixels of the background shape
			if (bitmap != null && x >= 0 && y >= 0 && x < width && y < height) {
				int pixel = bitmap.getPixel(x, y);
				if (pixel != 0) {
					isAcceptTouch = super.onTouchEvent(event);
				}
			}
			
		} else {
			isAcceptTouch = super.onTouchEvent(event);
		}
		// Returning false for a rejected down means the rest of that gesture is not delivered to
		// this view.
		return isAcceptTouch;
	}

	public Bitmap getBitmap(int position) {
		Bitmap bitmap = null;
		String filename = "";
		int res = 0;
		switch (position) {
		case R.id.fl_top:
		filename = "top.png";
		res = R.drawable.bg_top;
			break;
		case R.id.fl_top_left:
		filename = "top_left.png";
		res = R.drawable.bg_t_l;
			break;
		case R.id.fl_bottom_left:
		filename = "bottom_left.png";
		res = R.drawable.bg_b_l;
			break;
		case R.id.fl_bottom:
		filename = "bottom.png";
		res = R.drawable.bg_bottom;
			break;
		case R.id.fl_bottom_right:
		filename = "bottom_right.png";
		res = R.drawable.bg_b_r;
			break;
		case R.id.fl_top_right:
		filename = "top_right.png";
		res = R.drawable.bg_t_r;
			break;
		// fl_center sets no drawable, so it gets no bitmap and keeps default touch handling.
		case R.id.fl_center:
		filename = "center.png";
			break;
		default:
			break;
		}
		// filename is used only in this log line.
		Log.d("III", "bitmap: " + filename);
		if (res != 0) {
			InputStream is = getResources()
					.openRawResource(res);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// Decodes at half width and height; onTouchEvent rescales the result to the view size.
			options.inSampleSize = 2;
			        
			bitmap = BitmapFactory.decodeStream(is, null, options);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
}
