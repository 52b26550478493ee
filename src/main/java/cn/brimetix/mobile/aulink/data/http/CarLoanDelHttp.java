/*
 * Sends a username and a bid to ZURL.getCarLoanDel() and returns the WhatSuccessBean parsed from
 * the reply. The two-argument constructor runs the no-argument one, so the endpoint and response
 * type are set first, and then applies both setters.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CarLoanDel;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.zhttp.WhatSuccessResponse;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import com.google.api.client.util.Key;

public class CarLoanDelHttp extends AAuLinkHttp implements CarLoanDel{

	@Key("bid")
	private String	bid;

	public CarLoanDelHttp(){
		super(ZURL.getCarLoanDel(), WhatSuccessResponse.class);
	}
	
	public CarLoanDelHttp(String username, String bid){
		this();
		setUsername(username);
		setBid(bid);
	}
	
	@Override
	public CarLoanDelHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}
	
	/**
	 * The synchronized modifier locks this instance, so two threads calling getData on one object
	 * make their requests one at a time; the setters do not take that lock.
	 */
	@Override
	public synchronized WhatSuccessBean getData() throws Exception{
		WhatSuccessResponse resp = (WhatSuccessResponse)request();
		return resp.getBean();
	}
	
	/**
	 * Returns the CarLoanDel interface type, so a chain that continues after this call sees only
	 * interface methods.
	 */
	@Override
	public CarLoanDel setBid(String bid){
		this.bid = bid;
		return this;
	}
}
