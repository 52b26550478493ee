/*
 * Covers MainActivity after login: the slide menu and its unread and alarm counts, each menu
 * item's page and icon highlight, and back-key handling. It also covers the usage-record upload on
 * exit, the work done at start-up, the activity stack kept for BaseFragmentActivity, and the
 * stored address after a failed lookup. Most tests start the local BackendServer, log in through
 * TestSupport, and poll the main looper with idleUntil because data arrives asynchronously.
 * Results with no mark on screen are read from the log tag III.
 */
package cn.brimetix.mobile.aulink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.app.ActivityManager;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AccountUploadDevice;
import cn.brimetix.mobile.aulink.data.CheckCarList;
import cn.brimetix.mobile.aulink.data.DataPreferences;
import cn.brimetix.mobile.aulink.data.db.TripOpenHelper;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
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
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttpUtil;
import cn.jpush.android.api.JPushInterface;

/**
 * The main screen (upright) and menu, exit, usage records, start-up sync: MainActivity after login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** Menu rows by page id. */
	private static final int[] ROWS = { R.id.rl_home, R.id.rl_my_car, R.id.rl_check_car, R.id.rl_warning, R.id.rl_tele_safe,
			R.id.rl_trip_location, R.id.rl_myservice, R.id.rl_my_message, R.id.rl_road_assis, R.id.rl_account, R.id.rl_exit,
			R.id.rl_menu_report };
	/**
	 * PAGES holds the page class for each entry of ROWS, at the same index. It is null for road
	 * assistance (8) and exit (10), which open no page.
	 */
	private static final Class<?>[] PAGES = { FragmentMain.class, FragmentMyCarMain.class, FragmentCheckCarMain.class,
			FragmentWarningMain.class, FragmentTelecontrolSafeMain.class, FragmentLocationMain.class, FragmentMyService.class,
			FragmentMyMessageMain.class, null, FragmentAccountMain.class, null, FragmentReportMain.class };
	/**
	 * ICONS has no entry for home, so ICONS[i] belongs to page i+1.
	 */
	private static final int[] ICONS = { R.id.iv_menu_my_car, R.id.iv_menu_check_car, R.id.iv_menu_warning,
			R.id.iv_menu_tele_safe, R.id.iv_menu_trip_location, R.id.iv_menu_myservice, R.id.iv_menu_my_message,
			R.id.iv_menu_road_assis, R.id.iv_menu_account, R.id.iv_menu_exit, R.id.iv_menu_report };
	/**
	 * MARKED holds the drawable each icon shows while its page is current; any other drawable
	 * counts as unmarked.
	 */
	private static final int[] MARKED = { R.drawable.img_menu_my_car, R.drawable.img_menu_check_car,
			R.drawable.img_menu_warning, R.drawable.img_menu_telecontrol_safe, R.drawable.img_menu_car_location,
			R.drawable.ico_menu_myservice, R.drawable.img_menu_my_message, R.drawable.img_menu_roadside_assistant,
			R.drawable.ico_menu_account, R.drawable.ico_menu_exit, R.drawable.img_menu_report };

	@After
	public void stop() {
		BackendServer.stop();
	}

	private static Fragment page(MainActivity a) {
		// This is the page currently shown in container fl1.
		return a.getSupportFragmentManager().findFragmentById(R.id.fl1);
	}

	private static void key(MainActivity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		// Idling lets the work posted by the key handlers run before the caller's assertions.
		shadowOf(a.getMainLooper()).idle();
	}

	private static boolean logged(String msg) {
		// Requires an exact message match under tag III, not a prefix.
		return ShadowLog.getLogsForTag("III").stream().anyMatch(l -> msg.equals(l.msg));
	}

	private static int resOf(ImageView v) {
		// Gets the resource id the drawable was created from, through the Robolectric shadow.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void menuShowsCountsAndEachItemDoesItsPageOrAction() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idleUntil(() -> page(a) instanceof FragmentMain);
		// kept upright: a turn would recreate it, and its onDestroy ends the app
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				a.getPackageManager().getActivityInfo(a.getComponentName(), 0).screenOrientation);

		// The left title button opens the menu. The counts load later, so the test waits for both
		// badges to show, then expects 2 unread and 1 alarm.
		a.findViewById(R.id.title_layout_l).performClick();
		assertTrue(a.getMenuView().isMenuShowing());
		TextView unread = (TextView) a.findViewById(R.id.tv_menu_number);
		TextView alarms = (TextView) a.findViewById(R.id.tv_menu_alarmnumber);
		TestSupport.idleUntil(() -> unread.getVisibility() == View.VISIBLE && alarms.getVisibility() == View.VISIBLE);
		assertEquals("2", unread.getText().toString());
		assertEquals("1", alarms.getText().toString());

		// Visits every page id except 8 and 10, ending on 0 so the home page is current for the
		// steps below.
		for (int id : new int[] { 1, 2, 3, 4, 5, 6, 7, 9, 11, 0 }) {
			a.openMenu();
			a.findViewById(ROWS[id]).performClick();
			TestSupport.idleUntil(() -> PAGES[id].isInstance(page(a)));
			assertFalse(a.getMenuView().isMenuShowing());
			for (int i = 0; i < ICONS.length; i++) {
				ImageView icon = (ImageView) a.findViewById(ICONS[i]);
				// For page id only the icon at index id-1 may show its marked drawable, and on
				// home (0) none does. The message names the page and item so a failure points at
				// one icon.
				assertEquals("page " + id + " item " + (i + 1), i + 1 == id, resOf(icon) == MARKED[i]);
			}
		}

		a.openMenu();
		// Road assistance only shows a dialog; the home page stays in place.
		a.findViewById(R.id.rl_road_assis).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(page(a) instanceof FragmentMain);
		ShadowDialog.getLatestDialog().dismiss();

		a.openMenu();
		a.findViewById(R.id.rl_exit).performClick();
		TestSupport.idleUntil(a::isFinishing);
	}

	@Test
	public void backClosesMenuThenGoesHomeThenUploadsRecordsAndExits() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		// Waits until start-up has recorded the home visit, so the upload on exit has a record to
		// send.
		TestSupport.idleUntil(() -> app.getDataPreferences().getUserOperate().contains("主页"));
		a.switchUI(3);
		key(a, KeyEvent.KEYCODE_MENU);
		assertTrue(a.getMenuView().isMenuShowing());

		// The first back only closes the menu, the second returns home from the warning page, and
		// the third finishes the activity.
		key(a, KeyEvent.KEYCODE_BACK);
		assertFalse(a.getMenuView().isMenuShowing());
		assertTrue(page(a) instanceof FragmentWarningMain);
		key(a, KeyEvent.KEYCODE_BACK);
		TestSupport.idleUntil(() -> page(a) instanceof FragmentMain);
		assertFalse(a.isFinishing());
		key(a, KeyEvent.KEYCODE_BACK);
		TestSupport.idleUntil(a::isFinishing);
		// Finishing uploads the records: the store is emptied and the upload flag is set.
		assertEquals("", app.getDataPreferences().getUserOperate());
		assertTrue(app.getDataPreferences().getBoolean("upload", false));
		// Destroying the activity ends the app, so the destroy call runs inside expectExit.
		TestSupport.expectExit(c::destroy);
	}

	@Test
	public void usageRecordsStayWhenTheServerRefusesThem() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		DataPreferences dp = app.getDataPreferences();
		// An earlier record, a cleared flag and an unknown user name make the start-up upload get
		// refused.
		UserMessageHttpUtil.addUserOperate(dp, "上次的记录", "1");
		dp.setBoolean("upload", false);
		dp.setUserName("nobody");
		Robolectric.buildActivity(MainActivity.class).setup();
		// Once the new home-visit record appears, the older record is still there and the flag is
		// still false, so the refused upload kept both.
		TestSupport.idleUntil(() -> dp.getUserOperate().contains("主页"));
		assertTrue(dp.getUserOperate().contains("上次的记录"));
		assertFalse(dp.getBoolean("upload", true));
	}

	@Test
	public void startUpCachesCheckItemsRegistersDeviceAndSavesTripsSinceLastPull() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		String pullKey = Constants.SPKey.getTripNearPullTimeKey(TestSupport.USER);
		// The last pull was 1500 minutes (25 hours) ago; every trip saved at start-up must end
		// after it.
		long lastPull = System.currentTimeMillis() - 1500 * 60 * 1000L;
		app.getDataPreferences().setLong(pullKey, lastPull);
		Robolectric.buildActivity(MainActivity.class).setup();
		// The expected log line ends with the registration id from the same JPush call.
		String registered = "设备信息上传成功, 用户的JPush：" + JPushInterface.getRegistrationID(app);
		TripOpenHelper tripDb = new TripOpenHelper(app, TestSupport.USER);
		// Waits for all four start-up results: device registration logged, 10 check items logged,
		// at least one trip stored, and the pull time moved past lastPull.
		TestSupport.idleUntil(() -> logged(registered) && logged("体检项目获取成功，10条")
				&& tripDb.getBeansByAfterTime(0).size() > 0 && app.getDataPreferences().getLong(pullKey, 0) > lastPull);

		List<TripBean> trips = tripDb.getBeansByAfterTime(0);
		assertEquals(2, trips.size());
		for (TripBean t : trips) {
			assertTrue(t.getEndTime() > lastPull);
		}
		assertTrue(((WhatSuccessBean) ImplementFactory.getInstance(AccountUploadDevice.class, app).getData()).isSuccess());
		BackendServer.stop();
		// With the server stopped and the factory map cleared, the lookup builds a new instance
		// that cannot fetch, so the 10 items must come from the cache written at start-up.
		ImplementFactory.map.clear();
		List<?> items = (List<?>) AADataControls.getCache(ImplementFactory.getInstance(CheckCarList.class, app)
				.setUsername(TestSupport.USER));
		assertEquals(10, items.size());
	}

	@Test
	public void aScreenStaysInTheActivityStackWhileItRunsAndLeavesItWhenDestroyed() throws Exception {
		ActivityController<BaseFragmentActivity> c = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
		BaseFragmentActivity s = c.get();
		// A bare BaseFragmentActivity with one fragment on the back stack. Back pops that fragment
		// instead of finishing.
		s.getSupportFragmentManager().beginTransaction().add(new Fragment(), "page").addToBackStack(null).commit();
		shadowOf(s.getMainLooper()).idle();
		s.onBackPressed();
		shadowOf(s.getMainLooper()).idle();
		assertFalse(s.isFinishing());
		// The stack is ActivityManager's private field activities, read by reflection, so renaming
		// that field breaks the test.
		Field stack = ActivityManager.class.getDeclaredField("activities");
		stack.setAccessible(true);
		List<?> activities = (List<?>) stack.get(ActivityManager.getInstance());
		assertTrue(activities.contains(s));
		s.finish();
		// Only after pause, stop and destroy must the activity have left the stack.
		c.pause().stop().destroy();
		assertFalse(activities.contains(s));
	}

	@Test
	public void aFailedAddressLookupKeepsTheStoredAddress() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		// The stored address is set before start. The test expects the lookup to fail here, and
		// then the stored text must stay both on screen and in preferences.
		app.getDataPreferences().setString("location", "北京市丰台区");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idleUntil(() -> a.findViewById(R.id.tv_lon_lat) != null
				&& ((TextView) a.findViewById(R.id.tv_lon_lat)).getText().length() > 0);
		// The extra idle lets any pending lookup result land before the check.
		shadowOf(a.getMainLooper()).idle();
		assertEquals("北京市丰台区", ((TextView) a.findViewById(R.id.tv_curt_location)).getText().toString());
		assertEquals("北京市丰台区", app.getDataPreferences().getString("location"));
	}
}
