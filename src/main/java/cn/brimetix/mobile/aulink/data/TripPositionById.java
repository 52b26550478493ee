/*
 * Fetches the positions of one trip, selected by trip id and username, as TripPosition items.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.TripPosition;

import java.util.List;

public interface TripPositionById extends AAWarehouseable, Username{
	public List<TripPosition> getData() throws Exception;
	public TripPositionById setTripId(String id);
	public TripPositionById setUsername(String username);
	
}
