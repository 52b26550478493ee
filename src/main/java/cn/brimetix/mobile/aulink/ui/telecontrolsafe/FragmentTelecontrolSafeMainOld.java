/*
 * Drives a remote vehicle-control screen: seven buttons in a circle send lock, window, horn,
 * light, flash and engine-start commands through TelecontrolOption, while account info and an ad
 * banner load in the background. onCreateView builds the views and starts AccountMainAsync, whose
 * result creates the password dialog and the timeout handler. The start-up command is only sent
 * after a correct password, and only its success sets startUp, which lets the other buttons send
 * commands for five minutes. Each toggle button's current label picks the command sent, and a
 * successful reply replaces that label and icon from strResult and iconResult, so the next click
 * reads the new label. A Timer posts back to the main thread to end the wake period, and onPause
 * ends it at once.
 */
package cn.brimetix.mobile.aulink.ui.telecontrolsafe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AccountAdBanner;
import cn.brimetix.mobile.aulink.data.AccountMain;
import cn.brimetix.mobile.aulink.data.NotEnableException;
import cn.brimetix.mobile.aulink.data.TelecontrolOption;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.AccountAdBannerBean;
import cn.brimetix.mobile.aulink.model.AccountMainBean;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.BaseFragment;
import cn.brimetix.mobile.aulink.ui.BaseMenuActivity;
import cn.brimetix.mobile.aulink.ui.CircleLayout;
import cn.brimetix.mobile.aulink.ui.InfoLayout;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.ui.WebActivity;
import cn.brimetix.mobile.aulink.util.sys.MD5;
import cn.brimetix.mobile.aulink.view.async.AsyncImageView;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 远程安全
 *
 */
public class FragmentTelecontrolSafeMainOld extends BaseFragment implements View.OnClickListener, Handler.Callback {
	private InfoLayout info_layout;
	private CircleLayout circle_layout;
	/**
	 * Length of the wake period after a successful engine start, in milliseconds: 300000 ms is
	 * five minutes, after which the timer clears startUp.
	 */
	private static final long TIME_OUT=300000;//五分钟
	private TextView tv_hint;
	/**
	 * Icon shown after a command succeeds, read by setState at index code - 1; twelve entries, one
	 * for each operate code from 1 to 12, in the same order as strResult.
	 */
	public static final int[] iconResult = { R.drawable.ico_tele_unlock,
			R.drawable.ico_tele_whistle_dis_old, R.drawable.ico_tele_lamplight,
			R.drawable.ico_tele_glint_old, R.drawable.ico_tele_window_down_right,
			R.drawable.ico_tele_window_down_left, R.drawable.ico_tele_startup_dis,
			R.drawable.ico_tele_lock_old, R.drawable.ico_tele_lamplight_dis,
			R.drawable.ico_tele_window_up_right, R.drawable.ico_tele_glint_dis_old,
			R.drawable.ico_tele_window_up_left };

	/**
	 * Label shown after a command succeeds, same index as iconResult; getRequestCode compares
	 * these texts with the button's text, so the label itself carries the toggle state.
	 */
	public static final int[] strResult = { R.string.telecontrol_unlock_car,
			R.string.telecontrol_whistle, R.string.telecontrol_light_off,
			R.string.telecontrol_glint_off, R.string.telecontrol_window_down_right,
			R.string.telecontrol_window_down_left, R.string.telecontrol_startup,
			R.string.telecontrol_lock_car, R.string.telecontrol_light_up,
			R.string.telecontrol_window_up_right, R.string.telecontrol_glint,
			R.string.telecontrol_window_up_left };

	/**
	 * Wake-period timer, recreated on each successful start-up and cancelled by stopStartUp.
	 */
	private Timer p_timer;
	private TimerTask p_timerTask;
	/**
	 * One background per circle position in the order of the position constants (top, top-left,
	 * bottom-left, bottom, bottom-right, top-right), with 0 in the centre slot.
	 */
	public final int[] bgDiss = { R.drawable.bg_circle_top, R.drawable.bg_circle_t_l,
			R.drawable.bg_circle_b_l, R.drawable.bg_circle_bottom, R.drawable.bg_circle_b_r,
			R.drawable.bg_circle_t_r, 0 }  ;

