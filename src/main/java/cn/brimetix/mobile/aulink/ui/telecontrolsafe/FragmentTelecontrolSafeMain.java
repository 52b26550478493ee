/*
 * Drives a remote-control screen for a car: each button tap becomes an operation code sent by a
 * background HTTP task, and a successful reply updates on-screen overlays and the boolean flags
 * that pick the next code. Commands other than startup are refused until a password-checked
 * startup succeeds. That startup sets startUp and arms a five-minute Timer whose expiry, like
 * onPause, clears it again. Timer threads post numbered messages to timerHandler, which hides
 * window overlays or ends the session. A car-info task reads the lock state when the view is built
 * and after each startup, and a broadcast receiver shows pushed text.
 */
package cn.brimetix.mobile.aulink.ui.telecontrolsafe;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.MyCarInfo;
import cn.brimetix.mobile.aulink.data.TelecontrolOption;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.MyCarBean;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.BaseFragment;
import cn.brimetix.mobile.aulink.ui.BaseMenuActivity;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttpUtil;
import cn.brimetix.mobile.aulink.util.sys.MD5;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;
import cn.jpush.android.api.JPushInterface;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for every control button; the password dialog's buttons use
 * separate anonymous listeners.
 */
public class FragmentTelecontrolSafeMain extends BaseFragment implements OnClickListener{
	

	private ImageView iv_win_zq;
	private ImageView iv_win_zh;
	private ImageView iv_win_yq;
	private ImageView iv_win_yh;
	private ImageView iv_light;
	private ImageView iv_glint;
	private ImageView iv_lock;
	private ImageView iv_start;
	private ImageView iv_btn_zq_up;
	private ImageView iv_btn_zq_down;
	private ImageView iv_btn_zh_up;
	private ImageView iv_btn_zh_down;
	private ImageView iv_btn_yq_up;
	private ImageView iv_btn_yq_down;
	private ImageView iv_btn_yh_up;
	private ImageView iv_btn_yh_down;
	private ImageView iv_btn_zq;
	private ImageView iv_btn_yq;
	private ImageView iv_btn_zh;
	private ImageView iv_btn_yh;
	private ImageView iv_btn_zq_center;
	private ImageView iv_btn_yq_center;
	private ImageView iv_btn_zh_center;
	private ImageView iv_btn_yh_center;
	private ImageView iv_btn_light;
	private ImageView iv_btn_glint;
	private ImageView iv_btn_lock;
	private ImageView iv_btn_start;
	private ImageView iv_btn_whistle;
	/**
	 * Current display state of the toggles. request() reads these to choose between the two
	 * opposite codes, and setState() flips them only after a successful reply. islock starts true
	 * until CarInfoAsync reports otherwise.
	 */
	private boolean islock = true;
	private boolean islight = false;
	private boolean isglint = false;
	private boolean startUp = false;

	/**
	 * Message.what values posted to timerHandler; each value differs from the others so
	 * handleMessage can tell the startup timeout (1) from the four window hide messages (2 to 5).
	 */
	private int TIME_OUT_FLAG = 1;
	
	private int ZQ_WINDOW = 2;
	private int ZH_WINDOW = 3;
	private int YQ_WINDOW = 4;
	private int YH_WINDOW = 5;
	/**
	 * Startup session timer. A fresh one is created on every successful startup, and stopStartUp
	 * cancels it.
	 */
	private Timer p_timer;
	private TimerTask p_timerTask;
	
	
	/**
	 * One Timer per window so that each window's five-second hide can be restarted on its own. All
	 * four are created in initView and cancelled in onDestroyView.
	 */
	private Timer zq_timer;
	private Timer zh_timer;
	private Timer yq_timer;
	private Timer yh_timer;
	
