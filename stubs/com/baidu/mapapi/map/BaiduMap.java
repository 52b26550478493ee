package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: the map of a MapView. It keeps the overlays, the map status
 * and the info window it is given, and its view draws them. Taps on the view reach the marker or map click
 * listener, status changes (set here or by dragging the view) the status listener; every listener is
 * called later on the main looper.
 */
public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private static final Comparator<Overlay> LAYERS = new Comparator<Overlay>() {
		@Override
		public int compare(Overlay a, Overlay b) {
			int c = Boolean.compare(a instanceof Marker, b instanceof Marker);
			if (c != 0 || !(a instanceof Marker))
				return c;
			return Integer.compare(((MarkerOptions) a.options).zIndex, ((MarkerOptions) b.options).zIndex);
		}
	};

	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	MapStatus status = new MapStatus(null, 12f);
	InfoWindow infoWindow;
	private boolean myLocationEnabled;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/** Kept only: no location data is ever given to this map, so there is no location layer to show. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		overlays.clear();
		hideInfoWindow();
		view.invalidate();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.toOverlay(this);
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		if (overlays.remove(overlay))
			view.invalidate();
	}

	public void setMapStatus(MapStatusUpdate update) {
		setStatus(update.apply(status, view.getWidth(), view.getHeight()), true, true);
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		hideInfoWindow();
		this.infoWindow = infoWindow;
		view.addView(infoWindow.view);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	/** The overlays in the order they are drawn: lines first, then markers by zIndex. */
	List<Overlay> drawOrder() {
		List<Overlay> order = new ArrayList<Overlay>(overlays);
		Collections.sort(order, LAYERS);
		return order;
	}

	/** Sets the status and tells the status listener of the change, and of its start and finish if asked. */
	void setStatus(final MapStatus status, final boolean start, final boolean finish) {
		this.status = status;
		view.invalidate();
		view.requestLayout();
		final OnMapStatusChangeListener listener = statusChangeListener;
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (start)
						listener.onMapStatusChangeStart(status);
					listener.onMapStatusChange(status);
					if (finish)
						listener.onMapStatusChangeFinish(status);
				}
			});
		}
	}

	/** Tells the status listener that a drag of the view has ended. */
	void finishStatusChange() {
		final OnMapStatusChangeListener listener = statusChangeListener;
		final MapStatus current = status;
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onMapStatusChangeFinish(current);
				}
			});
		}
	}

	/** A tap on the view at (x, y): the topmost marker there goes to the marker listener, else the point to the click listener. */
	void tap(float x, float y) {
		List<Overlay> order = drawOrder();
		final OnMarkerClickListener markerListener = markerClickListener;
		for (int i = order.size() - 1; i >= 0 && markerListener != null; i--) {
			final Overlay overlay = order.get(i);
			if (overlay instanceof Marker && view.hits((MarkerOptions) overlay.options, x, y)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						markerListener.onMarkerClick((Marker) overlay);
					}
				});
				return;
			}
		}
		final OnMapClickListener clickListener = mapClickListener;
		if (clickListener != null) {
			final LatLng point = view.fromScreen(x, y);
			handler.post(new Runnable() {
				@Override
				public void run() {
					clickListener.onMapClick(point);
				}
			});
		}
	}
}
