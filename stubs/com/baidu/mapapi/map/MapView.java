package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapView. There is no base map: on a plain background it draws the
 * overlays of its BaiduMap, projected (Mercator) around the status target at the status zoom, and shows the
 * info window as its child. A drag moves the map, a tap reaches the map's listeners, and the zoom
 * controls (shown unless turned off) zoom in and out.
 */
public class MapView extends ViewGroup {
	/** Width in pixels of the whole world at zoom 0. */
	static final int TILE = 256;
	private static final LatLng ORIGIN = new LatLng(0, 0);
	private static final int BACKGROUND = 0xFFEDEAE2, CONTROL = 0xEEFFFFFF, CONTROL_LINE = 0xFF9E9E9E,
			CONTROL_TEXT = 0xFF424242;

	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private final int touchSlop;
	private boolean zoomControls = true;
	private boolean dragging;
	private float downX, downY, lastX, lastY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		map = new BaiduMap(this);
		setWillNotDraw(false);
		if (getBackground() == null)
			setBackgroundColor(BACKGROUND);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControls = show;
		invalidate();
	}

	/** Nothing to restart: the view draws only when asked. */
	public void onResume() {
	}

	/** Nothing to stop: the view draws only when asked. */
	public void onPause() {
	}

	/** Lets go of the map's overlays and info window. */
	public void onDestroy() {
		map.clear();
	}

	static double worldX(double longitude) {
		return (longitude + 180) / 360;
	}

	static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	private double scale() {
		return TILE * Math.pow(2, map.status.zoom);
	}

	private LatLng centre() {
		return map.status.target != null ? map.status.target : ORIGIN;
	}

	PointF toScreen(LatLng point) {
		LatLng c = centre();
		double s = scale();
		return new PointF((float) ((worldX(point.longitude) - worldX(c.longitude)) * s + getWidth() / 2.0),
				(float) ((worldY(point.latitude) - worldY(c.latitude)) * s + getHeight() / 2.0));
	}

	LatLng fromScreen(float x, float y) {
		LatLng c = centre();
		double s = scale();
		double wx = worldX(c.longitude) + (x - getWidth() / 2.0) / s;
		double wy = worldY(c.latitude) + (y - getHeight() / 2.0) / s;
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
	}

	float dotRadius() {
		return 6 * density;
	}

	float lineWidth() {
		return 4 * density;
	}

	boolean hits(MarkerOptions marker, float x, float y) {
		RectF r = marker.bounds(this);
		r.inset(-8 * density, -8 * density);
		return r.contains(x, y);
	}

	/** Zoom in (0) or zoom out (1) button. */
	private RectF zoomButton(int which) {
		float size = 36 * density, margin = 8 * density;
		float top = getHeight() - margin - (2 - which) * size;
		return new RectF(getWidth() - margin - size, top, getWidth() - margin, top + size);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
	}

	/** Places the info window centred above its point. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		InfoWindow window = map.infoWindow;
		if (window == null || window.view.getParent() != this)
			return;
		PointF p = window.position != null ? toScreen(window.position) : new PointF(getWidth() / 2f, getHeight() / 2f);
		int w = window.view.getMeasuredWidth(), h = window.view.getMeasuredHeight();
		int left = Math.round(p.x - w / 2f), top = Math.round(p.y - h) - window.yOffset;
		window.view.layout(left, top, left + w, top + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : map.drawOrder()) {
			overlay.options.draw(this, canvas, paint);
		}
		if (zoomControls) {
			paint.setTextSize(22 * density);
			paint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i < 2; i++) {
				RectF r = zoomButton(i);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(CONTROL);
				canvas.drawRect(r, paint);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(density);
				paint.setColor(CONTROL_LINE);
				canvas.drawRect(r, paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(CONTROL_TEXT);
				canvas.drawText(i == 0 ? "+" : "-", r.centerX(), r.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
			}
		}
	}

	/**
	 * Only a single pointer is followed here: a drag, a tap or the zoom buttons. There is no pinch
	 * or double-tap zoom and no rotation, which the Baidu SDK's map gestures give by default.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(x - downX, y - downY) < touchSlop)
				return true;
			LatLng target = fromScreen(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY));
			map.setStatus(new MapStatus(target, map.status.zoom), !dragging, false);
			dragging = true;
			lastX = x;
			lastY = y;
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				map.finishStatusChange();
			} else if (zoomControls && zoomButton(0).contains(x, y)) {
				map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(map.status.zoom + 1).build()));
			} else if (zoomControls && zoomButton(1).contains(x, y)) {
				map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(map.status.zoom - 1).build()));
			} else {
				performClick();
				map.tap(x, y);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				map.finishStatusChange();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
