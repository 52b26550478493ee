/*
 * Proxy drive request taking a username and an OS type.
 */
package cn.brimetix.mobile.aulink.data;

/**
 * 代驾
 */
public interface MyCarProxyDrive extends AAWarehouseable,Username {
	public MyCarProxyDrive setUsername(String username);
	
	public MyCarProxyDrive setOsType(String type);
}
