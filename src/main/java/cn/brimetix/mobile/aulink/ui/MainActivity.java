/*
 * Hosts the sliding menu and one content fragment at a time, and starts the user's background data
 * work. onCreate builds the per-user data objects from ImplementFactory and puts four of them in
 * the session manager. It then registers this activity as the menu's click and content callbacks
 * and prepares the roadside-assistance dialog. initImpl then starts four prefetch threads. Menu
 * taps, the back key and the launch intent all go through switchUI, which maps a page id to an
 * entry in classes. A null entry means an action instead of a page: showing the call dialog, or
 * exiting through UserMessageAsync, which uploads user statistics before finishing.
 */
package cn.brimetix.mobile.aulink.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AccountAdBanner;
import cn.brimetix.mobile.aulink.data.AccountMain;
import cn.brimetix.mobile.aulink.data.AccountUploadDevice;
import cn.brimetix.mobile.aulink.data.AccountUploadLocation;
import cn.brimetix.mobile.aulink.data.CheckCarList;
import cn.brimetix.mobile.aulink.data.MessageCount;
import cn.brimetix.mobile.aulink.data.TelecontrolOption;
import cn.brimetix.mobile.aulink.data.TripList;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.CheckCarListBean;
import cn.brimetix.mobile.aulink.model.TripBean;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.account.FragmentAccountMain;
import cn.brimetix.mobile.aulink.ui.checkcar.FragmentCheckCarMain;
import cn.brimetix.mobile.aulink.ui.location.FragmentLocationMain;
import cn.brimetix.mobile.aulink.ui.message.FragmentMyMessageMain;
import cn.brimetix.mobile.aulink.ui.mycar.FragmentMyCarMain;
import cn.brimetix.mobile.aulink.ui.myservice.FragmentMyService;
import cn.brimetix.mobile.aulink.ui.report.FragmentReportMain;
import cn.brimetix.mobile.aulink.ui.telecontrolsafe.FragmentTelecontrolSafeMain;
import cn.brimetix.mobile.aulink.ui.warning.FragmentWarningMain;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttp;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttpUtil;
import cn.brimetix.mobile.aulink.util.sys.AppUtils;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.view.DialogBuilder;
import cn.brimetix.mobile.aulink.view.SlidingMenu;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Menu taps reach switchUI through onClickMenu, and content creation reaches initView through
 * onCreateContentView.
 */
public class MainActivity extends BaseMenuActivity implements MenuFragment.OnMenuClickListener, MenuFragment.OnCreateContentView{
	/**
	 * The fragment switchUI last committed; the next switch asks it whether to intercept.
	 */
	private Fragment fragment;
	/**
	 * Indexed directly by page id, so valid ids run 0 to 11. A null slot is an action id handled
	 * in switchUI instead of a fragment class.
	 */
	@SuppressWarnings("unchecked")
	private final Class<? extends Fragment>[] classes = 
		new Class[]{
			FragmentMain.class,
			FragmentMyCarMain.class,
			FragmentCheckCarMain.class,
			FragmentWarningMain.class,
			FragmentTelecontrolSafeMain.class,
			FragmentLocationMain.class,
			FragmentMyService.class,
			FragmentMyMessageMain.class,
			null,
			FragmentAccountMain.class,
			null,
			FragmentReportMain.class
		};
	/**
	 * Read and filled only by switchUIKeepingPages, keyed by the page id as a string.
	 */
	private Map<String, Fragment> map;
	
    private AccountUploadDevice accountUploadDevice;
    private AccountMain accountMain;
    private AccountAdBanner accountAdBanner;
    private MessageCount messageCount;
    private CheckCarList checkCarList;
    private TripList tripList;
    private TelecontrolOption telecontrolOption;
    
    public final static String MESSAGE_RECEIVED_ACTION = "cn.brimetix.mobile.aulink.MESSAGE_RECEIVED_ACTION";
    public final static String KEY_TITLE = "title";
    public final static String KEY_MESSAGE = "message";
    public final static String KEY_EXTRAS = "extras";
    public final static String KEY_CONTENT = "content";
    public static boolean isForeground = false;
    
