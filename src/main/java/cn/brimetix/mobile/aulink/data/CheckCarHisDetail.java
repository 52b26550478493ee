/*
 * Fetches one check-record detail by id for a user, with getData returning a
 * CheckCarHistoryListDetailBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.CheckCarHistoryListDetailBean;

/**
 * 检修记录详情
 * 
 * @see CheckCarHistoryListDetailBean
 */
public interface CheckCarHisDetail extends AAWarehouseable, Username {

	CheckCarHistoryListDetailBean getData() throws Exception;

	CheckCarHisDetail setId(String id);

	CheckCarHisDetail setUsername(String username);

}
