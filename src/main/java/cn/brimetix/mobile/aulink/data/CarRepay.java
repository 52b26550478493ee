/*
 * Car return request where the end time, a remark and the bid of the loan being returned are set
 * by chained setters; getData returns a WhatSuccessBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

/**
 * 车辆归还
 * 
 *
 */
public interface CarRepay extends AAWarehouseable, Username {
	/**
	返回时间	endTime
	归还备注	remark
	借车标号	bid
	 * 
	 */
	public CarRepay setEndTime(long endTime);
	public CarRepay setRemark(String remark);
	public CarRepay setBid(String bid);
	public CarRepay setUsername(String username);

	public WhatSuccessBean getData() throws Exception;

	
}
