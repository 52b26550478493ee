/*
 * Shows one car-loan record, picked by the "loan_id" intent extra, and lets the user edit its
 * return time and remark and save them. On creation, CarLoanDetailAsync fills the form, then sets
 * the same time range on the warning, peccancy and trip queries and starts
 * WarningListClassifyAsync and TripListAsync. The warning task always chains into
 * MyCarPeccancyAsync, whose result triggers initData to rebuild the alarm, fault and rule rows.
 * Picking a trip in the spinner loads its points, draws them on the map and reverse-geocodes the
 * start and then the end. The changeFlag field tracks unsaved edits: back asks before leaving, and
 * CarRepayAsync saves and then reloads everything through refreshView.
 */
package cn.brimetix.mobile.aulink.ui.carloan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.BMap.BMapActivity;
import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.CarLoanDetail;
import cn.brimetix.mobile.aulink.data.CarRepay;
import cn.brimetix.mobile.aulink.data.MyCarPeccancy;
import cn.brimetix.mobile.aulink.data.TripListByTime;
import cn.brimetix.mobile.aulink.data.TripPositionById;
import cn.brimetix.mobile.aulink.data.WarningListClassify;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.CarLoanDetailBean;
import cn.brimetix.mobile.aulink.model.CarLoanDetailMessageBean;
import cn.brimetix.mobile.aulink.model.MyCarPeccancyBean;
import cn.brimetix.mobile.aulink.model.TripBean;
import cn.brimetix.mobile.aulink.model.TripPosition;
import cn.brimetix.mobile.aulink.model.WarningFaultListBean;
import cn.brimetix.mobile.aulink.model.WarningListClassifyBean;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.MyOverlayManager;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.util.sys.BitmapUtils;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.util.sys.NumberUtil;
import cn.brimetix.mobile.aulink.view.MyScrollView;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类描述：借车详情页
 *
 */
public class ActivityCarloanDetail extends BMapActivity implements OnGetGeoCoderResultListener{

