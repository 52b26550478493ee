/*
 * Uploads a latitude and longitude pair for a user to ZURL.getUploadLocation() and returns the
 * WhatSuccessBean from the reply. The setters only store values and return this for chaining.
 * getData then runs the inherited request() and unwraps the WhatSuccessResponse. Both coordinates
 * are primitive doubles, so a coordinate that is never set stays 0.0 rather than null.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.AccountUploadLocation;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.zhttp.WhatSuccessResponse;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import com.google.api.client.util.Key;

public class AccountUploadLocationHttp extends AAuLinkHttp implements AccountUploadLocation{
	
	/**
	 * Stored exactly as given, with no range check, so out-of-range values or NaN pass through
	 * unchanged.
	 */
	@Key("latitude")
	private double latitude;
	@Key("longitude")
	private double longitude;
	
	public AccountUploadLocationHttp(){
		super(ZURL.getUploadLocation(), WhatSuccessResponse.class);
	}
	
	@Override
	public WhatSuccessBean getData() throws Exception{
		WhatSuccessResponse resp = (WhatSuccessResponse)request();
		return resp.getBean();
	}

	@Override
	public AccountUploadLocationHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	
	@Override
	public AccountUploadLocationHttp setLatitude(double latitude){
		this.latitude = latitude;
		return this;
	}
	
	@Override
	public AccountUploadLocationHttp setLongitude(double longitude){
		this.longitude = longitude;
		return this;
	}
	public double getLatitude(){
		return this.latitude;
	}
	public double getLongitude(){
		return this.longitude;
	}
}
