/*
 * Warning info request for a user; getData narrows its result to a WarningInfoBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.WarningInfoBean;

/**
 * 预警信息
 * 
 * @see WarningInfoBean
 */
public interface WarningInfo extends AAWarehouseable, Username {

	WarningInfoBean getData() throws Exception;

	WarningInfo setUsername(String username);

}
