/*
 * Reads the warning-info bean stored in "warning_info.ser" through the base class's
 * readFromContext. setUsername is overridden only to return this concrete type for chaining.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.WarningInfo;
import cn.brimetix.mobile.aulink.model.WarningInfoBean;

public class WarningInfoDisk extends AAuLinkDisk implements WarningInfo {

	public WarningInfoDisk(Context context) {
		super(context, "warning_info.ser");
	}

	@Override
	public WarningInfoBean getData() throws Exception {
		// A stored object of any other type makes this cast throw ClassCastException.
		return (WarningInfoBean) readFromContext();
	}
	
	@Override
	public String getUsername() { return super.getUsername(); }
	
	@Override
	public WarningInfoDisk setUsername(String username) {
		super.setUsername(username);
		return this;
	}

}
