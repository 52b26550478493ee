/*
 * Wraps one private SharedPreferences file with typed getters and setters, plus named accessors
 * for the logged-in user's fields. Every setter commits before returning. The check result and the
 * last check time are stored under keys built by Constants.SPKey from the user name stored at the
 * moment of the call, so they follow whichever user name is saved. The check result is kept as
 * Gson JSON.
 */
package cn.brimetix.mobile.aulink.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.model.CheckCarBean;

import com.google.gson.Gson;

/**
 * 程序的持久数据（SharedPreferences）：登录用户的信息、体检结果、统计数据等
 */
public final class DataPreferences {

	private static final String NAME = "aulink_data";

	/**
	 * These are the key names inside the preferences file. Renaming one makes values saved under
	 * the old name unreadable.
	 */
	private static final String USER_NAME = "user_name";
	private static final String USER_PASSWORD = "user_password";
	private static final String USER_MOBILENUMBER = "user_mobilenumber";
	private static final String USER_CAR_NO = "user_car_no";
	private static final String USER_ROAD_NO = "user_road_no";
	private static final String USER_CAR_TYPE = "user_car_type";
	private static final String USER_ONLINE = "user_online";
	private static final String USER_OPERATE = "user_operate";

	private static DataPreferences instance;

	private final Context context;
	private final SharedPreferences sp;

	/**
	 * 每个application一个实例
	 */
	public static synchronized DataPreferences getInstance(Context context) {
		Context app = context.getApplicationContext();
		// The instance is rebuilt whenever a different application context is passed, so the
		// preferences are always bound to the context the caller gave. Only the application
		// context is kept, never an activity.
		if (instance == null || instance.context != app) {
			instance = new DataPreferences(app);
		}
		return instance;
	}

	private DataPreferences(Context app) {
		this.context = app;
		this.sp = app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		// A missing key returns null.
		return sp.getString(key, null);
	}

	public void setString(String key, String value) {
		// commit writes on the calling thread and blocks until it finishes. Its boolean result is
		// discarded.
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public long getLong(String key) {
		// A missing key reads as 0.
		return getLong(key, 0);
	}

	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void setLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public String getUserName() {
		return getString(USER_NAME);
	}

	public void setUserName(String userName) {
		setString(USER_NAME, userName);
	}

	/** 密码的MD5 */
	public String getUserPassword() {
		return getString(USER_PASSWORD);
	}

	public void setUserPassword(String password) {
		setString(USER_PASSWORD, password);
	}

	public String getUserMobilenumber() {
		return getString(USER_MOBILENUMBER);
	}

	public void setUserMobilenumber(String mobilenumber) {
		setString(USER_MOBILENUMBER, mobilenumber);
	}

	public String getUserCarNo() {
		return getString(USER_CAR_NO);
	}

	public void setUserCarNo(String carNo) {
		setString(USER_CAR_NO, carNo);
	}

	/** 道路救援电话 */
	public String getUserRoadNo() {
		return getString(USER_ROAD_NO);
	}

	public void setUserRoadNo(String roadNo) {
		setString(USER_ROAD_NO, roadNo);
	}

	public String getUserCarType() {
		return getString(USER_CAR_TYPE);
	}

	public void setUserCarType(String carType) {
		setString(USER_CAR_TYPE, carType);
	}

	/**
	 * 当前用户上次的体检结果，没有时为null
	 */
	public CheckCarBean getCarCheckBean() {
		// The key depends on getUserName, so changing the stored user name changes which result is
		// read. A stored value that is not valid CheckCarBean JSON makes Gson throw.
		String json = getString(Constants.SPKey.getCheckCarBean(getUserName()));
		return json == null ? null : new Gson().fromJson(json, CheckCarBean.class);
	}

	/**
	 * 保存当前用户的体检结果，null清除
	 */
	public void setCarCheckBean(CheckCarBean bean) {
		String key = Constants.SPKey.getCheckCarBean(getUserName());
		// Passing null removes the key, so getCarCheckBean returns null for this user afterwards.
		if (bean == null) {
			sp.edit().remove(key).commit();
		} else {
			setString(key, new Gson().toJson(bean));
		}
	}

	/** 当前用户上次体检的时间，0为从未体检 */
	public long getLastOfCarCheck() {
		return getLong(Constants.SPKey.getCheckCarCheckTimeKey(getUserName()));
	}

	public void setLastOfCarCheck(long time) {
		setLong(Constants.SPKey.getCheckCarCheckTimeKey(getUserName()), time);
	}

	/** 用户在线信息（JSON），没有时为"" */
	public String getUserOnline() {
		// Unlike getString, a missing value here reads as an empty string, not null.
		return sp.getString(USER_ONLINE, "");
	}

	public void setUserOnline(String json) {
		setString(USER_ONLINE, json);
	}

	/** 用户操作记录（JSON数组），没有时为"" */
	public String getUserOperate() {
		return sp.getString(USER_OPERATE, "");
	}

	public void setUserOperate(String json) {
		setString(USER_OPERATE, json);
	}
}
