/*
 * Supplies the list given to setData as the overlays for the Baidu OverlayManager base.
 * onMarkerClick returns false, so marker clicks are not consumed here.
 */
package cn.brimetix.mobile.aulink.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.util.List;

/**
 * 把给定的覆盖物加到地图上并缩放到能显示全部
 * 
 */
public class MyOverlayManager extends OverlayManager {
	private List<OverlayOptions> data;

	public MyOverlayManager(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(List<OverlayOptions> data) {
		this.data = data;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		// Returns the list set most recently, or null before setData is called.
		return data;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
