/*
 * Fragment base that looks up the Baidu MapView with id mv_amap in the content view returned by
 * BaseFragment, keeps its BaiduMap, and passes resume, pause and destroy on to the map.
 */
package cn.brimetix.mobile.aulink.BMap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.ui.BaseFragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

/**
 * 带百度地图的页面基础类：页面布局中的地图为R.id.mv_amap，生命周期转给地图
 * 
 */
public class BMapFragment extends BaseFragment {
	protected MapView mMapView;
	protected BaiduMap mBaiduMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Subclasses must call setContentView before this runs, because the super call returns
		// that view and findViewById is called on it.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mMapView = (MapView) v.findViewById(R.id.mv_amap);
		mBaiduMap = mMapView.getMap();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
}
