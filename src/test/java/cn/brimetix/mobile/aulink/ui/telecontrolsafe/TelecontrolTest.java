package cn.brimetix.mobile.aulink.ui.telecontrolsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.MyCarInfo;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.MyCarBean;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.jpush.android.api.JPushInterface;

/**
 * Remote control (menu 4) and the codes its buttons send before and after wake, read back from the car's
 * info; a push message shown on that page; the old remote-control page when it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TelecontrolTest {
	private App app;
	private MainActivity main;

	@After
	public void stop() {
		BackendServer.stop();
	}

	private void start() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MyCarBean car() throws Exception {
		MyCarInfo info = ImplementFactory.getInstance(MyCarInfo.class, app).setUsername(TestSupport.USER);
		AADataControls.flush(info);
		return (MyCarBean) info.getData();
	}

	/** Taps the button and returns the page's answer. */
	private String tap(int id, TextView answer) {
		answer.setText("");
		main.findViewById(id).performClick();
		TestSupport.idleUntil(() -> answer.length() > 0);
		return answer.getText().toString();
	}

	private static Set<Thread> timers() {
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Timer-"))
				timers.add(t);
		return timers;
	}

	private void wake(String password) {
		main.findViewById(R.id.iv_start).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_alert_password)).setText(password);
		dialog.findViewById(R.id.btn_confirm).performClick();
	}

	@Test
	public void commandsBeforeAndAfterWake() throws Exception {
		start();
		main.findViewById(R.id.rl_tele_safe).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView answer = (TextView) main.findViewById(R.id.tv_tele_message);
		assertEquals("请唤醒车辆", tap(R.id.iv_lock, answer));
		assertEquals(1, car().getCarlock());
		wake("654321");
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());

		wake(TestSupport.PASSWORD);
		TestSupport.idleUntil(() -> "指令执行成功".equals(answer.getText().toString()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_body_start).getVisibility());
		TestSupport.idleUntil(() -> main.findViewById(R.id.iv_tele_body_lock).getVisibility() == View.GONE); // locked, from car info
		assertEquals("指令执行成功", tap(R.id.iv_lock, answer)); // 8 unlock
		assertEquals(0, car().getCarlock());
		tap(R.id.iv_lock, answer); // 1 lock
		assertEquals(1, car().getCarlock());
		tap(R.id.iv_light, answer); // 3 light up
		assertEquals(1, car().getCarLignt());
		tap(R.id.iv_light, answer); // 9 light off
		assertEquals(0, car().getCarLignt());
		tap(R.id.iv_glint, answer); // 4 flash
		assertEquals(1, car().getCarLignt());
		assertEquals("指令执行成功", tap(R.id.iv_whistle, answer)); // 2
		// 12, 16, 10, 15 open the four windows; 6, 14, 5 close three, 13 the last
		for (int down : new int[] { R.id.iv_win_down_zq, R.id.iv_win_down_zh, R.id.iv_win_down_yq, R.id.iv_win_down_yh })
			tap(down, answer);
		for (int up : new int[] { R.id.iv_win_up_zq, R.id.iv_win_up_zh, R.id.iv_win_up_yq }) {
			assertEquals("指令执行成功", tap(up, answer));
			assertEquals(0, car().getCarWindows());
		}
		tap(R.id.iv_win_up_yh, answer);
		assertEquals(1, car().getCarWindows());
	}

	@Test
	public void pushMessageShowsWhileThePageIsInFront() throws Exception {
		start();
		Set<Thread> before = timers();
		main.findViewById(R.id.rl_tele_safe).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		JPushInterface.deliverCustomMessage(app, "车辆已启动，请注意", "启动提醒", FragmentTelecontrolSafeMain.PUSH_START_UP);
		TextView message = (TextView) main.findViewById(R.id.tv_tele_message);
		TestSupport.idleUntil(() -> "车辆已启动，请注意".equals(message.getText().toString()));

		main.findViewById(R.id.rl_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the page left, its receiver and its window timers' threads go with it
		for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION)))
			assertFalse(r instanceof FragmentTelecontrolSafeMain.MessageReceiver);
		TestSupport.idleUntil(() -> before.containsAll(timers()));
		shadowOf(app).clearBroadcastIntents();
		JPushInterface.deliverCustomMessage(app, "故障", "故障提醒", FragmentTelecontrolSafeMain.PUSH_FAULT);
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			assertFalse(MainActivity.MESSAGE_RECEIVED_ACTION.equals(sent.getAction()));
	}

	@Test
	public void oldPageSendsItsSectorsCommandsAfterThePassword() throws Exception {
		start();
		main.getSupportFragmentManager().beginTransaction().replace(R.id.fl1, new FragmentTelecontrolSafeMainOld()).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		main.findViewById(R.id.fl_center).performClick(); // before the account data is in: no password dialog yet
		shadowOf(Looper.getMainLooper()).idle();
		TextView hint = (TextView) main.findViewById(R.id.tv_hint);
		assertEquals("远程控制前请先唤醒", tap(R.id.fl_top, hint));
		TestSupport.idleUntil(() -> ((TextView) main.findViewById(R.id.tv_location)).length() > 0); // the password dialog is built
		main.findViewById(R.id.fl_center).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(TestSupport.PASSWORD);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idleUntil(() -> "指令执行成功".equals(hint.getText().toString()));
		TextView lock = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.fl_top)).getChildAt(0)).getChildAt(1);
		assertEquals("解锁", lock.getText().toString());
		assertEquals("指令执行成功", tap(R.id.fl_top, hint)); // 8 unlock
		assertEquals(0, car().getCarlock());
		assertEquals("锁车", lock.getText().toString());
		tap(R.id.fl_bottom, hint); // 3 light up
		assertEquals(1, car().getCarLignt());
		tap(R.id.fl_top_left, hint); // 12 left window down
		assertEquals(0, car().getCarWindows());
	}
}
