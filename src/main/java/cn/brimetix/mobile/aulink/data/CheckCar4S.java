/*
 * 4S request for a user whose getData returns a list of CheckCar4SBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.CheckCar4SBean;

import java.util.List;

/**
 * 4s
 */
public interface CheckCar4S extends AAWarehouseable, Username {

	List<CheckCar4SBean> getData() throws Exception;

	CheckCar4S setUsername(String username);

}
