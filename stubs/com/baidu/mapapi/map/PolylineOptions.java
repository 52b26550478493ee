package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's PolylineOptions: a line through the points given, in one colour.
 * Fewer than two points draw nothing.
 */
public final class PolylineOptions extends OverlayOptions {
	private int color = Color.BLACK;
	private List<LatLng> points;

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	/**
	 * This stub accepts a null list, null points or fewer than two points without complaint. The
	 * Baidu SDK throws IllegalArgumentException for these.
	 */
	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	@Override
	void draw(MapView view, Canvas canvas, Paint paint) {
		if (points == null)
			return;
		Path path = new Path();
		int n = 0;
		for (LatLng point : points) {
			if (point == null)
				continue;
			PointF p = view.toScreen(point);
			if (n++ == 0)
				path.moveTo(p.x, p.y);
			else
				path.lineTo(p.x, p.y);
		}
		if (n < 2)
			return;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(view.lineWidth());
		paint.setColor(color);
		canvas.drawPath(path, paint);
	}
}
