/*
 * Cancels the car loan identified by bid for a user; getData returns a WhatSuccessBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

/**
 * 取消该借车
 * 
 *
 */
public interface CarLoanDel extends AAWarehouseable, Username {
	
	public CarLoanDel setBid(String bid);

	public CarLoanDel setUsername(String username);

	public WhatSuccessBean getData() throws Exception;

	
}
