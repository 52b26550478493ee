/*
 * Car check list for a user; getData narrows its result to a list of CheckCarListBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.CheckCarListBean;

import java.util.List;

/**
 * 检车列表
 * 
 * @see CheckCarListBean
 */
public interface CheckCarList extends AAWarehouseable, Username {

	List<CheckCarListBean> getData() throws Exception;

	CheckCarList setUsername(String username);

}
