/*
 * Reads a cached CheckCarBean from the private file hashed from check_car_info.ser and the
 * username. CheckCarInfoDisk uses the same base name, so both share one file per user.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.CheckCarInfo;
import cn.brimetix.mobile.aulink.model.CheckCarBean;

public class AccountInfoDisk extends AAuLinkDisk implements CheckCarInfo {

	public AccountInfoDisk(Context context) {
		super(context, "check_car_info.ser");
	}
	
	@Override
	public CheckCarBean getData() throws Exception {
		return (CheckCarBean) readFromContext();
	}

	@Override
	public AccountInfoDisk setUsername(String username) {
		
		super.setUsername(username);
		
		return this;
	}
}
