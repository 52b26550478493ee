/*
 * Remote control request: an operate code and a username are set by chained setters, and getData
 * returns a WhatSuccessBean. Each operation has its own fixed int code declared here.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

/**
 * 远程操控
 */
public interface TelecontrolOption extends AAWarehouseable,Username{


	/**
	 * Operate codes run from 1 to 16, and paired operations are not adjacent: LOCK_CAR is 1 but
	 * UNLOCK_CAR is 8.
	 */
	public final static int LOCK_CAR = 1;
	public final static int WHISTLE = 2;
	public final static int LIGHT_UP = 3;
	public final static int GLINT = 4;
	public final static int WINDOW_UP_RIGHT = 5;
	public final static int WINDOW_UP_LEFT = 6;
	public final static int STARTUP = 7;
	public final static int UNLOCK_CAR = 8;
	public final static int LIGHT_OFF = 9;
	public final static int WINDOW_DOWN_RIGHT = 10;
	public final static int GLINT_OFF = 11;
	public final static int WINDOW_DOWN_LEFT = 12;
	public final static int WINDOW_UP_RIGHT_BACK = 13;
	public final static int WINDOW_UP_LEFT_BACK = 14;
	public final static int WINDOW_DOWN_RIGHT_BACK = 15;
	public final static int WINDOW_DOWN_LEFT_BACK = 16;
	
	/**
	 * Takes one of the codes above; for example, WHISTLE is 2.
	 */
	public TelecontrolOption setOperateCode(int type);
	public TelecontrolOption setUsername(String username);
	public WhatSuccessBean getData() throws Exception;

}
