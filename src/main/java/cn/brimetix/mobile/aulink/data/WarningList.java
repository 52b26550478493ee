/*
 * Warning list for a user; getData narrows its result to a list of WarningListBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.WarningListBean;

import java.util.List;

/**
 * 预警列表
 * 
 * @see WarningListBean
 */
public interface WarningList extends AAWarehouseable, Username {

	List<WarningListBean> getData() throws Exception;

	WarningList setUsername(String username);

}
