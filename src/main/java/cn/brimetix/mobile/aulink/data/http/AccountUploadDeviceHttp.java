/*
 * Sends a device number and an OS type for a user to the ZURL.getDevice() endpoint and returns the
 * WhatSuccessBean from the reply. Callers chain the setters, which only store values and return
 * this. They then call getData, which runs the inherited request() and unwraps the
 * WhatSuccessResponse.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.AccountUploadDevice;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.zhttp.WhatSuccessResponse;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import com.google.api.client.util.Key;

public class AccountUploadDeviceHttp extends AAuLinkHttp implements AccountUploadDevice{
	@Key("deviceno")
	private String		deviceNo;
	@Key("ostype")
	private String		osType;
	
	public AccountUploadDeviceHttp(){
		super(ZURL.getDevice(), WhatSuccessResponse.class);
	}
	
	@Override
	public WhatSuccessBean getData() throws Exception{
		// The cast holds only because the constructor passed WhatSuccessResponse.class; any other
		// type there would make this line throw ClassCastException.
		WhatSuccessResponse resp = (WhatSuccessResponse)request();
		return resp.getBean();
	}
	
	@Override
	public AccountUploadDeviceHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}
	
	@Override
	public AccountUploadDeviceHttp setOsType(String type){
		this.osType = type;
		return this;
	}
	
	@Override
	public AccountUploadDeviceHttp setDeviceNo(String no){
		this.deviceNo = no;
		return this;
	}
	
}
