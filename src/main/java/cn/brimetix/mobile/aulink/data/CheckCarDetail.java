/*
 * Detail request for a car check: a type, a time and a username are set, and getData returns
 * CheckCarDetailBean items; getType reads back the type.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.CheckCarDetailBean;

import java.util.List;

/**
 * 检车的详细内容
 * 
 * @see CheckCarDetailBean
 */
public interface CheckCarDetail extends AAWarehouseable, Username {

	int getType();
	List<CheckCarDetailBean> getData() throws Exception;

	CheckCarDetail setTime(long time);

	CheckCarDetail setType(int type);

	CheckCarDetail setUsername(String username);

	/**
	 * Codes for setType, numbered 1 to 5.
	 */
	public final static int TYPE_MOTOR = 1;
	public final static int TYPE_GEARABOX = 2;
	public final static int TYPE_SAFE = 3;
	public final static int TYPE_BRAKE = 4;
	public final static int TYPE_OTHER = 5;//其他数据
}
