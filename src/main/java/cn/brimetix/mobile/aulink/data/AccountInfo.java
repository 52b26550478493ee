/*
 * Account info request whose getData narrows its result to AccountInfoBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.AccountInfoBean;

public interface AccountInfo extends AAWarehouseable, Username{
	AccountInfo setUsername(String username);
	AccountInfoBean getData() throws Exception;
}
