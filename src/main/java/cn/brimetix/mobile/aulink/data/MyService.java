/*
 * The user's service list; getData narrows its result to a list of MyServiceBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.MyServiceBean;

import java.util.List;

/**
 * 我的服务
 * 
 * @see MyServiceBean
 */
public interface MyService extends AAWarehouseable, Username {

	public List<MyServiceBean> getData() throws Exception;

	public MyService setUsername(String username);

}
