/*
 * Paged check-record list for a user: a page number and a time are set before getData returns a
 * CheckCarHistoryListBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.CheckCarHistoryListBean;

/**
 * 检修记录
 */
public interface CheckCarHistoryList extends AAWarehouseable, Username {

	CheckCarHistoryListBean getData() throws Exception;

	/**
	 * 传入对应页数
	 */
	CheckCarHistoryList setPage(int pager);

	CheckCarHistoryList setTime(long time);

	CheckCarHistoryList setUsername(String username);

}
