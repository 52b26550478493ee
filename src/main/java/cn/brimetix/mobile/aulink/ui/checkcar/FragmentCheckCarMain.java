/*
 * Runs a timed car-check screen and shows its result as a score, a grade and five system rows. A
 * start tap moves curState from STATE_STOP to STATE_STARTING, swaps the views to checking mode,
 * starts two Timers and fires CheckCarInfoAsync, which stores its answer in checkbean and
 * isCheckResult. The timer threads post FLAG_SCROLL messages that rotate row texts and, once the
 * progress bar is full, FLAG_SWITCH, which runs stopCheck(false) on the handler's thread to
 * display the new or previous result through initViewChecked. Leaving the fragment or asking the
 * menu to switch pauses the timers, and restartCheck resumes them from the same progress.
 */
package cn.brimetix.mobile.aulink.ui.checkcar;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.CheckCarDetail;
import cn.brimetix.mobile.aulink.data.CheckCarInfo;
import cn.brimetix.mobile.aulink.data.CheckCarList;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.CheckCarBean;
import cn.brimetix.mobile.aulink.model.CheckCarDetailBean;
import cn.brimetix.mobile.aulink.model.CheckCarListBean;
import cn.brimetix.mobile.aulink.ui.BaseFragment;
import cn.brimetix.mobile.aulink.ui.BaseMenuActivity;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.brimetix.mobile.aulink.ui.MenuFragment;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttpUtil;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.util.sys.NetWorkUtils;
import cn.brimetix.mobile.aulink.view.DialogBuilder;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * As a MenuFragment.SwitchInterceptor, intercept() lets the menu ask before switching screens;
 * while a check runs the switch is held and a confirm dialog decides.
 */
public class FragmentCheckCarMain extends BaseFragment implements MenuFragment.SwitchInterceptor,OnClickListener{
	
	/**
	 * Transitions: startCheck goes STOP to STARTING, pauseCheck goes STARTING to PAUSE,
	 * restartCheck goes PAUSE to STARTING, and stopCheck goes from either to STOP; each method
	 * ignores calls from any other state.
	 */
	static final int STATE_STOP = 0;
	static final int STATE_STARTING = 1;
	static final int STATE_PAUSE = 2;
	
	private Random random = new Random();
	private int curState = STATE_STOP;
	private Button btn_startup;
	/**
	 * The arrays alias the numbered fields below, so index 0 is the same view as the field named
	 * 1; loops use the arrays, per-row code uses the fields.
	 */
	private ViewGroup[] vg_items;
	private ViewGroup vg_1_item,vg_2_item,vg_3_item,vg_4_item,vg_5_item;
	private TextView[] tv_codes;
	private TextView tv_1_code,tv_2_code,tv_3_code,tv_4_code,tv_5_code;
	private TextView[] tv_texts;
	private TextView tv_1_text,tv_2_text,tv_3_text,tv_4_text,tv_5_text;
	/**
	 * Current row captions, rotated by rollItem and copied into tv_texts on each scroll.
	 */
	private String[] texts;
	private ImageView iv_1_img;
	private ImageView iv_1_isok;
	private TextView tv_1_message;
	private ImageView iv_2_img;
	private ImageView iv_2_isok;
	private TextView tv_2_message;
	private ImageView iv_3_img;
	private ImageView iv_3_isok;
	private TextView tv_3_message;
	private ImageView iv_4_img;
	private ImageView iv_4_isok;
	private TextView tv_4_message;
	private ImageView iv_5_img;
	private ImageView iv_5_isok;
	private TextView tv_5_message;
	private StarScoreProgress ssp;
	
	private TextView tv_last_time_check;
	private DateFormat dateFormat;
	
	private DialogBuilder dialog;
	private ProgressBar progress_checking;
	private ImageView iv_checking;
	private ViewGroup vg_check_car_circle;
	private ViewGroup vg_checking;
	private ViewGroup vg_checked;
	
	private TextView tv_check_score;
	private TextView tv_check_grade;
	
	private ImageView iv_check_circle;
	private TextView  tv_status_str;
	private TextView  tv_warning;
	private TextView  tv_serious_error;
	
	/**
	 * Only read in this class; while true, a running check blocks the menu swipe and makes the
	 * title's menu and history buttons do nothing.
	 */
	private boolean isDisSlide = true;
	private Animation anim;

	/**
	 * startCheckAnim builds new Timers each time because a cancelled java.util.Timer cannot
	 * schedule again.
	 */
	private Timer s_timer;
	private TimerTask s_timerTask;
	private Timer p_timer;
	private TimerTask p_timerTask;
	/**
	 * Set after a successful check; from then on initViewChecked counts the score up instead of
	 * setting it at once.
	 */
	private boolean isEverCheck;
	private int isCheckTemp;
	
