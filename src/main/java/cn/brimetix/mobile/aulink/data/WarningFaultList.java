/*
 * Fault message list for a user; getData narrows its result to a list of WarningFaultListBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.WarningFaultListBean;

import java.util.List;

/**
 * 查询故障消息列表
 * 
 * @see WarningFaultListBean
 */
public interface WarningFaultList extends AAWarehouseable, Username {

	public List<WarningFaultListBean> getData() throws Exception;

	public WarningFaultList setUsername(String username);
}
