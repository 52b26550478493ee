/*
 * Fetches trips between a start time and an end time for a user, returning a list of TripBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.TripBean;

import java.util.List;

/**
 * 按时间段获取Trip
 */
public interface TripListByTime extends AAWarehouseable, Username {
	public List<TripBean> getData() throws Exception;
	public TripListByTime setStartTime(long time);
	public TripListByTime setEndTime(long time);
	public TripListByTime setUsername(String username);
	
}
