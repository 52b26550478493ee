/*
 * Hands out one shared data object per requested interface, creating it on first request and
 * caching it in a static map keyed by the interface's fully qualified name. getInstance compares
 * the requested class against a fixed chain of interfaces and builds the matching implementation
 * with the given App. Most branches build an Impl class, but MessageCount gets MessageCountHttp
 * directly. Later calls for the same interface return the cached object whatever App is passed, so
 * each interface behaves as a singleton while the class stays loaded.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.brimetix.mobile.aulink.data.AccountAdBanner;
import cn.brimetix.mobile.aulink.data.AccountForgetPwd;
import cn.brimetix.mobile.aulink.data.AccountInfo;
import cn.brimetix.mobile.aulink.data.AccountInfoEdit;
import cn.brimetix.mobile.aulink.data.AccountLogin;
import cn.brimetix.mobile.aulink.data.AccountMain;
import cn.brimetix.mobile.aulink.data.AccountResetPwd;
import cn.brimetix.mobile.aulink.data.AccountUpdatePwd;
import cn.brimetix.mobile.aulink.data.AccountUploadDevice;
import cn.brimetix.mobile.aulink.data.AccountUploadLocation;
import cn.brimetix.mobile.aulink.data.CarLoan;
import cn.brimetix.mobile.aulink.data.CarLoanDel;
import cn.brimetix.mobile.aulink.data.CarLoanDetail;
import cn.brimetix.mobile.aulink.data.CarLoanList;
import cn.brimetix.mobile.aulink.data.CarRepay;
import cn.brimetix.mobile.aulink.data.CheckCar4S;
import cn.brimetix.mobile.aulink.data.CheckCarDetail;
import cn.brimetix.mobile.aulink.data.CheckCarHisDetail;
import cn.brimetix.mobile.aulink.data.CheckCarHistoryList;
import cn.brimetix.mobile.aulink.data.CheckCarInfo;
import cn.brimetix.mobile.aulink.data.CheckCarList;
import cn.brimetix.mobile.aulink.data.MessageCount;
import cn.brimetix.mobile.aulink.data.MessageList;
import cn.brimetix.mobile.aulink.data.MyCar4S;
import cn.brimetix.mobile.aulink.data.MyCarInfo;
import cn.brimetix.mobile.aulink.data.MyCarPeccancy;
import cn.brimetix.mobile.aulink.data.MyCarProxyDrive;
import cn.brimetix.mobile.aulink.data.MyService;
import cn.brimetix.mobile.aulink.data.ReadMessage;
import cn.brimetix.mobile.aulink.data.Report;
import cn.brimetix.mobile.aulink.data.TelecontrolOption;
import cn.brimetix.mobile.aulink.data.TripList;
import cn.brimetix.mobile.aulink.data.TripListByTime;
import cn.brimetix.mobile.aulink.data.TripPositionById;
import cn.brimetix.mobile.aulink.data.Version;
import cn.brimetix.mobile.aulink.data.WarningFaultList;
import cn.brimetix.mobile.aulink.data.WarningInfo;
import cn.brimetix.mobile.aulink.data.WarningList;
import cn.brimetix.mobile.aulink.data.WarningListClassify;
import cn.brimetix.mobile.aulink.data.http.MessageCountHttp;

import java.util.HashMap;
import java.util.Map;

public final class ImplementFactory {

	/**
	 * Maps Class.getName() of the requested interface to its instance; values are typed Object so
	 * one map can hold every kind of data object.
	 */
	public static Map<String, Object> map = new HashMap<String, Object>();
	
	/**
	 * Example: the first getInstance(CheckCarList.class, app) builds CheckCarListImpl(app) and
	 * stores it under CheckCarList's name, and a second call finds it in the map and skips the
	 * chain. The unchecked cast holds because each entry is stored only under the name of the
	 * class it was built for.
	 */
	@SuppressWarnings("unchecked")
	public static<T extends AAWarehouseable> T getInstance(Class<T> clazz, App app){
		// Lookup is by name, not by Class object, so two Class objects with the same name share
		// one entry.
		T w = (T) map.get(clazz.getName());
		
		// A null result means either nothing is cached yet, or an earlier request matched no
		// branch, since null is stored too.
		if(null == w){
			// Branches test identity with ==, so only the exact interface Class matches; passing
			// an implementation class or any other type falls through every branch and leaves w
			// null. The App argument is used only here, at creation time.
			if(clazz == AccountLogin.class)				w = (T) new AccountLoginImpl(app);
			else if(clazz == AccountForgetPwd.class)	w = (T) new AccountForgetPwdImpl(app);
			else if(clazz == AccountResetPwd.class)		w = (T) new AccountResetPwdImpl(app);
			else if(clazz == AccountUploadDevice.class)	w = (T) new AccountUploadDeviceImpl(app);
			else if(clazz == AccountMain.class) 		w = (T) new AccountMainImpl(app);
			else if(clazz == TelecontrolOption.class) 	w = (T) new TelecontrolOptionImpl(app);
			else if(clazz == MyCarInfo.class) 			w = (T) new MyCarInfoImpl(app);
			else if(clazz == MyCarPeccancy.class) 		w = (T) new MyCarPeccancyImpl(app);
			else if(clazz == MessageList.class) 		w = (T) new MessageListImpl(app);
			else if(clazz == MyCar4S.class) 			w = (T) new MyCar4SImpl(app);
			else if(clazz == WarningInfo.class) 		w = (T) new WarningInfoImpl(app);
			else if(clazz == WarningList.class) 		w = (T) new WarningListImpl(app);
			else if(clazz == WarningFaultList.class) 	w = (T) new WarningFaultListImpl(app);
			else if(clazz == CheckCarInfo.class) 		w = (T) new CheckCarInfoImpl(app);
			else if(clazz == CheckCarDetail.class) 		w = (T) new CheckCarDetailImpl(app);
			else if(clazz == AccountAdBanner.class) 	w = (T) new AccountAdBannerImpl(app);
			else if(clazz == MessageCount.class) 		w = (T) new MessageCountHttp();
			else if(clazz == CheckCarList.class) 		w = (T) new CheckCarListImpl(app);
			else if(clazz == TripList.class) 			w = (T) new TripListImpl(app);
			else if(clazz == AccountUploadLocation.class) 		w = (T) new AccountUploadLocationImpl(app);
			else if(clazz == AccountInfo.class) 		w = (T) new AccountInfoImpl(app);
			else if(clazz == AccountInfoEdit.class) 	w = (T) new AccountInfoEditImpl(app);
			else if(clazz == Report.class) 				w = (T) new ReportImpl(app);
			else if(clazz == CheckCarHistoryList.class) w = (T) new CheckCarHistoryListImpl(app);
			else if(clazz == CheckCarHisDetail.class) 	w = (T) new CheckCarHisDetailImpl(app);
			else if(clazz == WarningListClassify.class) w = (T) new WarningListClassifyImpl(app);
			else if(clazz == CarLoanList.class) 		w = (T) new CarLoanListImpl(app);
			else if(clazz == CarLoan.class) 			w = (T) new CarLoanImpl(app);
			else if(clazz == CarRepay.class) 			w = (T) new CarRepayImpl(app);
			else if(clazz == CarLoanDetail.class) 		w = (T) new CarLoanDetailImpl(app);
			else if(clazz == CarLoanDel.class) 			w = (T) new CarLoanDelImpl(app);
			else if(clazz == TripListByTime.class) 		w = (T) new TripListByTimeImpl(app);
			else if(clazz == TripPositionById.class) 	w = (T) new TripPositionByIdImpl(app);
			else if(clazz == MyCarProxyDrive.class) 	w = (T) new MyCarProxyDriveImpl(app);
			else if(clazz == CheckCar4S.class) 			w = (T) new CheckCar4SImpl(app);
			else if(clazz == ReadMessage.class) 		w = (T) new ReadMessageImpl(app);
			else if(clazz == AccountUpdatePwd.class) 	w = (T) new AccountUpdatePwdImpl(app);
			else if(clazz == Version.class) 			w = (T) new VersionImpl(app);
			else if(clazz == MyService.class) 			w = (T) new MyServiceImpl(app);
			
			// Stores the result even when it is null; HashMap accepts null values, so an unmatched
			// class keeps returning null and re-runs the chain on every call.
			map.put(clazz.getName(), w);
		}
		
		// Returns the cached or freshly built object, or null when the class matched no branch.
		return w;
	}
}
