/*
 * The user's car information request; getData narrows its result to MyCarBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.MyCarBean;

/**
 * 我的车载车辆信息
 */
public interface MyCarInfo extends AAWarehouseable, Username {

	MyCarInfo setUsername(String username);

	MyCarBean getData() throws Exception;

}
