/*
 * Reads a cached list of CheckCarListBean from the private file hashed from check_car_list.ser and
 * the username. The unchecked cast verifies only that the stored object is a List.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.CheckCarList;
import cn.brimetix.mobile.aulink.model.CheckCarListBean;

import java.util.List;

public class CheckCarListDisk extends AAuLinkDisk implements CheckCarList {
	
	public CheckCarListDisk(Context context){
		super(context, "check_car_list.ser");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<CheckCarListBean> getData() throws Exception {
		return (List<CheckCarListBean>) readFromContext();
	}

	@Override
	public CheckCarListDisk setUsername(String username) {
		
		super.setUsername(username);
		
		return this;
	}
	
}
