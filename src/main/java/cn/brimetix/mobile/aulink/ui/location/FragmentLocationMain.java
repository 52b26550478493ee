/*
 * Shows the car's position and trips on a Baidu map in one of two modes, held in current. Mileage
 * mode shows a chart and a walking route from the phone to the car. Trip mode shows a list of
 * recent trips, and a tapped trip is drawn as a line on the map. onCreateView loads the stored
 * trips, builds the chart, starts location updates and the route and geocode searches, then calls
 * switchTripAndMaileage once, so the fragment opens in mileage mode. Entering trip mode for the
 * first time, and the find-car remote command, both need the password dialog. Trip endpoints
 * become addresses one at a time through a reverse-geocode chain. Server calls run in AsyncTasks
 * that update the shared list nowBeans and the map.
 */
package cn.brimetix.mobile.aulink.ui.location;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.BMap.BMapFragment;
import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AccountMain;
import cn.brimetix.mobile.aulink.data.TelecontrolOption;
import cn.brimetix.mobile.aulink.data.TripList;
import cn.brimetix.mobile.aulink.data.TripPositionById;
import cn.brimetix.mobile.aulink.data.db.TripOpenHelper;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.AccountMainBean;
import cn.brimetix.mobile.aulink.model.Position;
import cn.brimetix.mobile.aulink.model.TripBean;
import cn.brimetix.mobile.aulink.model.TripPosition;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.BaseMenuActivity;
import cn.brimetix.mobile.aulink.ui.MyOverlayManager;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttpUtil;
import cn.brimetix.mobile.aulink.util.sys.AppUtils;
import cn.brimetix.mobile.aulink.util.sys.BitmapUtils;
import cn.brimetix.mobile.aulink.util.sys.DensityUtils;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.util.sys.MD5;
import cn.brimetix.mobile.aulink.util.sys.NumberUtil;
import cn.brimetix.mobile.aulink.view.chart.GraphicalBean;
import cn.brimetix.mobile.aulink.view.chart.MyXYChart;
import cn.brimetix.mobile.aulink.view.chart.MyXYChartAdapter;
import cn.brimetix.mobile.aulink.view.chart.Point;
import cn.brimetix.mobile.aulink.view.chart.TimeUtils;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the geocoder and route-plan listener interfaces, so geoSearch and mSearch deliver
 * their results to callbacks on this same fragment.
 */