    private LocationClient mLocClient;
	
    private DialogBuilder dialog;
    
    private UserMessageHttp http;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.layout_framelayout1);
		
		// Stays true until onDestroy resets it.
		App.isAlive = true;
		map = new HashMap<String, Fragment>(classes.length);
		accountUploadDevice = ImplementFactory.getInstance(AccountUploadDevice.class, app);
        // setUsername returns the object itself, so each data object is created and bound to the
        // logged-in user in one expression.
        accountMain = ImplementFactory.getInstance(AccountMain.class, app).setUsername(dp.getUserName());
        accountAdBanner = ImplementFactory.getInstance(AccountAdBanner.class, app).setUsername(dp.getUserName());
        messageCount = ImplementFactory.getInstance(MessageCount.class, app).setUsername(dp.getUserName());
        checkCarList = ImplementFactory.getInstance(CheckCarList.class, app).setUsername(dp.getUserName());
        tripList = ImplementFactory.getInstance(TripList.class, app).setUsername(dp.getUserName());
        telecontrolOption = ImplementFactory.getInstance(TelecontrolOption.class, app).setUsername(dp.getUserName());
        
        // Only these four are shared through the session manager; the device, trip and telecontrol
        // objects are reached only through this activity's fields.
        app.getSessionManager().put(Constants.SMKey.ACCOUNT_MAIN_IMPL, accountMain);
        app.getSessionManager().put(Constants.SMKey.ACCOUNT_AD_IMPL, accountAdBanner);
        app.getSessionManager().put(Constants.SMKey.MESSAGE_COUNT_IMPL, messageCount);
        app.getSessionManager().put(Constants.SMKey.CHECKCAR_LIST_IMPL, checkCarList);
		
		// The content callback leads to initView, which opens the page named by the intent.
		getMenuFragment().setOnMenuClickListener(this);
		getMenuFragment().setOnCreateContentView(this);
		initDialog();
		
		setMenuContentView();
		
		
		
		// Network prefetching starts after the menu and dialog are wired, on separate threads.
		initImpl();
		
	     http = new UserMessageHttp(dp);
	     // Either branch ends in createMessageBean: the upload task calls it from onPostExecute
	     // because false is passed as the exit flag.
	     if(!http.isUploadMessageExit()){
	    	 new UserMessageAsync().execute(false);
	     }else{
	    	 createMessageBean();
	     }
	}
	
    @Override
    protected void onDestroy() {
    	// The flag is cleared and the app exits before the base teardown runs.
    	App.isAlive = false;
    	app.exit();
    	super.onDestroy();
    }
    
    /**
     * 将assets中的trip.db复制为当前用户的行程数据库
     */
    private void initTest(){
    	String addstr = "/data/data/cn.brimetix.mobile.carlife/databases/";
    	File dbFile = new File(addstr + dp.getUserName() + "-trip.db"); 
    	if(!dbFile.exists()) {
    		InputStream myInput;
    		try {
    			myInput = getAssets().open("trip.db");
    			OutputStream myOutput = new FileOutputStream(dbFile);
        		
        		byte[] buffer = new byte[1024];   
        		int length;
        		while ((length = myInput.read(buffer)) > 0) {
        			myOutput.write(buffer, 0, length); 
        		}
        		
        		myOutput.flush(); 
        		myOutput.close(); 
        		myInput.close(); 

			} catch (IOException e) {
				e.printStackTrace();
			}
    		
    	}
    }
    
    /**
     * Four independent threads with no ordering between them. Each catches its own exceptions, so
     * one failed request does not stop the others.
     */
    private void initImpl(){
    	new Thread(){

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
			    try {
					// The checkup list is fetched only when the cache is null or empty. The log
					// line calls getData again to report the count.
					List<CheckCarListBean> list = (List<CheckCarListBean>) AADataControls.getCache(checkCarList);
					if(list == null || list.size() == 0){
						checkCarList.getData();
					}
					Log.i("III", "体检项目获取成功，" + checkCarList.getData().size() + "条");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
    		
    	}.start();
    	new Thread(){

			@Override
			public void run() {
				try {
					messageCount.getData();
					Log.i("III", "新信息条数为：" + messageCount.getData().getCount());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					// The JPush registration id is uploaded as the device number together with os
					// type "android".
					String id = JPushInterface.getRegistrationID(mContext);
					accountUploadDevice
						.setUsername(dp.getUserName())
						.setOsType("android").setDeviceNo(id).getData();
					Log.i("III", "设备信息上传成功, 用户的JPush：" + id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
    		
    	}.start();
    	new Thread(){

			@Override
			public void run() {
				try {
					// The per-user key holds the last trip pull time. With no stored value, the
					// default is one week back: 1000*60*60*24*7 = 604,800,000 ms, which still fits
					// in an int.
					String key = Constants.SPKey.getTripNearPullTimeKey(tripList.getUsername());
					List<TripBean> data = tripList.setTime(
							dp.getLong(key, System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7)
							).getData();
					if(data != null){
						// Scans the returned trips for the largest end time, starting from 0.
						long tempTime = 0;
						for (TripBean tripBean : data) {
							if(tempTime < tripBean.getEndTime()){
								tempTime = tripBean.getEndTime();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
    		
    	}.start();
    	
    	new Thread(){

			@Override
			public void run() {
				try {
					// Sends the STARTUP operate code once per activity creation.
					telecontrolOption.setOperateCode(TelecontrolOption.STARTUP).getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
    		
    	}.start();
    	
    }
	
	/**
	 * The dialog shows the user's roadside number. Confirming records a statistic, uploads the
	 * current position, dials the number and closes the dialog.
	 */
	private void initDialog() {

		
        dialog = new DialogBuilder(mContext,
                getString(R.string.prompt),
                getString(R.string.roadside_call, dp.getUserRoadNo()),
                new View.OnClickListener() {

        	// Written before thread t is started and read by t, so the upload sends whichever fix
        	// was stored last.
        	private double latitude;
        	private double longitude;
                	
                    @Override
                    public void onClick(View v) {
                    	UserMessageHttpUtil.addUserOperate(dp,getString(R.string.stats_assist), System.currentTimeMillis() + "");
                    	
                    	// Built on every tap but started only once a latitude and longitude are
                    	// known.
                    	final Thread t = new Thread(){
                    	
            		    @Override
            		    public void run() {
            			   final AccountUploadLocation aul = 
										 ImplementFactory.getInstance(AccountUploadLocation.class, app)
										.setUsername(dp.getUserName())
										.setLatitude(latitude).setLongitude(longitude);
	        				 // 异步操作
		 							try {
		 								WhatSuccessBean result = (WhatSuccessBean) aul.getData();
		 								if(result != null && result.isSuccess()){
		 									Log.i("III", "位置上传成功, 当前位置为："+ latitude + "," +longitude);
		 								}else{
		 									Log.i("III", "位置上传失败");
		 								}
		 							} catch (Exception e) {
		 								e.printStackTrace();
		 							}
	 						}
		 			   };
		
		    			// A location cached in the session manager is used at once. Otherwise a
		    			// LocationClient is started to get a fresh fix.
		    			BDLocation location = (BDLocation) app.getSessionManager().get(Constants.SMKey.LOCATION_INFO);
		    		   if(location == null){
			    			mLocClient = new LocationClient(mContext);

			    			/**
			    			*监听函数，定位位置自动回掉函数
			    			*/
			    			final class MyLocationListener implements BDLocationListener {
			    				
			    				@Override
			    				public void onReceiveLocation(BDLocation location) {
			    					// A null fix is ignored. The client keeps scanning, so a later
			    					// callback can still start the upload.
			    					if (location == null)
			    						return ;
			    					if (location != null){
			    						latitude =location.getLatitude();
			    						longitude = location.getLongitude();
			    						// Caching the fix lets later taps skip the location client
			    						// entirely.
			    						app.getSessionManager().put(Constants.SMKey.LOCATION_INFO, location);
			    						try {
			    							t.start();
			    						} catch (Exception e) {
			    							e.printStackTrace();
			    						}
			    						// Stops the periodic scan after the first usable fix.
			    						mLocClient.stop();
			    					}
			    				}
			    			}

							mLocClient.registerLocationListener( new MyLocationListener() );
							LocationClientOption option = new LocationClientOption();
							option.setOpenGps(true);
							option.setCoorType("bd09ll"); // 设置坐标类型
							// Requests a fix every 5000 ms until the listener stops the client.
							option.setScanSpan(5000);
							mLocClient.setLocOption(option);
							mLocClient.start();
		    		   }else{
		    			   latitude = location.getLatitude();
			  		     longitude = location.getLongitude();
		    			   t.start();
		    		   }
		    		   // The call is placed right away; it does not wait for the location upload.
		    		   AppUtils.call(MainActivity.this, dp.getUserRoadNo());
                        dialog.dismiss();
                    }
					
        		}, null);
        // Touches outside do not close the dialog, so it must be closed through its buttons.
        dialog.create().setCanceledOnTouchOutside(false);
        
	}
	
     
	@Override
	public void onClickMenu(View v, int uiType) {
		switchUI(uiType);
	}

	@Override
	public void onCreateContentView() {
		initView();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the sliding menu and is still passed to the base class.
        if(keyCode == KeyEvent.KEYCODE_MENU) {
            switchMenu();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onBackPressed() {
        if (getMenuView().isMenuShowing()) {
            closeMenu();
        } else {
        	if(getMenuFragment().getUIType() != Constants.U.UI_HOME){
        		switchUI(Constants.U.UI_HOME);
        	}else{
        		   new UserMessageAsync().execute(true);
        	}
        }
    }
    
    private void initView() {
        // Opens the page in the "ui_type" extra, or home when the extra is absent.
        switchUI(getIntent().getIntExtra("ui_type", Constants.U.UI_HOME));
    }

	/**
	 * 通过切换跳转类型跳转标签
	 * 
	 * @param pageId
	 *             标签类型id
	 */
	public void switchUI(int pageId) {
	    // -1 means no page is shown yet. Choosing the page already shown only closes the menu.
	    if(getMenuFragment().getUIType() != -1 && pageId == getMenuFragment().getUIType()) {
	        closeMenu();
	        return;
	    }

	    // The current fragment can veto leaving it; a true result cancels the switch.
	    if(this.fragment != null && this.fragment instanceof MenuFragment.SwitchInterceptor) {
	        if(((MenuFragment.SwitchInterceptor)this.fragment).intercept(pageId))
	            return;
	    }

        // Null slots are actions. Any other null id falls through both branches and does nothing.
        if(classes[pageId] == null) {
        	// 8: 拨打救援电话, 10: 上传用户统计后退出
        	if(pageId == Constants.U.UI_ROADSIDEASSISTANT) {
        		closeMenu();
        		dialog.show();
        	}else if(pageId == Constants.U.UI_EXIT){
        		closeMenu();
        		     // Passing true makes the task finish the activity after the upload.
        		     new UserMessageAsync().execute(true);
        	}
        } else {
        	Log.d("III", "switch id: " + pageId);
        	
        	
        	
        	// The UI type is recorded before the new fragment is created and committed.
        	getMenuFragment().setUIType(pageId);

        	Fragment newFragment = null;
    		try {
    			// Needs a public no-argument constructor on the fragment class.
    			newFragment = classes[pageId].newInstance();
    		} catch (InstantiationException e) {
    			e.printStackTrace();
    		} catch (IllegalAccessException e) {
    			e.printStackTrace();
    		}
    		
    		FragmentTransaction ft = fm.beginTransaction();
    		// Replacing drops the previous fragment. The tag is the page id as text, for example
    		// "3".
    		ft.replace(R.id.fl1, newFragment, pageId + "");
    		ft.commit();
    		this.fragment = newFragment;
    		
    		// Marks the chosen item in the menu and then closes it.
    		getMenuFragment().setCurrentState(pageId);
    		closeMenu();
    		
    		// Every page gets full-screen drag to open the menu, except the location page, which
    		// gets margin mode so only edge drags open it.
    		getMenuView().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    		if(getMenuFragment().getUIType() == Constants.U.UI_MYLOCATION){
    			getMenuView().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    		}
        }
	}
	
	
	@Deprecated
	public void switchUIKeepingPages(int pageId) {
	    if(getMenuFragment().getUIType() != -1 && pageId == getMenuFragment().getUIType()) {
	        closeMenu();
	        return;
	    }

	    // The page being left is found by the current UI type, stored under the same string key.
	    Fragment beforeFragment = map.get(getMenuFragment().getUIType()+"");
	    if(beforeFragment != null && beforeFragment instanceof MenuFragment.SwitchInterceptor) {
	        if(((MenuFragment.SwitchInterceptor)beforeFragment).intercept(pageId))
	            return;
	    }

        if(classes[pageId] == null) {
        	if(pageId == Constants.U.UI_ROADSIDEASSISTANT) {
        		closeMenu();
        		dialog.show();
        	}else if(pageId == Constants.U.UI_EXIT){
        		closeMenu();
        		finish();
        	}
        } else {
        	Log.d("III", "switch id: " + pageId);
        	
        	getMenuFragment().setUIType(pageId);
        	Fragment fragment = map.get(pageId + "");
        	if(fragment == null){
        		try {
        			fragment = classes[pageId].newInstance();
        		} catch (InstantiationException e) {
        			e.printStackTrace();
        		} catch (IllegalAccessException e) {
        			e.printStackTrace();
        		}
        		map.put(pageId + "", fragment);
        	}else{
        		// A cached fragment is reused and resumed by hand rather than built again.
        		fragment.onResume();
        	}
        	
    		FragmentTransaction ft = fm.beginTransaction();
    		if(beforeFragment != null){
    			// The animation is set only when a page is being hidden, so the first page appears
    			// without it.
    			ft.setCustomAnimations(R.anim.main_fragment_in, R.anim.main_fragment_out);
    			ft.hide(beforeFragment);
    			beforeFragment.onPause();
    		}
    		// A fragment added earlier is only shown again; a new one is added under its page-id
    		// tag.
    		if(fragment.isAdded()){
    			ft.show(fragment);
    		}else{
    		ft.add(R.id.fl1, fragment, pageId + "");
    		}
    		ft.commit();
    		
    		getMenuFragment().setCurrentState(pageId);
    		closeMenu();
    		
    		getMenuView().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    		if(getMenuFragment().getUIType() == Constants.U.UI_MYLOCATION){
    			getMenuView().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    		}
        }
	}
	
	/**
	 * Clears the UPLOAD_MESSAGE preference and records a main-screen statistic stamped with the
	 * current time in milliseconds.
	 */
	private void createMessageBean(){
		dp.setBoolean(Constants.UPLOAD_MESSAGE, false);
		UserMessageHttpUtil.addUserOperate(dp,getString(R.string.stats_main), System.currentTimeMillis() + "");
	}
	
	public void refreshMenu(){
		getMenuFragment().refreshView();
	}
	
	/**
	 * The Boolean argument is the exit flag. True finishes the activity after the upload; false
	 * records the main-screen statistic instead.
	 */
	private class UserMessageAsync extends BaseHttpAsyncTask<Boolean, Object, Integer>{
		
		Boolean isExit;

		@Override
		protected Integer doInBackground(Boolean... params) {
			// Stored here and read in onPostExecute, which runs on the main thread after
			// doInBackground returns.
			isExit = params[0];
			return http.uploadUserMessageAsync(MainActivity.this);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// A result of 1 clears the stored statistics preferences; 0 or any other value keeps
			// them.
			switch (result) {
			case 1:
				UserMessageHttpUtil.clearDataPrefernce(dp);
				
				break;
			case 0:
				
				break;
			}
			if(isExit){
				finish();
			}else{
				createMessageBean();
			}
		}
	}
	
}
