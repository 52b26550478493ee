/*
 * Password change request holding old and new passwords plus a username, each setter returning
 * AccountUpdatePwd for chaining.
 */
package cn.brimetix.mobile.aulink.data;

/**
 * 修改密码
 */
public interface AccountUpdatePwd extends AAWarehouseable, Username {

	AccountUpdatePwd setNewPassword(String newpwd);

	AccountUpdatePwd setOldPassword(String oldpwd);

	AccountUpdatePwd setUsername(String username);
}
