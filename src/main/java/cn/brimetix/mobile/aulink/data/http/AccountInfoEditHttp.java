/*
 * Submits account profile edits. Fluent setters fill @Key fields, which AAuLinkHttp turns into
 * body entries under the annotated names, and getData posts them with code ZURL.getAccountInfoEdit
 * and returns the reply's WhatSuccessBean. Null string fields are left out of the body. driveDate
 * is a primitive long, so it is sent every time, as "0" when unset.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.AccountInfoEdit;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.zhttp.WhatSuccessResponse;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import com.google.api.client.util.Key;

public class AccountInfoEditHttp extends AAuLinkHttp implements AccountInfoEdit {
	/**
	 * Java names differ from wire keys in places: nickName goes out as "nicheng" and carCode as
	 * "carCode".
	 */
	@Key("nicheng") private String nickName;
	@Key("linkMen") private String linkMen;
	@Key("linkPhone") private String linkPhone;
	@Key("photo") private String photo;
	@Key("email") private String email;
	@Key("carCode") private String carCode;
	@Key("address") private String address;
	@Key("driveCode") private String driveCode;
	@Key("driveDate") private long driveDate;
	@Key("sex") private String sex;
	
	public AccountInfoEditHttp() { super(ZURL.getAccountInfoEdit(), WhatSuccessResponse.class); }
	public AccountInfoEditHttp(String username, long bid) { 
		this(); 
		setUsername(username);
		setNickName(nickName);
		setLinkMen(linkMen);
		setLinkPhone(linkPhone);
		setPhotoUrl(photo);
		setEmail(email);
		setCarNo(carCode);
		setAddress(address);
	}
		
	@Override
	public AccountInfoEditHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

	@Override
	public AccountInfoEdit setNickName(String nicheng) {
		this.nickName = nicheng;
		return this;
	}

	@Override
	public AccountInfoEdit setSex(String sex) {
		this.sex = sex;
		return this;
	}
	
	@Override
	public AccountInfoEdit setEmail(String email) {
		this.email = email;
		return this;
	}

	@Override
	public AccountInfoEdit setLinkMen(String linkMen) {
		this.linkMen = linkMen;
		return this;
	}

	@Override
	public AccountInfoEdit setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
		return this;
	}

	@Override
	public AccountInfoEdit setPhotoUrl(String photo) {
		this.photo = photo;
		return this;
	}
	
	@Override
	public AccountInfoEdit setCarNo(String carNo) {
		// The carNo argument is stored in carCode and sent under the key "carCode".
		this.carCode = carNo;
		return this;
	}
	
	@Override
	public AccountInfoEdit setDriveCode(String driveCode) {
		this.driveCode = driveCode;
		return this;
	}
	
	@Override
	public AccountInfoEdit setDriveDate(long driveDate) {
		// Stored as a raw long and sent as its decimal string.
		this.driveDate = driveDate;
		return this;
	}

	@Override
	public AccountInfoEdit setAddress(String address) {
		this.address = address;
		return this;
	}

}
