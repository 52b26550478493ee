/*
 * Side menu fragment that turns taps on its rows into UI type codes for a listener and shows two
 * count badges. onCreateView sets the layout and creates the badge Handler; initView then finds
 * every row, wires one shared click listener and starts a background count fetch whose result
 * comes back to the Handler as an int pair. The eleven menu rows are held in parallel arrays of
 * rows, icon views, labels, normal icons and selected icons, which must keep the same order
 * because setCurrentState picks a row by index. refreshView repeats the count fetch.
 */
package cn.brimetix.mobile.aulink.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.MessageCount;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.MessageCountBean;

/**
 * 功能:菜单
 */
@SuppressLint("ValidFragment")
public class MenuFragment extends BaseFragment {

	/**
	 * 功能:菜单点击事件
	 */
	public interface OnMenuClickListener {
		/**
		 * Receives the tapped row and the UI type picked from its view id; an id that matches no
		 * case gives UI_HOME.
		 */
		void onClickMenu(View v, int uiType);
	}

	/**
	 * 功能:切换拦截器
	 */
	public interface SwitchInterceptor {
		/**
		 * 返回true,截击切换 false,切换
		 * 
		 * @param uiType
		 * @return
		 */
		boolean intercept(int uiType);
	}

	/**
	 * 功能:创建内容视图
	 */
	public interface OnCreateContentView {
		/**
		 * Runs at the end of onCreateView, after every menu view has been found and the count
		 * fetch has started.
		 */
		void onCreateContentView();
	}

	private OnMenuClickListener mMenuClickListener;
	private OnCreateContentView mCreateContentViewListener;

	public void setOnMenuClickListener(OnMenuClickListener menuClickListener) {
		mMenuClickListener = menuClickListener;
	}

	public void setOnCreateContentView(OnCreateContentView createContentViewListener) {
		mCreateContentViewListener = createContentViewListener;
	}

	/**
	 * Normal icon per menu row; index i must name the same row as index i of vg_menus, iv_menus
	 * and iconDises, because setCurrentState reads them together.
	 */
	protected int[] icons = { R.drawable.btn_menu_my_car,//我的车
			R.drawable.btn_menu_check_car,//检测车况
			R.drawable.btn_menu_warning,//警情
			R.drawable.btn_menu_telecontrol_safe,//遥控安全
			R.drawable.btn_menu_car_location,//本次出行定位
			R.drawable.btn_menu_myservice,//车贷
			R.drawable.btn_menu_my_message,//我的消息
			R.drawable.btn_menu_roadside_assistant,//道路救援
			R.drawable.btn_menu_account,//账户
			R.drawable.btn_menu_exit,//退出
			R.drawable.btn_menu_report//报告中心
	};

	/**
	 * Icon shown for the selected row, in the same row order as icons.
	 */
	protected int[] iconDises = { R.drawable.img_menu_my_car, R.drawable.img_menu_check_car,
			R.drawable.img_menu_warning, R.drawable.img_menu_telecontrol_safe, R.drawable.img_menu_car_location,
			R.drawable.ico_menu_myservice, R.drawable.img_menu_my_message, R.drawable.img_menu_roadside_assistant,
			R.drawable.ico_menu_account, R.drawable.ico_menu_exit, R.drawable.img_menu_report };

	protected ViewGroup vg_home;
	protected ViewGroup vg_my_car;
	protected ViewGroup vg_check_car;
	protected ViewGroup vg_my_message;
	protected ViewGroup vg_road_assis;
	protected ViewGroup vg_trip_location;
	protected ViewGroup vg_warning;
	protected ViewGroup vg_my_report;
	protected ViewGroup vg_account;
	protected ViewGroup vg_tele_safe;
	protected ViewGroup vg_carloan;

	protected ViewGroup vg_exit;
	private TextView tv_menu_number;
	private TextView tv_menu_alarmnumber;

	/**
	 * Holds eleven rows in the order of icons; vg_home is not part of it and is styled separately.
	 */
	protected ViewGroup[] vg_menus;
	protected ImageView[] iv_menus;
	protected TextView[] tv_menus;
	private Handler handler;
	/**
	 * Stays -1 until setUIType stores a value.
	 */
	private int mUIType = -1;

	public MenuFragment() {
		super();
	}

	/**
	 * Listeners passed here belong only to this instance; the no-arg constructor leaves both null,
	 * and then taps and the create callback do nothing until the setters are called.
	 */
	public MenuFragment(OnMenuClickListener menuClickListener) {
		this();
		mMenuClickListener = menuClickListener;
	}

