/*
 * Lists recent car loans for a user as CarLoanListBean items, with a time value set through
 * setBTime.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.CarLoanListBean;

import java.util.List;

/**
 * 最近借车列表
 * 
 *
 */
public interface CarLoanList extends AAWarehouseable, Username {
	
	public CarLoanList setBTime(long bTime);
	
	public CarLoanList setUsername(String username);

	public List<CarLoanListBean> getData() throws Exception;

	
}