	/**
	 * Loan id from the intent extras; sent with both the detail request and the repay request.
	 */
	private String bid;
	private GeoCoder geoSearch;
	private BDLocation location;
	private List<OverlayOptions> options;
	private MyOverlayManager manager;
	private TextView tv_origin, tv_destination, tv_rotate_speed, tv_oil_wear,
			tv_max_speed;
	/**
	 * Points of the currently selected trip; searchNextGeoCoder reads its first and last entries,
	 * so it must be non-empty whenever geocoding runs.
	 */
	private List<TripPosition> listPoints;
	/**
	 * Trips in the loan period; spinner position p maps to tripBeans.get(p - 1) because spinner
	 * row 0 is a prompt.
	 */
	private List<TripBean> tripBeans;
	private Spinner spn_trip;
	private CarLoanDetail cld;
	private TripListByTime tlt;
	private TripPositionById tpi;
	private SpinnerAdapter spnAdapter;
	/**
	 * Spinner labels, always one longer than tripBeans: slot 0 is the prompt and slot i + 1 labels
	 * trip i.
	 */
	private String[] tripTimes;
	private WarningListClassify wlc;
	private TextView tv_r_title;
	/**
	 * Codes compared against WarningListClassifyBean.getType() and used by addView to choose a
	 * container; TYPE_RULE is only given to peccancy items.
	 */
	private int TYPE_FAULT = 3, TYPE_RULE = 1, TYPE_ALARM = 2;
	/**
	 * The three message lists build up across the async results; refreshView replaces them with
	 * empty lists, and initData adds a placeholder to alarms or faults when either is empty.
	 */
	private List<CarLoanDetailMessageBean> alarms = new ArrayList<CarLoanDetailMessageBean>();
	private List<CarLoanDetailMessageBean> faults = new ArrayList<CarLoanDetailMessageBean>();
	private List<CarLoanDetailMessageBean> rules = new ArrayList<CarLoanDetailMessageBean>();
	/**
	 * True means the next reverse-geocode result belongs to the trip start;
	 * onGetReverseGeoCodeResult flips it so the start and end lookups run one after the other.
	 */
	private boolean startAddressFlag = true;
	private MyCarPeccancy mcp;
	private LayoutInflater inflater;// 填充器
	private LinearLayout ll_warning, ll_fault, ll_rule;
	private AlertDialog.Builder builder;
	private LinearLayout ll_parent;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private  PopupWindow mPopupWindow;
	private EditText et_purpose,et_bpeople,et_startTime,et_endTime,et_remark;
	/**
	 * Unsaved-edit marker: set by the text watcher and the picker's submit, cleared after a load
	 * or a successful save; it decides whether back shows the save dialog.
	 */
	private boolean changeFlag = false;
	private MyScrollView sv;
	private CarRepay cr;
	/**
	 * Tells the picker's submit button which field to write; the return-time field's touch
	 * listener sets it to false.
	 */
	private boolean isStartTime = true;
	/**
	 * Used both to display loan times and to parse the return-time field on save.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Spinner label format; each trip's start and end are joined with "至".
	 */
	private SimpleDateFormat spn_format = new SimpleDateFormat("MM月dd日 HH:mm");
	/**
	 * Any edit to the remark, purpose or borrower field marks the form dirty and shows tv_r_title.
	 * Because it also fires on programmatic setText, CarLoanDetailAsync clears the flag after
	 * filling the fields.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			changeFlag=true;
			tv_r_title.setVisibility(View.VISIBLE);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Precondition: the starting intent must carry extras, or getExtras() returns null and
		// this line throws.
		bid = this.getIntent().getExtras().getString("loan_id");
		setContentView(R.layout.activity_carloan_detail);
		cr = ImplementFactory.getInstance(CarRepay.class, app);
		cld = ImplementFactory.getInstance(CarLoanDetail.class, app);
		mcp = ImplementFactory.getInstance(MyCarPeccancy.class, app);
		// wlc, tlt and tpi get the username once here; cld, cr and mcp set it again inside their
		// own request paths.
		wlc = ImplementFactory.getInstance(WarningListClassify.class, app)
				.setUsername(dp.getUserName());
		tlt = ImplementFactory.getInstance(TripListByTime.class, app)
				.setUsername(dp.getUserName());
		tpi = ImplementFactory.getInstance(TripPositionById.class, app)
				.setUsername(dp.getUserName());
		// initView must run before initTitle, because the title's back handler uses the dialog
		// builder made there. intiMap must run before the overlay manager is built, because the
		// manager wraps mBaiduMap. The detail load starts last, so every view exists when its
		// results arrive.
		initView();
		initTitle();
		intiMap();
		initGeoCoder();
		manager = new MyOverlayManager(mBaiduMap);
		options = new ArrayList<OverlayOptions>();
		new CarLoanDetailAsync().execute();
	}
	
	private void intiMap() {
		mMapView = (MapView) findViewById(R.id.mv_amap);
		mBaiduMap = mMapView.getMap();
		// The map is centred only if a cached location sits under Constants.SMKey.LOCATION_INFO. Without one
		// the map keeps its default view.
		location = (BDLocation) app.getSessionManager().get(Constants.SMKey.LOCATION_INFO);
		if (location != null) {
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatus.Builder builder = new MapStatus.Builder();
			builder.target(ll).zoom(12.0f);
			MapStatus mMapStatus = builder.build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		}
		MyMapListener listener = new MyMapListener();
		mBaiduMap.setOnMapStatusChangeListener(listener);
	}

	/**
	 * Turns the outer scroll view's scrolling off when a map gesture starts and again when it
	 * finishes, so dragging the map does not also scroll the page.
	 */
	private class MyMapListener implements BaiduMap.OnMapStatusChangeListener {

		@Override
		public void onMapStatusChange(MapStatus arg0) {

		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			sv.setScrollable(false);

		}

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {
			sv.setScrollable(false);

		}
	}
	
