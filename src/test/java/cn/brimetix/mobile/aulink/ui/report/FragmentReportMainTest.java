/*
 * A Robolectric test that logs in against the local backend, opens the report list from the side
 * menu and picks the monthly report. It checks that the choice is added to the user-operation log
 * and that the report screen takes its title from the row and loads the month page. It then drives
 * the web view's chrome and view clients by hand to check the progress bar and in-view link
 * loading. Finally the back key steps through the page history before the screen finishes.
 */
package cn.brimetix.mobile.aulink.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.brimetix.mobile.aulink.ui.ReportActivity;

/**
 * The report centre (menu item 11) and the page screen it opens: title, page, progress, back through the
 * page's history.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentReportMainTest {

	/**
	 * Runs after each test, whether it passed or failed, so the backend started in the test is
	 * stopped.
	 */
	@After
	public void stop() {
		BackendServer.stop();
	}

	/**
	 * Sends a whole press, down then up, through dispatchKeyEvent so the activity's own back
	 * handling runs.
	 */
	private static void back(ReportActivity r) {
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void reportListOpensTheReportPageWhichStepsBackThroughItsHistory() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.openMenu();
		a.findViewById(R.id.rl_menu_report).performClick();
		// The list is null until the report fragment's layout is inflated, so that is checked
		// before the count.
		TestSupport.idleUntil(() -> a.findViewById(R.id.lv_report_main) != null
				&& ((ListView) a.findViewById(R.id.lv_report_main)).getCount() == 2);
		ListView list = (ListView) a.findViewById(R.id.lv_report_main);
		assertEquals("上周用车报告", list.getItemAtPosition(0));
		assertEquals("上月用车报告", list.getItemAtPosition(1));

		list.performItemClick(null, 1, 1);
		assertTrue(app.getDataPreferences().getUserOperate().contains("报告中心-上月用车报告"));
		ReportActivity r = TestSupport.startNext(a, ReportActivity.class);
		assertEquals("上月用车报告", ((TextView) r.findViewById(R.id.tv_title_text)).getText().toString());
		WebView web = (WebView) r.findViewById(R.id.wv_webview);
		ShadowWebView page = shadowOf(web);
		String url = page.getLastLoadedUrl();
		assertTrue(url.endsWith("/portal/page/report/month"));
		page.pushEntryToHistory(url); // what the page engine, absent here, records of each page it shows

		ProgressBar bar = (ProgressBar) r.findViewById(R.id.pb_webview);
		page.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		page.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.INVISIBLE, bar.getVisibility());

		String next = url.replace("month", "week");
		// True means the client loads the link itself, as the next assert shows, into the same
		// view.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, next));
		assertEquals(next, page.getLastLoadedUrl());
		page.pushEntryToHistory(next);
		// The history holds month then week, so the first back returns to month; the second, with
		// one entry left, finishes the screen.
		back(r);
		assertEquals(url, web.getUrl());
		assertFalse(r.isFinishing());
		back(r);
		assertTrue(r.isFinishing());
	}
}
