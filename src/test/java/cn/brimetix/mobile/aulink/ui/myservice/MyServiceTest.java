/*
 * Tests the service list reached from MainActivity's menu and the same list in ActivityMyService,
 * plus the tyre page's JavaScript bridge and ActivityProxyDrive. The held field, together with
 * ShadowPausedAsyncTask.overrideExecutor, lets a test decide when the app's AsyncTasks run. Tasks
 * queue into held, then run later on the serial executor or inline, so the 4S shop lookup can
 * finish after the maintenance tap or fail before it. The shared helpers tap the same rows on
 * either screen: 0 peccancy inquiry, 1 proxy driving, 2 maintenance, 3 rental, and on the menu
 * page 4 tyres.
 */
package cn.brimetix.mobile.aulink.ui.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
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
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.brimetix.mobile.aulink.ui.WebActivity;
import cn.brimetix.mobile.aulink.ui.mycar.ActivityMyService;
import cn.brimetix.mobile.aulink.ui.mycar.ActivityPeccancyInquiry;
import cn.brimetix.mobile.aulink.ui.mycar.ActivityPeccancyInquiryList;
import cn.brimetix.mobile.aulink.ui.mycar.ActivityProxyDrive;

/**
 * Menu → my services (peccancy inquiry, proxy driving, 4S maintenance, car rental, tyre service and
 * its page's bridge); also ActivityMyService and ActivityProxyDrive, which no menu reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
	/** The app's AsyncTasks started while held, to run when the test says. */
	private final List<Runnable> held = new ArrayList<Runnable>();

	/**
	 * Stops the backend after each test, so the next test's startServer does not meet a server
	 * left running.
	 */
	@After
	public void stop() {
		BackendServer.stop();
	}

	@Test
	public void servicesFromTheMenu() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The executor is overridden after setup, so only tasks started from the menu tap onward
		// are held.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		main.findViewById(R.id.rl_myservice).performClick();
		// Idling the main looper lets the page appear, while its held lookups stay unrun.
		shadowOf(Looper.getMainLooper()).idle();
		ListView items = (ListView) main.findViewById(R.id.lv_service);
		maintenanceBeforeTheShopLoads(main, items);
		peccancyProxyAndRental(main, items);
		// Row 4, present only on the menu page, opens LuntaiActivity.
		shadowOf(items).performItemClick(4);
		TestSupport.startNext(main, LuntaiActivity.class);
		// the page's view made anew (detached, attached again) lists each service once
		FragmentManager pages = main.getSupportFragmentManager();
		// The service page is found by its tag. Detaching and attaching it again rebuilds its
		// view, and executePendingTransactions applies each step at once.
		Fragment page = pages.findFragmentByTag("6");
		pages.beginTransaction().detach(page).commit();
		pages.executePendingTransactions();
		pages.beginTransaction().attach(page).commit();
		pages.executePendingTransactions();
		// Five rows after the rebuild shows the services were not added a second time.
		assertEquals(5, ((ListView) main.findViewById(R.id.lv_service)).getCount());
	}

	@Test
	public void maintenanceAfterTheShopLookupFailed() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Removes stored files so no 4S shop kept on disk can answer the lookup.
		for (String file : app.fileList()) { // no 4S shop kept on disk from another test
			app.deleteFile(file);
		}
		// The server is stopped before any tap, so every held lookup will fail.
		BackendServer.stop();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		main.findViewById(R.id.rl_myservice).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// ActivityMyService is built while the executor still holds tasks, so its lookup is queued
		// too.
		ActivityMyService services = Robolectric.buildActivity(ActivityMyService.class).setup().get();
		// the lookups at start have failed before the taps
		ShadowPausedAsyncTask.overrideExecutor(null);
		// The held tasks run inline on the test thread and fail against the stopped server, before
		// either maintenance tap.
		for (Runnable task : held) {
			task.run();
		}
		shadowOf(Looper.getMainLooper()).idle();
		maintenanceAfterTheLookup(app, (ListView) main.findViewById(R.id.lv_service));
		maintenanceAfterTheLookup(app, (ListView) services.findViewById(R.id.lv_service));
	}

	/** Maintenance tapped with no 4S shop and no lookup running: the tap asks again and tells of the failure. */
	private static void maintenanceAfterTheLookup(App app, ListView items) {
		// Clears earlier toasts so the wait below can only pass on a toast caused by this tap.
		ShadowToast.reset();
		// Row 2 is maintenance on both screens.
		shadowOf(items).performItemClick(2);
		TestSupport.idleUntil(() -> app.getString(R.string.check_network_please).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tyrePageBridge() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
		LuntaiActivity tyres = Robolectric.buildActivity(LuntaiActivity.class).setup().get();
		WebView page = (WebView) tyres.findViewById(R.id.wv_webview);
		ShadowWebView web = shadowOf(page);
		// The tyre page first loads the URL kept in the app's string resource.
		assertEquals(tyres.getString(R.string.mailuntai), web.getLastLoadedUrl());
		Object bridge = web.getJavascriptInterface("mailuntai");
		// the page calls the bridge on its own thread, and only methods marked for it
		page("toLogin", bridge, "http://bd.mailuntai.cn/order");
		TestSupport.idleUntil(() -> "登录超时，已为您重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(tyres.getString(R.string.mailuntai), web.getLastLoadedUrl());
		// the login page has loaded: the user is handed to it, then the page asked for opens
		web.getWebChromeClient().onProgressChanged(page, 100);
		assertEquals("http://bd.mailuntai.cn/order", web.getLastLoadedUrl());
		// finishActivity takes no argument, so null picks the no-argument overload.
		page("finishActivity", bridge, null);
		assertTrue(tyres.isFinishing());
	}

	@Test
	public void screensNoMenuReaches() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
		// The executor is overridden before ActivityMyService is built, so the lookup started
		// while it is set up is held.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		ActivityMyService services = Robolectric.buildActivity(ActivityMyService.class).setup().get();
		ListView items = (ListView) services.findViewById(R.id.lv_service);
		// This screen lists four services, against five on the menu page.
		assertEquals(4, items.getCount());
		maintenanceBeforeTheShopLoads(services, items);
		peccancyProxyAndRental(services, items);

		ActivityProxyDrive drive = Robolectric.buildActivity(ActivityProxyDrive.class).setup().get();
		assertEquals(drive.getString(R.string.proxyDriving_title),
				((TextView) drive.findViewById(R.id.tv_title_text)).getText().toString());
		// The left title button finishes the proxy-driving screen.
		drive.findViewById(R.id.title_layout_l).performClick();
		assertTrue(drive.isFinishing());
	}

	/** Maintenance tapped while the 4S shop is still loading: its dialog opens when the shop has come, and calls it. */
	private void maintenanceBeforeTheShopLoads(Activity screen, ListView items) {
		// Maintenance is tapped while the shop lookup is still held, so no shop is known yet.
		shadowOf(items).performItemClick(2);
		// The normal executor is restored before the held tasks run, so any task they start is not
		// held again.
		ShadowPausedAsyncTask.overrideExecutor(null);
		for (Runnable task : held) {
			AsyncTask.SERIAL_EXECUTOR.execute(task); // one after another, as execute() runs them
		}
		// The dialog must be showing and also contain tv_4s; being shown alone does not make it
		// the shop dialog.
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_4s) != null);
		Dialog fourS = ShadowDialog.getLatestDialog();
		assertEquals("北京安捷汽车4S店", ((TextView) fourS.findViewById(R.id.tv_4s)).getText().toString());
		fourS.findViewById(R.id.rl_4s_call).performClick();
		Intent call = shadowOf(screen).getNextStartedActivity();
		// Joining action and data into one string gives one assertion whose failure message shows
		// both.
		assertEquals(Intent.ACTION_CALL + " tel:010-65801234", call.getAction() + " " + call.getDataString());
		// Dismissing it keeps a second call of this helper from passing its wait on this
		// still-shown dialog.
		fourS.dismiss();
	}

	private static void peccancyProxyAndRental(Activity screen, ListView items) {
		// Row 0 opens the peccancy inquiry, whose plate field drives the lookup.
		shadowOf(items).performItemClick(0);
		ActivityPeccancyInquiry inquiry = TestSupport.startNext(screen, ActivityPeccancyInquiry.class);
		EditText plate = (EditText) inquiry.findViewById(R.id.et_car_number);
		// This plate has no records on the server, which leads to the no-data toast.
		plate.setText("京B54321");
		inquiry.findViewById(R.id.btn_commit).performClick();
		TestSupport.idleUntil(() -> inquiry.getString(R.string.prccancy_not_data).equals(ShadowToast.getTextOfLatestToast()));
		// This plate has records, so the commit starts the list screen.
		plate.setText("京A12345");
		inquiry.findViewById(R.id.btn_commit).performClick();
		TestSupport.idleUntil(() -> shadowOf(inquiry).peekNextStartedActivity() != null);
		ActivityPeccancyInquiryList records = TestSupport.startNext(inquiry, ActivityPeccancyInquiryList.class);
		// The list passed in the intent holds three records, and the screen's text shows a street
		// from them.
		assertEquals(3, ((List<?>) records.getIntent().getSerializableExtra("list")).size());
		assertTrue(((TextView) records.findViewById(R.id.tv_text)).getText().toString().contains("东长安街"));

		// Proxy driving starts its page only after a wait, so the test waits for it; rental, row
		// 3, starts at once.
		shadowOf(items).performItemClick(1);
		TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent proxy = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), proxy.getComponent().getClassName());
		assertTrue(proxy.getStringExtra("url").endsWith("/portal/page/proxy"));
		shadowOf(items).performItemClick(3);
		Intent rental = shadowOf(screen).getNextStartedActivity();
		assertEquals(screen.getString(R.string.myService_baojia), rental.getStringExtra("title"));
		assertTrue(rental.getStringExtra("url").startsWith("http://e.baojia.com/"));
	}

	/** Calls a bridge method the way the page does: on a thread of its own, and only if it is marked for JavaScript. */
	private static void page(String name, Object bridge, String arg) throws Exception {
		// A null arg selects the no-argument overload; otherwise the overload taking one String is
		// selected.
		Method m = arg == null ? bridge.getClass().getMethod(name) : bridge.getClass().getMethod(name, String.class);
		// Fails unless the method carries @JavascriptInterface, as a page can only call methods
		// that do.
		assertTrue(name, m.isAnnotationPresent(JavascriptInterface.class));
		m.setAccessible(true);
		// The lambda cannot assign a local variable, so the thread stores its exception in this
		// one-slot array for the test thread to rethrow.
		Exception[] failed = new Exception[1];
		Thread js = new Thread(() -> {
			try {
				if (arg == null) {
					m.invoke(bridge);
				} else {
					m.invoke(bridge, arg);
				}
			} catch (Exception e) {
				failed[0] = e;
			}
		});
		js.start();
		// join makes the test go on only after the bridge call has returned.
		js.join();
		if (failed[0] != null) {
			throw failed[0];
		}
	}
}