	/**
	 * Total progress-bar time; each tick is ANIM_TIME / max, e.g. a max of 100 gives 300 ms per
	 * step and about 30 s to the end.
	 */
	static final long ANIM_TIME = 30*1000;
	/**
	 * Message codes for handler: FLAG_SWITCH ends the check, any other code scrolls the rows.
	 * run() uses flag 0 for the progress tick.
	 */
	static final int FLAG_SWITCH = 1;
	static final int FLAG_SCROLL = 2;
	static final int MAX_SCORE = 100;
	static final int LENGTH = 5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_check_car);
		// Each data source is bound to the current user name; cci serves the check, ccd the row
		// details and ccl the rolling texts.
		cci = ImplementFactory.getInstance(CheckCarInfo.class, app).setUsername(dp.getUserName());
		ccd = ImplementFactory.getInstance(CheckCarDetail.class, app).setUsername(dp.getUserName());
		ccl = ImplementFactory.getInstance(CheckCarList.class, app).setUsername(dp.getUserName());
		
		// A stored result from an earlier check is shown at once. With none, a default is used:
		// each of the five systems at 20, which initViewChecked() treats as "ok", and 5 × 20 = 100
		// as the score; its result is "1", so no failure is shown before any check has run.
		lastBean = dp.getCarCheckBean();
		if (lastBean == null) {
			lastBean = new CheckCarBean();
			lastBean.setResult(CheckCarBean.SUCCESS);
			lastBean.setBrakeSystem(20);
			lastBean.setEngine(20);
			lastBean.setGearbox(20);
			lastBean.setOther(20);
			lastBean.setScore(MAX_SCORE);
			lastBean.setSecuritySysteme(20);
		}
		// Views must be found before initViewChecked can fill them, and initTitle needs the title
		// layout that setContentView loaded.
		initView();
		initTitle();
		try {
			if(lastBean!=null){
				initViewChecked(lastBean);
				Log.i("III", "init bean not null");
			}else{
				Log.i("III", "init bean null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The rolling list loads on a background thread into roll_list; until it arrives, or if
		// loading fails and leaves it null, rollItem rotates the layout's own captions.
		new Thread(){
			public void run() {
				try {
					roll_list = ccl.getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only a check that was running when the fragment paused is resumed; one paused by the
		// menu dialog has temState STATE_PAUSE and waits for the dialog's choice.
		if(temState==STATE_STARTING && curState==STATE_PAUSE){
			restartCheck();
		}
	}
	
	private int temState ;
	
	@Override
	public void onPause() {
		// Saved before pausing, since pauseCheck changes curState and onResume needs the earlier
		// value.
		temState = curState;
		if(curState==STATE_STARTING){
			pauseCheck();
		}
		super.onPause();
	}
	
	private CheckCarInfo cci;
	private CheckCarDetail ccd;
	private CheckCarList ccl;
	
	private List<CheckCarListBean> roll_list;
	
	private CheckCarBean lastBean;
	
	private void initView() {
		dateFormat = new SimpleDateFormat(
				getString(R.string.df_checkCar_last_check));
		vg_items = new ViewGroup[LENGTH] ;
		tv_codes = new TextView[LENGTH];
		tv_texts = new TextView[LENGTH];
		texts = new String[LENGTH];
		
		// The rotation is attached to the circle and cancelled at once, so it stays idle until
		// startCheckAnim calls startNow().
		anim = AnimationUtils.loadAnimation(mContext, R.anim.check_car_checking_rotate);
		anim.setFillEnabled(true);
		
		// Created here on the main thread, so handleMessage runs there; the Timer threads send
		// messages instead of touching most views themselves.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what==FragmentCheckCarMain.FLAG_SWITCH){
					stopCheck(false);
				}else{
					rollItem();
				}
			};
		};
		// Stars and score share the 0..MAX_SCORE range, so a score can be passed to ssp unchanged.
		ssp = new StarScoreProgress(findViewById(R.id.vg_stars));
		ssp.setMax(MAX_SCORE);
		
		btn_startup = (Button)findViewById(R.id.btn_startup);
		vg_check_car_circle = (ViewGroup)findViewById(R.id.rl_check_car_circle);
		progress_checking = (ProgressBar)findViewById(R.id.progress_checking);
		iv_check_circle = (ImageView)findViewById(R.id.iv_check_circle);
		tv_status_str = (TextView)findViewById(R.id.tv_status_str);
		tv_check_grade = (TextView)findViewById(R.id.tv_check_grade);
		iv_check_circle.setAnimation(anim);
		anim.cancel();
		iv_checking = (ImageView)findViewById(R.id.iv_checking);
		vg_checking = (ViewGroup)findViewById(R.id.rl_checking);
		vg_1_item = vg_items[0]=(ViewGroup)findViewById(R.id.rl_1_item);
		vg_2_item = vg_items[1]=(ViewGroup)findViewById(R.id.rl_2_item);
		vg_3_item = vg_items[2]=(ViewGroup)findViewById(R.id.rl_3_item);
		vg_4_item = vg_items[3]=(ViewGroup)findViewById(R.id.rl_4_item);
		vg_5_item = vg_items[4]=(ViewGroup)findViewById(R.id.rl_5_item);
		
		tv_codes[0] = tv_1_code = (TextView)findViewById(R.id.tv_1_code);
		tv_codes[1] = tv_2_code = (TextView)findViewById(R.id.tv_2_code);
		tv_codes[2] = tv_3_code = (TextView)findViewById(R.id.tv_3_code);
		tv_codes[3] = tv_4_code = (TextView)findViewById(R.id.tv_4_code);
		tv_codes[4] = tv_5_code = (TextView)findViewById(R.id.tv_5_code);
		
		tv_texts[0] = tv_1_text = (TextView)findViewById(R.id.tv_1_text);
		tv_texts[1] = tv_2_text = (TextView)findViewById(R.id.tv_2_text);
		tv_texts[2] = tv_3_text = (TextView)findViewById(R.id.tv_3_text);
		tv_texts[3] = tv_4_text = (TextView)findViewById(R.id.tv_4_text);
		tv_texts[4] = tv_5_text = (TextView)findViewById(R.id.tv_5_text);
		
		// Keeps the layout's initial captions so rollItem has texts to rotate when no list has
		// loaded.
		for (int i = 0; i < LENGTH; i++) {
			texts[i] = tv_texts[i].getText().toString();
		}
		tv_check_score = (TextView)findViewById(R.id.tv_check_score);
		tv_last_time_check = (TextView)findViewById(R.id.tv_last_time_check);
		vg_checked = (ViewGroup)findViewById(R.id.rl_checked);
		iv_1_img = (ImageView)findViewById(R.id.iv_1_img);
		iv_1_isok = (ImageView)findViewById(R.id.iv_1_isok);
		tv_1_message = (TextView)findViewById(R.id.tv_1_message);
		iv_2_img = (ImageView)findViewById(R.id.iv_2_img);
		iv_2_isok = (ImageView)findViewById(R.id.iv_2_isok);
		tv_2_message = (TextView)findViewById(R.id.tv_2_message);
		iv_3_img = (ImageView)findViewById(R.id.iv_3_img);
		iv_3_isok = (ImageView)findViewById(R.id.iv_3_isok);
		tv_3_message = (TextView)findViewById(R.id.tv_3_message);
		iv_4_img = (ImageView)findViewById(R.id.iv_4_img);
		iv_4_isok = (ImageView)findViewById(R.id.iv_4_isok);
		tv_4_message = (TextView)findViewById(R.id.tv_4_message);
		iv_5_img = (ImageView)findViewById(R.id.iv_5_img);
		iv_5_isok = (ImageView)findViewById(R.id.iv_5_isok);
		tv_5_message = (TextView)findViewById(R.id.tv_5_message);
		// Only the first tap in this fragment records a usage stat; isRecord stops repeats, and
		// every tap still goes on to onClickStartUp.
		btn_startup.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isRecord){
					UserMessageHttpUtil.addUserOperate(dp, getString(R.string.stats_checkcar), 
							System.currentTimeMillis()+"");
					isRecord = true;
				}
				onClickStartUp(v);
			}
		});
		// Rows start unclickable; initViewChecked later makes only the rows with a failing system
		// clickable.
		for (int i = 0; i < vg_items.length; i++) {
			vg_items[i].setOnClickListener(this);
			vg_items[i].setClickable(false);
		}
		
		@SuppressWarnings("unused")
		OnClickListener l = new OnClickListener(){
			@Override
			public void onClick(View v) {
				startCheckAnim();
				dialog.dismiss();
			}
		};

		// Shown by intercept() when a menu switch is asked for mid-check. The first button
		// abandons the check with stopCheck(true) and performs the held switch; the second button
		// and the close icon resume the paused check and close the menu.
		dialog = new DialogBuilder(mContext, getString(R.string.prompt), getString(R.string.checkCar_stop_check_confirm),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						stopCheck(true);
						((MainActivity) getActivity()).switchUI(ui_type);
						ui_type = 0;
						dialog.dismiss();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						restartCheck();
						((BaseMenuActivity) getActivity()).closeMenu();
						dialog.dismiss();
					}
				});
		dialog.setOnClickCloseListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				restartCheck();
				((BaseMenuActivity) getActivity()).closeMenu();
			}
		});
		// Not cancelable by back or an outside touch, so one of the listeners above always decides
		// and a paused check is not left hanging.
		dialog.create().setCancelable(false);
		dialog.getDialog().setCanceledOnTouchOutside(false);
		// A stored time of 0 means no successful check yet, so a fixed placeholder is shown
		// instead of a date.
		if(dp.getLastOfCarCheck()==0L){
			tv_last_time_check.setText("无");
		}else{
			tv_last_time_check.setText(getString(R.string.checkCar_last_time_check, dateFormat.format(new Date(
					dp.getLastOfCarCheck()))));
		}
		tv_warning = (TextView)findViewById(R.id.tv_warning);
		
		// Characters 19 to 21 of the resource text (end index 22 is exclusive) become a link that
		// opens ActivityCheckCar4SList; if the text is shorter than 22 characters setSpan throws
		// IndexOutOfBoundsException.
		SpannableString spanString = new SpannableString(getString(R.string.checkCar_right));
        spanString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(mContext,ActivityCheckCar4SList.class);
            	startActivity(intent);
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.wine_red));
                ds.setUnderlineText(true);
            }          
        }, 19, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_warning.setText(spanString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_warning.setMovementMethod(LinkMovementMethod.getInstance());
        
        tv_serious_error = (TextView) findViewById(R.id.tv_serious_error);
	}
	
	/**
	 * Counts the score text up from 0 over 3 s while filling the stars. With only an end value,
	 * ObjectAnimator reads the start through getS, which parses the text just set to "0"; e.g.
	 * score 85 runs setS through 0..85, decelerating, and setS clamps any value to 0..MAX_SCORE.
	 */
	public void startScoreAnim(int score) {
		tv_check_score.setText("0");
		ObjectAnimator anim = ObjectAnimator.ofInt(new Object(){
			public void setS(int s){
				if(s<0){
					s = 0;
				}else if(s>MAX_SCORE){
					s = MAX_SCORE;
				}
				tv_check_score.setText(s+"");
				ssp.setProgress(s);
			}
			public int getS(){
				return Integer.parseInt(tv_check_score.getText().toString());
			}
		}, "s",score).setDuration(3000);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.start();
	}
	
	/**
	 * With isDisSlide true, both title buttons do nothing while isChecking is set.
	 */
	public void initTitle() {
		TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
		tl.setTitleText(R.string.checkCar_title);
		tl.enableMenu(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isChecking || !isDisSlide)
				((BaseMenuActivity) getActivity()).switchMenu();
			}
		});
		tl.enableHistory(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isChecking || !isDisSlide){
					UserMessageHttpUtil.addUserOperate(dp, getString(R.string.stats_check_his), 
							System.currentTimeMillis()+"");
				startActivity(new Intent(mContext,ActivityCheckCarHistory.class));
				}
			}
		});
	}
	
	/**
	 * Network is only checked before starting; a drop during the check shows up as a failed or
	 * late result.
	 */
	public void onClickStartUp(View v) {
		if (NetWorkUtils.isNetworkConnected(mContext)) {
			startCheck();
		} else {
			Toast.makeText(mContext, R.string.check_network_please,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Repeated taps are ignored unless curState is STATE_STOP. Flags are cleared before the async
	 * task starts, and switchState(true) sets isChecking before the timers run, so scroll messages
	 * are posted from the first tick.
	 */
	public void startCheck() {
		if (curState == STATE_STOP) {
			// An earlier check's response is not this check's result.
			isCheckResult = false;
			checkbean = null;
			tv_serious_error.setVisibility(View.GONE);
			btn_startup.setVisibility(View.GONE);
			switchState(true);
			startCheckAnim();
			new CheckCarInfoAsync().execute();
			if(isDisSlide){
				// block the menu swipe gesture while checking
				((MainActivity) getActivity()).getMenuView()
				.setTouchModeAbove(2);
			}
			curState = STATE_STARTING;
		}
	}

	/**
	 * Stops the timers and rotation but leaves the progress value, so restartCheck continues where
	 * the bar stopped.
	 */
	public void pauseCheck() {
		if (curState == STATE_STARTING) {
			stopCheckAnim();
			curState = STATE_PAUSE;
		}
	}
	
	/**
	 * New timers pick up from the current progress, so a paused check still needs only the
	 * remaining ticks.
	 */
	public void restartCheck() {
		if (curState == STATE_PAUSE) {
			startCheckAnim();
			curState = STATE_STARTING;
		}
	}
	
	private boolean isCheckResult;
	private CheckCarBean checkbean;
	/**
	 * With force true the result views are just switched back, so row images keep their old
	 * pictures, every ok mark shows and messages stay hidden; nothing new is displayed. With force
	 * false the fetched result, or lastBean if none arrived, is shown. A response that arrives
	 * after this has run sets checkbean and isCheckResult but nothing displays it, and startCheck
	 * clears both.
	 */
	public void stopCheck(boolean force) {
		if(curState != STATE_STOP){
			Log.i("III", "stop: "+force+", checkResult: + "+isCheckResult+", bean is null: "+(checkbean == null));
			switchState(false);
			stopCheckAnim();
			if(isDisSlide){
				// allow the menu swipe gesture again
				((MainActivity) getActivity()).getMenuView()
					.setTouchModeAbove(1);
			}
			if(!force){
				if(isCheckResult){
					if(checkbean!=null){
						long time = System.currentTimeMillis();
						// Only a "1" result updates the last-check time; a "0" result set by
						// CheckCarInfoAsync leaves the old time and is shown as a failure.
						if("1".equals(checkbean.getResult())){
							dp.setLastOfCarCheck(time);
							tv_last_time_check.setText(getString(R.string.checkCar_this_time_check, dateFormat.format(new Date(time))));
							// Set before initViewChecked below runs, so this first successful
							// result already counts up.
							isEverCheck = true;
						}
					}else{
						//以前的检测结果
						try {
							checkbean = lastBean;
							if(checkbean!=null){
								initViewChecked(checkbean);
								Log.i("III", "init bean not null");
							}else{
								Log.i("III", "init bean null");
								checkbean = new CheckCarBean();
								checkbean.setBrakeSystem(20);
								checkbean.setEngine(20);
								checkbean.setGearbox(20);
								checkbean.setOther(20);
								checkbean.setScore(MAX_SCORE);
								checkbean.setSecuritySysteme(20);
								initViewChecked(checkbean);
							}
						} catch (Exception e) {
							e.printStackTrace();
							checkbean = new CheckCarBean();
							checkbean.setBrakeSystem(20);
							checkbean.setEngine(20);
							checkbean.setGearbox(20);
							checkbean.setOther(20);
							checkbean.setScore(MAX_SCORE);
							checkbean.setSecuritySysteme(20);
							initViewChecked(checkbean);
						}
					}
					// Cleared so the next stop needs a fresh response from the next check.
					isCheckResult = false;
					initViewChecked(checkbean);
				}else{
					//以前的检测结果
					try {
						checkbean = lastBean;
						if(checkbean!=null){
							initViewChecked(checkbean);
							Log.i("III", "init bean not null");
						}else{
							Log.i("III", "init bean null");
							checkbean = new CheckCarBean();
							checkbean.setBrakeSystem(20);
							checkbean.setEngine(20);
							checkbean.setGearbox(20);
							checkbean.setOther(20);
							checkbean.setScore(MAX_SCORE);
							checkbean.setSecuritySysteme(20);
							initViewChecked(checkbean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						checkbean = new CheckCarBean();
						checkbean.setBrakeSystem(20);
						checkbean.setEngine(20);
						checkbean.setGearbox(20);
						checkbean.setOther(20);
						checkbean.setScore(MAX_SCORE);
						checkbean.setSecuritySysteme(20);
						initViewChecked(checkbean);
					}
				}
			}
			// Both paths end here: the start button returns and state becomes STATE_STOP, which
			// also makes queued scroll and switch messages no-ops.
			btn_startup.setVisibility(View.VISIBLE);
			curState = STATE_STOP;
		}
	}
	
	/**
	 * Grade thresholds: above 90 is the green grade, 51..90 yellow, 50 or less the red one; e.g.
	 * 91 is green, 90 yellow, 50 red. A system counts as ok only at exactly 20: e.g. engine 20
	 * shows green with an ok mark and an unclickable row, 12 or 25 shows red with the fault text,
	 * 0 or below red with the serious text, and a red row becomes clickable for details.
	 */
	private void initViewChecked(CheckCarBean bean) {
		if(bean != null){
			Log.d("III", "score: "+bean.getScore());
			ssp.setProgress(bean.getScore());
			if(bean.getScore()>90 ){
				tv_check_grade.setText("良好");
				tv_check_grade.setTextColor(getResources().getColor(R.color.warning_icon_green));
				tv_status_str.setText("您的爱车状况良好");
			}else if(bean.getScore()>50){
				tv_check_grade.setText("故障");
				tv_check_grade.setTextColor(getResources().getColor(R.color.yellow));
				tv_status_str.setText("建议尽快到4s店进行检测");
			}else{
				tv_check_grade.setText("严重");
				tv_check_grade.setTextColor(getResources().getColor(R.color.warning_icon_croci));
				tv_status_str.setText("建议立即到4s店进行检测");
			}
			
			// Rows get fixed system names again, replacing the captions rollItem rotated: engine,
			// gearbox, security, brake, other, in the order onClick maps to detail types.
			tv_1_text.setText(R.string.checkCar_motor_sys);
			tv_2_text.setText(R.string.checkCar_body_sys);
			tv_3_text.setText(R.string.checkCar_safe_sys);
			tv_4_text.setText(R.string.checkCar_board_sys);
			tv_5_text.setText(R.string.checkCar_other_item);
			
			if(bean.getEngine()==20){
				iv_1_img.setImageResource(R.drawable.img_motor_green);
				vg_1_item.setClickable(false);
				tv_1_message.setVisibility(View.GONE);
				iv_1_isok.setVisibility(View.VISIBLE);
			}else{
				iv_1_img.setImageResource(R.drawable.img_motor_croci);
				vg_1_item.setClickable(true);
				if(bean.getEngine()>0){
					tv_1_message.setText("故障");
				}else{
					tv_1_message.setText("严重");
				}
				tv_1_message.setVisibility(View.VISIBLE);
				iv_1_isok.setVisibility(View.INVISIBLE);
			}
			if(bean.getGearbox()==20){
				iv_2_img.setImageResource(R.drawable.img_gearbox_green);
				vg_2_item.setClickable(false);
				tv_2_message.setVisibility(View.GONE);
				iv_2_isok.setVisibility(View.VISIBLE);
			}else{
				iv_2_img.setImageResource(R.drawable.img_gearbox_croci);
				vg_2_item.setClickable(true);
				if(bean.getGearbox()>0){
					tv_2_message.setText("故障");
				}else{
					tv_2_message.setText("严重");
				}
				tv_2_message.setVisibility(View.VISIBLE);
				iv_2_isok.setVisibility(View.INVISIBLE);
			}
			if(bean.getSecuritySysteme()==20){
				iv_3_img.setImageResource(R.drawable.img_safe_green);
				vg_3_item.setClickable(false);
				tv_3_message.setVisibility(View.GONE);
				iv_3_isok.setVisibility(View.VISIBLE);
			}else{
				iv_3_img.setImageResource(R.drawable.img_safe_croci);
				vg_3_item.setClickable(true);
				if(bean.getSecuritySysteme()>0){
					tv_3_message.setText("故障");
				}else{
					tv_3_message.setText("严重");
				}
				tv_3_message.setVisibility(View.VISIBLE);
				iv_3_isok.setVisibility(View.INVISIBLE);
			}
			if(bean.getBrakeSystem()==20){
				iv_4_img.setImageResource(R.drawable.img_brake_green);
				vg_4_item.setClickable(false);
				tv_4_message.setVisibility(View.GONE);
				iv_4_isok.setVisibility(View.VISIBLE);
			}else{
				iv_4_img.setImageResource(R.drawable.img_brake_croci);
				vg_4_item.setClickable(true);
				if(bean.getBrakeSystem()>0){
					tv_4_message.setText("故障");
				}else{
					tv_4_message.setText("严重");
				}
				tv_4_message.setVisibility(View.VISIBLE);
				iv_4_isok.setVisibility(View.INVISIBLE);
			}
			if(bean.getOther()==20){
				iv_5_img.setImageResource(R.drawable.img_other_green);
				vg_5_item.setClickable(false);
				tv_5_message.setVisibility(View.GONE);
				iv_5_isok.setVisibility(View.VISIBLE);
			}else{
				iv_5_img.setImageResource(R.drawable.img_other_croci);
				vg_5_item.setClickable(true);
				if(bean.getOther()>0){
					tv_5_message.setText("故障");
				}else{
					tv_5_message.setText("严重");
				}
				tv_5_message.setVisibility(View.VISIBLE);
				iv_5_isok.setVisibility(View.INVISIBLE);
			}
			// The score text must stay a plain integer, because startScoreAnim's getS parses it.
			if(isEverCheck){
				startScoreAnim(bean.getScore());
			}else{
				tv_check_score.setText(bean.getScore()+"");
			}
			// The worst item shows only when it, its item name and its name are all non-null.
			if(bean.getMostSerious()!=null && bean.getMostSerious().getItemName()!=null 
					&& bean.getMostSerious().getName()!=null){
				tv_serious_error.setVisibility(View.VISIBLE);
				tv_serious_error.setText(bean.getMostSerious().getItemName()+"系统: "+bean.getMostSerious().getName());
			}else{
				tv_serious_error.setVisibility(View.GONE);
			}
			// A null or "0" result overrides that line with the failure notice, since such a
			// result is not a fresh check.
			if(bean.getResult()==null || bean.getResult().equals("0")){
				tv_serious_error.setVisibility(View.VISIBLE);
				tv_serious_error.setText("体检失败，请检查网络、智能设备是否连接完好。");
			}
		}
	}
	
	private int ui_type;
	
	private boolean isRecord = false;
	
	/**
	 * Rows are clickable only for failing systems after a result, or for every row after a forced
	 * stop; each tap starts its own detail request.
	 */
	@Override
	public void onClick(View v) {
		// Rows 1..5 open the problems of their system, types 1..5 of CheckCarDetail.
		switch (v.getId()) {
		case R.id.rl_1_item:
			new CheckCarDetailAsync().execute(CheckCarDetail.TYPE_MOTOR);
			break;
		case R.id.rl_2_item:
			new CheckCarDetailAsync().execute(CheckCarDetail.TYPE_GEARABOX);
			break;
		case R.id.rl_3_item:
			new CheckCarDetailAsync().execute(CheckCarDetail.TYPE_SAFE);
			break;
		case R.id.rl_4_item:
			new CheckCarDetailAsync().execute(CheckCarDetail.TYPE_BRAKE);
			break;
		case R.id.rl_5_item:
			new CheckCarDetailAsync().execute(CheckCarDetail.TYPE_OTHER);
			break;
		default:
			break;
		}
	}


	@Override
	public synchronized boolean intercept(int ui_type) {
		if(isChecking){
			this.ui_type = ui_type;
			pauseCheck();
			dialog.show();
		}
		return isChecking;
	}

	private boolean isChecking;

	
	/**
	 * true hides the score, result icons and codes and shows the checking layout with rows
	 * unclickable; false does the reverse and resets the progress bar to 0, so the next check
	 * starts empty.
	 */
	private void switchState(boolean isCheck) {
		if(!isCheck){
			for (int i = 0; i < LENGTH; i++) {
				vg_items[i].setClickable(true);
			}
			vg_check_car_circle.setClickable(true);
			iv_checking.setVisibility(View.GONE);
			vg_checking.setVisibility(View.GONE);
			
			tv_check_score.setVisibility(View.VISIBLE);
			vg_checked.setVisibility(View.VISIBLE);
			tv_1_code.setVisibility(View.INVISIBLE);
			tv_2_code.setVisibility(View.INVISIBLE);
			tv_3_code.setVisibility(View.INVISIBLE);
			tv_4_code.setVisibility(View.INVISIBLE);
			tv_5_code.setVisibility(View.INVISIBLE);
			iv_1_img.setVisibility(View.VISIBLE);
			iv_2_img.setVisibility(View.VISIBLE);
			iv_3_img.setVisibility(View.VISIBLE);
			iv_4_img.setVisibility(View.VISIBLE);
			iv_5_img.setVisibility(View.VISIBLE);
			iv_1_isok.setVisibility(View.VISIBLE);
			iv_2_isok.setVisibility(View.VISIBLE);
			iv_3_isok.setVisibility(View.VISIBLE);
			iv_4_isok.setVisibility(View.VISIBLE);
			iv_5_isok.setVisibility(View.VISIBLE);
			tv_1_message.setVisibility(View.GONE);
			tv_2_message.setVisibility(View.GONE);
			tv_3_message.setVisibility(View.GONE);
			tv_4_message.setVisibility(View.GONE);
			tv_5_message.setVisibility(View.GONE);
			progress_checking.setProgress(0);
			synchronized (this) {
				isChecking = false;
			}
		}else{
			for (int i = 0; i < LENGTH; i++) {
				vg_items[i].setClickable(false);
			}
			vg_check_car_circle.setClickable(false);
			Log.d("III", "Anim: "+anim.getClass());
			iv_checking.setVisibility(View.VISIBLE);
			vg_checking.setVisibility(View.VISIBLE);
			tv_check_score.setVisibility(View.GONE);
			vg_checked.setVisibility(View.GONE);
			tv_1_code.setVisibility(View.GONE);
			tv_2_code.setVisibility(View.GONE);
			tv_3_code.setVisibility(View.GONE);
			tv_4_code.setVisibility(View.GONE);
			tv_5_code.setVisibility(View.GONE);
			iv_1_img.setVisibility(View.INVISIBLE);
			iv_2_img.setVisibility(View.INVISIBLE);
			iv_3_img.setVisibility(View.INVISIBLE);
			iv_4_img.setVisibility(View.INVISIBLE);
			iv_5_img.setVisibility(View.INVISIBLE);
			iv_1_isok.setVisibility(View.GONE);
			iv_2_isok.setVisibility(View.GONE);
			iv_3_isok.setVisibility(View.GONE);
			iv_4_isok.setVisibility(View.GONE);
			iv_5_isok.setVisibility(View.GONE);
			tv_1_message.setVisibility(View.GONE);
			tv_2_message.setVisibility(View.GONE);
			tv_3_message.setVisibility(View.GONE);
			tv_4_message.setVisibility(View.GONE);
			tv_5_message.setVisibility(View.GONE);
			synchronized (this) {
				isChecking = true;
			}
		}
	}
	
	private Handler handler;
	
	/**
	 * Copied from roll_list once and kept across checks, so each new check continues the rotation
	 * where the last one stopped; onDestroy drops it.
	 */
	LinkedList<CheckCarListBean> beans = null;
	
	/**
	 * With no roll list, the texts rotate left by one, e.g. [a,b,c,d,e] becomes [b,c,d,e,a].
	 * Otherwise roll_list is copied once into beans, rotated, and the first LENGTH entries are
	 * shown; a shorter list repeats from its start.
	 */
	private void rollItem() {
		if(curState != STATE_STOP){
			if(roll_list == null || roll_list.size() == 0){
				String text = texts[0];
				for (int i = 0; i < LENGTH - 1; i++) {
					texts[i] = texts[i+1];
				}
				texts[LENGTH-1] = text;
			}else{
				if(beans==null){
					beans = new LinkedList<CheckCarListBean>(roll_list);
				}
				beans.addLast(beans.removeFirst());
				for (int i = 0; i < LENGTH; i++) {
					// The modulo repeats a short list: with three beans rotated to [b,c,a], the
					// rows show b, c, a, b, c.
					texts[i] = beans.get(i % beans.size()).getSubContent();
				}
			}
			for (int i = 0; i < LENGTH; i++) {
				tv_texts[i].setText(texts[i]);
			}
		}
	}
	
	/**
	 * Both timers are new on every call, so pauseCheck must cancel the old ones first. The scroll
	 * timer has a 1 ms fixed delay, but each run sleeps 0, 100 or 200 ms on the timer thread,
	 * which spaces the scroll messages. The tick uses integer division, so a max above 30000 gives
	 * a period of 0 and schedule throws IllegalArgumentException.
	 */
	public void startCheckAnim(){
		anim.startNow();
		p_timer = new Timer();
		p_timerTask = new TimerTask() {
			@Override
			public void run() {
				FragmentCheckCarMain.this.run(0);
			}
		};
		s_timer = new Timer();
		s_timerTask = new TimerTask() {
			@Override
			public void run() {
				FragmentCheckCarMain.this.run(FLAG_SCROLL);
			}
		};
		int max = progress_checking.getMax();
		p_timer.schedule(p_timerTask, ANIM_TIME/max, ANIM_TIME/max);
		s_timer.schedule(s_timerTask, 1, 1);
	}
	
	/**
	 * Cancelling ends each timer's thread; a second call has no further effect, since cancel on a
	 * cancelled Timer or TimerTask does nothing.
	 */
	public void stopCheckAnim() {
		if(p_timer != null){
			p_timer.cancel();
			p_timer.purge();
		}
		if(p_timerTask != null){
			p_timerTask.cancel();
		}
		if(s_timer != null){
			s_timer.cancel();
			s_timer.purge();
		}
		if(s_timerTask != null){
			s_timerTask.cancel();
		}
		anim.cancel();
	}
	
	/**
	 * This is called from Timer threads. Flag 0 advances the progress bar, and reaching max posts
	 * FLAG_SWITCH. FLAG_SCROLL posts a scroll message.
	 */
	public void run(int flag) {
		if(flag==FLAG_SCROLL){
			// nextInt(18) / 6 maps 0..5, 6..11 and 12..17 to 0, 1 and 2, so each delay is equally
			// likely.
			int i = random.nextInt(18)/6;
			try {
				Thread.sleep(100*i);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (this) {
				if(isChecking){
					handler.sendEmptyMessage(FLAG_SCROLL);
				}
			}
		}else{
			int progress = progress_checking.getProgress();
			if(progress >= progress_checking.getMax()){
				// This repeats on every tick until stopCheck cancels the timer; the extra messages
				// reach stopCheck with curState STATE_STOP and do nothing.
				handler.sendEmptyMessage(FLAG_SWITCH);
			}else{
				progress_checking.setProgress(progress + 1);
			}
		}
	}
	
	private class CheckCarInfoAsync extends BaseHttpAsyncTask<Object, Object, CheckCarBean>{

		@Override
		protected CheckCarBean doInBackground(Object... params) {
			CheckCarBean result = null;
			try {
				// cci is flushed before getData for this check; any exception leaves the result
				// null, and onPostExecute handles that case.
				AADataControls.flush(cci);
				result = cci.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(CheckCarBean result) {
			super.onPostExecute(result);
			// This is set even when the result is null. In that case checkbean stays null, as
			// startCheck() left it, and the previous result is shown again.
			isCheckResult = true;
			if(result != null){
				if(result.isSuccess()){
					checkbean = result;
					dp.setCarCheckBean(checkbean);
				}else{
					// lastBean is marked "0" in place and becomes checkbean, so the old system
					// values are shown with the failure notice, and later fallbacks to lastBean in
					// this fragment carry that "0" too.
					checkbean = lastBean;
					checkbean.setResult("0");
				}
			}
		}
	}
	
	/**
	 * Fetches the problems of one system, typed by the execute() argument and the last successful
	 * check time, and opens ActivityDispose with them; a null or empty result only closes the
	 * progress dialog.
	 */
	private class CheckCarDetailAsync extends BaseHttpAsyncTask<Integer, Object, List<CheckCarDetailBean>>{

		@Override
		protected void onPreExecute() {
			startProgressDialog(this);
		}

		@Override
		protected List<CheckCarDetailBean> doInBackground(Integer... params) {
			List<CheckCarDetailBean> result = null;
			AADataControls.flush(ccd);
			try {
				result = ccd.setType(params[0]).setTime(dp.getLastOfCarCheck()).getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(List<CheckCarDetailBean> result) {
			super.onPostExecute(result);
			stopProgressDialog();
			if(result != null && result.size() != 0){
				Intent intent = new Intent(mContext, ActivityDispose.class);
				Bundle bundle = new Bundle();
				// The cast needs the list returned by getData to be Serializable at runtime, or a
				// ClassCastException is thrown here.
				bundle.putSerializable("list", (Serializable)result);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Dropping both lists means a later instance reloads roll_list and rebuilds beans from it.
		roll_list = null;
		beans = null;
		super.onDestroy();
	}
	
}