	/**
	 * Pending hide task per window, kept so windowTimerRefersh can cancel the previous one before
	 * scheduling a new one.
	 */
	private TimerTask zq_task;
	private TimerTask zh_task;
	private TimerTask yq_task;
	private TimerTask yh_task;
	private EditText et_alert_passowrd;
	private Dialog myDialog;
	private MessageReceiver mMessageReceiver;
	/**
	 * Broadcast action and extra key that MessageReceiver matches and reads.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "cn.brimetix.mobile.aulink.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String PUSH_START_UP = "00509";
	public static final String PUSH_FAULT = "01003";
	private Handler timerHandler;

	private TextView tv_message;
	private String password;

	private TelecontrolOption to;

	// carlock of the car info: 1 locked, 0 open (MyCarBean)
	private static final int OPEN = 0;

	private MyCarInfo mci;

	private static final int CLOSE = 1;

	/**
	 * Ensures addUserOperate is called at most once per fragment instance, on the first correct
	 * password.
	 */
	private boolean isRecord = false;
	/**
	 * Order matters: the layout must be set before initTitle and initView look up views, and the
	 * receiver is registered here so that onDestroyView can unregister it.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_telecontrol_safe);
		initTitle();
		JPushInterface.init(app);
		registerMessageReceiver();
		to = ImplementFactory.getInstance(TelecontrolOption.class, app);
		mci = ImplementFactory.getInstance(MyCarInfo.class, app);
		initView();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 5 * 60 * 1000 = 300000 ms, the length of a startup session; 5 * 1000 = 5000 ms, how long a
	 * window overlay stays visible after a window command.
	 */
	private static final long TIME_OUT = 5 * 60 * 1000 ;
	private static final long WINDOW_OFF = 5 * 1000 ;
	/**
	 * Screen-level command codes. onClick produces them from view ids, request() maps them to
	 * TelecontrolOption codes, and setState() uses them to update the display.
	 */
	private static final int UI_LOCK = 0;
	private static final int UI_WHISTLE = 1;
	private static final int UI_LIGHT = 2;
	private static final int UI_GLINT = 3;
	private static final int UI_WINDOW_UP_RIGHT = 4;
	private static final int UI_WINDOW_UP_LEFT = 5;
	private static final int UI_STARTUP = 6;
	private static final int UI_WINDOW_DOWN_RIGHT = 7;
	private static final int UI_WINDOW_DOWN_LEFT = 8;
	private static final int UI_WINDOW_UP_LEFT_BACK = 9;
	private static final int UI_WINDOW_UP_RIGHT_BACK = 10;
	private static final int UI_WINDOW_DOWN_LEFT_BACK = 11;
	private static final int UI_WINDOW_DOWN_RIGHT_BACK = 12;