	public final int[] bgs = { R.drawable.bg_top, R.drawable.bg_t_l, R.drawable.bg_b_l,
			R.drawable.bg_bottom, R.drawable.bg_b_r, R.drawable.bg_t_r, 0 } ;

	private AccountMain accountMain;
	private TelecontrolOption telecontrolOption;
	private TextView tv_lon_lat;
	private TextView tv_curt_location;
	private AsyncImageView iv_ad;
	private AlertDialog alertDialog;
	private int curtFlag;
	/**
	 * Number of buttons in the circle; positions run from 0 to 6.
	 */
	public static final int LENGTH = 7;
	/**
	 * Reply codes compared with WhatSuccessBean.getResult; any value other than SUCCESS or
	 * FAILURE, UNKNOWN included, just hides the hint.
	 */
	public static final int SUCCESS=1;
	public static final int FAILURE=0;
	public static final int UNKNOWN=2;//未知
	private boolean[] states;
	// 延迟handler
	private Handler delayeHand;
	public static final long MIN_TIME = 1000;
	private String[] hints;
	private String[] hints_dis;
	/**
	 * Position constants: index of a button in circle_layout, matching the order given to setImage
	 * and setLabel and the view ids in onClick, which go round the circle, so WINDOW_LEFT is 1 and
	 * WINDOW_RIGHT is 5.
	 */
	public static final int LOCK = 0;
	public static final int WHISTLE = 2;
	public static final int LIGHT = 3;
	public static final int GLINT = 4;
	public static final int WINDOW_LEFT = 1;
	public static final int WINDOW_RIGHT = 5;
	public static final int STARTUP = 6;
	private EditText et_alert_passowrd;
	private AlertDialog.Builder build;
	/**
	 * Read in initView(bean) and compared with the MD5 of the typed password, so it must be in the
	 * form MD5.getMD5 returns.
	 */
	private String password;// 登录密码
	/**
	 * Created on the main thread in initView(bean); receives TIME_OUT_FLAG from the timer thread
	 * so stopStartUp changes views on the UI thread.
	 */
	private Handler startUpHandler;
	// circle_layout中的位置和密码调用所传的code不同
	public static final int UI_LOCK = 0;
	/**
	 * UI_ values equal what getUICode returns, the operate code minus one, which is also the index
	 * into strResult and iconResult.
	 */
	public static final int UI_WHISTLE = 1;
	public static final int UI_LIGHT_UP = 2;
	public static final int UI_GLINT = 3;
	public static final int UI_WINDOW_UP_RIGHT = 4;
	public static final int UI_WINDOW_UP_LEFT = 5;
	public static final int UI_STARTUP = 6;
	public static final int UI_UNLOCK_CAR = 7;
	public static final int UI_LIGHT_OFF = 8;
	public static final int UI_WINDOW_DOWN_RIGHT = 9;
	public static final int UI_WINDOW_DOWN_LEFT = 11;
	public static final int UI_GLINT_OFF = 10;
	/**
	 * Maps an operate code to its circle position; both directions of a toggle share one position,
	 * e.g. LOCK_CAR and UNLOCK_CAR both go to 0.
	 */
	private Map<Integer, Integer> clickResultMap = new HashMap<Integer, Integer>();

	/**
	 * Must run before any setState; every code setState receives needs an entry here, since get
	 * would return null and unboxing it throws.
	 */
	private void initMap() {
		clickResultMap.put(TelecontrolOption.LOCK_CAR, LOCK);
		
		clickResultMap.put(TelecontrolOption.UNLOCK_CAR, LOCK);
		
		clickResultMap.put(TelecontrolOption.GLINT, GLINT);
		clickResultMap.put(TelecontrolOption.GLINT_OFF, GLINT);
		
		clickResultMap.put(TelecontrolOption.STARTUP, STARTUP);
		
		clickResultMap.put(TelecontrolOption.LIGHT_OFF, LIGHT);
		clickResultMap.put(TelecontrolOption.LIGHT_UP, LIGHT);
		
		clickResultMap.put(TelecontrolOption.WHISTLE, WHISTLE);
		clickResultMap.put(TelecontrolOption.WINDOW_DOWN_LEFT, WINDOW_LEFT);
		clickResultMap.put(TelecontrolOption.WINDOW_UP_LEFT, WINDOW_LEFT);
		
		clickResultMap.put(TelecontrolOption.WINDOW_DOWN_RIGHT, WINDOW_RIGHT);
		clickResultMap.put(TelecontrolOption.WINDOW_UP_RIGHT, WINDOW_RIGHT);
	}

