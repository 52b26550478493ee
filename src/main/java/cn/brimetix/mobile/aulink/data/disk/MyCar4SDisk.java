/*
 * Reads a cached MyCar4SBean from the private file hashed from mycar_4s.ser and the username.
 * getData throws FileNotFoundException while nothing is stored under that name.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.MyCar4S;
import cn.brimetix.mobile.aulink.model.MyCar4SBean;

public class MyCar4SDisk extends AAuLinkDisk implements MyCar4S {

	public MyCar4SDisk(Context context) {
		super(context, "mycar_4s.ser");
	}
	
	@Override
	public MyCar4SBean getData() throws Exception {
		return (MyCar4SBean) readFromContext();
	}

	@Override
	public MyCar4SDisk setUsername(String username) {
		
		super.setUsername(username);
		
		return this;
	}

}
