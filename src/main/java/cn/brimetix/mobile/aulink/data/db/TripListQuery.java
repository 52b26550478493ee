/*
 * Declares the trip reads and address updates that the SQLite helper serves: trips by day, by
 * start time or by range; daily, weekly and monthly totals; one trip's points; and address
 * rewrites.
 */
package cn.brimetix.mobile.aulink.data.db;

import cn.brimetix.mobile.aulink.model.TripBean;
import cn.brimetix.mobile.aulink.model.TripPosition;

import java.util.List;

public interface TripListQuery {
	
	List<TripBean> getBeansByDayTime(long milli);
	
	List<TripBean> getBeansByAfterTime(long milli);
	
	List<TripPosition> queryPointsByTripId(String id);
	
	List<TripBean> getBeansBetween(long startMilli, long endMilli);
	
	List<TripBean> getBeansBetweenOnDay(long startMilli, long endMilli);
	
	List<TripBean> getBeansBetweenOnWeek(long startMilli, long endMilli);
	
	List<TripBean> getBeansBetweenOnMonth(long startMilli, long endMilli);

	boolean updateBean(TripBean bean);
	boolean updatePoint(TripPosition point);
}
