/*
 * Application subclass that, at process start, creates the app-wide managers and activity hook,
 * initializes data controls, sets the chart scale, and starts the push and map SDKs; screens reach
 * these objects through the getters. It also keeps the list of user listeners that callers add to
 * and remove from.
 */
package cn.brimetix.mobile.aulink;

import android.annotation.SuppressLint;
import android.app.Application;

import cn.brimetix.mobile.aulink.app.ActivityManager;
import cn.brimetix.mobile.aulink.app.AppInterface;
import cn.brimetix.mobile.aulink.app.AppInterfaceImpl;
import cn.brimetix.mobile.aulink.app.SessionManager;
import cn.brimetix.mobile.aulink.app.UserListener;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.DataPreferences;
import cn.brimetix.mobile.aulink.util.sys.DensityUtils;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.view.chart.GraphicalView;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.List;

public class App extends Application{
	public static boolean isAlive=false;
	private ActivityManager am;
	private SessionManager sm;
	private DataPreferences dp;
	private AppInterface ai;
	private List<UserListener> userls;
	@Override
	public void onCreate() {
		super.onCreate();
		this.am = ActivityManager.getInstance();
		// getInstance builds a new SessionManager on each call, so only this stored instance,
		// returned by getSessionManager, is shared between screens.
		this.sm = SessionManager.getInstance();
		this.dp = DataPreferences.getInstance(this);
		this.ai = new AppInterfaceImpl();
		// Plain ArrayList: duplicates are kept and remove drops only the first match.
		this.userls=new ArrayList<UserListener>();
		AADataControls.initialize(this);
		// Converts the chart size from pixels to dp and stores it in a static field shared by all
		// chart views.
		GraphicalView.displayScale=DensityUtils.px2dip(this, getResources().getDimensionPixelSize(R.dimen.location_chart_size));
		// 推送
		JPushInterface.setDebugMode(true);//代码中或者AndroidManifest设置，
		JPushInterface.init(this);
		initData();
		SDKInitializer.initialize(this);
	}
	
	private void initData() {
	}
	
	/**
	 * 得到单例的userListeners
	 */
	public List<UserListener> getUserListeners(){
		return userls;
	}
	
	/**
	 * 添加用户监听器
	 */
	public void addUserListener(UserListener userl){
		userls.add(userl);
	}
	
	/**
	 * 删除用户监听器
	 */
	public void removeUserListener(UserListener userl){
		userls.remove(userl);
	}
	
	public void exit(){
		Log.i("III","App exit");
		// Ends the whole process, so nothing after this call runs.
		System.exit(0);
	}
	
	
	@Override
	@SuppressLint("NewApi")
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only a default branch, so no trim level gets its own handling.
		switch (level) {
		default:
			break;
		}
	}
	public ActivityManager getActivityManager() {
		return am;
	}
	public void setActivityManager(ActivityManager am) {
		this.am = am;
	}
	public DataPreferences getDataPreferences() {
		return dp;
	}
	public void setDataPreferences(DataPreferences dp) {
		this.dp = dp;
	}
	public SessionManager getSessionManager() {
		return sm;
	}
	public AppInterface getAppInterface() {
		return ai;
	}
	public void setAppInterface(AppInterface ai) {
		this.ai = ai;
	}
}
