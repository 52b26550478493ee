/*
 * Fetches the detail of one car loan, selected by bid and username, as a CarLoanDetailBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.CarLoanDetailBean;

/**
 * 借车时间的明细
 * 
 * 
 */
public interface CarLoanDetail extends AAWarehouseable, Username {
	
	public CarLoanDetail setBid(String bid);
	
	public CarLoanDetail setUsername(String username);

	public CarLoanDetailBean getData() throws Exception;

	
}
