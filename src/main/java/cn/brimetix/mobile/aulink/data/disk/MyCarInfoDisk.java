/*
 * Reads a cached MyCarBean from the private file hashed from mycar_info.ser and the username.
 * While an object is held and no flush has happened, the soft-cached object is returned instead.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.MyCarInfo;
import cn.brimetix.mobile.aulink.model.MyCarBean;

public class MyCarInfoDisk extends AAuLinkDisk implements MyCarInfo {
	
	public MyCarInfoDisk(Context context){
		super(context, "mycar_info.ser");
	}
	
	@Override
	public MyCarBean getData() throws Exception {
		return (MyCarBean) readFromContext();
	}

	@Override
	public MyCarInfoDisk setUsername(String username) {
		
		super.setUsername(username);
		
		return this;
	}
}
