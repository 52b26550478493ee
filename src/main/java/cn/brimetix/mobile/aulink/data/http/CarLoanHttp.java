/*
 * Sends a name, a start time and a purpose for a user to ZURL.getCarLoan() under the keys bpeople,
 * btime and use, and returns the WhatSuccessBean from the reply. The three-argument constructor
 * fills everything except purpose, which stays null until setPurpose is called.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CarLoan;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.zhttp.WhatSuccessResponse;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import com.google.api.client.util.Key;

public class CarLoanHttp extends AAuLinkHttp implements CarLoan{

	@Key("bpeople")
	private String	name;
	/**
	 * Stored unchanged; this class applies no unit or time-zone conversion to the long it is
	 * given.
	 */
	@Key("btime")
	private long	startTime;
	@Key("use")
	private String	purpose;

	public CarLoanHttp(){
		super(ZURL.getCarLoan(), WhatSuccessResponse.class);
	}
	
	public CarLoanHttp(String username, String name, long startTime){
		this();
		setName(name);
		setStartTime(startTime);
		setUsername(username);
	}
	
	@Override
	public CarLoanHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}
	
	/**
	 * The synchronized modifier serialises concurrent getData calls on the same instance; the
	 * setters are not synchronized.
	 */
	@Override
	public synchronized WhatSuccessBean getData() throws Exception{
		WhatSuccessResponse resp = (WhatSuccessResponse)request();
		return resp.getBean();
	}
	
	/**
	 * setName, setStartTime and setPurpose return the CarLoan interface, while setUsername returns
	 * CarLoanHttp, so call setUsername first in a chain if later calls need the concrete type.
	 */
	@Override
	public CarLoan setName(String name){
		this.name = name;
		return this;
	}
	
	@Override
	public CarLoan setStartTime(long startTime){
		this.startTime = startTime;
		return this;
	}
	
	@Override
	public CarLoan setPurpose(String purpose){
		this.purpose = purpose;
		return this;
	}
}
