/*
 * The user's car 4S request; getData narrows its result to MyCar4SBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.MyCar4SBean;

/**
 * 我的车载4s
 */
public interface MyCar4S extends AAWarehouseable, Username {
	public MyCar4SBean getData() throws Exception;
	
	public MyCar4S setUsername(String username);

}
