/*
 * Reads a cached CheckCarBean from the private file hashed from check_car_info.ser and the
 * username. setUsername is overridden only to return this class for chaining.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.CheckCarInfo;
import cn.brimetix.mobile.aulink.model.CheckCarBean;

public class CheckCarInfoDisk extends AAuLinkDisk implements CheckCarInfo {
	
	public CheckCarInfoDisk(Context context) {
		super(context, "check_car_info.ser");
	}
	
	@Override
	public CheckCarBean getData() throws Exception {
		return (CheckCarBean) readFromContext();
	}

	@Override
	public CheckCarInfoDisk setUsername(String username) {
		
		super.setUsername(username);
		
		return this;
	}
}
