/*
 * Reads a cached AccountMainBean from the private file hashed from account_main.ser and the
 * username. getData casts, so a differently typed stored object throws ClassCastException.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.AccountMain;
import cn.brimetix.mobile.aulink.model.AccountMainBean;

public class AccountMainDisk extends AAuLinkDisk implements AccountMain {
	
	public AccountMainDisk(Context context) {
		super(context, "account_main.ser");
	}
	
	@Override
	public AccountMainBean getData() throws Exception {
		return (AccountMainBean) readFromContext();
	}

	@Override
	public AccountMainDisk setUsername(String username) {
		
		super.setUsername(username);
		
		return this;
	}
}
