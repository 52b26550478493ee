package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MarkerOptions: a marker whose icon stands on its position; without an
 * icon it is drawn as a dot. Markers lie above lines, the higher zIndex on top.
 */
public final class MarkerOptions extends OverlayOptions {
	private static final int DOT_COLOR = 0xFFE53935;

	private LatLng position;
	private BitmapDescriptor icon;
	private String title;
	int zIndex;
	private boolean draggable;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	@Override
	Overlay toOverlay(BaiduMap map) {
		// A missing position throws IllegalArgumentException in this stub, while the Baidu SDK
		// throws IllegalStateException. The SDK also throws when no icon is set, where this stub
		// draws a dot instead.
		if (position == null)
			throw new IllegalArgumentException("a marker needs a position");
		return new Marker(map, this);
	}

	/** Where the marker shows on the view. */
	RectF bounds(MapView view) {
		PointF p = view.toScreen(position);
		Drawable d = icon == null ? null : icon.getDrawable(view.getContext());
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			float r = view.dotRadius();
			return new RectF(p.x - r, p.y - r, p.x + r, p.y + r);
		}
		float w = d.getIntrinsicWidth();
		return new RectF(p.x - w / 2, p.y - d.getIntrinsicHeight(), p.x + w / 2, p.y);
	}

	@Override
	void draw(MapView view, Canvas canvas, Paint paint) {
		RectF r = bounds(view);
		Drawable d = icon == null ? null : icon.getDrawable(view.getContext());
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			d.setBounds(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
			d.draw(canvas);
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(DOT_COLOR);
			canvas.drawOval(r, paint);
		}
	}
}
