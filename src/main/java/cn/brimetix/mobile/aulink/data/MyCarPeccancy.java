/*
 * Peccancy request for a car identified by VIN, plate and engine numbers over a start and end
 * time; getData keeps the inherited Object return type.
 */
package cn.brimetix.mobile.aulink.data;

public interface MyCarPeccancy extends AAWarehouseable, Username {
	public MyCarPeccancy setUsername(String username);

	public MyCarPeccancy setCarVin(String carVin);

	public MyCarPeccancy setCarNo(String carNo);

	public MyCarPeccancy setEngineNo(String engineNo);

	public MyCarPeccancy setStartTime(long startTime);

	public MyCarPeccancy setEndTime(long endTime);
}
