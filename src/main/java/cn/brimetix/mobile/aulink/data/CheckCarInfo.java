/*
 * Car check info for a user; getData narrows its result to CheckCarBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.CheckCarBean;

/**
 * 检车信息
 * 
 * @see CheckCarBean
 */
public interface CheckCarInfo extends AAWarehouseable, Username {

	CheckCarBean getData() throws Exception;

	CheckCarInfo setUsername(String username);

}
