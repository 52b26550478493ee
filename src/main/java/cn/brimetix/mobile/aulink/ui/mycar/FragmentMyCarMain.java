/*
 * Shows the user's car state as an animated dashboard: a speed needle with a stepped dial image, a
 * tachometer needle, a mileage counter, oil and temperature bars, and status icons for voltage,
 * ACC, lock, door, throttle and intake temperature. onCreateView binds the data sources to the
 * username and starts two background tasks. MyCarInfoAnd4SAsync loads the readings and the nearest
 * 4S shop, then hands the readings to initView(MyCarBean), where a Handler runs the five gauge
 * animations in a fixed order. Each ObjectAnimator drives the inner MyCarObjectAnimation by
 * property name. Because each is given only an end value, its start is read back from the widget
 * it last drew. currHour and currRotate hold the last needle targets, so each sweep begins where
 * the previous one stopped.
 */
package cn.brimetix.mobile.aulink.ui.mycar;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.MyCar4S;
import cn.brimetix.mobile.aulink.data.MyCarInfo;
import cn.brimetix.mobile.aulink.data.TelecontrolOption;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.MyCar4SBean;
import cn.brimetix.mobile.aulink.model.MyCarBean;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.BaseFragment;
import cn.brimetix.mobile.aulink.ui.BaseMenuActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.ui.carloan.ActivityCarloanMain;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttpUtil;
import cn.brimetix.mobile.aulink.util.sys.AppUtils;
import cn.brimetix.mobile.aulink.util.sys.BitmapUtils;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.util.sys.NumberUtil;
import cn.brimetix.mobile.aulink.view.DialogBuilder;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

public class FragmentMyCarMain extends BaseFragment{
	/** 最低电压 */
	private static final float LOWEST_VOLTAGE = 12;
	// pivotX
	private static final float HOUR_PIVOT_X = 0.18f, ROTATE_PIVOT_X = 0.86f;
	// pivotY
	private static final float HOUR_PIVOT_Y = 0.5f, ROTATE_PIVOT_Y = 0.5f;
	// pivotXType
	private static final int HOUR_PIVOT_X_TYPE = Animation.RELATIVE_TO_PARENT, ROTATE_PIVOT_X_TYPE = Animation.RELATIVE_TO_SELF;
	// pivotYType
	private static final int HOUR_PIVOT_Y_TYPE = Animation.RELATIVE_TO_PARENT, ROTATE_PIVOT_Y_TYPE = Animation.RELATIVE_TO_SELF;
	// 初始 / 结束 角
	private static final float HOUR_START = -182, ROTATE_START = -66.5f;
	/**
	 * Needle angles in degrees: the speed needle spans 253 degrees from HOUR_START to HOUR_END,
	 * the tachometer 243.5 from ROTATE_START to ROTATE_END; the setters keep each sweep's start at
	 * or above the first value and its end at or below the second.
	 */
	private static final float HOUR_END = 71, ROTATE_END = 177;
	// 速度限制值
	private static final int SPEED_HOUR_MIN = 5, SPEED_HOUR_MAX = 215;
	/**
	 * Reading ranges mapped onto those spans: setHourSpeed spreads 253 degrees over 210 speed
	 * units, about 1.205 degrees each, and setRotateSpeed spreads 243.5 degrees over 8000 rpm,
	 * about 0.0304 degrees each.
	 */
	private static final int SPEED_ROTATE_MIN = 1000, SPEED_ROTATE_MAX = 9000;
	/**
	 * 时速仪表盘图片数量 = {@link #SPEED_HOUR_DIALS_COUNT}<br>
	 * 时速显示的倍率 = {@link #SPEED_HOUR_DIALS_VALUE}
	 */
	private static final int SPEED_HOUR_DIALS_COUNT = 43, SPEED_HOUR_DIALS_VALUE = 5;
	private static final int SPEED_ROTATE_DIALS_COUNT = 9, SPEED_ROTATE_DIALS_VALUE = 1000;
	/** 总里程的最大值 */
	private static final int TOTAL_MILEAGE = 99999999;
	/** 动画执行时间 */
	private static final int ANIM_DURATION = 2000;
	/** 一次汽车动画后的间隔时间 */
	private static final int INTERVAL_DURATION = 0;
	
