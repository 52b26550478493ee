/*
 * Sends a remark, an htime value and a bid for a user to ZURL.getCarRepay() and returns the
 * WhatSuccessBean parsed from the reply. The four-argument constructor first calls the no-argument
 * one, so the endpoint and response type are in place. It then applies all four setters.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CarRepay;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.zhttp.WhatSuccessResponse;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import com.google.api.client.util.Key;

public class CarRepayHttp extends AAuLinkHttp implements CarRepay{

	@Key("htime")
	private long	endTime;
	@Key("remark")
	private String	remark;
	@Key("bid")
	private String	bid;

	public CarRepayHttp(){
		super(ZURL.getCarRepay(), WhatSuccessResponse.class);
	}
	
	public CarRepayHttp(String username, String remark, long endTime, String bid){
		this();
		setRemark(remark);
		setEndTime(endTime);
		setUsername(username);
		setBid(bid);
	}
	
	@Override
	public CarRepayHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}
	
	/**
	 * Locks this instance, so concurrent getData calls on one object run one after another; the
	 * setters do not take the lock.
	 */
	@Override
	public synchronized WhatSuccessBean getData() throws Exception{
		WhatSuccessResponse resp = (WhatSuccessResponse)request();
		return resp.getBean();
	}
	
	/**
	 * Returns the CarRepay interface type, unlike setUsername, which returns CarRepayHttp.
	 */
	@Override
	public CarRepay setRemark(String remark){
		this.remark = remark;
		return this;
	}
	
	@Override
	public CarRepay setEndTime(long endTime){
		this.endTime = endTime;
		return this;
	}
	
	@Override
	public CarRepay setBid(String bid) {
		this.bid = bid;
		return this;
	}
}
