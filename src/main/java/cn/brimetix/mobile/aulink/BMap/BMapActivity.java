/*
 * Base activity that passes resume, pause and destroy on to a Baidu MapView, skipping each call
 * while mMapView is still null.
 */
package cn.brimetix.mobile.aulink.BMap;

import cn.brimetix.mobile.aulink.ui.BaseActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

/**
 * 带百度地图的Activity基础类：子类设置mMapView和mBaiduMap，生命周期转给地图
 * 
 */
public abstract class BMapActivity extends BaseActivity {
	protected MapView mMapView;
	protected BaiduMap mBaiduMap;

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null)
			mMapView.onResume();
	}

	@Override
	protected void onPause() {
		// The map is paused before the activity, the reverse of the resume order.
		if (mMapView != null)
			mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mMapView != null)
			mMapView.onDestroy();
		super.onDestroy();
	}
}
