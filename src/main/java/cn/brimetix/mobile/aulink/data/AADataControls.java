/*
 * Holds the application Context and the per-source priority levels as static state, and routes
 * refresh and cache reads to data wrappers. initialize must run first: it stores the Context that
 * both network checks read, and it sets the default levels. flush and getCache accept any
 * AAWarehouseable and choose their path by its runtime type, with ABaseImpl wrappers split into
 * separate http and disk parts.
 */
package cn.brimetix.mobile.aulink.data;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.disk.AABaseDisk;
import cn.brimetix.mobile.aulink.data.disk.AADiskable;
import cn.brimetix.mobile.aulink.data.http.AAHttpable;
import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.util.sys.NetWorkUtils;

/**
 * 数据控制器
 */
public final class AADataControls {

	private static final String TAG = Log.makeTag(AADataControls.class);

	public static final boolean DEFAULT_ENABLE_DISK_CACHE = true;

	public static final AANetworkState DEFAULT_PRIORITY_NETWORKSTATE_IF_HTTP = AANetworkState.ALL;

	public static final AADataFrom DEFAULT_PRIORITY_DATAFROM = AADataFrom.Http;

	/**
	 * Null until initialize stores the Context passed to it.
	 */
	private static Context mContext;

	/**
	 * 将数据控制器的上下文进行初始化，并设置各数据来源的默认优先级
	 * 
	 * @param application
	 */
	public static void initialize(Context application) {
		mContext = application;
		// Defaults are Disk 10, the top of the 0 to 10 range, Http 9, and None and Database 0.
		AADataFrom.None.setPriority(0);
		AADataFrom.Disk.setPriority(10);
		AADataFrom.Http.setPriority(9);
		AADataFrom.Database.setPriority(0);
		Log.i(TAG, "DataControler initalized!");
	}

	/**
	 * 设置数据各自的优先级，限制在 0 到 10 之间
	 * 
	 * @param dataFrom
	 * @param priority
	 */
	public static void setPriorityDatafrom(AADataFrom dataFrom, int priority) {

		// Clamps the value into 0 to 10, so 15 becomes 10 and -3 becomes 0; setPriority is
		// package-private, so code outside this package goes through here.
		if (priority > 10) priority = 10;

		if (priority < 0) priority = 0;
		dataFrom.setPriority(priority);
	}

	/**
	 * 判断当前网络是否已连接
	 * 
	 * @return
	 */
	public static boolean isConnectNetworkRight(){
		return NetWorkUtils.isNetworkConnected(mContext);
	}

	/**
	 * 获取当前的网络状态-- Wifi Data Disable
	 * 
	 * @return
	 */
	public static AANetworkState getCurrentNetworkState() {
		AANetworkState networkState = AANetworkState.Disable;
		boolean isConnected = NetWorkUtils.isNetworkConnected(mContext);
		boolean isWifi = NetWorkUtils.isWifiConnected(mContext);
		
		// Wifi is tested first, so a Wifi link wins even when isConnected is also true; this
		// method never returns ALL.
		if(isWifi)
			networkState = AANetworkState.Wifi;
		else if(isConnected && !isWifi)
			networkState = AANetworkState.Data;
		
		return networkState;
	}

	/************************* 对外来的包装类进行刷新 ***************************************/
	/**
	 * 对外来的包装类进行刷新 执行步骤是先 http 后 disk
	 * 
	 * @param wrap
	 */
	public static void flush(AAWarehouseable wrap) {

		if (wrap == null)
			return;

		AADiskable disk = null;
		AAHttpable http = null;

		// ABaseImpl is tested first and has both parts flushed; any other wrapper implementing
		// both AAHttpable and AADiskable gets only its http flush.
		if (wrap instanceof ABaseImpl) {
			ABaseImpl baseWrap = (ABaseImpl) wrap;

			http = (AAHttpable) baseWrap.getHttpImpl();
			disk = (AADiskable) baseWrap.getDiskImpl();

		} else if (wrap instanceof AAHttpable) {
			http = (AAHttpable) wrap;
		} else if (wrap instanceof AADiskable) {
			disk = (AADiskable) wrap;
		}

		if (http != null) {
			http.flush();
		}

		if (disk != null) {
			disk.flush();
		}
	}

	/**
	 * 获取缓存数据的方法
	 * 
	 * @param saveDataWrap
	 * @return
	 * @throws Exception
	 */
	public static Object getCache(AAWarehouseable saveDataWrap) throws Exception {
		if (saveDataWrap == null)
			return null;
		Object result = null;
		if (saveDataWrap instanceof ABaseImpl) {
			ABaseImpl baseImpl = (ABaseImpl) saveDataWrap;
			// Saves the caller's priority and runs getData under Disk; the finally block restores
			// the saved priority even when getData throws.
			AADataFrom from = baseImpl.getPriority();
			baseImpl.setPriority(AADataFrom.Disk);
			try {
				result = baseImpl.getData();
			} finally {
				baseImpl.setPriority(from);
			}
		} else if (saveDataWrap instanceof AABaseDisk
				&& saveDataWrap instanceof AAWarehouseable) {
			result = saveDataWrap.getData();
		}
		return result;
	}

}