public class FragmentLocationMain extends BMapFragment implements
		OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {
	/**
	 * Position in the trip list that was last tapped; TripPositionAsync uses it to look up the
	 * trip id in nowBeans.
	 */
	private int currIndex;
	/**
	 * Last marker options built for the car and for the phone. The handler in showMarkers appends
	 * them to options whenever they are set, so they survive map clears.
	 */
	private OverlayOptions carOption, myOption;
	/**
	 * Overlays handed to manager for zoomToSpan. It is created in onCreateView before
	 * switchTripAndMaileage first uses it, and most redraw paths clear it first.
	 */
	private List<OverlayOptions> options;
	private TripList tl;
	private TripPositionById tpi;
	private TripOpenHelper tripDb;
	private TelecontrolOption to;
	private AccountMain am;
	/**
	 * nowBeans holds the last seven days of trips and backs both the list and the geocode chain;
	 * the other three lists feed the chart for the windows set in initTimeFormat.
	 */
	private List<TripBean> nowBeans, dayBeans, weekBeans, monthBeans;
	private MyXYChartAdapter adapter;
	private TripAdapter tAdap;
	private ListView lv_trip;
	private TextView tv_r_title, tv_tips;
	private MyXYChart vg_table;
	private TitleLayout vg_title;
	/**
	 * Starts at TRIP, so the first switchTripAndMaileage call in onCreateView flips the fragment
	 * into mileage mode.
	 */
	private int current = 1;
	private List<Point> dayPoints, weekPoints, monthPoints;// 图标数据分配

	/**
	 * Also the number of chart pages that initChart builds for each time unit.
	 */
	private static final int WEEK_LOAD_COUNT = 5, MONTH_LOAD_COUNT = 5, DAY_LOAD_COUNT = 5;// 加载数据的数量，预备用
	private static final int TRIP = 1, MAILEAGE = 2;// 标识的左右按钮
	/**
	 * The day window starts 35 days back; the week and month windows start at 0 and so cover all
	 * stored history.
	 */
	private long dayStartTime, weekStartTime, monthStartTime;// 当前起始时间 用于X轴变化
	private long dayEndTime = System.currentTimeMillis(),
			weekEndTime = System.currentTimeMillis(),
			monthEndTime = System.currentTimeMillis();// 当前结束时间 用于X轴变化

	/**
	 * Formats each trip row's start and end times as month-day hour:minute.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

	// 时间单位如果是星期的话，就让Factory返回一个标志-1的数组
	private GraphicalFactory.XYFactory dayFactory, weekFactory, monthFactory;// 图表的配置

	// 百度地图相关
	private LocationClient mLocClient;
	private MyOverlayManager manager;
	private LatLng carlocation;
	private LatLng mylocation;
	/**
	 * Cleared on the first location fix, so the car position is requested only once per fragment
	 * instance.
	 */
	private boolean isFirstLoc = true;
	private MyLocationListenner myListener = new MyLocationListenner();
	private GeoCoder geoSearch = null; // 搜索模块，也可去掉地图模块独立使用

	private RoutePlanSearch mSearch; // 搜索模块，也可去掉地图模块独立使用

	/**
	 * -1 means no step is shown yet; nodeClick keeps it between 0 and the step count minus one.
	 */
	private int nodeIndex = -1; // 节点索引,供浏览节点时使用

	private Button mBtnPre = null;// 上一个节点
	private Button mBtnNext = null;// 下一个节点
	private Button mBtnFind = null;// 定位按钮

	/**
	 * Walking route currently shown; it stays null until a search succeeds in mileage mode, and
	 * while null nodeClick does nothing.
	 */
	private RouteLine route = null;
	private OverlayManager routeOverlay = null;
	private TextView popupText = null; // 气泡所需的view

	// 对话框相关
	private Dialog myDialog;
	private EditText et_alert_passowrd;
	/**
	 * Stored value that the MD5 of the typed password is compared against.
	 */
	private String password;
	private Button btn_refresh;

	// 转查找行程判断
	private boolean bln_trip = false;
	/**
	 * Once the password has been accepted for trip mode, later switches skip the dialog.
	 */
	private boolean bln_first_trip = true;
	/**
	 * Makes the find-car operation statistic be recorded only after the first accepted password.
	 */
	private boolean bln_first_find = true;

	/**
	 * The init calls run in a fixed order. initTimeFormat sets the time windows and chart
	 * factories before the trip queries and initChart use them. initView finds lv_trip and
	 * vg_table before initChart and initGeoCoder touch them. initSearch and initBuilder create the
	 * buttons and myDialog before switchTripAndMaileage toggles them. manager and options are also
	 * created just before that call, because it draws markers and starts a route search.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_trip_location);
		View v = super.onCreateView(inflater, container, savedInstanceState);

		initTimeFormat();

		// Per-user local store; TripPositionAsync saves downloaded points into it.
		tripDb = new TripOpenHelper(app, dp.getUserName());

		tl = ImplementFactory.getInstance(TripList.class, app).setUsername(
				dp.getUserName());
		to = ImplementFactory.getInstance(TelecontrolOption.class, app);
		am = ImplementFactory.getInstance(AccountMain.class, app);
		tpi = ImplementFactory.getInstance(TripPositionById.class, app)
				.setUsername(dp.getUserName());

		// Seven days is 86400 * 7 * 1000 = 604,800,000 ms, which is small enough for int
		// arithmetic before it is subtracted from the long current time.
		nowBeans = tl.getTripListQuery().getBeansBetween(
				System.currentTimeMillis() - (86400 * 7 * 1000),
				System.currentTimeMillis());
		dayBeans = tl.getTripListQuery().getBeansBetweenOnDay(dayStartTime,
				dayEndTime);
		weekBeans = tl.getTripListQuery().getBeansBetweenOnWeek(weekStartTime,
				weekEndTime);
		monthBeans = tl.getTripListQuery().getBeansBetweenOnMonth(
				monthStartTime, monthEndTime);

		// Debug logging of the three chart queries; it changes no state.
		if (dayBeans != null) {
			Log.d("III", "dayCount: " + dayBeans.size());
			for (int i = 0; i < dayBeans.size(); i++) {
				Log.d("III", "day" + i + " = " + dayBeans.get(i).toString());
			}
		} else {
			Log.d("III", "day null");
		}

		if (weekBeans != null) {
			Log.d("III", "weekCount: " + weekBeans.size());
			for (int i = 0; i < weekBeans.size(); i++) {
				Log.d("III", "week" + i + " = " + weekBeans.get(i).toString());
			}
		} else {
			Log.d("III", "week null");
		}

		if (monthBeans != null) {
			Log.d("III", "monthCount: " + monthBeans.size());
			for (int i = 0; i < monthBeans.size(); i++) {
				Log.d("III", "month" + i + " = " + monthBeans.get(i).toString());
			}
		} else {
			Log.d("III", "month null");
		}

		initView();
		initTitle();
		initChart();
		initLocation();
		initGeoCoder();
		initSearch();
		initBuilder();

		mMapView.showZoomControls(false);
		manager = new MyOverlayManager(mBaiduMap);
		options = new ArrayList<OverlayOptions>();

		// Because current is still TRIP, this switches to mileage mode, which draws the markers
		// and starts the walking-route search.
		switchTripAndMaileage();
		// 逆地址解析用
		searchNextGeoCoder();

		return v;
	}

	/**
	 * Asks the user to open GPS when it is off, then builds the single password dialog used by
	 * both the mode switch and the find button. What the dialog's confirm button does depends on
	 * bln_trip at the moment of the click.
	 */
	private void initBuilder() {

		// 判断手机是否开启GPS
		if (!AppUtils.isGpsOpen(mContext)) {

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("GPS定位服务未开启，是否马上设置？");
			builder.setTitle("提示");
			builder.setPositiveButton("设置",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AppUtils.openGPS(mContext);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.show();
		}

		// 获取密码，实例化对话框
		password = dp.getUserPassword();
		myDialog = new Dialog(mContext);
		// Gives the dialog a transparent background, so only the inflated layout shows.
		myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		Window window = myDialog.getWindow();
		myDialog.setContentView(R.layout.dialog_layout_password);
		et_alert_passowrd = (EditText) myDialog.getWindow().findViewById(
				R.id.et_alert_password);
		// Masks the typed characters.
		et_alert_passowrd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// 确认按钮
		window.findViewById(R.id.btn_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The typed text is trimmed and then hashed with MD5, so it can only match
						// if the stored password is held in the same MD5 form.
						String md5password = MD5.getMD5(new String(
								et_alert_passowrd.getText().toString().trim()));
						// Trip-mode branch. On a match it performs the same view switch as the
						// direct path in switchTripAndMaileage and records the operation. It then
						// clears bln_trip and bln_first_trip, so the dialog is not shown again for
						// trip mode.
						if (bln_trip) {
							if (md5password.equals(password)) {
								removeMarkers();
								options.clear();
								showMarkers(true);
								et_alert_passowrd.getText().clear();
								myDialog.dismiss();
								mBtnPre.setVisibility(View.GONE);
								mBtnNext.setVisibility(View.GONE);
								mBtnFind.setVisibility(View.GONE);
								vg_table.setVisibility(View.GONE);
								lv_trip.setVisibility(View.VISIBLE);
								vg_title.setTitleText(R.string.plantrip_title);
								tv_r_title
										.setText(R.string.plantrip_title_find);
								tv_tips.setText(R.string.plantrip_today_trip);
								current = TRIP;
								UserMessageHttpUtil.addUserOperate(dp,
										getString(R.string.stats_location_trip),
										System.currentTimeMillis() + "");
								bln_trip = false;
								bln_first_trip = false;
							} else {
								et_alert_passowrd.getText().clear();
								Toast.makeText(mContext, "密码不正确", Toast.LENGTH_LONG)
										.show();
								myDialog.dismiss();
							}
						} else {
							// Find-car branch. A match starts the remote command chain with
							// STARTUP, and TelecontrolOptionAsync then sends the following
							// commands itself.
							if (md5password.equals(password)) {
								bindAsyncTask(new TelecontrolOptionAsync()
										.execute(TelecontrolOption.STARTUP));

								et_alert_passowrd.getText().clear();
								myDialog.dismiss();
								if (bln_first_find) {
									bln_first_find = false;
									UserMessageHttpUtil
											.addUserOperate(
													dp,
													getString(R.string.stats_location_findcar),
													System.currentTimeMillis()
															+ "");
								}
							} else {
								et_alert_passowrd.getText().clear();
								Toast.makeText(mContext, "密码不正确", Toast.LENGTH_LONG)
										.show();
								myDialog.dismiss();
							}
						}
					}
				});

		// 取消按钮
		window.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						myDialog.dismiss();
					}
				});

		// 关闭dialog
		window.findViewById(R.id.vg_close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});

	}

	private void initSearch() {
		// 上一个节点
		mBtnPre = (Button) findViewById(R.id.pre);
		mBtnPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nodeClick(v);
			}
		});
		// 下一个节点
		mBtnNext = (Button) findViewById(R.id.next);
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nodeClick(v);
			}
		});
		mBtnFind = (Button) findViewById(R.id.find);
		mBtnFind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reset here so the confirm handler takes the find-car branch, even if the dialog
				// was last opened for trip mode.
				bln_trip = false;
				myDialog.show();
			}
		});

		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

	}

	/**
	 * Turns on the map's location layer and starts fixes every 5000 ms in bd09ll coordinates,
	 * delivered to myListener; onDestroy stops mLocClient.
	 */
	private void initLocation() {
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(mContext);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * The day window is 3600 * 24 * 35 * 1000L ms. The first three factors give 3,024,000 as an
	 * int, and the L on the last factor makes the product, 3,024,000,000, a long; that value would
	 * overflow an int.
	 */
	private void initTimeFormat() {
		dayEndTime = System.currentTimeMillis();
		dayStartTime = dayEndTime - (3600 * 24 * 35 * 1000L);
		weekStartTime = 0;
		weekEndTime = System.currentTimeMillis();
		monthStartTime = 0;
		monthEndTime = System.currentTimeMillis();

		// 第三个参数：7 按天，-1 按星期，12 按月
		dayFactory = GraphicalFactory.XYFactory.getInstance(mContext,
				dayEndTime - (86400 * 6 * 1000), 7);
		weekFactory = GraphicalFactory.XYFactory.getInstance(mContext,
				weekEndTime, -1);
		monthFactory = GraphicalFactory.XYFactory.getInstance(mContext,
				monthEndTime, 12);

	}

	/**
	 * Refresh redraws according to the mode. In trip mode it clears the map and reloads the car
	 * and phone markers; otherwise it replans the walking route, which also clears the map.
	 */
	private void initView() {
		lv_trip = (ListView) this.findViewById(R.id.lv_trip);
		tv_tips = (TextView) this.findViewById(R.id.tv_tips);
		vg_table = (MyXYChart) this.findViewById(R.id.vg_table);
		btn_refresh = (Button) this.findViewById(R.id.btn_location_refresh);

		btn_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (current == TRIP) {
					mBaiduMap.clear();
					options.clear();
					showMarkers(true);
				} else {
					options.clear();
					SearchButtonProcess();
				}
			}
		});

		// 从服务器拉取行程
		tv_tips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// TripAsync prepends the results to nowBeans and restarts the address chain.
				bindAsyncTask(new TripAsync().execute());
			}
		});
	}

	// 初始化图表
	private void initChart() {
		weekPoints = new ArrayList<Point>();
		monthPoints = new ArrayList<Point>();

		// The chart asks this adapter for point heights and for the x slot a trip belongs in.
		// state is the factory mode: 7 for day, -1 for week, 12 for month, as set in
		// initTimeFormat.
		adapter = new MyXYChartAdapter(mContext) {

			@Override
			public float getPointY(int state, int gridX, Object pdata) {
				float result = 0;
				TripBean bean = (TripBean) pdata;
				switch (state) {
				case 7:// 天
					// Day heights are miles in units of 10, rounded up. For an integer mileage of
					// 23, 23 % 10 is 3, so the result is 2 + 1 = 3; a mileage of 20 gives exactly
					// 2.
					if (bean.getMiles() % 10 > 0) {
						result = (bean.getMiles() / 10) + 1;
					} else {
						result = bean.getMiles() / 10;
					}
					break;
				case -1:// 星期
					// Week and month heights are miles divided by 5, with no rounding up.
					result = bean.getMiles() / 5;
					break;
				case 12:// 月
					result = bean.getMiles() / 5;
					break;
				}
				return result;
			}

			@Override
			public boolean findPointX(int state, Object xdata, Object pdata) {
				TripBean bean = (TripBean) pdata;
				// The x value arrives as an object whose string form is a millisecond time. A trip
				// matches the slot when its start time falls in the same day, week or month.
				long time = Long.valueOf(xdata.toString());
				boolean result = false;
				switch (state) {
				case 7:
					result = TimeUtils.sameDate(bean.getStartTime(), time);
					break;
				case -1:
					result = TimeUtils.sameWeek(bean.getStartTime(), time);
					break;
				case 12:
					result = TimeUtils.sameMonth(bean.getStartTime(), time);
					break;

				}

				return result;
			}

		};

		// 行程数据转换为图表点
		dayPoints = GraphicalFactory.convertToPoint(dayBeans);
		weekPoints = GraphicalFactory.convertToPoint(weekBeans);
		monthPoints = GraphicalFactory.convertToPoint(monthBeans);

		List<GraphicalBean> beansD = new ArrayList<GraphicalBean>(
				DAY_LOAD_COUNT);
		List<GraphicalBean> beansW = new ArrayList<GraphicalBean>(
				WEEK_LOAD_COUNT);
		List<GraphicalBean> beansM = new ArrayList<GraphicalBean>(
				MONTH_LOAD_COUNT);

		// Five pages per unit are created first, then given their y titles from the matching
		// factory.
		for (int i = 0; i < DAY_LOAD_COUNT; i++) {
			beansD.add(GraphicalFactory.getDayBean());
		}
		for (int i = 0; i < WEEK_LOAD_COUNT; i++) {
			beansW.add(GraphicalFactory.getWeekBean());
		}
		for (int i = 0; i < MONTH_LOAD_COUNT; i++) {
			beansM.add(GraphicalFactory.getMonthBean());
		}

		// Filled from the last index down, so the first value a factory produces goes to the last
		// page.
		for (int i = DAY_LOAD_COUNT - 1; i >= 0; i--) {
			beansD.get(i).setTitleY(dayFactory.next());
		}
		for (int i = WEEK_LOAD_COUNT - 1; i >= 0; i--) {
			GraphicalBean.XY[] n = weekFactory.next();
			// 星期的格数取返回数组的长度
			beansW.get(i).setTitleY(n);
			beansW.get(i).setGridY(n.length);
		}
		for (int i = MONTH_LOAD_COUNT - 1; i >= 0; i--) {
			beansM.get(i).setTitleY(monthFactory.next());
		}

		adapter.setDayBeans(beansD);
		adapter.setWeekBeans(beansW);
		adapter.setMonthBeans(beansM);

		adapter.setDayPoints(dayPoints);
		adapter.setWeekPoints(weekPoints);
		adapter.setMonthPoints(monthPoints);

		// All three chart callbacks are empty and clicks are disabled below, so the chart only
		// displays data.
		vg_table.setOnMyXYChartListener(new MyXYChart.OnMyXYChartListener() {

			@Override
			public void onScroll(int position, GraphicalBean bean) {

			}

			@Override
			public void onClick(Object pdata) {

			}

			@Override
			public void onChange(int flag, GraphicalBean bean) {

			}
		});
		vg_table.setAdapter(adapter);
		vg_table.setEnableClick(false);
	}

	/**
	 * The switch control toggles between the two modes. The menu control calls switchMenu on the
	 * host activity, which must be a BaseMenuActivity for the cast to succeed.
	 */
	public void initTitle() {
		tv_r_title = (TextView) findViewById(R.id.tv_r_title);
		vg_title = new TitleLayout(findViewById(R.id.title_layout));
		vg_title.setTitleText(R.string.plantrip_title);
		vg_title.enableMenu(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseMenuActivity) getActivity()).switchMenu();
			}
		});

		vg_title.enableSwitch(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTripAndMaileage();
			}
		});
	}

	/**
	 * Toggles the mode held in current. Going to mileage redraws the markers, starts the walking
	 * search and shows the chart. Going to trip mode needs the password dialog while
	 * bln_first_trip is true: bln_trip is set so the dialog's confirm handler performs the switch.
	 * Later switches do it directly, hiding the route buttons and showing the trip list.
	 */
	public void switchTripAndMaileage() {
		if (current == TRIP) {
			removeMarkers();
			options.clear();
			showMarkers(true);
			// 启动搜索计划
			SearchButtonProcess();

			vg_table.setVisibility(View.VISIBLE);
			lv_trip.setVisibility(View.GONE);
			tv_tips.setText(R.string.mileage_first_week);
			vg_title.setTitleText(R.string.mileage_title);
			tv_r_title.setText(R.string.plantrip_title_trip);
			current = MAILEAGE;
		} else {
			if (bln_first_trip) {
				myDialog.show();
				bln_trip = true;
			} else {
				removeMarkers();
				options.clear();
				showMarkers(true);
				mBtnPre.setVisibility(View.GONE);
				mBtnNext.setVisibility(View.GONE);
				mBtnFind.setVisibility(View.GONE);
				vg_table.setVisibility(View.GONE);
				lv_trip.setVisibility(View.VISIBLE);
				vg_title.setTitleText(R.string.plantrip_title);
				tv_r_title.setText(R.string.plantrip_title_find);
				tv_tips.setText(R.string.plantrip_today_trip);
				current = TRIP;
			}
		}
	}

	/**
	 * Builds a red polyline through the trip's non-null points; it returns null for a null trip or
	 * a trip whose points array is null.
	 */
	private PolylineOptions drawLineTrips(TripBean trip) {
		if (trip != null && trip.getPoints() != null) {
			List<LatLng> ll = new ArrayList<LatLng>(trip.getPoints().length);
			TripPosition p;
			for (int i = 0; i < trip.getPoints().length; i++) {
				p = trip.getPoints()[i];
				if (p != null) {
					ll.add(new LatLng(p.getLatitude(), p.getLongitue()));
				}
			}
			return new PolylineOptions().color(Color.RED)
					.points(ll);
		}
		return null;
	}

	/**
	 * Draws the line plus start and end badges, then zooms to fit them. The trip must have at
	 * least one point, because the first and last points are read directly. Passing size as both
	 * index and total to buildIcon makes the last badge an end badge.
	 */
	private void showTrip(TripBean trip) {
		PolylineOptions po;
		if (trip != null) {
			int size = trip.getPoints().length;
			po = drawLineTrips(trip);
			mBaiduMap.addOverlay(po);

			LatLng start = new LatLng(trip.getPoints()[0].getLatitude(),
					trip.getPoints()[0].getLongitue());
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromBitmap(buildIcon(1, size));
			OverlayOptions option_start = new MarkerOptions()
					.position(start).icon(bitmap);
			mBaiduMap.addOverlay(option_start);

			LatLng end = new LatLng(trip.getPoints()[size - 1].getLatitude(),
					trip.getPoints()[size - 1].getLongitue());
			bitmap = BitmapDescriptorFactory.fromBitmap(buildIcon(size, size));
			OverlayOptions option_end = new MarkerOptions()
					.position(end).icon(bitmap);
			mBaiduMap.addOverlay(option_end);

			// options is replaced by four invisible extreme markers from setRegion plus the two
			// badges, so zoomToSpan frames the whole line and not just its ends.
			options.clear();
			options.addAll(setRegion(po.getPoints()));
			options.add(option_start);
			options.add(option_end);
			autoZoom(options);
		}
	}

	// 自动获取最小范围
	private void autoZoom(List<OverlayOptions> options) {
		// manager takes the list, adds those overlays to the map and fits the camera to them.
		manager.setData(options);

		manager.addToMap();
		manager.zoomToSpan();
	}

	/**
	 * Finds the indices holding the lowest and highest latitude and longitude, with the minimums
	 * starting at 999 and the maximums at 0, and returns four bg_null markers at those points. For
	 * points (30,120), (31,119) and (29,121), min lat is index 2, max lat index 1, min lon index 1
	 * and max lon index 2. The list needs at least one point.
	 */
	private List<OverlayOptions> setRegion(List<LatLng> list_ll) {
		double minlat = 999, maxlat = 0, minlon = 999, maxlon = 0;
		int minlatnum = 0, maxlatnum = 0, minlonnum = 0, maxlonnum = 0;
		for (int i = 0; i < list_ll.size(); i++) {
			LatLng ll = list_ll.get(i);
			double tmp_lat = ll.latitude;
			double tmp_lon = ll.longitude;

			if (tmp_lat < minlat) {
				minlat = tmp_lat;
				minlatnum = i;
			}
			if (tmp_lon < minlon) {
				minlon = tmp_lon;
				minlonnum = i;
			}
			if (tmp_lat > maxlat) {
				maxlat = tmp_lat;
				maxlatnum = i;
			}
			if (tmp_lon > maxlon) {
				maxlon = tmp_lon;
				maxlonnum = i;
			}
		}

		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.bg_null);
		// 取四个边界点
		options.add(new MarkerOptions().position(list_ll.get(minlatnum))
				.icon(bitmap));
		options.add(new MarkerOptions().position(list_ll.get(maxlatnum))
				.icon(bitmap));
		options.add(new MarkerOptions().position(list_ll.get(minlonnum))
				.icon(bitmap));
		options.add(new MarkerOptions().position(list_ll.get(maxlonnum))
				.icon(bitmap));

		return options;
	}

	private void removeMarkers() {
		// Clears every overlay, including route lines and trip polylines, not only markers.
		mBaiduMap.clear();
	}

	// markers 是我的车和我，所以只有经纬度
	private void showMarkers(final boolean refresh) {
		mBaiduMap.clear();

		// The handler is bound to the thread that calls this method, which is the UI thread for
		// every caller here, so the background car lookup can post to it. Message 1 carries the
		// car position and message 2 the phone's. Messages that arrive in mileage mode are
		// ignored. Each handled message adds whichever marker options are set, and zooms when
		// refresh is true.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (current == MAILEAGE) {
					return;
				}
				LatLng ll = (LatLng) msg.obj;
				switch (msg.what) {
				case 1:
					addCarMarker(ll);
					break;
				case 2:
					addMyMarker(ll);
					break;
				}

				if (myOption != null) {
					options.add(myOption);
				}
				if (carOption != null) {
					options.add(carOption);
				}
				if (refresh) {
					autoZoom(options);
				}
			}

		};

		// This session value is only logged; the car position shown comes from am below.
		Position carLoca = (Position) app.getSessionManager().get(
				Constants.SMKey.LOCATION_CAR);
		Log.i("III", "is null???: " + (carLoca == null));

		AADataControls.flush(am);
		am.setUsername(dp.getUserName());

		// The account query runs off the UI thread; the position is stored in carlocation and
		// posted as message 1. Exceptions are only printed, which leaves the car marker out.
		new Thread() {
			@Override
			public void run() {
				try {
					AccountMainBean bean = am.getData();
					if (bean != null && bean.getPosition() != null) {
						LatLng lng = new LatLng(
								bean.getPosition().getLatitude(), bean
										.getPosition().getLongitue());
						carlocation = lng;
						Message msg = new Message();
						msg.what = 1;
						msg.obj = lng;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

		// Once a fix has arrived, the phone position is queued as message 2 straight away; the
		// handler runs it after this method returns.
		if (mylocation != null) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = mylocation;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Returns null for a null location. The marker size dimension is converted from pixels to dip
	 * before readBitmap. Type 1 gives the phone icon and type 2 the car icon; any other type gives
	 * a marker with no icon and an empty title.
	 */
	private OverlayOptions getOptions(int type, LatLng location) {
		String title;
		BitmapDescriptor icon;
		if (location == null) {
			return null;
		}
		int size = DensityUtils.px2dip(mContext, getResources()
				.getDimensionPixelSize(R.dimen.location_mark_size));
		if (type == OPTION_MY) {
			icon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.readBitmap(
					mContext, R.drawable.img_my_location, size));
			title = "我的位置";
		} else if (type == OPTION_CAR) {
			icon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.readBitmap(
					mContext, R.drawable.img_car_location, size));
			title = "车的位置";
		} else {
			icon = null;
			title = "";
		}

		OverlayOptions options = new MarkerOptions().position(location)
				.title(title).icon(icon).zIndex(10).draggable(true);
		return options;
	}

	/**
	 * Type codes accepted by getOptions.
	 */
	private static int OPTION_MY = 1, OPTION_CAR = 2;

	/**
	 * Both add methods keep the built options in a field, so the showMarkers handler can add them
	 * to options for zooming.
	 */
	private void addMyMarker(LatLng my) {
		if (my != null) {
			myOption = getOptions(OPTION_MY, my);
			mBaiduMap.addOverlay(myOption);
		}
	}

	private void addCarMarker(LatLng car) {
		if (car != null) {
			carOption = getOptions(OPTION_CAR, car);
			mBaiduMap.addOverlay(carOption);
		}
	}

	/**
	 * Draws a bold label centred on a round badge scaled to location_trips_index_round pixels. The
	 * check index == size comes first, so a one-point trip (index 1, size 1) gets the blue end
	 * badge. Index 1 otherwise gets the red start badge, and any other index shows its number on
	 * red. The baseline at total / 2 + textSize / 3 places the text near the vertical centre.
	 */
	public Bitmap buildIcon(int index, int size) {
		String text;
		int total = getResources().getDimensionPixelSize(
				R.dimen.location_trips_index_round);
		Log.i("III", "wh: " + total);

		int color;
		int res;
		if (index == size) {
			text = getString(R.string.plantrip_end);
			color = getResources().getColor(
					R.color.trip_index_circle_textColor_blue);
			res = R.drawable.bg_trip_index_circle_blue;
		} else if (index == 1) {
			text = getString(R.string.plantrip_start);
			color = getResources().getColor(
					R.color.trip_index_circle_textColor_red);
			res = R.drawable.bg_trip_index_circle_red;
		} else {
			text = String.valueOf(index);
			color = getResources().getColor(R.color.trip_index_circle_textColor);
			res = R.drawable.bg_trip_index_circle_red;
		}
		Bitmap bitmap = BitmapUtils.readBitmap(mContext, res, 1);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmap = Bitmap.createScaledBitmap(bitmap, total, total, true);
		Canvas canvas = new Canvas(bitmap);
		p.setTextAlign(Paint.Align.CENTER);
		p.setColor(color);
		p.setTextSize(getResources()
				.getDimension(R.dimen.location_trips_index_textSize));
		p.setTypeface(Typeface.DEFAULT_BOLD);
		canvas.drawText(text, total / 2,
				(total / 2 + p.getTextSize() / 3), p);
		return bitmap;
	}

	// 初始化逆地址编码
	private void initGeoCoder() {
		// Registers this fragment for geocode results and binds the list adapter;
		// searchNextGeoCoder starts the chain later.
		geoSearch = GeoCoder.newInstance();
		geoSearch.setOnGetGeoCodeResultListener(this);
		onGeoCoderFinish();
	}

	/**
	 * geoCoderCursor is the index in nowBeans of the trip being resolved. geoCoderCursorChild
	 * counts resolved addresses: even means a start address, odd means an end address, so each
	 * trip takes two steps. TripAsync resets both to 0.
	 */
	private int geoCoderCursor = 0, geoCoderCursorChild = 0;

	// 载入行程列表
	private void onGeoCoderFinish() {
		// The adapter holds the same list object as nowBeans, so what TripAsync prepends shows up
		// after notifyDataSetChanged.
		tAdap = new TripAdapter(nowBeans);
		lv_trip.setAdapter(tAdap);
		lv_trip.setOnItemClickListener(tAdap);
	}

	/**
	 * Requests the address for the current step. Stored addresses are longitude,latitude text, so
	 * index 1 is parsed as latitude and index 0 as longitude. A null or empty address calls
	 * onGetReverseGeoCodeResult(null) directly, which stores the unknown-address text and moves on
	 * synchronously; otherwise the result arrives later through the geocoder callback.
	 */
	private void searchNextGeoCoder() {
		if (nowBeans.size() == 0) {
			return;
		}
		// Index errors, from a cursor past the end or a coordinate string without a comma, are
		// swallowed; other errors are printed. In both cases the chain stops at that step.
		try {
			if (geoCoderCursorChild % 2 == 0) {// 偶数解析起点，奇数解析终点
				if (nowBeans.get(geoCoderCursor).getStartAddress() == null
						|| nowBeans.get(geoCoderCursor).getStartAddress()
								.equals("")) {
					onGetReverseGeoCodeResult(null);
				} else {// 逆地址
					String[] str_add = nowBeans.get(geoCoderCursor)
							.getStartAddress().split(",");
					geoSearch.reverseGeoCode(new ReverseGeoCodeOption()
							.location(new LatLng(Double.parseDouble(str_add[1]),
									Double.parseDouble(str_add[0]))));
				}
			} else {
				if (nowBeans.get(geoCoderCursor).getEndAddress() == null
						|| "".equals(nowBeans.get(geoCoderCursor)
								.getEndAddress())) {
					onGetReverseGeoCodeResult(null);
				} else {// 逆地址
					String[] str_add = nowBeans.get(geoCoderCursor)
							.getEndAddress().split(",");
					geoSearch.reverseGeoCode(new ReverseGeoCodeOption()
							.location(new LatLng(Double.parseDouble(str_add[1]),
									Double.parseDouble(str_add[0]))));
				}
			}
		} catch (IndexOutOfBoundsException ie) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Refreshes the list after each request, so addresses resolved so far appear as the chain
		// runs.
		tAdap.notifyDataSetChanged();
	}

	public void changeLocation() {

	}

	/**
	 * Keeps a row's text views in the row's tag, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView tv_num;
		TextView tv_origin;
		TextView tv_destination;
		TextView tv_mileage;
		TextView tv_oil_wear;
		TextView tv_max_speed;
	}

	/**
	 * Points of the trip last tapped, from the local query or from TripPositionAsync.
	 */
	List<TripPosition> listPoints;

	private class TripAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
		private List<TripBean> list;

		public TripAdapter(List<TripBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public TripBean getItem(int position) {
			// Returns null for a null or empty list.
			return (list != null && list.size() > 0) ? list.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.item_trip_orbit, null);
				convertView.setTag(holder);

				holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				holder.tv_origin = (TextView) convertView
						.findViewById(R.id.tv_origin);
				holder.tv_destination = (TextView) convertView
						.findViewById(R.id.tv_destination);
				holder.tv_mileage = (TextView) convertView
						.findViewById(R.id.tv_rotate_speed);
				holder.tv_oil_wear = (TextView) convertView
						.findViewById(R.id.tv_oil_wear);
				holder.tv_max_speed = (TextView) convertView
						.findViewById(R.id.tv_max_speed);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TripBean bean = getItem(position);
			if (bean != null) {
				holder.tv_num.setText(String.valueOf(position + 1));
				holder.tv_origin.setText(getString(R.string.plantrip_origin,
						sdf.format(new Date(bean.getStartTime())) + " "
								+ bean.getStartAddress()));
				holder.tv_destination.setText(getString(
						R.string.plantrip_destination,
						sdf.format(new Date(bean.getEndTime())) + " "
								+ bean.getEndAddress()));
				// Mileage of 0 or less shows as "<1", and the fuel figure is then labelled per
				// hour instead of using the plantrip_oil_wear format.
				holder.tv_mileage.setText(getString(R.string.plantrip_mileage,
						bean.getMiles() > 0 ? bean.getMiles() : "<1"));

				if (bean.getMiles() > 0) {
					holder.tv_oil_wear.setText(getString(
							R.string.plantrip_oil_wear,
							NumberUtil.formatNumber(bean.getFuelConsumption())));
				} else {
					holder.tv_oil_wear.setText("油耗: "
							+ NumberUtil.formatNumber(bean
									.getFuelConsumption())
							+ "L/h");
				}
				holder.tv_max_speed.setText(getString(
						R.string.plantrip_max_speed, bean.getMaxSpeed() + ""));
			}

			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Points already in the local store are attached to the trip and drawn at once.
			// Otherwise TripPositionAsync downloads them, and currIndex tells it which nowBeans
			// entry to use.
			TripBean t = getItem(position);
			if (t != null) {
				listPoints = tl.getTripListQuery().queryPointsByTripId(t.getId());
				currIndex = position;
				if (listPoints == null || listPoints.size() == 0) {
					// The trip id has to be set on tpi before the task runs, because its getData
					// call takes no arguments.
					tpi.setTripId(t.getId());
					bindAsyncTask(new TripPositionAsync().execute(currIndex));
				} else {
					int size = listPoints.size();
					TripPosition[] points = new TripPosition[size];
					listPoints.toArray(points);
					t.setPoints(points);
					mBaiduMap.clear();
					showTrip(t);
				}
			}
		}
	}

	// 行程详细列表AsyncTask
	private class TripPositionAsync extends
			BaseHttpAsyncTask<Integer, Object, List<TripPosition>> {

		/**
		 * Read in the background from nowBeans at the tapped position; used as the key when the
		 * points are saved.
		 */
		private String tripId;

		@Override
		protected void onPreExecute() {
			startProgressDialog(this);
		}

		@Override
		protected List<TripPosition> doInBackground(Integer... params) {
			// Runs off the UI thread and reads nowBeans directly at the index passed to execute.
			tripId = nowBeans.get(params[0]).getId();
			try {
				AADataControls.flush(tpi);
				return tpi.getData();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<TripPosition> result) {
			super.onPostExecute(result);
			stopProgressDialog();
			// A null result means the request failed, so nothing is shown; an empty list gives a
			// toast. Points are saved locally first, so a later tap on the same trip finds them;
			// drawing uses a fresh TripBean that carries only the points.
			if (result != null) {
				listPoints = result;
				if (listPoints != null && listPoints.size() != 0) {
					tripDb.savePoints(tripId, result);
					int size = listPoints.size();
					TripPosition[] points = new TripPosition[size];
					listPoints.toArray(points);
					TripBean t = new TripBean();
					t.setPoints(points);
					mBaiduMap.clear();
					showTrip(t);
				} else {
					Toast.makeText(mContext, "选择的行程没有生成线路···",
							Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

	/**
	 * Pulls trips newer than the stored per-user time key, which defaults to seven days ago
	 * (604,800,000 ms). It then advances the key to the latest end time returned: trips ending at
	 * 100 and 250 store 250. The key is left as it was if nothing came back or every end time is 0
	 * or less.
	 */
	private class TripAsync extends
			BaseHttpAsyncTask<Integer, Object, List<TripBean>> {

		@Override
		protected void onPreExecute() {
			startProgressDialog(this);
		}

		@Override
		protected List<TripBean> doInBackground(Integer... params) {
			String key = Constants.SPKey.getTripNearPullTimeKey(tl
					.getUsername());
			try {
				AADataControls.flush(tl);
				List<TripBean> data = tl.setTime(
						dp.getLong(key, System.currentTimeMillis() - 3600
								* 24 * 1000 * 7)).getData();
				if (data != null) {
					long time = 0;
					for (TripBean bean : data) {
						if (time < bean.getEndTime()) {
							time = bean.getEndTime();
						}
					}
					if (time > 0) {
						dp.setLong(key, time);
					}
					return data;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<TripBean> result) {
			super.onPostExecute(result);
			stopProgressDialog();
			// The chain restarts from the first trip, because the new trips go to the front of
			// nowBeans.
			geoCoderCursor = 0;
			geoCoderCursorChild = 0;
			if (result == null || result.size() == 0) {
				searchNextGeoCoder();
				return;
			}

			TripBean bean;
			// Walking the results backwards and inserting each at index 0 keeps their order:
			// results A, B become A, B, then the older trips. Each trip's start and end address
			// becomes the longitude,latitude of its first and last point, for searchNextGeoCoder
			// to resolve; every returned trip therefore needs at least one point.
			for (int i = result.size() - 1; i >= 0; i--) {
				bean = result.get(i);
				TripPosition[] points = bean.getPoints();
				String start = points[0].getLongitue() + ","
						+ points[0].getLatitude();
				String end = points[points.length - 1].getLongitue() + ","
						+ points[points.length - 1].getLatitude();
				bean.setStartAddress(start);
				bean.setEndAddress(end);
				nowBeans.add(0, bean);
			}
			searchNextGeoCoder();
			tAdap.notifyDataSetChanged();
		}
	}

	// 远程控制指令AsyncTask，成功后依次发送 7、4、2 指令
	private class TelecontrolOptionAsync extends
			BaseHttpAsyncTask<Integer, Object, WhatSuccessBean> {
		/**
		 * The command just sent; the delayed runnable reads it to choose the next command.
		 */
		int code;

		@Override
		protected void onPreExecute() {
			startProgressDialog(this, getString(R.string.telecontrol_sending));
		}

		@Override
		protected WhatSuccessBean doInBackground(Integer... params) {
			try {
				AADataControls.flush(to);
				code = params[0];
				return to.setUsername(dp.getUserName())
						.setOperateCode(code).getData();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Runs on the UI thread. On success a new task sends the next command 200 ms later:
		 * STARTUP is followed by GLINT, GLINT by WHISTLE, and after WHISTLE the progress dialog
		 * closes. A failure or a null result closes the dialog and ends the chain.
		 */
		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.isSuccess()) {
					Runnable task = new Runnable() {
						@Override
						public void run() {
							if (code == TelecontrolOption.STARTUP) {
								code = TelecontrolOption.GLINT;
							} else if (code == TelecontrolOption.GLINT) {
								code = TelecontrolOption.WHISTLE;
							} else if (code == TelecontrolOption.WHISTLE) {
								stopProgressDialog();
								return;
							}
							new TelecontrolOptionAsync().execute(code);
						}
					};
					new Handler().postDelayed(task, 200);
				} else {
					stopProgressDialog();
				}
			} else {
				stopProgressDialog();
			}
		}
	}

	/**
	 * nowBeans is set to null first, so a geocode result that arrives later returns early in
	 * onGetReverseGeoCodeResult. Location updates, the route search and the geocoder are then
	 * released before the base class tears down.
	 */
	@Override
	public void onDestroy() {
		nowBeans = null;
		// 退出时销毁定位
		mLocClient.stop();
		// 释放搜索
		mSearch.destroy();
		// 释放逆地址解析
		geoSearch.destroy();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		super.onDestroy();
	}

	/**
	 * 定位SDK监听函数
	 */
	private class MyLocationListenner implements BDLocationListener {

		/**
		 * Each fix, every 5000 ms, overwrites mylocation, which showMarkers and
		 * SearchButtonProcess read.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			// Receive Location
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());

			mylocation = ll;
			if (isFirstLoc) {
				isFirstLoc = false;
				bindAsyncTask(new CarLocationAsync().execute());// 如果已经获取到了自己的位置，再向服务器请求车的位置
			}
		}
	}

	private class CarLocationAsync extends
			BaseHttpAsyncTask<Object, Object, AccountMainBean> {

		@Override
		protected AccountMainBean doInBackground(Object... arg0) {
			// Exceptions from the query leave the result null, and then nothing happens.
			AADataControls.flush(am);
			AccountMainBean bean = null;
			try {
				bean = am.getData();
			} catch (Exception e) {
			}
			return bean;
		}

		@Override
		protected void onPostExecute(AccountMainBean result) {
			// A known car position updates carlocation and replans the walking route from
			// mylocation.
			if (result != null && result.getPosition() != null) {
				LatLng lng = new LatLng(result.getPosition().getLatitude(),
						result.getPosition().getLongitue());
				carlocation = lng;
				SearchButtonProcess();
			}
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
	}

	/**
	 * 起点用我的位置图标、终点用车的位置图标的步行路线覆盖物
	 */
	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			int size = DensityUtils.px2dip(mContext, getResources()
					.getDimensionPixelSize(R.dimen.location_mark_size));
			BitmapDescriptor icon = BitmapDescriptorFactory
					.fromBitmap(BitmapUtils.readBitmap(mContext,
							R.drawable.img_my_location, size));
			return icon;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			int size = DensityUtils.px2dip(mContext, getResources()
					.getDimensionPixelSize(R.dimen.location_mark_size));
			BitmapDescriptor icon = BitmapDescriptorFactory
					.fromBitmap(BitmapUtils.readBitmap(mContext,
							R.drawable.img_car_location, size));
			return icon;
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	// 步行路线规划结果
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// On error the fragment falls back to plain car and phone markers framed by autoZoom. On
		// success it draws the first route only in mileage mode, showing the step buttons and
		// passing marker clicks to the overlay; in trip mode a successful route is not drawn.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();

			try {
				carOption = getOptions(OPTION_CAR, carlocation);
				myOption = getOptions(OPTION_MY, mylocation);
				options.clear();
				options.add(carOption);
				options.add(myOption);
				autoZoom(options);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// 直接显示
			if (current == MAILEAGE) {
				// Reset so step browsing starts again from the first step of the new route.
				nodeIndex = -1;
				mBtnPre.setVisibility(View.VISIBLE);
				mBtnNext.setVisibility(View.VISIBLE);
				mBtnFind.setVisibility(View.VISIBLE);
				route = result.getRouteLines().get(0);
				WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(
						mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);
				routeOverlay = overlay;
				try {
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();

				} catch (Exception e) {
					Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT)
							.show();

					// If the overlay cannot be drawn, the step buttons are hidden again.
					mBtnPre.setVisibility(View.GONE);
					mBtnNext.setVisibility(View.GONE);
					mBtnFind.setVisibility(View.GONE);
				}

			}
		}
	}

	// 查找具体路线
	public void SearchButtonProcess() {
		// Hides the step buttons with INVISIBLE, which keeps their layout space, and clears the
		// map before a new walking search from the phone to the car. The result arrives in
		// onGetWalkingRouteResult, which shows the buttons again.
		route = null;
		mBtnPre.setVisibility(View.INVISIBLE);
		mBtnNext.setVisibility(View.INVISIBLE);
		mBaiduMap.clear();
		// 处理搜索按钮响应
		PlanNode stNode;
		PlanNode enNode;
		stNode = PlanNode.withLocation(mylocation);
		enNode = PlanNode.withLocation(carlocation);

		mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(
				enNode));
	}

	// 浏览路线节点
	public void nodeClick(View v) {
		// Next moves up to the last step index and pre moves down to 0; clicks beyond either end
		// are ignored. With three steps, next clicks take nodeIndex from -1 to 0, 1 and 2, and
		// further next clicks do nothing; pre then goes to 1 and 0. The step's entrance is centred
		// on the map and its instructions shown in a popup that any map or POI tap hides.
		LatLng nodeLocation = null;
		String nodeTitle = null;
		Object step = null;

		if (route == null || route.getAllStep() == null) {
			return;
		}
		if (nodeIndex == -1 && v.getId() == R.id.pre) {
			return;
		}
		// 设置节点索引
		if (v.getId() == R.id.next) {
			if (nodeIndex < route.getAllStep().size() - 1) {
				nodeIndex++;
			} else {
				return;
			}
		} else if (v.getId() == R.id.pre) {
			if (nodeIndex > 0) {
				nodeIndex--;
			} else {
				return;
			}
		}
		// 获取节结果信息
		step = route.getAllStep().get(nodeIndex);
		// route is only ever set from walking results here; the driving and transit branches read
		// the entrance and instructions in the same way.
		if (step instanceof DrivingRouteLine.DrivingStep) {
			nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
		} else if (step instanceof WalkingRouteLine.WalkingStep) {
			nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
		} else if (step instanceof TransitRouteLine.TransitStep) {
			nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
		}

		if (nodeLocation == null || nodeTitle == null) {
			return;
		}
		// 移动节点至中心
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
		// show popup
		popupText = new TextView(mContext);
		popupText.setMaxEms(15);
		popupText.setBackgroundResource(R.drawable.popup);
		popupText.setTextColor(Color.BLACK);
		popupText.setText(nodeTitle);
		mBaiduMap.showInfoWindow(new InfoWindow(popupText, nodeLocation, 0));
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			/**
			 * 地图内 Poi 单击事件回调函数
			 * 
			 * @param poi
			 *            点击的 poi 信息
			 */
			public boolean onMapPoiClick(MapPoi poi) {
				mBaiduMap.hideInfoWindow();
				return false;
			}

			/**
			 * 地图单击事件回调函数
			 * 
			 * @param point
			 *            点击的地理坐标
			 */
			public void onMapClick(LatLng point) {
				mBaiduMap.hideInfoWindow();
			}
		});

	}

	// 逆地址回调
	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	/**
	 * Stores the address into the start or end of the trip at geoCoderCursor, using the
	 * unknown-address string when the result or its address is null, then advances. After an end
	 * address the cursor moves to the next trip; past the last trip the list is refreshed and the
	 * chain stops. With two trips, child 0 and 1 fill trip 0 and the cursor becomes 1; child 2 and
	 * 3 fill trip 1, the cursor becomes 2 and the chain ends.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Returns early once onDestroy has set nowBeans to null.
		if (nowBeans == null || nowBeans.size() < geoCoderCursor) {
			return;
		}
		TripBean t = nowBeans.get(geoCoderCursor);
		String resultAddress;
		if (result == null || result.getAddress() == null) {
			resultAddress = getString(R.string.plantrip_unknown_address);
		} else {
			resultAddress = result.getAddress();
		}
		if (geoCoderCursorChild % 2 == 0) {
			t.setStartAddress(resultAddress);
		} else {
			t.setEndAddress(resultAddress);
		}
		geoCoderCursorChild++;
		if (geoCoderCursorChild % 2 == 0) {
			geoCoderCursor++;
			if (geoCoderCursor >= nowBeans.size()) {
				tAdap.notifyDataSetChanged();
				return;
			}
		}
		searchNextGeoCoder();
	}

}