	/**
	 * Binds all views, builds the startup password dialog and timerHandler, creates the window
	 * timers, and finally starts CarInfoAsync to load the initial lock state.
	 */
	private void initView() {
		iv_win_zq = (ImageView) findViewById(R.id.iv_tele_zq);
		iv_win_zh = (ImageView) findViewById(R.id.iv_tele_zh);
		iv_win_yq = (ImageView) findViewById(R.id.iv_tele_yq);
		iv_win_yh = (ImageView) findViewById(R.id.iv_tele_yh);
		iv_light  = (ImageView) findViewById(R.id.iv_tele_body_light);
		iv_glint  = (ImageView) findViewById(R.id.iv_tele_body_glint);
		iv_lock   = (ImageView) findViewById(R.id.iv_tele_body_lock);
		iv_start  = (ImageView) findViewById(R.id.iv_body_start);
		iv_btn_zq_up  = (ImageView) findViewById(R.id.iv_win_up_zq);
		iv_btn_zq_down  = (ImageView) findViewById(R.id.iv_win_down_zq);
		iv_btn_zh_up  = (ImageView) findViewById(R.id.iv_win_up_zh);
		iv_btn_zh_down  = (ImageView) findViewById(R.id.iv_win_down_zh);
		iv_btn_yq_up  = (ImageView) findViewById(R.id.iv_win_up_yq);
		iv_btn_yq_down  = (ImageView) findViewById(R.id.iv_win_down_yq);
		iv_btn_yh_up  = (ImageView) findViewById(R.id.iv_win_up_yh);
		iv_btn_yh_down  = (ImageView) findViewById(R.id.iv_win_down_yh);
		iv_btn_zq  = (ImageView) findViewById(R.id.iv_win_zq);
		iv_btn_yq  = (ImageView) findViewById(R.id.iv_win_yq);
		iv_btn_zh  = (ImageView) findViewById(R.id.iv_win_zh);
		iv_btn_yh  = (ImageView) findViewById(R.id.iv_win_yh);
		iv_btn_zq_center  = (ImageView) findViewById(R.id.iv_win_zq_center);
		iv_btn_yq_center  = (ImageView) findViewById(R.id.iv_win_yq_center);
		iv_btn_zh_center  = (ImageView) findViewById(R.id.iv_win_zh_center);
		iv_btn_yh_center  = (ImageView) findViewById(R.id.iv_win_yh_center);
		iv_btn_light = (ImageView) findViewById(R.id.iv_light);
		iv_btn_glint = (ImageView) findViewById(R.id.iv_glint);
		iv_btn_lock  = (ImageView) findViewById(R.id.iv_lock);
		iv_btn_start = (ImageView) findViewById(R.id.iv_start);
		iv_btn_whistle = (ImageView) findViewById(R.id.iv_whistle);
		tv_message   = (TextView) findViewById(R.id.tv_tele_message);
		iv_btn_zq_up.setOnClickListener(this);
		iv_btn_zq_down.setOnClickListener(this);
		iv_btn_zh_up.setOnClickListener(this);
		iv_btn_zh_down.setOnClickListener(this);
		iv_btn_yq_up.setOnClickListener(this);
		iv_btn_yq_down.setOnClickListener(this);
		iv_btn_yh_up.setOnClickListener(this);
		iv_btn_yh_down.setOnClickListener(this);
		iv_btn_light.setOnClickListener(this);
		iv_btn_glint.setOnClickListener(this);
		iv_btn_lock.setOnClickListener(this);
		iv_btn_start.setOnClickListener(this);
		iv_btn_whistle.setOnClickListener(this);
		// The four centre buttons get this listener, but onClick has no case for their ids, so
		// their code stays -1.
		iv_btn_zq_center.setOnClickListener(this);
		iv_btn_yq_center.setOnClickListener(this);
		iv_btn_zh_center.setOnClickListener(this);
		iv_btn_yh_center.setOnClickListener(this);
		// Read once here; the confirm listener compares against this cached value.
		password = dp.getUserPassword();
		//创建对话框
		myDialog = new Dialog(mContext);
		//去掉dialog默认的padding 
		myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));  
		Window window = myDialog.getWindow();
		//设置自定义的布局
		myDialog.setContentView(R.layout.dialog_layout_password);
		et_alert_passowrd=(EditText)myDialog.getWindow().findViewById(R.id.et_alert_password);
		// Masks the typed password on screen.
		et_alert_passowrd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		//确定按钮的监听
		window.findViewById(R.id.btn_confirm).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Hashes the trimmed input with MD5 and compares it with the cached value as an
				// exact string match. A match starts the startup command and clears the field; a
				// mismatch clears the field, shows a toast and closes the dialog, so the user must
				// reopen it to retry.
				String md5password=(MD5.getMD5(new String(et_alert_passowrd.getText().toString().trim())));
				if(md5password.equals(password)){
					bindAsyncTask(new TelecontrolOptionAsync(UI_STARTUP).execute());
					et_alert_passowrd.getText().clear();
					myDialog.dismiss();
					if(!isRecord){
						UserMessageHttpUtil.addUserOperate(dp, getString(R.string.stats_telecontrol), System.currentTimeMillis()+"");
					    isRecord = true;
					}
				}else{
					et_alert_passowrd.getText().clear();
					Toast.makeText(mContext, "密码不正确", Toast.LENGTH_LONG).show();
					myDialog.dismiss();
				}
			}
		});
		//取消按钮的监听
		window.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
			}
		});
		//关闭按钮的监听
		window.findViewById(R.id.vg_close).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		//定时器
		timerHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {

					// Runs on the thread that created the handler (the UI thread in onCreateView),
					// so Timer threads can safely trigger view changes through it. Window messages
					// hide that window's overlay and dim both arrows.
					if(msg.what == TIME_OUT_FLAG){
						stopStartUp();
					}else if(msg.what == ZQ_WINDOW){
						iv_win_zq.setVisibility(View.GONE);
						iv_btn_zq_up.setImageResource(R.drawable.ico_tele_window_up_dis);
						iv_btn_zq_down.setImageResource(R.drawable.ico_tele_window_down_dis);
					}else if(msg.what == ZH_WINDOW){
						iv_win_zh.setVisibility(View.GONE);
						iv_btn_zh_up.setImageResource(R.drawable.ico_tele_window_up_dis);
						iv_btn_zh_down.setImageResource(R.drawable.ico_tele_window_down_dis);
					}else if(msg.what == YQ_WINDOW){
						iv_win_yq.setVisibility(View.GONE);
						iv_btn_yq_up.setImageResource(R.drawable.ico_tele_window_up_dis);
						iv_btn_yq_down.setImageResource(R.drawable.ico_tele_window_down_dis);
					}else if(msg.what == YH_WINDOW){
						iv_win_yh.setVisibility(View.GONE);
						iv_btn_yh_up.setImageResource(R.drawable.ico_tele_window_up_dis);
						iv_btn_yh_down.setImageResource(R.drawable.ico_tele_window_down_dis);
					}


				super.handleMessage(msg);
			}
			
		};
		// Window timers are created once per view; stopStartUp and onDestroyView leave them for
		// reuse or cancel them respectively.
		zq_timer = new Timer();
		zh_timer = new Timer();
		yq_timer = new Timer();
		yh_timer = new Timer();
		
		// Initial lock-state sync; until it returns, the display keeps the default locked state.
		bindAsyncTask(new CarInfoAsync().execute());
	}

	/**
	 * Sets the title text and makes the menu button toggle the BaseMenuActivity side menu; the
	 * host activity must be a BaseMenuActivity or the cast fails.
	 */
	private void initTitle() {
		final TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
		tl.setTitleText(R.string.telecontrol_title);
		tl.enableMenu(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				((BaseMenuActivity)getActivity()).switchMenu();
			}
		});
	}

	/**
	 * Ends the startup session: clears startUp so onClick refuses commands again, dims the start
	 * icon, hides its overlay and cancels any pending timeout. Called by the five-minute timeout
	 * and by onPause.
	 */
	private void stopStartUp() {
		startUp = false;
		iv_btn_start.setImageResource(R.drawable.ico_tele_start_dis);
		iv_start.setVisibility(View.GONE);
		if(p_timer!=null){
			p_timer.cancel();
			p_timer.purge();
		}
		if(p_timerTask!=null){
			p_timerTask.cancel();
		}
	}

	/**
	 * Restarts the five-second hide for one window. It cancels the old task if any, schedules a
	 * new one on that window's timer that posts winflag to timerHandler, and returns the new task
	 * for the caller to store. Example: two presses 3 s apart hide the overlay 5 s after the
	 * second press, not the first.
	 */
	private TimerTask windowTimerRefersh(TimerTask task,Timer timer,final int winflag){
		if(task!=null){
			task.cancel();
		}
		TimerTask task1 = new TimerTask() {
			
			@Override
			public void run() {
				Message message = new Message();
				message.what = winflag;
				timerHandler.sendMessage(message);
			}
		};
		timer.schedule(task1, WINDOW_OFF);
		return task1;
	}
	/**
	 * Maps a UI code to the TelecontrolOption code to send; unknown codes give -1. Toggle commands
	 * depend on current state, e.g. UI_LOCK while islock is true sends UNLOCK_CAR.
	 */
	private int request(int code) {
		int type = -1;
		switch (code) {
		case UI_LOCK:
			if(islock)
				type = TelecontrolOption.UNLOCK_CAR;
			else 
				type = TelecontrolOption.LOCK_CAR;
			break;
		case UI_WHISTLE:
			type = TelecontrolOption.WHISTLE;
			break;
		case UI_LIGHT:
			if(islight)
				type = TelecontrolOption.LIGHT_OFF;
			else 
				type = TelecontrolOption.LIGHT_UP;
			break;
		case UI_GLINT:
			if(isglint)
				type = TelecontrolOption.GLINT_OFF;
			else 
				type = TelecontrolOption.GLINT;
			break;
		case UI_WINDOW_UP_RIGHT:
			type = TelecontrolOption.WINDOW_UP_RIGHT;
			break;
		case UI_WINDOW_UP_LEFT:
			type = TelecontrolOption.WINDOW_UP_LEFT;
			break;
		case UI_STARTUP:
			type = TelecontrolOption.STARTUP;
			break;
		case UI_WINDOW_DOWN_RIGHT:
			type = TelecontrolOption.WINDOW_DOWN_RIGHT;
			break;
		case UI_WINDOW_DOWN_LEFT:
			type = TelecontrolOption.WINDOW_DOWN_LEFT;
			break;
		case UI_WINDOW_UP_LEFT_BACK:
			type = TelecontrolOption.WINDOW_UP_LEFT_BACK;
			break;
		case UI_WINDOW_UP_RIGHT_BACK:
			type = TelecontrolOption.WINDOW_UP_RIGHT_BACK;
			break;
		case UI_WINDOW_DOWN_LEFT_BACK:
			type = TelecontrolOption.WINDOW_DOWN_LEFT_BACK;
			break;
		case UI_WINDOW_DOWN_RIGHT_BACK:
			type = TelecontrolOption.WINDOW_DOWN_RIGHT_BACK;
			break;
		}
		return type;
	}
	@Override
    public void onResume() {
		MainActivity.isForeground = true;
		super.onResume();
	}
	@Override
    public void onPause() {
		// Leaving the screen ends the startup session, so returning requires the password again.
		stopStartUp();
		MainActivity.isForeground = false;
		super.onPause();
	}
	@Override
	public void onDestroyView() {
		// Unregisters the receiver registered in onCreateView and stops the four window timers so
		// no hide message arrives after the views are gone.
		activity.unregisterReceiver(mMessageReceiver);
		zq_timer.cancel();
		zh_timer.cancel();
		yq_timer.cancel();
		yh_timer.cancel();
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		int code = -1;
		switch (view.getId()) {
		case R.id.iv_lock:
			code = UI_LOCK;
			break;
		case R.id.iv_whistle:
			code = UI_WHISTLE;
			break;
		case R.id.iv_win_up_zq:
			code = UI_WINDOW_UP_LEFT;
			break;
		case R.id.iv_win_down_zq:
			code = UI_WINDOW_DOWN_LEFT;
			break;
		case R.id.iv_glint:
			code = UI_GLINT;
			break;
		case R.id.iv_win_up_zh:
			code = UI_WINDOW_UP_LEFT_BACK;
			break;
		case R.id.iv_win_down_zh:
			code = UI_WINDOW_DOWN_LEFT_BACK;
			break;
		case R.id.iv_start:
			code = UI_STARTUP;
			break;
		case R.id.iv_light:
			code = UI_LIGHT;
			break;
		case R.id.iv_win_up_yq:
			code = UI_WINDOW_UP_RIGHT;
			break;
		case R.id.iv_win_down_yq:
			code = UI_WINDOW_DOWN_RIGHT;
			break;
		case R.id.iv_win_up_yh:
			code = UI_WINDOW_UP_RIGHT_BACK;
			break;
		case R.id.iv_win_down_yh:
			code = UI_WINDOW_DOWN_RIGHT_BACK;
			break;
		}
		if(code == UI_STARTUP){
			myDialog.show();
		}else if(!startUp){
			tv_message.setText("请唤醒车辆");
			tv_message.setVisibility(View.VISIBLE);
		}else if(code!=-1){
			new TelecontrolOptionAsync(code).execute();
		}
	}

	/**
	 * Sends one operation code in the background and, on success, applies its effect to the
	 * display through setState.
	 */
	private class TelecontrolOptionAsync extends BaseHttpAsyncTask<Integer, Object, WhatSuccessBean>{
		private int code;
		
		public TelecontrolOptionAsync(int code){
			this.code = code;
		}

		@Override
		protected void onPreExecute() {
			startProgressDialog(this, getString(R.string.telecontrol_sending));
		}

		@Override
		protected WhatSuccessBean doInBackground(Integer... params) {
			// Any exception is printed and null returned, which onPostExecute reports as a
			// failure. The shared instance gets AADataControls.flush before the username and
			// operate code are set on it.
			WhatSuccessBean data = null;
			try {
				AADataControls.flush(to);
				data = to.setUsername(dp.getUserName())
						.setOperateCode(request(code))
						.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			stopProgressDialog();
			// Three outcomes: success updates the state, a reply marked unsuccessful shows a
			// failure text (startup has its own text), and a null result shows the general failure
			// text.
			if(null!=result){
				if(result.isSuccess()){
					tv_message.setVisibility(View.VISIBLE);
					tv_message.setText(R.string.telecontrol_success);
					setState(code);
				}else{
					tv_message.setVisibility(View.VISIBLE);
					if(code == UI_STARTUP){
						tv_message.setText("唤醒失败，请确认车辆是否熄火或是网络是否连接");
					}else{
						tv_message.setText(R.string.telecontrol_fault);
					}
					
				}
			}else{
				tv_message.setVisibility(View.VISIBLE);
				tv_message.setText(R.string.telecontrol_fault);
			}
		}

		/**
		 * Runs only after a successful reply. Toggles flip their flag and overlay. Window commands
		 * light one arrow, show the overlay, set the window icon and restart its five-second hide.
		 * Startup opens a session.
		 */
		private void setState(int code){
			switch (code) {
			case UI_LOCK:
				if(islock){
					iv_btn_lock.setImageResource(R.drawable.ico_tele_lock);
					iv_lock.setVisibility(View.VISIBLE);
					islock = false;
				}else{
					iv_btn_lock.setImageResource(R.drawable.ico_tele_lock_dis);
					iv_lock.setVisibility(View.GONE);
					islock = true;
				}
				break;
			case UI_LIGHT:
				if(islight){
					iv_btn_light.setImageResource(R.drawable.ico_tele_light_dis);
					iv_light.setVisibility(View.GONE);
					islight = false;
				}else {
					iv_btn_light.setImageResource(R.drawable.ico_tele_light);
					iv_light.setVisibility(View.VISIBLE);
					islight = true;
				}
				break;
			case UI_GLINT:
				if(isglint){
					iv_btn_glint.setImageResource(R.drawable.ico_tele_glint_dis);
					iv_glint.setVisibility(View.GONE);
					isglint = false;
				}else {
					iv_btn_glint.setImageResource(R.drawable.ico_tele_glint);
					iv_glint.setVisibility(View.VISIBLE);
					isglint = true;
				}
				break;
			case UI_WINDOW_UP_RIGHT:
				iv_btn_yq_up.setImageResource(R.drawable.ico_tele_window_up);
				iv_btn_yq_down.setImageResource(R.drawable.ico_tele_window_down_dis);
				iv_win_yq.setVisibility(View.VISIBLE);
				iv_btn_yq.setImageResource(R.drawable.ico_tele_win_yq_dis);
				// Replaces the stored task with the newly scheduled one so the next press can
				// cancel it.
				yq_task = windowTimerRefersh(yq_task,yq_timer,YQ_WINDOW);
				break;
			case UI_WINDOW_UP_LEFT:
				iv_btn_zq_up.setImageResource(R.drawable.ico_tele_window_up);
				iv_btn_zq_down.setImageResource(R.drawable.ico_tele_window_down_dis);
				iv_win_zq.setVisibility(View.VISIBLE);
				iv_btn_zq.setImageResource(R.drawable.ico_tele_win_zq_dis);
				zq_task = windowTimerRefersh(zq_task,zq_timer,ZQ_WINDOW);
				break;
			case UI_STARTUP:
				startUp = true;
				iv_btn_start.setImageResource(R.drawable.ico_tele_start);
				iv_start.setVisibility(View.VISIBLE);
				// Cancelling the previous session timer before creating a new one ensures that a
				// repeated startup gives a full 300000 ms from the latest success instead of the
				// earliest.
				if(p_timer!=null){
					p_timer.cancel();
				}
				p_timer = new Timer();
				p_timerTask= new TimerTask()
				{
					@Override
					public void run()
					{
						Message message = new Message();
						message.what = TIME_OUT_FLAG;
						timerHandler.sendMessage(message);
					}
				};
				p_timer.schedule(p_timerTask, TIME_OUT);
				// Refreshes the lock state from the car after waking it.
				new CarInfoAsync().execute();
				break;
			case UI_WINDOW_DOWN_RIGHT:
				iv_btn_yq_up.setImageResource(R.drawable.ico_tele_window_up_dis);
				iv_btn_yq_down.setImageResource(R.drawable.ico_tele_window_down);
				iv_win_yq.setVisibility(View.VISIBLE);
				iv_btn_yq.setImageResource(R.drawable.ico_tele_win_yq);
				yq_task = windowTimerRefersh(yq_task,yq_timer,YQ_WINDOW);
				break;
				
			case UI_WINDOW_DOWN_LEFT:
				iv_btn_zq_up.setImageResource(R.drawable.ico_tele_window_up_dis);
				iv_btn_zq_down.setImageResource(R.drawable.ico_tele_window_down);
				iv_win_zq.setVisibility(View.VISIBLE);
				iv_btn_zq.setImageResource(R.drawable.ico_tele_win_zq);
				zq_task = windowTimerRefersh(zq_task,zq_timer,ZQ_WINDOW);
				break;

			case UI_WINDOW_UP_LEFT_BACK:
				iv_btn_zh_up.setImageResource(R.drawable.ico_tele_window_up);
				iv_btn_zh_down.setImageResource(R.drawable.ico_tele_window_down_dis);
				iv_win_zh.setVisibility(View.VISIBLE);
				iv_btn_zh.setImageResource(R.drawable.ico_tele_win_zh_dis);
				zh_task = windowTimerRefersh(zh_task,zh_timer,ZH_WINDOW);
				break;
			case UI_WINDOW_UP_RIGHT_BACK:
				iv_btn_yh_up.setImageResource(R.drawable.ico_tele_window_up);
				iv_btn_yh_down.setImageResource(R.drawable.ico_tele_window_down_dis);
				iv_win_yh.setVisibility(View.VISIBLE);
				iv_btn_yh.setImageResource(R.drawable.ico_tele_win_yh_dis);
				yh_task = windowTimerRefersh(yh_task,yh_timer,YH_WINDOW);
				break;
			case UI_WINDOW_DOWN_LEFT_BACK:
				iv_btn_zh_up.setImageResource(R.drawable.ico_tele_window_up_dis);
				iv_btn_zh_down.setImageResource(R.drawable.ico_tele_window_down);
				iv_win_zh.setVisibility(View.VISIBLE);
				iv_btn_zh.setImageResource(R.drawable.ico_tele_win_zh);
				zh_task = windowTimerRefersh(zh_task,zh_timer,ZH_WINDOW);
				break;
			case UI_WINDOW_DOWN_RIGHT_BACK:
				iv_btn_yh_up.setImageResource(R.drawable.ico_tele_window_up_dis);
				iv_btn_yh_down.setImageResource(R.drawable.ico_tele_window_down);
				iv_win_yh.setVisibility(View.VISIBLE);
				iv_btn_yh.setImageResource(R.drawable.ico_tele_win_yh);
				yh_task = windowTimerRefersh(yh_task,yh_timer,YH_WINDOW);
				break;
			}
		}
	}
			
	/**
	 * Registers on the activity with the highest filter priority. Registration and unregistration
	 * both go through the activity field, so the same instance must still be held at
	 * onDestroyView.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		activity.registerReceiver(mMessageReceiver, filter);
	}
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the fragment's own action is handled. The KEY_MESSAGE text and the content
			// extra are passed on to setCostomMsg.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String content=intent.getStringExtra("content");
				setCostomMsg(messge,content);
			}
		}
	}
	/**
	 * Shows the pushed message text in the status line whatever the content value is.
	 */
	private void setCostomMsg(String msg,String content){
		tv_message.setVisibility(View.VISIBLE);
		tv_message.setText(msg);
		if(content.equals(PUSH_START_UP)){
		}else if(content.equals(PUSH_FAULT)){
		}
	}
	/**
	 * Loads car information for the current user. Its result only sets the lock display and
	 * islock.
	 */
	private class CarInfoAsync extends BaseHttpAsyncTask<Integer, Object, MyCarBean>{

		@Override
		protected MyCarBean doInBackground(Integer... params) {
			MyCarBean data = null;
			try {
				AADataControls.flush(mci);
				data = mci.setUsername(dp.getUserName())
						.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(MyCarBean result) {
			super.onPostExecute(result);
			// Closes any progress dialog still open, whether or not this task opened one.
			stopProgressDialog();
			if(null!=result){
				//显示数据
				int carlock=result.getCarlock();
				 // carlock 0 (OPEN) shows the car unlocked and sets islock false; any other value,
				 // not only 1, shows it locked, so the next lock tap sends UNLOCK_CAR.
				 if(carlock==OPEN){
					 iv_btn_lock.setImageResource(R.drawable.ico_tele_lock);
					 iv_lock.setVisibility(View.VISIBLE);
					 islock = false;
				 }else{
					 iv_btn_lock.setImageResource(R.drawable.ico_tele_lock_dis);
					 iv_lock.setVisibility(View.GONE);
					 islock = true;
				 }
			}
		}
		
	}
}
