/*
 * Uploads a latitude and longitude pair for a user; the setters return AccountUploadLocation so
 * they chain before getData.
 */
package cn.brimetix.mobile.aulink.data;

public interface AccountUploadLocation extends Username, AAWarehouseable {
	public AccountUploadLocation setLatitude(double latitude);
	public AccountUploadLocation setLongitude(double longitude);
	
	public AccountUploadLocation setUsername(String username);
}