	/**
	 * Rebuilt on every setHourSpeed/setRotateSpeed call, because a RotateAnimation's angles are
	 * fixed when it is constructed.
	 */
	private RotateAnimation hra, pra;
	private ImageView iv_rotate_speed, iv_hour_speed;
	private ImageView iv_dials_plan, iv_voltage, iv_acc, iv_lock, iv_cardoor, iv_throttle, iv_temperature;
	/**
	 * They start at the range minimums, the parked needle positions, and are then overwritten with
	 * each new target before clamping.
	 */
	private int currRotate = SPEED_ROTATE_MIN, currHour = SPEED_HOUR_MIN;
	private ProgressBar prog_oil, prog_tem;
	/**
	 * All of these target one MyCarObjectAnimation instance: oil bar, temperature bar, speed dial
	 * image, total mileage text and rpm text.
	 */
	private ObjectAnimator ooa, toa, hoa, tmoa, ruoa;
	private TextView tv_hour_speed, tv_rotate_speed, 
		tv_mileage_total, tv_hour_p_g, tv_mileage_e, tv_voltage, tv_acc, tv_lock, tv_cardoor, tv_throttle, tv_temperature, 
		tv_oil, tv_tem, tv_maintain_maileage;
	/**
	 * The loaded speed as text, set in MyCarInfoAnd4SAsync.onPostExecute; the speed animation
	 * writes it to tv_hour_speed on every frame, so the number jumps to its final value while the
	 * dial image steps.
	 */
	private String origin_speed;
	
	private RelativeLayout rl_instrument;
	
	/**
	 * Data sources for the car readings, the 4S shop and the remote command, each bound to the
	 * username in onCreateView.
	 */
	private MyCarInfo mci;
	private MyCar4S mcs;
	private TelecontrolOption tco;
	
	private MyCarBean infoBean;
	
	private float currOil, currTem;
	
	private View dialogContent;
	private DialogBuilder dialog;
	/**
	 * The last 4S shop that loaded; a later failed fetch leaves it in place, so the dialog stays
	 * usable.
	 */
	private MyCar4SBean fourSBean;
	private boolean isClickDialog;
	
