/*
 * Car loan request where the start time, purpose, contact name and username are set through
 * chained setters, and getData returns a WhatSuccessBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

/**
 * 车辆借用
 *
 */
public interface CarLoan extends AAWarehouseable, Username {
	/**
	 	借用时间	startTime
		借用事由	purpose
		联系人 	name
	 * 
	 */
	public CarLoan setStartTime(long startTime);
	public CarLoan setPurpose(String purpose);
	public CarLoan setName(String name);
	
	public CarLoan setUsername(String username);

	public WhatSuccessBean getData() throws Exception;
	
}