	private void initView() {
		ll_parent = (LinearLayout)findViewById(R.id.ll_carloan_detail_main);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sv = (MyScrollView)findViewById(R.id.sv_carloan_detail);
		et_endTime = (EditText)findViewById(R.id.et_carloan_back_time);
		// Touching the return-time field opens the date-time popup in end-time mode; returning
		// true consumes the touch, so the field itself never takes it.
		et_endTime.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isStartTime = false;
				getPopupWindowInstance();
				mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				return true;
			}
		});
		// TYPE_NULL keeps the soft keyboard away; the time fields are set only through the popup.
		et_endTime.setInputType(InputType.TYPE_NULL);
		et_remark = (EditText)findViewById(R.id.et_carloan_comment);
		et_startTime = (EditText)findViewById(R.id.et_carloan_time);
		et_startTime.setInputType(InputType.TYPE_NULL);
		et_purpose = (EditText)findViewById(R.id.et_carloan_purpose);
		et_bpeople = (EditText)findViewById(R.id.et_carloan_name);
		// Borrower and purpose also get TYPE_NULL, so their watchers fire mostly on programmatic
		// setText.
		et_bpeople.setInputType(InputType.TYPE_NULL);
		et_purpose.setInputType(InputType.TYPE_NULL);
		et_remark.addTextChangedListener(mTextWatcher);
		et_purpose.addTextChangedListener(mTextWatcher);
		et_bpeople.addTextChangedListener(mTextWatcher);
		tv_origin = (TextView) this.findViewById(R.id.tv_origin);
		tv_destination = (TextView) this.findViewById(R.id.tv_destination);
		tv_rotate_speed = (TextView) this.findViewById(R.id.tv_rotate_speed);
		tv_oil_wear = (TextView) this.findViewById(R.id.tv_oil_wear);
		tv_max_speed = (TextView) this.findViewById(R.id.tv_max_speed);
		spn_trip = (Spinner) findViewById(R.id.spn_trip);
		spn_trip.setEnabled(false);
		spn_trip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is the prompt: the labels go back to their bare captions and the map is
				// cleared.
				if (position == 0) {
					tv_origin.setText("起点：");
					tv_destination.setText("终点：");
					tv_rotate_speed.setText("里程：");
					tv_oil_wear.setText("平均油耗：");
					tv_max_speed.setText("最大速度：");
					mBaiduMap.clear();
				} else {
					// Example: position 3 selects tripBeans.get(2). Mileage, fuel use and top
					// speed come straight from the bean; the points are fetched by trip id in
					// TripPositionAsync.
					TripBean bean = tripBeans.get(position - 1);
					tv_rotate_speed.setText(getString(R.string.plantrip_mileage,
							bean.getMiles() + ""));
					tv_oil_wear.setText(getString(R.string.plantrip_oil_wear,
							NumberUtil.formatNumber(bean.getFuelConsumption())));
					tv_max_speed.setText(getString(R.string.plantrip_max_speed,
							bean.getMaxSpeed() + ""));
					tpi.setTripId(bean.getId());
					new TripPositionAsync().execute();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		builder = new AlertDialog.Builder(this);
		builder.setMessage("是否保存借车记录");
		builder.setTitle("提示");
		// The dialog only opens while changeFlag is true.
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// save(true) starts the task asynchronously; changeFlag is still true when the
				// next line runs, so the finish below is skipped and CarRepayAsync finishes the
				// screen after a successful save.
				save(true);
				if(!changeFlag){
					finish();
				}
				
			}
		});
		// Cancel leaves without saving and drops the edits.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		 ll_warning = (LinearLayout)findViewById(R.id.ll_warning);
		 ll_fault = (LinearLayout)findViewById(R.id.ll_fault);
		 ll_rule = (LinearLayout)findViewById(R.id.ll_rule);
	}

	private void initTitle() {
		TitleLayout vg_title = new TitleLayout(findViewById(R.id.title_layout));
		tv_r_title=(TextView)findViewById(R.id.tv_r_title);
		vg_title.setTitleText(R.string.carloan_detail_title);
		// Same behaviour as the hardware back key in onKeyDown.
		vg_title.enableBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(changeFlag){
					builder.create().show();
				}else{
				finish();
				}
			}
		});

		// Saves with exit = false, so the screen stays open and reloads after a successful save.
		vg_title.enableCarloanAdd(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save(false);
			}
		});
	}

	private void initGeoCoder() {
		geoSearch = GeoCoder.newInstance();
		geoSearch.setOnGetGeoCodeResultListener(this);
	}

	private void initPopuptWindow() {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.layout_datetime_picker, null);
		Button submit = (Button)popupView.findViewById(R.id.submit);
		datePicker = (DatePicker) popupView.findViewById(R.id.date);
		timePicker = (TimePicker) popupView.findViewById(R.id.time);
		timePicker.setIs24HourView(DateFormat.is24HourFormat(this));
		// The time picker starts at the current hour; the date picker keeps its own default.
		timePicker.setCurrentHour(new Date().getHours());
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeFlag =true;
				tv_r_title.setVisibility(View.VISIBLE);
				// Month, day, hour and minute are not zero-padded, and DatePicker months are
				// zero-based, hence the + 1. Example: getMonth() 0, day 5, hour 9, minute 7 gives
				// "-1-5 9:7" after the year. On save, CarRepayAsync parses this text with sdf.
				String date = datePicker.getYear() + "-"
						+ (datePicker.getMonth() + 1) + "-"
						+ datePicker.getDayOfMonth() + " "
						+ timePicker.getCurrentHour() + ":"
						+ timePicker.getCurrentMinute();
				if(isStartTime){
					et_startTime.setText(date);
				}else{
					et_endTime.setText(date);
				}
				mPopupWindow.dismiss();
			}
		});
		Button cancle = (Button)popupView.findViewById(R.id.cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow = new PopupWindow(popupView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes touches and key events while it is shown.
		mPopupWindow.setFocusable(true);
	}
	
	private void initData() {
		// The containers are emptied first, so repeated calls rebuild the rows instead of adding
		// duplicates.
		removeView();
		// Placeholders are added to the lists themselves, stamped with the return-time text, which
		// may be empty. Rules get no placeholder, so an empty rules list leaves ll_rule blank.
		if(alarms.size()==0){
			CarLoanDetailMessageBean bean = new CarLoanDetailMessageBean();
			bean.setTime(et_endTime.getText().toString());
			bean.setDetail("暂时没有报警信息");
			alarms.add(bean);
		}
		if(faults.size()==0){
			CarLoanDetailMessageBean bean = new CarLoanDetailMessageBean();
			bean.setTime(et_endTime.getText().toString());
			bean.setDetail("暂时没有故障信息");
			faults.add(bean);
		}
		int i;
		for( i = 0; i < alarms.size(); i++){
			addView(alarms.get(i),TYPE_ALARM);
	}
	for( i = 0; i < faults.size(); i++){
		addView(faults.get(i),TYPE_FAULT);
}
	for( i = 0; i < rules.size(); i++){
		addView(rules.get(i),TYPE_RULE);
}
}
	
	private void getPopupWindowInstance() {
		// The popup is built on the first call only; later calls dismiss the existing one before
		// the caller shows it again, so the pickers keep their last selection.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}
	
	/**
	 * exit = true asks CarRepayAsync to close the screen after a successful save.
	 */
	private void save(boolean exit){
		new CarRepayAsync().execute(exit);
	}
	
	private void refreshView(){
		// Fresh lists, so the reload's results do not stack on the old rows; the spinner adapter
		// is kept and notified when the new trips arrive.
		alarms = new ArrayList<CarLoanDetailMessageBean>();
		faults = new ArrayList<CarLoanDetailMessageBean>();
		rules = new ArrayList<CarLoanDetailMessageBean>();
		listPoints= null;
		tripBeans = null;
		tripTimes= null;
		new CarLoanDetailAsync().execute();
	}
	
	/**
	 * Inflates one row per message; a type matching none of the three codes is given no container
	 * and the row is dropped.
	 */
	private void addView(CarLoanDetailMessageBean bean,int type){
		View view = inflater.inflate(R.layout.item_carloan_message,null);
		TextView tv_time = (TextView)view.findViewById(R.id.tv_item_time);
		tv_time.setText(bean.getTime());
		TextView tv_desc = (TextView)view.findViewById(R.id.tv_item_desc);
		tv_desc.setText(bean.getDetail());
		if(type == TYPE_FAULT){
			ll_fault.addView(view);
		}else if(type == TYPE_RULE){
			ll_rule.addView(view);
		}else if(type == TYPE_ALARM){
			ll_warning.addView(view);
		}
	}
	
	private void removeView(){
		ll_fault.removeAllViews();
		ll_rule.removeAllViews();
		ll_warning.removeAllViews();
	}

	private void autoZoom(List<OverlayOptions> options) {
		// The options passed here hold only the start and end markers, so zoomToSpan fits the view
		// to those two points rather than to the whole polyline.
		manager.setData(options);
		manager.addToMap();
		manager.zoomToSpan();
	}

	/**
	 * Callers pass a non-empty list; an empty one would fail at get(0) below.
	 */
	private void showTrip(List<TripPosition> positions) {
		if (positions == null)
			return;
		int size = positions.size();
		OverlayOptions po = drawLineTrips(positions);
		mBaiduMap.addOverlay(po);
		LatLng start = new LatLng(positions.get(0).getLatitude(), positions
				.get(0).getLongitue());
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromBitmap(buildIcon(1, size));
		OverlayOptions option_start = new MarkerOptions().position(start)
				.icon(bitmap);
		mBaiduMap.addOverlay(option_start);

		LatLng end = new LatLng(positions.get(size - 1).getLatitude(), positions
				.get(size - 1).getLongitue());
		// Example: a one-point trip has size 1, so both markers sit on the same spot, and
		// buildIcon(1, 1) returns the end icon because index == size is tested first.
		bitmap = BitmapDescriptorFactory.fromBitmap(buildIcon(size, size));
		OverlayOptions option_end = new MarkerOptions().position(end).icon(
				bitmap);
		mBaiduMap.addOverlay(option_end);

		// The shared options list is reused, so only the current trip's two markers go to the
		// manager.
		options.clear();
		options.add(option_start);
		options.add(option_end);
		autoZoom(options);
	}

	private OverlayOptions drawLineTrips(List<TripPosition> positions) {

		if (positions == null) {
			return null;
		} else {
			List<LatLng> ll = new ArrayList<LatLng>();
			// Null entries are skipped, so the polyline holds only real points.
			for (int i = 0; i < positions.size(); i++) {
				TripPosition p = positions.get(i);
				if (p != null)
					ll.add(new LatLng(p.getLatitude(), p.getLongitue()));
			}
			OverlayOptions po = new PolylineOptions().color(Color.RED)
					.points(ll);
			return po;
		}
	}

	public Bitmap buildIcon(int index, int size) {
		int wh = getResources().getDimensionPixelSize(
				R.dimen.location_trips_index_round);
		Log.i("III", "wh: " + wh);
		int res;
		String text;
		int color;
		// The end case is tested before the start case, so with size 1 the single marker gets the
		// end label and colour.
		if (index == size) {
			text = getString(R.string.plantrip_end);
			color = getResources()
					.getColor(R.color.trip_index_circle_textColor_blue);
			res = R.drawable.bg_trip_index_circle_blue;
		} else if (index == 1) {
			text = getString(R.string.plantrip_start);
			color = getResources()
					.getColor(R.color.trip_index_circle_textColor_red);
			res = R.drawable.bg_trip_index_circle_red;
		} else {
			text = index + "";
			color = getResources().getColor(
					R.color.trip_index_circle_textColor_red);
			res = R.drawable.bg_trip_index_circle_red;
		}
		Bitmap bitmap = BitmapUtils.readBitmap(mContext, res, 1);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The drawable is scaled to a wh-by-wh square before the label is drawn on it.
		bitmap = Bitmap.createScaledBitmap(bitmap, wh, wh, true);
		Canvas canvas = new Canvas(bitmap);
		p.setTextAlign(Paint.Align.CENTER);
		p.setColor(color);
		p.setTextSize(getResources().getDimension(
				R.dimen.location_trips_index_textSize));
		p.setTypeface(Typeface.DEFAULT_BOLD);
		// The text is centred horizontally, and its baseline sits a third of the text size below
		// the centre to roughly centre it vertically. Example: wh 40 and text size 15 draw at (20,
		// 25).
		canvas.drawText(text, wh / 2, wh / 2 + p.getTextSize() / 3, p);

		return bitmap;

	}

	private void searchNextGeoCoder() {
		Double[] dbl_add = new Double[2];
		// Picks the first point while the start address is pending, otherwise the last; the answer
		// comes back in onGetReverseGeoCodeResult.
		if (startAddressFlag) {
			dbl_add[0] = listPoints.get(0).getLatitude();
			dbl_add[1] = listPoints.get(0).getLongitue();
		} else {
			dbl_add[0] = listPoints.get(listPoints.size() - 1).getLatitude();
			dbl_add[1] = listPoints.get(listPoints.size() - 1).getLongitue();
		}
		geoSearch.reverseGeoCode(new ReverseGeoCodeOption()
				.location(new LatLng(dbl_add[0], dbl_add[1])));
	}

	private class TripPositionAsync extends
			BaseHttpAsyncTask<String, Object, List<TripPosition>> {

		@Override
		protected List<TripPosition> doInBackground(String... params) {
			// This local hides the field; the field is set only in onPostExecute on the main
			// thread. Any exception gives null, and nothing is shown.
			List<TripPosition> listPoints = null;
			try {

				AADataControls.flush(tpi);
				listPoints = tpi.getData();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return listPoints;
		}

		@Override
		protected void onPostExecute(List<TripPosition> result) {
			super.onPostExecute(result);
			if (result != null) {
				listPoints = result;
				if (listPoints == null || listPoints.size() == 0) {
					Toast.makeText(mContext, "选择的行程没有生成线路···",
							Toast.LENGTH_SHORT).show();
				} else {
					// The labels first show each TripPosition's string form; the geocoding that
					// follows replaces them with addresses.
					tv_origin.setText(getString(R.string.plantrip_origin,
							listPoints.get(0)));
					tv_destination.setText(getString(
							R.string.plantrip_destination,
							listPoints.get(listPoints.size() - 1)));
					// Clears the previous trip's overlays before drawing the new one.
					mBaiduMap.clear();
					showTrip(listPoints);
					searchNextGeoCoder();
				}
			}
		}
	}

	private class TripListAsync extends
			BaseHttpAsyncTask<String, Object, List<TripBean>> {

		@Override
		protected List<TripBean> doInBackground(String... params) {
			List<TripBean> data = null;
			try {

				AADataControls.flush(tlt);
				data = tlt.getData();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(List<TripBean> result) {
			super.onPostExecute(result);
			if (result != null) {
				tripBeans = result;
				// Example: 2 trips give an array of length 3. The spinner is enabled only when at
				// least one trip exists.
				tripTimes = new String[tripBeans.size() + 1];
				if (tripBeans.size() <= 0){
					tripTimes[0] = "没有行程";
				}else{
					tripTimes[0] = "请选择要查看的行程";
					spn_trip.setEnabled(true);
				}
				StringBuilder time = new StringBuilder();
				Date day = new Date();
				for (int i = 0; i < tripBeans.size(); i++) {
					TripBean bean = tripBeans.get(i);
					// The builder and the Date are reused across iterations; the builder is
					// emptied each time so labels do not run together.
					time.delete(0, time.length());
					day.setTime(bean.getStartTime());
					time.append(spn_format.format(day));
					day.setTime(bean.getEndTime());
					time.append("至").append(spn_format.format(day));
					tripTimes[i + 1] = time.toString();
				}
				// The adapter is created once and reads tripTimes directly; a reload tells it the
				// array changed.
				if (spnAdapter == null) {
					spnAdapter = new SpinnerAdapter();
					spn_trip.setAdapter(spnAdapter);
				} else {
					spnAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Reads the tripTimes field at call time, so replacing the array and calling
	 * notifyDataSetChanged is enough to refresh it. getView inflates a new row on every call.
	 */
	private class SpinnerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tripTimes != null ? tripTimes.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return tripTimes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_carloan_spinner, null);
			if (view != null) {
				TextView tv = (TextView) view.findViewById(R.id.tv_item_text);
				tv.setText(tripTimes[position]);
			}
			return view;
		}
	}

	

	private class CarLoanDetailAsync extends
			BaseHttpAsyncTask<String, Object, CarLoanDetailBean> {

		@Override
		protected CarLoanDetailBean doInBackground(String... params) {
			CarLoanDetailBean detail = null;
			try {
				// flush runs first, then username and bid are set, before the fetch; any exception
				// leaves detail null, and the form stays as it was.
				AADataControls.flush(cld);
				cld.setUsername(dp.getUserName());
				cld.setBid(bid);
				detail = cld.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return detail;
		}

		@Override
		protected void onPostExecute(CarLoanDetailBean result) {
			super.onPostExecute(result);
			if (result != null) {
				// An end time of 0 means the car is not yet returned, so the return-time field is
				// left as it is.
				if(result.getEndTime()!=0){
				et_endTime.setText(sdf.format(new Date(result.getEndTime())));
				}
				
				et_remark.setText(result.getRemark());
				et_startTime.setText(sdf.format(new Date(result.getStartTime())));
				et_purpose.setText(result.getPurpose());
				et_bpeople.setText(result.getName());
				// For the queries, an open loan uses the current time as its end, so the queries
				// cover the loan start up to now; only this result object is changed.
				if(result.getEndTime() == 0){
					result.setEndTime(new Date().getTime());
				}
				// The warning, peccancy and trip queries all share this same time range.
				wlc.setType(WarningListClassify.ALL);
				wlc.setStartTime(result.getStartTime());
				wlc.setEndTime(result.getEndTime());
				mcp.setUsername(dp.getUserName());
				mcp.setCarNo(null).setCarVin(null).setEngineNo(null);// 违章查询可能留下了输入的车辆信息
				mcp.setStartTime(result.getStartTime());
				mcp.setEndTime(result.getEndTime());
				tlt.setStartTime(result.getStartTime());
				tlt.setEndTime(result.getEndTime());
				// The two tasks run independently: the message rows depend only on the
				// warning-to-peccancy chain, and the spinner only on the trip list.
				new WarningListClassifyAsync().execute();
				new TripListAsync().execute();
				
				
				// Reset after the setText calls above, because the text watcher marked those
				// programmatic updates as edits.
				changeFlag=false;
				tv_r_title.setVisibility(View.GONE);
			}
		}
	}

	
	
	
	private class CarRepayAsync extends
			BaseHttpAsyncTask<Boolean, Object, WhatSuccessBean> {

		/**
		 * Copied from the execute argument in the background so onPostExecute knows whether to
		 * close the screen.
		 */
		boolean exit = false;
		
		@Override
		protected void onPreExecute() {
			startProgressDialog(this);
		}
		
		@Override
		protected WhatSuccessBean doInBackground(Boolean... params) {
			WhatSuccessBean data = null;
			try {
				exit = params[0];
				AADataControls.flush(cr);
				cr.setUsername(dp.getUserName());
				// A blank return time sends no end time; a parse failure is logged and the save
				// goes ahead without one. The request carries the username, end time, remark and
				// bid.
				if (!et_endTime.getText().toString().trim().equals("")){
					try {
						long l_endtime = sdf.parse(et_endTime
								.getText().toString().trim()).getTime();
						cr.setEndTime(l_endtime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				
				cr.setRemark(et_remark.getText().toString());
				cr.setBid(bid);
				data = cr.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}
		
		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			stopProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					changeFlag = false;
					tv_r_title.setVisibility(View.GONE);
					// On success refreshView still runs after finish, so a reload is started even
					// when the screen is closing.
					if(exit){
					finish();
					}
					refreshView();
				} else {
					// On failure changeFlag stays true, so back still prompts to save.
					Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private class WarningListClassifyAsync extends
			BaseHttpAsyncTask<Integer, Object, List<WarningListClassifyBean>> {

		@Override
		protected List<WarningListClassifyBean> doInBackground(
				Integer... params) {
			List<WarningListClassifyBean> datas = null;
			try {

				AADataControls.flush(wlc);
				datas = wlc.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return datas;
		}

		@Override
		protected void onPostExecute(List<WarningListClassifyBean> result) {
			super.onPostExecute(result);
			stopProgressDialog();
			if (result != null) {
				Date date = new Date();
				// Only items whose type equals TYPE_ALARM or TYPE_FAULT are kept; all others are
				// dropped.
				for (WarningListClassifyBean bean : result) {
					CarLoanDetailMessageBean itemBean = new CarLoanDetailMessageBean();
					date.setTime(bean.getTime());
					itemBean.setTime(sdf.format(date));
					if (bean.getType() == TYPE_ALARM) {
						itemBean.setDetail(bean.getContents());
						alarms.add(itemBean);
					} else if (bean.getType() == TYPE_FAULT) {
						itemBean.setDetail(setListFaultCause(bean));
						faults.add(itemBean);
					}
				}
				// Both branches start the peccancy query, so the message rows are rebuilt whether
				// or not the warnings loaded.
				new MyCarPeccancyAsync().execute();
				
			}else{
				new MyCarPeccancyAsync().execute();
			}
		}
	}
	
	private class MyCarPeccancyAsync extends
		BaseHttpAsyncTask<String, Object, List<MyCarPeccancyBean>> {

	@Override
	protected List<MyCarPeccancyBean> doInBackground(String... params) {
		List<MyCarPeccancyBean> datas = null;
		try {

			AADataControls.flush(mcp);
			// Cast to the peccancy bean list; a failure leaves datas null.
			datas = (List<MyCarPeccancyBean>)mcp.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}

	@Override
	protected void onPostExecute(List<MyCarPeccancyBean> result) {
		super.onPostExecute(result);
		if (result != null) {
			Date date = new Date();
			for (MyCarPeccancyBean bean : result) {
				CarLoanDetailMessageBean itemBean = new CarLoanDetailMessageBean();
				itemBean.setDetail(bean.getContent());
				date.setTime(bean.getTime());
				itemBean.setTime(sdf.format(date));
				// Every peccancy item goes into the rules list.
				rules.add(itemBean);
			}
			// Renders all three lists; with a null result initData is not called, and the
			// containers keep their previous rows.
			initData();
		}
	}
}

	/**
	 * Maps the fault's type name to a system label followed by its severity; any name matching
	 * none of the four constants, null included, gets the last label.
	 */
	private String setListFaultCause(WarningListClassifyBean item) {
		String str = "";
		if (WarningFaultListBean.FAULT_TYPE_BODY.equals(item.getTypeName())) {
			str = "车身系统 ：" + getLevel(item.getLevel());
		} else if (WarningFaultListBean.FAULT_TYPE_ENGINE.equals(item
				.getTypeName())) {
			str = "动力系统 ：" + getLevel(item.getLevel());
		} else if (WarningFaultListBean.FAULT_TYPE_GEAR.equals(item
				.getTypeName())) {
			str = "仪表系统 ：" + getLevel(item.getLevel());
		} else if (WarningFaultListBean.FAULT_TYPE_OTHER.equals(item
				.getTypeName())) {
			str = "其它系统 ：" + getLevel(item.getLevel());
		} else {
			str = "安全系统 ：" + getLevel(item.getLevel());
		}
		return str;
	}

	private String getLevel(String level) {
		String str = "";
		// Only FAULT_GRADE_NOMAL gives the general label. Every other value, null included, gives
		// the severe one.
		if (WarningFaultListBean.FAULT_GRADE_NOMAL.equals(level)) {
			str = "一般故障";
		} else {
			str = "严重故障";
		}
		return str;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: it asks to save when fields changed, otherwise it closes. Other
        // keys go on as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
        	if(changeFlag){
				builder.create().show();
			}else{
				finish();
			}
			return true;
        }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Releases the geocoder before the activity is torn down.
		geoSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		String resultAddress;
		// A null result or a null address falls back to the unknown-address string.
		if (result == null || result.getAddress() == null) {
			resultAddress = getString(R.string.plantrip_unknown_address);
		} else {
			resultAddress = result.getAddress();
		}
		// The first result fills the origin, flips the flag and requests the end point; the second
		// fills the destination and resets the flag, so the next trip starts again with its
		// origin.
		if (startAddressFlag) {
			tv_origin.setText("起点：" + resultAddress);
			startAddressFlag = false;
			searchNextGeoCoder();
		} else {
			tv_destination.setText("终点：" + resultAddress);
			startAddressFlag = true;
		}
	}
}
