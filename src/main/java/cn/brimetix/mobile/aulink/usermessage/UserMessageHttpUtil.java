/*
 * Keeps the user's online record and operation queue in DataPreferences as JSON text, using Gson
 * to serialize the beans. addUserOperate appends to a JSON array string, saveUserOnline overwrites
 * the online record, and clearDataPrefernce empties both after an upload.
 */
package cn.brimetix.mobile.aulink.usermessage;

import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.data.DataPreferences;

import com.google.gson.Gson;

/**
 * comment:
 * 用户在线信息和操作记录的存取工具
 */
public class UserMessageHttpUtil {

	public static String parseJson(Object bean) {
		return new Gson().toJson(bean);
	}

	/**
	 * 向用户操作队列添加一条操作记录
	 * @param dp
	 * @param bean
	 */
	public static void addUserOperate(DataPreferences dp, UserMessageBean bean) {
		String userOperate = dp.getUserOperate();
		// The array is built as text rather than reparsed. From "", adding {a} gives "[{a}]".
		// Adding {b} then drops the trailing "]" to give "[{a}" and appends ",{b}]", which yields
		// "[{a},{b}]". This relies on the stored string ending in "]".
		if ("".equals(userOperate)) {
			userOperate = "[" + parseJson(bean) + "]";
		} else {
			userOperate = userOperate.substring(0, userOperate.length() - 1);
			userOperate += "," + parseJson(bean) + "]";
		}
		dp.setUserOperate(userOperate);
	}
	
	/**
	 * 向用户操作队列添加一条操作记录
	 * @param dp
	 * @param name
	 * @param startTime
	 */
	public static void addUserOperate(DataPreferences dp, String name,String startTime) {

		UserMessageBean bean = new UserMessageBean();
		bean.setName(name);
		bean.setStartTime(startTime);
		addUserOperate(dp, bean);
	}

	/**
	 * 保存用户在线信息
	 * @param dp
	 * @param bean
	 */
	public static void saveUserOnline(DataPreferences dp, UserMessageBean bean){
		String json = parseJson(bean);
		dp.setUserOnline(json);
	}
	
	/**
	 * 清空操作
	 * 
	 * @param dp
	 */
	public static void clearDataPrefernce(DataPreferences dp) {
		if (dp != null) {
			dp.setUserOnline("");
			dp.setUserOperate("");
			// True makes isUploadMessageExit report that nothing is pending, so
			// uploadUserMessageAsync sends nothing until the flag is false again.
			dp.setBoolean(Constants.UPLOAD_MESSAGE, true);// 数据已经上传保存
		}
	}
}
