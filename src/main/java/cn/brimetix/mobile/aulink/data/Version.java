/*
 * Version request taking an OS type, a version string and a username, with getDate returning a
 * VersionBean.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.VersionBean;

/**
 * 版本
 */
public interface Version extends AAWarehouseable, Username{
	VersionBean getDate() throws Exception;

	Version setOsType(String OSType);

	Version setUsername(String username);

	Version setVersion(String version);
}
