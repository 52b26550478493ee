/*
 * Reads a cached list of CheckCarDetailBean from a private file whose hashed name combines
 * check_car_detail.ser with the username, type and time. Each combination of those values has its
 * own file.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.CheckCarDetail;
import cn.brimetix.mobile.aulink.model.CheckCarDetailBean;

import com.google.api.client.util.Key;

import java.util.List;

public class CheckCarDetailDisk extends AAuLinkDisk implements CheckCarDetail {
	
	/**
	 * 体检类型
	 */
	@Key(value = "type")
	private int type;
	
	/**
	 * 时间
	 */
	@Key(value = "time")
	private long time;
	
	public CheckCarDetailDisk(Context context) {
		super(context, "check_car_detail.ser");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<CheckCarDetailBean> getData() throws Exception {
		return (List<CheckCarDetailBean>) readFromContext();
	}

	@Override
	public CheckCarDetailDisk setUsername(String username) {
		
		super.setUsername(username);
		
		return this;
	}
	
	/**
	 * type and time are Key fields. Set them, along with the username, before getData or save so
	 * that the intended file is used.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public CheckCarDetail setType(int type) {
		this.type = type;
		return this;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public CheckCarDetail setTime(long time) {
		this.time = time;
		return this;
	}
	
	@Override
	public int getType() {
		return type;
	}
}
