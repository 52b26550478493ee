package cn.brimetix.mobile.aulink.data;

/**
 * 当前网络的状态
 */
public enum AANetworkState {
	/**
	 * getCurrentNetworkState only ever returns Disable, Wifi or Data. ALL serves as the default
	 * network priority.
	 */
	Disable // 不可用
	, Wifi // wifi
	, Data // 數據
	, ALL // 数据与wifi
}
