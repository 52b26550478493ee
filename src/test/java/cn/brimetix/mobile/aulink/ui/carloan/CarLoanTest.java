package cn.brimetix.mobile.aulink.ui.carloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.ui.MainActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;

/**
 * My car → loan list; add a loan, open it (password once), its trips, track, alarms, faults and
 * peccancies of the loan window, return it with a remark; long press deletes it. The window is the loan's alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.AnyPlaceGeocoder.class)
public class CarLoanTest {

	@After
	public void stop() {
		BackendServer.stop();
	}

	@Test
	public void addOpenReturnAndDeleteALoan() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_my_car).performClick();
		TestSupport.idleUntil(() -> main.getString(R.string.myCar_title).equals(text(main, R.id.tv_title_text)));
		main.findViewById(R.id.title_layout_r).performClick();
		ActivityController<ActivityCarloanMain> lc = Robolectric.buildActivity(ActivityCarloanMain.class,
				shadowOf(main).getNextStartedActivity()).setup();
		ActivityCarloanMain list = lc.get();
		ListView lv = (ListView) list.findViewById(R.id.lv_carloan_main);
		TestSupport.idleUntil(() -> lv.getCount() == 2);

		// add: name, a start three days ago from the picker, use
		list.findViewById(R.id.title_layout_r).performClick();
		ActivityCarloanAdd add = TestSupport.startNext(list, ActivityCarloanAdd.class);
		((EditText) add.findViewById(R.id.et_carloan_name)).setText("赵六");
		((EditText) add.findViewById(R.id.et_carloan_purpose)).setText("出差");
		// saved before a start time is picked: the user is told it failed
		add.findViewById(R.id.title_layout_r).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, -3);
		pick(add.findViewById(R.id.et_carloan_time), start);
		add.findViewById(R.id.title_layout_r).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleUntil(add::isFinishing);
		lc.pause().resume();
		TestSupport.idleUntil(() -> lv.getCount() == 3);
		assertEquals("赵六", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_item_name)).getText().toString());

		// the password is asked the first time only; a wrong one is refused
		shadowOf(lv).performItemClick(1);
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.et_alert_password)).setText("654321");
		password.findViewById(R.id.btn_confirm).performClick();
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());
		shadowOf(lv).performItemClick(1);
		((EditText) password.findViewById(R.id.et_alert_password)).setText(TestSupport.PASSWORD);
		password.findViewById(R.id.btn_confirm).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();

		ActivityController<ActivityCarloanDetail> dc = Robolectric.buildActivity(ActivityCarloanDetail.class, open).setup();
		ActivityCarloanDetail detail = dc.get();
		Spinner trips = (Spinner) detail.findViewById(R.id.spn_trip);
		ViewGroup alarms = (ViewGroup) detail.findViewById(R.id.ll_warning);
		ViewGroup faults = (ViewGroup) detail.findViewById(R.id.ll_fault);
		ViewGroup rules = (ViewGroup) detail.findViewById(R.id.ll_rule);
		TestSupport.idleUntil(() -> rules.getChildCount() > 0 && trips.getCount() > 1);
		assertEquals("出差", text(detail, R.id.et_carloan_purpose));
		// seed: trips 48, 24 and 3 h ago; alarms 2, 24 and 48 h ago; faults 5 and 33 h ago (level 1); a peccancy 67 h ago
		assertEquals(4, trips.getCount());
		assertEquals(3, alarms.getChildCount());
		assertEquals("动力系统 ：一般故障", text(faults.getChildAt(0), R.id.tv_item_desc));
		assertEquals("仪表系统 ：一般故障", text(faults.getChildAt(1), R.id.tv_item_desc));
		assertTrue(text(rules.getChildAt(0), R.id.tv_item_desc).contains("东长安街"));

		// the newest trip (listed first): its track and numbered ends on the map, the ends' addresses below
		trips.setSelection(1, false);
		TestSupport.idleUntil(() -> text(detail, R.id.tv_destination).startsWith("终点：北京市"));
		assertEquals("起点：北京市 39.909,116.398", text(detail, R.id.tv_origin));
		assertEquals("终点：北京市 39.865,116.379", text(detail, R.id.tv_destination));
		assertEquals("里程：7km", text(detail, R.id.tv_rotate_speed));
		List<Object> drawn = overlays(((MapView) detail.findViewById(R.id.mv_amap)).getMap());
		assertEquals(5, ((PolylineOptions) drawn.get(0)).getPoints().size());
		assertEquals(39.9087, ((MarkerOptions) drawn.get(1)).getPosition().latitude, 1e-6);
		assertEquals(39.8654, ((MarkerOptions) drawn.get(2)).getPosition().latitude, 1e-6);

		// return the car today with a remark, then reopen it: no password, the return is kept
		((EditText) detail.findViewById(R.id.et_carloan_comment)).setText("油箱半满");
		pick(detail.findViewById(R.id.et_carloan_back_time), Calendar.getInstance());
		detail.findViewById(R.id.title_layout_r).performClick();
		TestSupport.idleUntil(() -> detail.findViewById(R.id.tv_r_title).getVisibility() == View.GONE);
		trips.performClick(); // while the trips reload
		dc.pause().stop().destroy();
		shadowOf(lv).performItemClick(1);
		ActivityCarloanDetail again = Robolectric.buildActivity(ActivityCarloanDetail.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		TestSupport.idleUntil(() -> text(again, R.id.et_carloan_back_time).startsWith(today));
		assertEquals("油箱半满", text(again, R.id.et_carloan_comment));

		// long press, confirm: deleted
		lv.getChildAt(1).performLongClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// a dialog needs the activity's window, not the application's context
		assertSame(list, ((ContextWrapper) confirm.getContext()).getBaseContext());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleUntil(() -> lv.getCount() == 2);
		assertEquals("李明", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_item_name)).getText().toString());

		// after the detail of a loan four days back, the warning page's engine filter lists the car's whole
		shadowOf(lv).performItemClick(1);
		ActivityCarloanDetail past = Robolectric.buildActivity(ActivityCarloanDetail.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		ViewGroup pastAlarms = (ViewGroup) past.findViewById(R.id.ll_warning);
		TestSupport.idleUntil(() -> pastAlarms.getChildCount() == 1);
		main.findViewById(R.id.rl_warning).performClick();
		TestSupport.idleUntil(() -> "4".equals(text(main, R.id.tv_report_number)));
		main.findViewById(R.id.iv_2_motor).performClick();
		TestSupport.idleUntil(() -> "1".equals(text(main, R.id.tv_report_number)) && "1".equals(text(main, R.id.tv_fault_number)));
	}

	/** Touches the field, sets the date picker of the popup to the day and confirms. */
	private static void pick(View field, Calendar day) {
		long t = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((DatePicker) picker.findViewById(R.id.date)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		picker.findViewById(R.id.submit).performClick();
	}

	private static String text(Object in, int id) {
		View v = in instanceof View ? ((View) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** What the map holds, in the order it was given. */
	private static List<Object> overlays(BaiduMap map) throws Exception {
		Field kept = BaiduMap.class.getDeclaredField("overlays");
		Field options = Overlay.class.getDeclaredField("options");
		kept.setAccessible(true);
		options.setAccessible(true);
		List<Object> out = new ArrayList<Object>();
		for (Object o : (List<?>) kept.get(map)) {
			out.add(options.get(o));
		}
		return out;
	}
}
