/*
 * Request body for the user-message upload: the username, one online record and a list of
 * operation records. UserMessageHttp.makeBody fills it, and Gson serializes it inside the post
 * bean, with the field names as JSON keys.
 */
package cn.brimetix.mobile.aulink.usermessage;

import cn.brimetix.mobile.aulink.model.post.BaseBody;

import java.util.List;

/**
 * comment: 上传用户信息http请求bean
 */
public class UserMessageHttpBean implements BaseBody {
	private UserMessageBean userOnline;
	private List<UserMessageBean> userOperate;
	private String username;

	public UserMessageBean getUserOnline() {
		return userOnline;
	}

	public void setUserOnline(UserMessageBean userOnline) {
		this.userOnline = userOnline;
	}

	public List<UserMessageBean> getUserOperate() {
		return userOperate;
	}

	public void setUserOperate(List<UserMessageBean> userOperate) {
		this.userOperate = userOperate;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