	public MenuFragment(OnCreateContentView createContentViewListener) {
		this();
		mCreateContentViewListener = createContentViewListener;
	}

	public MenuFragment(OnMenuClickListener menuClickListener, OnCreateContentView createContentViewListener) {
		this();
		mMenuClickListener = menuClickListener;
		mCreateContentViewListener = createContentViewListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.layout_menu);
		// Created on the thread running onCreateView, so badge updates posted from the fetch
		// thread run where the views live; it must exist before initView, which starts that fetch.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// An arg1 of 0 hides both badges; otherwise obj is {message count, alarm count}
				// and each badge shows only for a count above 0, so {3, 0} shows "3" and hides the
				// alarm badge.
				if (msg.arg1 == 0) {
					tv_menu_number.setVisibility(View.GONE);
					tv_menu_alarmnumber.setVisibility(View.GONE);
				} else {
					// 成功...
					int[] nums = (int[]) msg.obj;
					if (nums[0] > 0) {
						tv_menu_number.setVisibility(View.VISIBLE);
						tv_menu_number.setText(nums[0] + "");
					} else {
						tv_menu_number.setVisibility(View.GONE);
					}
					if (nums[1] > 0) {
						tv_menu_alarmnumber.setVisibility(View.VISIBLE);
						tv_menu_alarmnumber.setText(nums[1] + "");
					} else {
						tv_menu_alarmnumber.setVisibility(View.GONE);
					}
				}
			}
		};
		// Views are found and the fetch is started before the create callback runs, so the
		// callback can use the menu arrays.
		initView();
		if (mCreateContentViewListener != null) {
			mCreateContentViewListener.onCreateContentView();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initView() {
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int ui_type = Constants.U.UI_HOME;
				switch (v.getId()) {
				case R.id.rl_home:
					ui_type = Constants.U.UI_HOME;
					break;
				case R.id.rl_my_car:
					ui_type = Constants.U.UI_MYCAR;
					break;
				case R.id.rl_check_car:
					ui_type = Constants.U.UI_CHECKCAR;
					break;
				case R.id.rl_warning:
					ui_type = Constants.U.UI_WARNING;
					break;
				case R.id.rl_tele_safe:
					ui_type = Constants.U.UI_TELECONTROLSAFE;
					break;
				case R.id.rl_trip_location:
					ui_type = Constants.U.UI_MYLOCATION;
					break;
				case R.id.rl_my_message:
					ui_type = Constants.U.UI_MYMESSAGE;
					break;
				case R.id.rl_road_assis:
					ui_type = Constants.U.UI_ROADSIDEASSISTANT;
					break;
				case R.id.rl_menu_report:
					ui_type = Constants.U.UI_REPORT;
					break;
				case R.id.rl_myservice:
					ui_type = Constants.U.UI_MYSERVICE;
					break;
				case R.id.rl_account:
					ui_type = Constants.U.UI_ACCOUNT;
					break;
				case R.id.rl_exit:
					ui_type = Constants.U.UI_EXIT;
					break;
				default:
					break;
				}
				// The type is passed on even for an unrecognised id; with no listener set the tap
				// has no effect.
				if (mMenuClickListener != null)
					mMenuClickListener.onClickMenu(v, ui_type);

				mUIType = getUIType();
			}
		};
		vg_home = (ViewGroup) findViewById(R.id.rl_home);
		vg_home.setOnClickListener(l);
		vg_my_car = (ViewGroup) findViewById(R.id.rl_my_car);
		vg_my_car.setOnClickListener(l);
		vg_check_car = (ViewGroup) findViewById(R.id.rl_check_car);
		vg_check_car.setOnClickListener(l);
		vg_warning = (ViewGroup) findViewById(R.id.rl_warning);
		vg_warning.setOnClickListener(l);
		vg_tele_safe = (ViewGroup) findViewById(R.id.rl_tele_safe);
		vg_tele_safe.setOnClickListener(l);
		vg_trip_location = (ViewGroup) findViewById(R.id.rl_trip_location);
		vg_trip_location.setOnClickListener(l);

		vg_my_report = (ViewGroup) findViewById(R.id.rl_menu_report);
		vg_my_report.setOnClickListener(l);
		vg_my_message = (ViewGroup) findViewById(R.id.rl_my_message);
		vg_my_message.setOnClickListener(l);
		vg_road_assis = (ViewGroup) findViewById(R.id.rl_road_assis);
		vg_road_assis.setOnClickListener(l);
		vg_exit = (ViewGroup) findViewById(R.id.rl_exit);
		vg_exit.setOnClickListener(l);
		vg_account = (ViewGroup) findViewById(R.id.rl_account);
		vg_account.setOnClickListener(l);
		vg_carloan = (ViewGroup) findViewById(R.id.rl_myservice);
		vg_carloan.setOnClickListener(l);
		// Order must match icons, iconDises, ivIds and tvIds so that index i means the same row
		// everywhere.
		vg_menus = new ViewGroup[] { vg_my_car, vg_check_car, vg_warning, vg_tele_safe, vg_trip_location, vg_carloan,
				vg_my_message, vg_road_assis, vg_account, vg_exit, vg_my_report };

		tv_menu_number = (TextView) findViewById(R.id.tv_menu_number);
		tv_menu_alarmnumber = (TextView) findViewById(R.id.tv_menu_alarmnumber);

		int[] ivIds = { R.id.iv_menu_my_car, R.id.iv_menu_check_car, R.id.iv_menu_warning, R.id.iv_menu_tele_safe,
				R.id.iv_menu_trip_location, R.id.iv_menu_myservice, R.id.iv_menu_my_message, R.id.iv_menu_road_assis,
				R.id.iv_menu_account, R.id.iv_menu_exit, R.id.iv_menu_report };
		int[] tvIds = { R.id.tv_menu_my_car, R.id.tv_menu_check_car, R.id.tv_menu_warning, R.id.tv_menu_tele_safe,
				R.id.tv_menu_trip_location, R.id.tv_menu_myservice, R.id.tv_menu_my_message, R.id.tv_menu_road_assis,
				R.id.tv_menu_account, R.id.tv_menu_exit, R.id.tv_menu_report };
		iv_menus = new ImageView[ivIds.length];
		tv_menus = new TextView[tvIds.length];

		// ivIds and tvIds have the same length, so one loop fills both arrays.
		for (int i = 0; i < ivIds.length; i++) {
			iv_menus[i] = (ImageView) findViewById(ivIds[i]);
			tv_menus[i] = (TextView) findViewById(tvIds[i]);
		}

		// Called last, once the badge views are found, because the Handler writes to them.
		getNumber();
	}

	private void getNumber() {
		// The fetch runs off the UI thread; only the Handler touches views.
		new Thread() {
			@Override
			public void run() {
				try {
					MessageCount mc = ImplementFactory.getInstance(MessageCount.class, app);
					// Refreshes mc before getData reads from it.
					AADataControls.flush(mc);
					MessageCountBean bean = mc.getData();
					// A null bean sends no message, so the badges keep whatever they showed
					// before.
					if (bean != null) {
						Message msg = new Message();
						int[] nums = new int[] { bean.getCount(), bean.getAlarmCount() };
						msg.arg1 = 1;
						msg.obj = nums;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Any failure is printed and dropped, leaving the badges unchanged.
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 功能:设置当前状态
	 * 
	 * @param uiType
	 *            SlidingUIType
	 */
	protected void setCurrentState(int uiType) {
		// The home row is outside vg_menus, so it is styled here; choosing home changes only its
		// background.
		if (uiType == Constants.U.UI_HOME) {
			vg_home.setBackgroundResource(R.drawable.bg_menu_item_dis);
		} else {
			vg_home.setClickable(true);
			vg_home.setBackgroundResource(R.drawable.item_menu_bg);
		}
		// 菜单项下标比UI类型小1
		int selected = uiType - 1;
		// Example: a uiType of 3 gives selected 2, so the third row gets its selected icon and
		// background and the others get normal ones; a uiType of 0 or above 11 matches no index
		// and leaves every row normal. Clickable is turned on only for unselected rows, and the
		// selected row's setting is left as it was.
		for (int index = 0; index < iv_menus.length; index++) {
			if (index == selected) {
				iv_menus[index].setImageResource(iconDises[index]);
				vg_menus[index].setBackgroundResource(R.drawable.bg_menu_item_dis);
			} else {
				vg_menus[index].setClickable(true);
				iv_menus[index].setImageResource(icons[index]);
				vg_menus[index].setBackgroundResource(R.drawable.item_menu_bg);
			}
		}

	}

	/**
	 * 功能:获取UI类型
	 * 
	 * @return
	 */
	public int getUIType() {
		return mUIType;
	}

	/**
	 * 功能:设置UI类型
	 * 
	 * @param uiType
	 */
	public void setUIType(int uiType) {
		mUIType = uiType;
	}

	/**
	 * 功能:刷新显示
	 */
	public void refreshView() {
		// Starts a new fetch; onCreateView must have run first so that handler and the badge views
		// exist.
		getNumber();
	}

}
