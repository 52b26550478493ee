package cn.brimetix.mobile.aulink.data;

/**
 * 我的车载车辆信息
 */
public interface MyCarInfo extends AAWarehouseable, Username {

	/**
	 * Declares no typed getData, so callers get the plain Object from AAWarehouseable.
	 */
	MyCarInfo setUsername(String username);

}
