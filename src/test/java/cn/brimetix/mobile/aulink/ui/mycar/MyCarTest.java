/*
 * Checks MainActivity's my-car page against the test backend. The first test reads the dashboard
 * values loaded from car info. It then changes the car's state by calling TelecontrolOptionImpl
 * directly and taps the instrument, and the lock text turns green. After that it opens the 4S shop
 * dialog and its call, then the loan screen. The second test holds the page's AsyncTasks until the
 * server is down, so the shop lookup fails before the maintenance tap; that tap then asks again
 * and shows the network toast.
 */
package cn.brimetix.mobile.aulink.ui.mycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.data.TelecontrolOption;
import cn.brimetix.mobile.aulink.data.impl.TelecontrolOptionImpl;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.brimetix.mobile.aulink.ui.carloan.ActivityCarloanMain;

/** Menu → my car: the dashboard from car info, refreshed on a tap, the nearest 4S shop and its call, the loan entry. */
@RunWith(RobolectricTestRunner.class)
public class MyCarTest {

	/**
	 * Stops the backend after each test, so a server started by one test is not reused by the
	 * next.
	 */
	@After
	public void stop() {
		BackendServer.stop();
	}

	@Test
	public void dashboardRefreshFourSAndLoans() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_my_car).performClick();
		// tv_tem is null until the page is inflated; seeing "88" shows car info has arrived, so
		// the other fields are asserted without waiting.
		TestSupport.idleUntil(() -> main.findViewById(R.id.tv_tem) != null && "88".equals(text(main, R.id.tv_tem)));
		assertEquals("23510", text(main, R.id.tv_mileage_total));
		assertEquals("32", text(main, R.id.tv_oil));
		assertEquals("12.6v", text(main, R.id.tv_voltage));
		assertEquals("续航里程：396km", text(main, R.id.tv_mileage_e));
		assertEquals("进气温度 31°C", text(main, R.id.tv_temperature));
		assertEquals("OFF", text(main, R.id.tv_acc));
		TextView lock = (TextView) main.findViewById(R.id.tv_lock);
		// The wine-red lock text is the state before any remote command is sent.
		assertEquals(app.getResources().getColor(R.color.mycar_wine_red), lock.getCurrentTextColor());

		// the car is unlocked meanwhile; a tap on the instrument shows it
		for (int op : new int[] { TelecontrolOption.STARTUP, TelecontrolOption.UNLOCK_CAR }) {
			// STARTUP is sent before UNLOCK_CAR. Each call runs getData on the test thread,
			// outside the page, so the page keeps its old state until it is tapped.
			new TelecontrolOptionImpl(app).setUsername(TestSupport.USER).setOperateCode(op).getData();
		}
		main.findViewById(R.id.rl_instrument).performClick();
		// The instrument tap reloads car info, and the new unlocked state shows as green text.
		TestSupport.idleUntil(() -> lock.getCurrentTextColor() == app.getResources().getColor(R.color.green));

		main.findViewById(R.id.vg_maintain_maileage).performClick();
		Dialog fourS = ShadowDialog.getLatestDialog();
		assertTrue(fourS.isShowing());
		assertEquals("北京安捷汽车4S店", ((TextView) fourS.findViewById(R.id.tv_4s)).getText().toString());
		fourS.findViewById(R.id.rl_4s_call).performClick();
		// getNextStartedActivity removes the call intent from the queue, so a later start check
		// does not see it.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-65801234", call.getDataString());

		main.findViewById(R.id.title_layout_r).performClick();
		TestSupport.startNext(main, ActivityCarloanMain.class);
	}

	@Test
	public void maintenanceAfterTheShopLookupFailed() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Files are deleted before the server stops, so the page cannot fall back on a shop
		// already stored on disk.
		for (String file : app.fileList()) { // no 4S shop kept on disk from another test
			app.deleteFile(file);
		}
		BackendServer.stop();
		List<Runnable> held = new ArrayList<Runnable>();
		// While held::add is the executor, each AsyncTask the app starts is only queued in the
		// list.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		main.findViewById(R.id.rl_my_car).performClick();
		// Idling runs the main looper only, so the queued lookups stay unrun.
		shadowOf(Looper.getMainLooper()).idle();
		// the load at start has failed before the tap, which asks again and tells of the failure
		ShadowPausedAsyncTask.overrideExecutor(null);
		for (Runnable task : held) {
			task.run();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Clears any toast left by the failed lookups, so only a toast from the tap can satisfy
		// the wait below.
		ShadowToast.reset();
		main.findViewById(R.id.vg_maintain_maileage).performClick();
		TestSupport.idleUntil(() -> app.getString(R.string.check_network_please).equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Reads the current text of the TextView with the given id on the screen.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
