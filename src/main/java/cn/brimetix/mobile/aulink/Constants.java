/*
 * Groups app-wide constants: a server switch, a message tag, key strings for application-held
 * data, builders for per-user SharedPreferences keys, UI identifiers and a timing interval.
 */
package cn.brimetix.mobile.aulink;

/***
 * 常量类
 * 
 */
public final class Constants {
	/**
	 * 是否使用自定义的server
	 */
	public static final boolean CUSTOM_SERVER = false; //true: 使用自定义后台数据；false: 使用默认后台数据；
	
	/**
	 * 上报Message消息
	 */
	public final static String UPLOAD_MESSAGE = "upload";

	/***
	 * 包含application对象控制的kv数据
	 * 
	 */
	public static final class SMKey {
		/**
		 * Values must stay distinct from one another, since a repeated string would make two
		 * entries share one slot.
		 */
		public static final String ACCOUNT_MAIN_IMPL = "_account_main_impl_";// 主页数据对象
		public static final String WEATHER_INFO_CURRENT = "_weather_info_current_";// 天气信息对象
		public static final String WEATHER_INFO_FUTURE = "_weather_info_future_";// 天气信息对象
		public static final String MESSAGE_COUNT_IMPL = "_message_count_impl";// 信息类型对象
		public static final String LOCATION_INFO= "_location_info_";//百度位置信息对象
		public static final String LOCATION_CAR= "_location_car_";//定位车对象
		public static final String CARLOAN_LOANID= "loan_id";//贷款Id
	
		public static final String ACCOUNT_AD_BANNER = "_account_ad_banner_";// 广告数据对象
		public static final String ACCOUNT_AD_IMPL = "_account_ad_impl_";// 广告数据对象
		public static final String CHECKCAR_LIST_IMPL= "_checkcar_list_impl_";//检测车列表对象
	}

	/** sharedPreference key **/
	public static final class SPKey {
		/**
		 * Prefixes are private, so callers get full keys only through the methods below, which
		 * append the account and keep each user's values apart.
		 */
		private static final String COMM_IS_UPLOAD_DEVICE = "_comm_is_update_device_";
		private static final String COMM_LAST_UPLOAD_LOCATION_TIME = "_comm_last_upload_location_time_";
		private static final String COMM_LAST_POSITION_LAT = "_comm_last_position_lat_";
		private static final String COMM_LAST_POSITION_LNG = "_comm_last_position_lng_";
		private static final String CHECK_CAR_CHECK_TIME = "_check_car_check_time_";
		private static final String TRIP_NEAR_PULL_TIME = "_trip_near_pull_time_";
		private static final String CHECK_CAR_BEAN = "_check_car_bean_";
		
		
		/** 是否上传设备信息 */
		public static final String getCommIsUploadDeviceKey(String userAccount) {
			// Example: account "u1" gives "_comm_is_update_device_u1"; a null account gives a key
			// ending in "null" through string concatenation.
			return COMM_IS_UPLOAD_DEVICE + userAccount;
		}

		/** 用户检测车辆时间的键值 */
		public static final String getCheckCarCheckTimeKey(String userAccount) {
			return CHECK_CAR_CHECK_TIME + userAccount;
		}
		/** 用户最近行程拉取时间的键值 */
		public static final String getTripNearPullTimeKey(String userAccount) {
			return TRIP_NEAR_PULL_TIME + userAccount;
		}
		/***
		 * 得到上次上传位置的最后时间
		 */
		public static final String getLastUploadLocationTimeKey(
				String userAccount) {
			// Paired with the lat and lng keys below; all three use the same per-account suffix.
			return COMM_LAST_UPLOAD_LOCATION_TIME + userAccount;
		}
		/***
		 * 得到上次上传位置的lat
		 */
		public static final String getLastPositionLatKey(String userAccount) {
			return COMM_LAST_POSITION_LAT + userAccount;
		}
		/***
		 * 得到上次上传位置的lng
		 */
		public static final String getLastPositionLngKey(String userAccount) {
			return COMM_LAST_POSITION_LNG + userAccount;
		}
		/**
		 * 得到信息检测的车Bean
		 */
		public static final String getCheckCarBean(String userAccount) {
			// Returns a key string built like the others, not the bean itself.
			return CHECK_CAR_BEAN + userAccount;
		}
	}
	/**
	 * 通知UI的信息
	 */
	public static final class U{
		/**
		 * Identifiers 0 to 11 are distinct and consecutive; a new screen needs an unused value so
		 * handlers can tell them apart.
		 */
		public static final int UI_HOME = 0;
		public static final int UI_MYCAR = 1;
		public static final int UI_CHECKCAR = 2;
		public static final int UI_WARNING = 3;
		public static final int UI_TELECONTROLSAFE = 4;
		public static final int UI_MYLOCATION = 5;
		public static final int UI_MYSERVICE = 6;
		public static final int UI_MYMESSAGE = 7;
		public static final int UI_ROADSIDEASSISTANT = 8;
		public static final int UI_ACCOUNT = 9;
		public static final int UI_EXIT = 10;
		public static final int UI_REPORT = 11;
		
	}
	
	/**
	 * 与时间相关的变量
	 */
	public static final class V{
		/**
		 * 车定位间隔（毫秒）
		 */
		public static final long FIXED_POSITION_INTERVAL = 60*1000;
	}
}