	/**
	 * One dial face for every 5 speed units (SPEED_HOUR_DIALS_VALUE); its 43 entries match
	 * SPEED_HOUR_DIALS_COUNT, which bounds the index in MyCarObjectAnimation.setHourSpeed.
	 */
	private final int[] HOUR_DIALS_RES = 
		{
			R.drawable.img_dials_01, R.drawable.img_dials_02, R.drawable.img_dials_03, 
			R.drawable.img_dials_04, R.drawable.img_dials_05, R.drawable.img_dials_06,
			R.drawable.img_dials_07, R.drawable.img_dials_08, R.drawable.img_dials_09, 
			R.drawable.img_dials_10, R.drawable.img_dials_11, R.drawable.img_dials_12, 
			R.drawable.img_dials_13, R.drawable.img_dials_14, R.drawable.img_dials_15, 
			R.drawable.img_dials_16, R.drawable.img_dials_17, R.drawable.img_dials_18, 
			R.drawable.img_dials_19, R.drawable.img_dials_20, R.drawable.img_dials_21, 
			R.drawable.img_dials_22, R.drawable.img_dials_23, R.drawable.img_dials_24, 
			R.drawable.img_dials_25, R.drawable.img_dials_26, R.drawable.img_dials_27, 
			R.drawable.img_dials_28, R.drawable.img_dials_29, R.drawable.img_dials_30, 
			R.drawable.img_dials_31, R.drawable.img_dials_32, R.drawable.img_dials_33, 
			R.drawable.img_dials_34, R.drawable.img_dials_35, R.drawable.img_dials_36, 
			R.drawable.img_dials_37, R.drawable.img_dials_38, R.drawable.img_dials_39, 
			R.drawable.img_dials_40, R.drawable.img_dials_41, R.drawable.img_dials_42, 
			R.drawable.img_dials_43
		};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_my_car);
		
		// The data sources are set up before either task is started below, because both tasks read
		// them in doInBackground.
		mci = ImplementFactory.getInstance(MyCarInfo.class, app).setUsername(dp.getUserName());
		mcs = ImplementFactory.getInstance(MyCar4S.class, app).setUsername(dp.getUserName());
		tco = ImplementFactory.getInstance(TelecontrolOption.class, app).setUsername(dp.getUserName());
		
		initView();
		initTitle();
		initDialog();
		
		// Records a visit to this screen with the current time in milliseconds.
		UserMessageHttpUtil.addUserOperate(dp, 
				getString(R.string.stats_mycar_statu), 
				String.valueOf(System.currentTimeMillis()));
		
		// Both tasks start when the view is created; the first fills the dashboard and the 4S
		// dialog, the second sends the STARTUP operate code.
		bindAsyncTask(new MyCarInfoAnd4SAsync().execute());
		bindAsyncTask(new TelecontrolOptionAsync().execute());
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * Built once; MyCarInfoAnd4SAsync fills the fields in dialogContent later, so show() is only
	 * called once fourSBean is set.
	 */
	private void initDialog() {
		dialogContent = mLayoutInflater.inflate(R.layout.layout_lately_4s_dialog, null);
		
		dialog = new DialogBuilder(mContext, getString(R.string.myCar_near_4s), dialogContent, false, false);
		dialog.setStyle(R.style.myCar_dialog);
		dialog.create();
		
	}
	
	private void initView() {
		iv_dials_plan = (ImageView) findViewById(R.id.iv_dials_plan);
		
		tv_maintain_maileage = (TextView) findViewById(R.id.tv_maintain_maileage);
		tv_oil = (TextView) findViewById(R.id.tv_oil);
		tv_tem = (TextView) findViewById(R.id.tv_tem);
		prog_oil = (ProgressBar) findViewById(R.id.prog_oil);
		prog_tem = (ProgressBar) findViewById(R.id.prog_tem);
		iv_hour_speed = (ImageView) findViewById(R.id.iv_hour_speed);
		iv_rotate_speed = (ImageView) findViewById(R.id.iv_rotate_speed);
		tv_hour_speed = (TextView) findViewById(R.id.tv_hour_speed);
		tv_rotate_speed = (TextView) findViewById(R.id.tv_rotate_speed);
		tv_mileage_total = (TextView) findViewById(R.id.tv_mileage_total);
		tv_hour_p_g = (TextView) findViewById(R.id.tv_hour_p_g);
		tv_mileage_e = (TextView) findViewById(R.id.tv_mileage_e);
		tv_voltage = (TextView) findViewById(R.id.tv_voltage);
		tv_acc = (TextView) findViewById(R.id.tv_acc);
		tv_lock = (TextView) findViewById(R.id.tv_lock);
		tv_cardoor = (TextView) findViewById(R.id.tv_cardoor);
		tv_throttle = (TextView) findViewById(R.id.tv_throttle);
		tv_temperature = (TextView) findViewById(R.id.tv_temperature);
		iv_voltage = (ImageView) findViewById(R.id.iv_voltage);
		iv_acc = (ImageView) findViewById(R.id.iv_acc);
		iv_lock = (ImageView) findViewById(R.id.iv_lock);
		iv_cardoor = (ImageView) findViewById(R.id.iv_cardoor);
		iv_throttle = (ImageView) findViewById(R.id.iv_throttle);
		iv_temperature = (ImageView) findViewById(R.id.iv_temperature);
		
		// Holds the dial on its first image until readings arrive.
		iv_dials_plan.setImageBitmap( BitmapUtils.readBitmap( mContext, HOUR_DIALS_RES[0] ) );
		findViewById(R.id.vg_maintain_maileage).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If the 4S data is not loaded yet, the tap is remembered in isClickDialog and a
				// MyCarInfoAnd4SAsync started. The next one to finish serves it by showing the
				// dialog or a network toast, then clears the flag.
				if( fourSBean != null )
				{
					dialog.show();
				}
				else
				{
					isClickDialog = true;
					startProgressDialog(null);
					bindAsyncTask(new MyCarInfoAnd4SAsync().execute());
				}
			}
		});
		
		
		// Loaded from the app's assets and applied to the speed, rpm, mileage and unit labels.
		Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/Quartz Regular.ttf");
		
		tv_hour_speed.getPaint().setTypeface(typeface);
		tv_rotate_speed.getPaint().setTypeface(typeface);
		tv_mileage_total.getPaint().setTypeface(typeface);
		((TextView) findViewById(R.id.tv_cha)).getPaint().setTypeface(typeface);
		((TextView) findViewById(R.id.tv_unit_m)).getPaint().setTypeface(typeface);
		((TextView) findViewById(R.id.tv_unit_t)).getPaint().setTypeface(typeface);
		// The string resource gets the wine-red colour as a decimal int string plus the mileage;
		// "0" stands until initView(MyCarBean) replaces it with the next-service mileage.
		tv_maintain_maileage.setText(
				Html.fromHtml( getString(R.string.myCar_maintain_car_mileage, 
						String.valueOf(getResources().getColor(R.color.wine_red)), "0") )
				);
		
		rl_instrument = (RelativeLayout) findViewById(R.id.rl_instrument);
		rl_instrument.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A tap empties the dial image and both bars, so the reload replays those gauges
				// from zero; the needles are not reset and sweep from currHour/currRotate.
				iv_dials_plan.setImageBitmap( BitmapUtils.readBitmap( mContext, HOUR_DIALS_RES[0] ) );
				
				prog_oil.setProgress(0);
				prog_tem.setProgress(0);
				
				bindAsyncTask(new MyCarInfoAnd4SAsync().execute());
				
			}
		});
		
		// Must run after the views above are found, since it starts animations on the needle views
		// and reads prog_tem's max.
		initAnimation();
	}
	
	/**
	 * Does nothing for a null bean, so a failed load leaves the previous display as it was.
	 */
	private void initView(final MyCarBean bean)
	{
		Log.i("III", (bean == null) + " is null myCarBean" );
		if( bean != null)
		{
			tv_maintain_maileage.setText(
					Html.fromHtml( 
							getString(
									R.string.myCar_maintain_car_mileage, 
									String.valueOf(getResources().getColor(R.color.wine_red)),
									NumberUtil.formatNumber(bean.getNextMiles()))));
			
			// Only end values change here; each animator reads its start from the widget when
			// started, so mileage counts up from whatever tv_mileage_total shows, and the bars
			// from their current progress.
			tmoa.setIntValues((int) bean.getMiles());
			toa.setIntValues((int) bean.getWateremperature());
			ooa.setIntValues((int) bean.getRemainingFuel());
			
			// 依次启动各个仪表动画
			Handler handler = new Handler()
			{
				// The stage just handled. Each stage below 4 starts a thread that sleeps
				// INTERVAL_DURATION ms and sends stage+1. This gives the order speed needle, rpm
				// needle, mileage, oil, temperature. The Handler is created in onPostExecute on
				// the main thread, so every stage runs there.
				int index;

				@Override
				public void handleMessage(Message msg) {
					Log.i("III", "what: " + msg.what);
					index = msg.what;
					switch( msg.what )
					{
						case 0:
							// currHour still holds the previous target here, so the needle sweeps
							// from the old speed to the new one; setHourSpeed then stores the new
							// one.
							setHourSpeed( currHour, (int) bean.getSpeed() );
							break;
							
						case 1:
							setRotateSpeed( currRotate, (int) bean.getCornerSpeed() );
							break;
							
						case 2:
							tmoa.start();
							break;
							
						case 3:
							ooa.start();
							break;
							
						case 4:
							toa.start();
							break;
					}
					
					// Stage 4 sends nothing, which ends the chain; with INTERVAL_DURATION at 0,
					// the 2-second stages overlap almost completely.
					if( msg.what < 4)
					{
						new Thread()
						{
							public void run() 
							{
								try {
									Thread.sleep( INTERVAL_DURATION );
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								sendEmptyMessage(++index);
							};
						}.start();
					}
				}
			};
			
			tv_hour_p_g.setText( getString( R.string.myCar_hour_petrol_guzzling, NumberUtil.formatNumber(bean.getHourFuelConsumption()) ) );
			tv_mileage_e.setText( getString( R.string.myCar_endurance_mileage, NumberUtil.formatNumber(bean.getRemainingMiles()) ) );
			tv_voltage.setText( NumberUtil.formatNumber(bean.getVoltage()) + "v" );
			
			// Voltage strictly above 12 (LOWEST_VOLTAGE) shows green; 12.0 or less shows red.
			iv_voltage.setImageResource( bean.getVoltage() > LOWEST_VOLTAGE ? R.drawable.ico_voltage_green : R.drawable.ico_voltage_red);
			tv_voltage.setTextColor(getResources().getColor( bean.getVoltage() > LOWEST_VOLTAGE ? R.color.green : R.color.mycar_wine_red ));
			
			tv_temperature.setText("进气温度 " + bean.getCarJQTemperature() + "°C");
			tv_throttle.setText("节气门 " + NumberUtil.formatNumber(bean.getCarJQDoor()));
			
			// For the lock, ACC and door codes, 0 shows green and any other value red.
			iv_lock.setImageResource( bean.getCarlock() == 0 ? R.drawable.ico_lock_green : R.drawable.ico_lock_red );
			tv_lock.setTextColor( getResources().getColor( bean.getCarlock() == 0 ? R.color.green : R.color.mycar_wine_red ) );
			
			iv_acc.setImageResource( bean.getAccInt() == 0 ? R.drawable.ico_acc_green : R.drawable.ico_acc_red );
			tv_acc.setText( bean.getAcc() );
			tv_acc.setTextColor( getResources().getColor( bean.getAccInt() == 0 ? R.color.green : R.color.mycar_wine_red ) );
			
			iv_cardoor.setImageResource( bean.getCarDoor() == 0 ? R.drawable.ico_car_door_green : R.drawable.ico_car_door_red );
			tv_cardoor.setTextColor( getResources().getColor( bean.getCarDoor() == 0 ? R.color.green : R.color.mycar_wine_red ) );
			
			// The message is queued rather than handled at once, so onPostExecute sets
			// origin_speed before stage 0 reaches the speed animation.
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Parks both needles with zero-sweep rotations whose start equals their end, held by
	 * fill-after at the start angles. It also builds the five property animators with end values
	 * that initView and the setters replace before they are started.
	 */
	private void initAnimation() 
	{
		MyCarObjectAnimation mco = new MyCarObjectAnimation();
		Interpolator i = new AccelerateDecelerateInterpolator();
		// The speed needle pivots at 18% across and halfway down its parent; the rpm needle pivots
		// at 86% across and halfway down itself.
		hra = new RotateAnimation(
				HOUR_START, HOUR_START, 
				HOUR_PIVOT_X_TYPE, HOUR_PIVOT_X, 
				HOUR_PIVOT_Y_TYPE, HOUR_PIVOT_Y);
		pra = new RotateAnimation(
				ROTATE_START, ROTATE_START, 
				ROTATE_PIVOT_X_TYPE, ROTATE_PIVOT_X, 
				ROTATE_PIVOT_Y_TYPE, ROTATE_PIVOT_Y);
		
		pra.setInterpolator(i); 
		pra.setFillEnabled(true); 
		pra.setFillAfter(true);
		pra.setDuration(ANIM_DURATION);
		
		iv_rotate_speed.startAnimation(pra);
		
		hra.setInterpolator(i);
		hra.setFillEnabled(true);
		hra.setFillAfter(true);
		hra.setDuration( ANIM_DURATION );
		
		iv_hour_speed.startAnimation(hra);
		
		prog_oil.setProgress(0);
		ooa = ObjectAnimator.ofInt( mco, "oil", -1 );
		ooa.setInterpolator(i);
		ooa.setDuration( ANIM_DURATION );
		
		prog_tem.setProgress(0);
		toa = ObjectAnimator.ofInt( mco, "tem", prog_tem.getMax() + 1 );
		toa.setInterpolator(i);
		toa.setDuration( ANIM_DURATION );
		
		hoa = ObjectAnimator.ofInt( mco, "hourSpeed", 161 );
		hoa.setInterpolator(i);
		hoa.setDuration( ANIM_DURATION );
		
		tmoa = ObjectAnimator.ofInt(mco, "totalMileage", -1);
		tmoa.setInterpolator(i);
		tmoa.setDuration( ANIM_DURATION );
		
		ruoa = ObjectAnimator.ofInt(mco, "rotateUnit", 0);
		ruoa.setInterpolator(i);
		ruoa.setDuration( ANIM_DURATION );
	}
	
	/**
	 * The menu button casts the host to BaseMenuActivity to toggle its menu, so the fragment must
	 * live in one; the loan button logs the tap with a timestamp and opens ActivityCarloanMain.
	 */
	public void initTitle()
	{
		TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
		tl.setTitleText(R.string.myCar_title);
		tl.enableMenu(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				((BaseMenuActivity) getActivity()).switchMenu();
			}
		});
		tl.enableCarLoanMain( new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				UserMessageHttpUtil.addUserOperate(dp, 
						getString(R.string.stats_mycar_loan), 
						String.valueOf(System.currentTimeMillis()));
				startActivity( new Intent( mContext, ActivityCarloanMain.class ) );
			}
		} );
	}
	
	/**
	 * Sweeps the speed needle from cur to spe and steps the dial image. The angle is HOUR_START +
	 * (value - 5) × 253/210 + 0.5. For example, with cur 5 and spe 65, curIndex is 0 and
	 * speedIndex is 60, so the needle turns from -181.5 to about -109.2 degrees, and hoa animates
	 * to 60, dial image index 12.
	 */
	public void setHourSpeed( int cur, int spe )
	{
		currHour = spe;
		
		// 偏差量
		int speedIndex = spe - SPEED_HOUR_MIN;
		// Only speedIndex is clamped to 0..215; curIndex is used as given, and the start angle is
		// only kept from falling below HOUR_START.
		int curIndex = cur - SPEED_HOUR_MIN;
		// 保护
		if ( speedIndex > SPEED_HOUR_MAX ) {
			
			speedIndex = SPEED_HOUR_MAX;
		} else if ( speedIndex < 0 ) {
			
			speedIndex = 0;
		}
		
		// 时速表比列计算
		iv_hour_speed.setAnimation( null );
		float hour_speedLenth = Math.abs( HOUR_START - HOUR_END );
		float hour_indexLenth = Math.abs( SPEED_HOUR_MIN - SPEED_HOUR_MAX );
		float hour_rate = hour_speedLenth / hour_indexLenth;
		
		// hour偏移
		float carHourOff = ( curIndex * hour_rate ) + 0.5f;
		float carHourNewOff = ( speedIndex * hour_rate ) + 0.5f;
		
		// hour计算
		float hourStart = HOUR_START + carHourOff;
		float hourEnd = HOUR_START + carHourNewOff;
		
		hourStart = hourStart < HOUR_START ? HOUR_START : hourStart;
		hourEnd = hourEnd > HOUR_END ? HOUR_END : hourEnd;

		hra = null;
		
		Interpolator i = new AccelerateDecelerateInterpolator();
		// hourAnim
		hra = new RotateAnimation(
				hourStart, hourEnd, 
				HOUR_PIVOT_X_TYPE, HOUR_PIVOT_X, 
				HOUR_PIVOT_Y_TYPE, HOUR_PIVOT_Y);
		hra.setInterpolator(i);
		hra.setDuration( ANIM_DURATION );
		hra.setFillEnabled(true);
		hra.setFillAfter(true);

		// 更换图片
		hoa.setIntValues( speedIndex );
		// hoa gets the offset index, not the raw speed, so the dial image uses the same scale as
		// the needle angle.
		hoa.start();
		iv_hour_speed.startAnimation(hra);
		System.gc();
	}
	
	/**
	 * Same mapping as setHourSpeed for rpm: angle = -66.5 + (rpm - 1000) × 243.5/8000 + 0.5. With
	 * cur 1000 and spe 3000, curIndex is 0 and speedIndex is 2000, so the needle turns from -66 to
	 * about -5.1 degrees.
	 */
	public void setRotateSpeed( int cur, int spe )
	{
		currRotate = spe;
		
		pra = null;
		// 偏差量
		int speedIndex = spe - SPEED_ROTATE_MIN;
		int curIndex = cur - SPEED_ROTATE_MIN;
		// 保护
		if ( speedIndex > SPEED_ROTATE_MAX ) {
			
			speedIndex = SPEED_ROTATE_MAX;
		} else if ( speedIndex < 0 ) {
			
			speedIndex = 0;
		}
		
		iv_rotate_speed.setAnimation( null );
		
		float rotate_speedLenth = Math.abs( ROTATE_START - ROTATE_END );
		float rotate_indexLenth = Math.abs( SPEED_ROTATE_MIN - SPEED_ROTATE_MAX );
		float rotate_rate = rotate_speedLenth / rotate_indexLenth;

		// rotate偏移
		float carRotateOff = ( curIndex * rotate_rate ) + 0.5f;
		float carRotateNewOff = ( speedIndex * rotate_rate ) + 0.5f;
		// rotate计算
		float rotateStart = ROTATE_START + carRotateOff;
		float rotateEnd = ROTATE_START + carRotateNewOff;
		
		rotateStart = rotateStart < ROTATE_START ? ROTATE_START : rotateStart;
		rotateEnd = rotateEnd > ROTATE_END ? ROTATE_END : rotateEnd;
		
		// rotateAnim
		Interpolator i = new AccelerateDecelerateInterpolator();
		pra = new RotateAnimation( 
						rotateStart, rotateEnd, 
						ROTATE_PIVOT_X_TYPE, ROTATE_PIVOT_X, 
						ROTATE_PIVOT_Y_TYPE, ROTATE_PIVOT_Y);
		pra.setInterpolator(i);
		pra.setDuration( ANIM_DURATION );
		pra.setFillEnabled(true);
		pra.setFillAfter(true);
		
		// ruoa gets the raw rpm, so tv_rotate_speed counts up to 3000 in that example, not to the
		// offset 2000.
		ruoa.setIntValues( currRotate );
		ruoa.start();
		
		iv_rotate_speed.startAnimation(pra);
		System.gc();
	}
	
	/**
	 * Each fetch has its own try, so a failed 4S fetch does not stop the readings, nor the
	 * reverse; a failed readings fetch returns null.
	 */
	private class MyCarInfoAnd4SAsync extends BaseHttpAsyncTask<Object, Object, MyCarBean>
	{
		// The 4S result, handed to fourSBean on the main thread, where the dialog is filled from it.
		private MyCar4SBean fourS;
		
		@Override
		protected MyCarBean doInBackground(Object... params) {
			
			MyCarBean result = null;
			
			try {
				fourS = mcs.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				AADataControls.flush(mci);
				result = mci.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(MyCarBean result) {
			super.onPostExecute(result);
			
			// Ends any progress dialog that a maintenance-row tap opened before starting this
			// task.
			stopProgressDialog();
			// A failed 4S fetch leaves an earlier fourSBean in place.
			if( fourS != null ) {
				fourSBean = fourS;
			}
			if( result != null )
			{
				infoBean = result;
				initView( infoBean );
				origin_speed = String.valueOf((int) result.getSpeed());
			}
			
			// The dialog is refilled after every load, including from a kept earlier shop; the
			// call row dials that shop's telephone number.
			if( fourSBean != null ) {
				((TextView) dialogContent.findViewById(R.id.tv_4s)).setText( fourSBean.getName() );
				((TextView) dialogContent.findViewById(R.id.tv_tel)).setText( getString( R.string.myCar_tel, fourSBean.getTelephoneNo() ) );
				((TextView) dialogContent.findViewById(R.id.tv_address)).setText( getString( R.string.myCar_address, fourSBean.getAddress() ) );
				dialogContent.findViewById(R.id.rl_4s_call).setOnClickListener( new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AppUtils.call( activity, fourSBean.getTelephoneNo() );
					}
				} );
				
				if( isClickDialog )
				{
					dialog.show();
					isClickDialog = false;
				}
			}
			else if( isClickDialog ) {
				Toast.makeText(mContext, R.string.check_network_please, Toast.LENGTH_SHORT).show();
				isClickDialog = false;
			}
		}
	}
	
	/**
	 * Target for the ObjectAnimators, which find these accessors by property name (oil, tem,
	 * hourSpeed, totalMileage, rotateUnit). Each getter gives its animation's start value, because
	 * the animators are given only an end value.
	 */
	private class MyCarObjectAnimation
	{
		/**
		 * The text shows the raw value while the bar is capped at its max; with a max of 100, a
		 * value of 120 shows "120" and a full bar.
		 */
		public synchronized void setOil(int oil)
		{
			tv_oil.setText( String.valueOf(oil) );
			
			int value = oil > prog_oil.getMax() ? prog_oil.getMax() : oil;
			
			prog_oil.setProgress( value );
		}
		
		/**
		 * The start value comes from the bar, so after the instrument tap resets it to 0 the oil
		 * animation begins at 0.
		 */
		public synchronized int getOil() {
			
			return prog_oil.getProgress();
		}
		
		public synchronized void setTem(int tem) 
		{
			tv_tem.setText( String.valueOf(tem) );
			
			int value = tem > prog_tem.getMax() ? prog_tem.getMax() : tem;
			
			prog_tem.setProgress( value );
		}
		
		public synchronized int getTem() {
			
			return prog_tem.getProgress();
		}
		
		/**
		 * The start value for hoa is parsed from tv_hour_speed; empty or blank text gives 0.
		 */
		public synchronized int getHourSpeed() {
			
			int value = 0;
			String s = tv_hour_speed.getText().toString();
			if( s != null && !"".equals( s.trim() ) )
			{
				value = Integer.parseInt( s );
			}
			return value;
		}
		
		public synchronized void setHourSpeed(int spe) 
		{
			// Each dial image covers 5 units, and the index is clamped to 0..42; 60 gives index
			// 12, and 230 would give 46, capped to 42.
			int dials = spe / SPEED_HOUR_DIALS_VALUE;
			
			if( dials < 0 ) {
				
				dials = 0;
			} else if( dials >= SPEED_HOUR_DIALS_COUNT ) {
				
				dials = SPEED_HOUR_DIALS_COUNT - 1;
			}
			
			Log.i("III", "dials: " + dials);
			iv_dials_plan.setImageBitmap( BitmapUtils.readBitmap(mContext, HOUR_DIALS_RES[dials]) );
			
			// Shows the loaded speed on every frame, whatever the animated value is; only the dial
			// image follows the animation.
			tv_hour_speed.setText( String.valueOf(origin_speed) );
		}
		
		public synchronized int getTotalMileage() {
			
			int value = 0;
			String s = tv_mileage_total.getText().toString();
			if( s != null && !"".equals( s.trim() ) )
			{
				value = Integer.parseInt( s );
			}
			return value;
		}
		
		public synchronized void setTotalMileage( int mileage ) 
		{
			// Caps the display at TOTAL_MILEAGE, 99999999.
			int value = mileage > TOTAL_MILEAGE ? TOTAL_MILEAGE : mileage;
			tv_mileage_total.setText( String.valueOf(value) );
		}
		
		public synchronized void setRotateUnit( int unit ) 
		{
			tv_rotate_speed.setText( String.valueOf(unit) );
		}
		
		public synchronized int getRotateUnit() 
		{
			
			// The start value for ruoa is parsed from tv_rotate_speed, so each rpm count begins at
			// the last shown value; empty text gives 0.
			int value = 0;
			String s = tv_rotate_speed.getText().toString();
			if( s != null && !"".equals( s.trim() ) )
			{
				value = Integer.parseInt( s );
			}
			return value;
		}
	}
	
	/**
	 * Sends the STARTUP operate code for the current user in the background, behind a "sending"
	 * progress dialog tied to this task; an exception leaves the result null.
	 */
	private class TelecontrolOptionAsync extends BaseHttpAsyncTask<Integer, Object, WhatSuccessBean>
	{
		
		@Override
		protected void onPreExecute() {
			startProgressDialog(this, getString(R.string.telecontrol_sending));
		}
		
		@Override
		protected WhatSuccessBean doInBackground(Integer... params) {
			
			WhatSuccessBean data = null;
			try {
				AADataControls.flush(tco);
				data = tco.setUsername( dp.getUserName() ).setOperateCode( TelecontrolOption.STARTUP ).getData();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return data;
		}
		
	}
	
	
	
}
