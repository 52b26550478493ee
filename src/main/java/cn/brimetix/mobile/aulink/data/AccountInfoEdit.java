package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

/**
 * 账户信息编辑接口 此编辑包括以下信息： 昵称 联系人 联系电话 邮箱 地址 车牌号 驾驶证档案号 驾驶证有效期 性别 头像
 * 
 * @see AccountInfo
 */
public interface AccountInfoEdit extends AAWarehouseable, Username{
	AccountInfoEdit setUsername(String username);

	AccountInfoEdit setNickName(String nickname);

	AccountInfoEdit setLinkMen(String linkmen);

	AccountInfoEdit setLinkPhone(String linkphone);

	AccountInfoEdit setEmail(String email);

	AccountInfoEdit setAddress(String address);

	AccountInfoEdit setCarNo(String carno);

	AccountInfoEdit setDriveCode(String drivecode);

	/**
	 * The drive date is a long, unlike the other fields, which are strings.
	 */
	AccountInfoEdit setDriveDate(long drivedate);

	AccountInfoEdit setSex(String sex);

	/**
	 * 更新头像时传
	 * 
	 * @param photoUrl
	 * @return
	 */
	AccountInfoEdit setPhotoUrl(String photoUrl);

	/**
	 * Returns a WhatSuccessBean rather than the edited account details.
	 */
	WhatSuccessBean getData() throws Exception;

}
