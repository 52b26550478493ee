/*
 * Trip track list for a user and a time, returning TripBean items; getTripListQuery also exposes a
 * TripListQuery.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.data.db.TripListQuery;
import cn.brimetix.mobile.aulink.model.TripBean;

import java.util.List;

/**
 * 车辆运行轨迹
 */
public interface TripList extends AAWarehouseable, Username {
	public List<TripBean> getData() throws Exception;
	public TripList setTime(long time);
	public TripList setUsername(String username);
	
	public TripListQuery getTripListQuery();
}