	private AccountAdBanner accountAdBanner;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Comes before initView and initTitle, which look up views in this layout.
		setContentView(R.layout.fragment_telecontrol_safe_old);
		// One instance shared by every TelecontrolOptionAsync, which sets username and code on it
		// before each request.
		telecontrolOption = ImplementFactory.getInstance(
				TelecontrolOption.class, app);
		accountMain = (AccountMain) app.getSessionManager().get(
				Constants.SMKey.ACCOUNT_MAIN_IMPL);
		accountAdBanner = (AccountAdBanner) app.getSessionManager().get(
				Constants.SMKey.ACCOUNT_AD_IMPL);
		states = new boolean[LENGTH];
		hints = getResources().getStringArray(R.array.telecontrol_hints);
		hints_dis = getResources()
				.getStringArray(R.array.telecontrol_hints_dis);
		// The no-argument initView creates info_layout and circle_layout, which the account result
		// and setState later write into.
		initView();
		initTitle();
		initMap();// 存放circle_layout中真实位置和密码参数
		// Only a non-null account result builds the password dialog and startUpHandler, so until
		// it arrives the start button does nothing.
		bindAsyncTask(new AccountMainAsync().execute());
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	/**
	 * Runs on the main thread from AccountMainAsync.onPostExecute; a null bean leaves dialog,
	 * password and handler unset.
	 */
	private void initView(AccountMainBean bean) {
		if (bean != null) {
			info_layout.initView(bean);
			// 拿到保存的密码
			password = dp.getUserPassword();
			// 初始化确认框
			et_alert_passowrd = new EditText(mContext);
			et_alert_passowrd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			build = new AlertDialog.Builder(mContext)
					.setTitle("请输入密码")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(et_alert_passowrd)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int arg1) {
									// Hashes the trimmed input, so " abc " is checked as "abc".
									String md5password = MD5.getMD5(new String(
											et_alert_passowrd.getText()
													.toString().trim()));
									// getRequestCode(STARTUP) always yields
									// TelecontrolOption.STARTUP, whatever the label says.
									if (md5password.equals(password)) {
										// 启动发动机
										bindAsyncTask(new TelecontrolOptionAsync(
												getRequestCode(STARTUP))
												.execute());
										// 清空输入
										et_alert_passowrd.getText().clear();
										alertDialog.dismiss();
									} else {
										// A wrong password sends nothing; the field is cleared and
										// a toast shown.
										et_alert_passowrd.getText().clear();
										Toast.makeText(mContext, "密码不正确",
												Toast.LENGTH_LONG).show();
										alertDialog.dismiss();
									}
								}

							}).setNegativeButton("取消", null);
			alertDialog = build.create();
			// A Handler made here binds to the thread running initView(bean), the main thread.
			startUpHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// TIME_OUT_FLAG is 1, the what value the timer task sends.
					if (msg.what == TIME_OUT_FLAG) {
					
					    stopStartUp();
						
					}
					super.handleMessage(msg);
				}
			};
		}
	}

	public void initTitle() {
		// The menu button casts the host to BaseMenuActivity, so this fragment needs that activity
		// type.
		TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
		tl.setTitleText(R.string.telecontrol_title);
		tl.enableMenu(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseMenuActivity) getActivity()).switchMenu();
			}
		});
	}

	public void initView() {
		info_layout = new InfoLayout(findViewById(R.id.info_layout));
		circle_layout = new CircleLayout(findViewById(R.id.circle_layout));
		// 设置灰色的图标
		circle_layout.setImage(new int[] { R.drawable.ico_tele_unlock,
				R.drawable.ico_tele_window_down_left,
				R.drawable.ico_tele_whistle_dis_old,
				R.drawable.ico_tele_lamplight_dis,
				R.drawable.ico_tele_glint_dis_old,
				R.drawable.ico_tele_window_down_right,
				R.drawable.ico_tele_startup_dis });
		circle_layout.setLabel(new int[] { R.string.telecontrol_unlock_car,
				R.string.telecontrol_window_down_left,
				R.string.telecontrol_whistle, R.string.telecontrol_light_up,
				R.string.telecontrol_glint,
				R.string.telecontrol_window_down_right,
				R.string.telecontrol_startup });
		tv_lon_lat = (TextView) findViewById(R.id.tv_lon_lat);
		tv_curt_location = (TextView) findViewById(R.id.tv_curt_location);
		iv_ad = (AsyncImageView) findViewById(R.id.iv_ad);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		// This fragment handles all seven buttons; onClick tells them apart by view id.
		for (int i = 0; i < LENGTH; i++) {
			circle_layout.getViewGroup(i).setOnClickListener(this);
		}
		AccountAdBannerBean banner;
		banner = app.getSessionManager().get(
				Constants.SMKey.ACCOUNT_AD_BANNER, AccountAdBannerBean.class);
		// A banner cached in the session by AccountAdBannerAsync avoids a second request.
		if (banner != null) {
			// 如果banner不为空则直接赋值
			this.initAdBanner(banner);
		} else {
			// service获取ad
			bindAsyncTask(new AccountAdBannerAsync().execute());
		}

	}

	@Override
	public void onClick(View v) {
		// Stays -1 for an unknown view id, and then nothing is sent.
		int click = -1;
		switch (v.getId()) {
		case R.id.fl_top:// 锁车开车
			click = LOCK;
			break;
		case R.id.fl_top_left:// 左窗
			click = WINDOW_LEFT;
			break;
		case R.id.fl_bottom_left:// 鸣笛
			click = WHISTLE;
			break;
		case R.id.fl_bottom:// 开灯
			click = LIGHT;
			break;
		case R.id.fl_bottom_right:// 闪灯
			click = GLINT;
			break;
		case R.id.fl_top_right:// 右窗
			click = WINDOW_RIGHT;
			break;
		case R.id.fl_center:// 启动发动机
			click = STARTUP;
			break;
		default:
			break;
		}
		// The start button always goes through the password dialog, whatever startUp is; before
		// the account data arrives the dialog is null and the click does nothing.
		if (click == STARTUP) {
			// 启动发动机功能,弹出输入密码框

			if (alertDialog != null) {
				alertDialog.show();
			}
		} else {
			// Other buttons are blocked until a start-up command has succeeded and its five-minute
			// period has not ended.
			if (!startUp) {
				tv_hint.setText("远程控制前请先唤醒");
				tv_hint.setVisibility(View.VISIBLE);
			} else {
				if (click != -1) {// 即不在中间按钮之间循环，如果是中间的按钮，那么在上面的方法中执行了
					bindAsyncTask(new TelecontrolOptionAsync(
							getRequestCode(click)).execute());
				}
			}
		}
	}

	// 根据按钮位置和当前文字得到请求码
	public int getRequestCode(int position) {
		// Reads the current label of the button at this position; e.g. LIGHT showing
		// telecontrol_light_up sends LIGHT_UP, any other text sends LIGHT_OFF. Horn and start-up
		// have one code each, and an unknown position returns 0.
		int reqCode = 0;
		switch (position) {
		case LOCK:// 上 锁
			if (getString(R.string.telecontrol_lock_car).equals(
					circle_layout.getTextView(position).getText())) {
				reqCode = TelecontrolOption.LOCK_CAR;
			} else {
				reqCode = TelecontrolOption.UNLOCK_CAR;
			}
			break;
		case WINDOW_LEFT:
			if (getString(R.string.telecontrol_window_up_left).equals(
					circle_layout.getTextView(position).getText())) {
				reqCode = TelecontrolOption.WINDOW_UP_LEFT;// 升窗
			} else {
				reqCode = TelecontrolOption.WINDOW_DOWN_LEFT;// 降窗
			}
			break;
		case WHISTLE:// 鸣笛
			reqCode = TelecontrolOption.WHISTLE;
			break;
		case LIGHT:
			if (getString(R.string.telecontrol_light_up).equals(
					circle_layout.getTextView(position).getText())) {
				reqCode = TelecontrolOption.LIGHT_UP;// 开灯
			} else {
				reqCode = TelecontrolOption.LIGHT_OFF;// 关灯
			}
			break;
		case GLINT:
			if (getString(R.string.telecontrol_glint).equals(
					circle_layout.getTextView(position).getText())) {
				reqCode = TelecontrolOption.GLINT;// 亮
			} else {
				reqCode = TelecontrolOption.GLINT_OFF;// 不亮
			}
			break;
		case WINDOW_RIGHT:
			if (getString(R.string.telecontrol_window_up_right).equals(
					circle_layout.getTextView(position).getText())) {
				reqCode = TelecontrolOption.WINDOW_UP_RIGHT;// 升窗
			} else {
				reqCode = TelecontrolOption.WINDOW_DOWN_RIGHT;// 降窗
			}
			break;
		case STARTUP:// 启动发动机
			reqCode = TelecontrolOption.STARTUP;
			break;
		default:
			break;
		}
		return reqCode;
	}
	//点击图片获取按钮图片位置
	public int getUICode(int reqCode){
		// Each code from 1 to 12 maps to itself minus one, e.g. 8 gives 7 (UI_UNLOCK_CAR); any
		// other value returns 0, the same as code 1.
		int uiCode=0;
		switch (reqCode) {
		case 1:// 锁
			uiCode=0;
			break;
		case 2://鸣笛
			uiCode=1;
			break;
		case 3://开灯
			uiCode=2;
			break;
		case 4://闪
			uiCode=3;
			break;	
		case 5://升窗
			uiCode=4;
			break;
		case 6: //升窗
			uiCode=5;
			break;
		case 7://启动发动机
			uiCode=6;
			break;	
		case 8://开锁
			uiCode=7;
			break;
		case 9://关灯
			uiCode=8;
			break;	
			
		case 10: //降窗
			uiCode=9;
			break;
		case 11: //不闪
			uiCode=10;
			break;
		case 12: //降窗
			uiCode=11;
			break;
		}
		return uiCode;
	}

	// 异步消息
	private class TelecontrolOptionAsync extends
			BaseHttpAsyncTask<Integer, Object, WhatSuccessBean> {
		private long start;
		private int code;

		public TelecontrolOptionAsync(int code) {
			// Operate code fixed for this task's single request.
			this.code = code;
		}

		@Override
		protected void onPreExecute() {
			startProgressDialog(this, getString(R.string.telecontrol_sending));
			start = System.currentTimeMillis();
		}

		@Override
		protected WhatSuccessBean doInBackground(Integer... params) {
			try {
				// Flushes and then sets username and code on the shared telecontrolOption; any
				// exception returns null, which onPostExecute shows as a fault.
				AADataControls.flush(telecontrolOption);
				return telecontrolOption.setUsername(dp.getUserName())
						.setOperateCode(code).getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			stopProgressDialog();
			if (result != null) {
				// SUCCESS updates the button; FAILURE shows an error, with its own text for
				// start-up; anything else hides the hint without changing state.
				int option = result.getResult();
				if (option == SUCCESS) {
					tv_hint.setVisibility(View.VISIBLE);
					tv_hint.setText(R.string.telecontrol_success);
					setState(code);
				} else if (option == FAILURE) {
					tv_hint.setVisibility(View.VISIBLE);
					// 命令控制器失败
					if (code == TelecontrolOption.STARTUP) {
						tv_hint.setText("唤醒失败，请确认车辆是否熄火或是网络是否连接");
					}else {
						tv_hint.setText(R.string.telecontrol_fault);
					}
				} else {// unknown
					tv_hint.setVisibility(View.INVISIBLE);
				}
			} else {
				tv_hint.setVisibility(View.VISIBLE);
				tv_hint.setText(R.string.telecontrol_fault);
			}
		}

		/**
		 * Looks up the circle position for the code, e.g. LIGHT_UP and LIGHT_OFF both give 3, then
		 * writes strResult and iconResult at code - 1 into that button.
		 */
		private void setState(int code) {
			// 设置开关锁等状态
			// 并处理为方向键时，真实位置应该改变的情况
			int flag=clickResultMap.get(code);
			circle_layout.getTextView(flag).setText(
					strResult[code - 1]);
			circle_layout.getImageView(flag).setImageResource(
								iconResult[code - 1]);
			// Opens the wake period; an earlier timer is cancelled first so a repeated start
			// restarts the full five minutes instead of an old timer ending it early.
			if(code == TelecontrolOption.STARTUP){
				startUp=true;
				circle_layout.getImageView(STARTUP).setImageResource(R.drawable.ico_tele_startup);
				if (p_timer != null) {
					p_timer.cancel();
				}
				p_timer = new Timer();
				p_timerTask = new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer's own thread, so it only posts a message and leaves
						// the view changes to startUpHandler.
						Message message = new Message();
						message.what = TIME_OUT_FLAG;
						startUpHandler.sendMessage(message);
					}

				};
				p_timer.schedule(p_timerTask, TIME_OUT);

			}
			
		}

	}

	@Override
	public synchronized boolean handleMessage(Message msg) {
		// Counts down only when the message's what equals delayeCount + 1, e.g. delayeCount 3
		// matches what 4 and drops to 2; it always returns true, marking the message handled.
		if ((delayeCount + DELAYE_WHAT) == msg.what) {
			delayeCount--;
		}

		return true;
	}

	private Handler handler = new Handler();

	/**
	 * 测试开关
	 */
	private boolean test = true;
	/**
	 * 延迟handler
	 */
	private int delayeCount = 0;
	private final int DELAYE_WHAT = 1;

	@Override
	public void onDestroyView() {
		if (delayeHand != null) {
			// Removes whats from DELAYE_WHAT + 1 up to DELAYE_WHAT + delayeCount, e.g. a count of
			// 3 removes 2, 3 and 4, then resets the count.
			for (int i = 1; i <= delayeCount; i++) {
				delayeHand.removeMessages(i + DELAYE_WHAT);
			}
			delayeCount = 0;
		}
		super.onDestroyView();
	}

	/**
	 * 初始化广告图片及其连接
	 * 
	 * @param banner
	 */
	private void initAdBanner(final AccountAdBannerBean banner) {
		// A null banner leaves the ad view untouched.
		if (banner != null) {
			iv_ad.setImageUrl(banner.getPciture());
			iv_ad.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opens WebActivity with the ad title and the banner's url as extras.
					Intent intent = new Intent(mContext, WebActivity.class);
					intent.putExtra("title", getString(R.string.ad));
					intent.putExtra("url", banner.getUrl());
					startActivity(intent);
				}
			});

		}
	}

	/**
	 * 异步获取广告
	 */
	private class AccountAdBannerAsync extends
			BaseHttpAsyncTask<String, Object, AccountAdBannerBean> {

		@Override
		protected AccountAdBannerBean doInBackground(String... arg0) {
			AccountAdBannerBean bean = null;
			try {
				// An exception leaves bean null, so nothing is cached or shown.
				bean = (AccountAdBannerBean) accountAdBanner.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(AccountAdBannerBean result) {
			super.onPostExecute(result);
			if (result != null) {
				// session中存储广告banner和广告
				app.getSessionManager().put(Constants.SMKey.ACCOUNT_AD_BANNER,
						result);
				initAdBanner(result);
			}
		}

	}

	private class AccountMainAsync extends
			BaseHttpAsyncTask<String, Object, AccountMainBean> {// 第一个是doInBackground参数，第二个是onPregress参数，——第三个是onPostExecute参数

		@Override
		protected AccountMainBean doInBackground(String... params) {
			AccountMainBean data = null;
			try {
				// NotEnableException shows a network toast from the background thread; either
				// failure returns null, so initView(bean) is skipped.
				data = accountMain.setUsername(dp.getUserName()).getData();

			} catch (NotEnableException e) {
				e.printStackTrace();
				toastAsThread(R.string.check_network_please, Toast.LENGTH_SHORT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(AccountMainBean result) {
			super.onPostExecute(result);
			if (result != null) {
				initView(result);
			}

		}

	}

	// 计时器执行完成将startUp设为false
	private int TIME_OUT_FLAG = 1;
	/**
	 * Gates the non-start buttons in onClick; set by a start-up success, cleared by stopStartUp.
	 */
	private boolean startUp=false;
	/**
	 * Can run before any start-up, since the timer and task are null-checked; cancelling both
	 * keeps a pending timeout from firing later.
	 */
	private void stopStartUp(){
		startUp=false;
		circle_layout.getImageView(STARTUP).setImageResource(R.drawable.ico_tele_startup_dis);
		if (p_timer != null) {
			p_timer.cancel();
			p_timer.purge();

		}
		if (p_timerTask != null) {
			p_timerTask.cancel();
		}
	}
	
	@Override
	public void onPause() {
		// Leaving the screen ends the wake period at once, so coming back needs the password and a
		// new start-up.
		stopStartUp();
		super.onPause();
	}

}
