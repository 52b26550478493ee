/*
 * Uploads a user's device number and OS type; every setter returns AccountUploadDevice so calls
 * chain.
 */
package cn.brimetix.mobile.aulink.data;

public interface AccountUploadDevice extends AAWarehouseable, Username{
    public AccountUploadDevice setUsername(String username);
    public AccountUploadDevice setDeviceNo(String deviceNo);
    public AccountUploadDevice setOsType(String OSType);
}
