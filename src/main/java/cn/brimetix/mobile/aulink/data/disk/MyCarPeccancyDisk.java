/*
 * Disk-backed source for a car's peccancy list. Fluent setters record the car number, VIN, engine
 * number and a start/end time window. getData casts whatever the base class's readFromContext
 * returns from "mycar_peccancy.ser" to a list of MyCarPeccancyBean. setUsername is overridden only
 * to narrow the return type so calls chain on this class.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.MyCarPeccancy;
import cn.brimetix.mobile.aulink.model.MyCarPeccancyBean;

import com.google.api.client.util.Key;

import java.util.List;

public class MyCarPeccancyDisk extends AAuLinkDisk implements MyCarPeccancy {
	@Key("carNo") private String carNo;
	@Key("carVin") private String carVin;
	@Key("engineNo") private String engineNo;
	@Key("stime") private long startTime;
	@Key("etime") private long endTime;
	
	public MyCarPeccancyDisk(Context context) { super(context, "mycar_peccancy.ser"); }
	
	@SuppressWarnings("unchecked")
	@Override
	public List<MyCarPeccancyBean> getData() throws Exception {
		// The cast to List is checked at run time, so a stored non-list object throws
		// ClassCastException here; the element type is not checked until elements are used.
		return (List<MyCarPeccancyBean>) readFromContext();
	}

	@Override
	public MyCarPeccancy setCarNo(String carNo) {
		this.carNo = carNo;
		return this;
	}

	@Override
	public MyCarPeccancy setCarVin(String carVin) {
		this.carVin = carVin;
		return this;
	}

	@Override
	public MyCarPeccancy setEngineNo(String engineNo) {
		this.engineNo = engineNo;
		return this;
	}

	@Override
	public MyCarPeccancy setStartTime(long startTime) {
		this.startTime = startTime;
		return this;
	}

	@Override
	public MyCarPeccancy setEndTime(long endTime) {
		this.endTime = endTime;
		return this;
	}

	public String getCarNo() { return carNo; }
	public String getCarVin() { return carVin; }
	public String getEngineNo() { return engineNo; }
	
	@Override
	public MyCarPeccancyDisk setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	
}
