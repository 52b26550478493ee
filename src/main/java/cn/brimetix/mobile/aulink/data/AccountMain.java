/*
 * Main account request; setUsername chains on this type and getData yields AccountMainBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.AccountMainBean;

public interface AccountMain extends AAWarehouseable, Username{

	AccountMain setUsername(String username);

	AccountMainBean getData() throws Exception;

	
}
