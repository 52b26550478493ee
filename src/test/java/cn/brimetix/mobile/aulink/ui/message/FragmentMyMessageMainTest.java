/*
 * Drives MainActivity's message page against the test backend. After login it waits for the menu's
 * unread count, opens the list and checks its first row. It then drags the list down to refresh,
 * and checks that the drag started no activity. Finally an item click and a plain tap each open
 * WebActivity with that message's URL. The count falling from 2 to 1 after the tap shows the read
 * mark reached the server.
 */
package cn.brimetix.mobile.aulink.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.brimetix.mobile.aulink.ui.WebActivity;

/**
 * Messages: menu item 7 lists the messages; pull to refresh; a tap opens the message's page, after marking
 * an unread one read on the server; a pull is not a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyMessageMainTest {

	/**
	 * Runs after every test, so the server started inside a test does not stay up into the next
	 * one.
	 */
	@After
	public void stop() {
		BackendServer.stop();
	}

	/**
	 * Sends one event at x 100 and the given y, with its down time and event time both set to now.
	 * A DOWN, some MOVEs and an UP sent in order form one gesture, which the list reads as a drag
	 * or a tap.
	 */
	private static void touch(ListView lv, int action, float y) {
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
	}

	@Test
	public void listRefreshesAndTapOpensPageAfterMarkingItRead() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView unread = (TextView) a.findViewById(R.id.tv_menu_number);
		// The unread count is read from the server at start; waiting for "2" fixes the value that
		// the end of the test checks against.
		TestSupport.idleUntil(() -> "2".equals(unread.getText().toString()));
		a.openMenu();
		a.findViewById(R.id.rl_my_message).performClick();
		TestSupport.idleUntil(() -> a.findViewById(R.id.lv_listview) != null
				&& ((ListView) a.findViewById(R.id.lv_listview)).getCount() == 5);
		ListView lv = (ListView) a.findViewById(R.id.lv_listview);
		shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The row with the first message is child 1 while the header is visible (first visible
		// position 0), and child 0 once the header has scrolled off (first visible position 1).
		View first = lv.getChildAt(1 - lv.getFirstVisiblePosition()); // the list can scroll its zero-height header off
		assertEquals("车辆保养提醒", ((TextView) first.findViewById(R.id.tv_message)).getText().toString());
		assertTrue(((TextView) first.findViewById(R.id.tv_datetime)).getText().toString()
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		TestSupport.idleUntil(() -> ((ImageView) lv.getChildAt(1 - lv.getFirstVisiblePosition()).findViewById(R.id.iv_message))
				.getDrawable() instanceof BitmapDrawable);

		// The header is child 0 of the list, and its first child is the label whose text follows
		// the pull state.
		TextView pull = (TextView) ((ViewGroup) lv.getChildAt(0)).getChildAt(0);
		touch(lv, MotionEvent.ACTION_DOWN, 10);
		// Moves at y 40, 70, … 250 make eight steps, 240 px below the DOWN at 10, each followed by
		// 20 ms of looper time, so the drag passes the refresh threshold.
		for (int y = 40; y <= 250; y += 30) {
			touch(lv, MotionEvent.ACTION_MOVE, y);
			shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		touch(lv, MotionEvent.ACTION_UP, 250);
		// Straight after release the label shows the refreshing text; once the reload returns it
		// goes back to the pull text, and the header height falls to 0.
		assertEquals("正在刷新...", pull.getText().toString());
		TestSupport.idleUntil(() -> "下拉刷新".equals(pull.getText().toString()));
		shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0, pull.getHeight());
		assertEquals(5, lv.getCount());
		// Twenty rounds of 50 ms real sleep plus 100 ms of looper time give a background read
		// request about a second of wall time to finish and start a page.
		for (int i = 0; i < 20; i++) { // a tap's read request would have come back by now
			Thread.sleep(50);
			shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertNull("a pull is not a tap on the row under the finger", shadowOf(a).peekNextStartedActivity());

		// Position 3 is passed as both position and id; the view is found with the same
		// first-visible offset as above.
		lv.performItemClick(lv.getChildAt(3 - lv.getFirstVisiblePosition()), 3, 3);
		Intent read = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), read.getComponent().getClassName());
		assertTrue(read.getStringExtra("url").endsWith("/portal/page/message/m3"));

		// A DOWN and UP at the same y, 200 ms apart, is a tap on the first message row. Its page
		// starts only after the read request returns, so the test waits for it instead of checking
		// at once.
		touch(lv, MotionEvent.ACTION_DOWN, 10);
		shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(200));
		touch(lv, MotionEvent.ACTION_UP, 10);
		TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals("车辆保养提醒", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").endsWith("/portal/page/message/m1"));
		// m3 opened at once, while m1's page needed the read request first; only m1's read mark
		// lowers the menu's count, to 1.
		a.switchMenu();
		TestSupport.idleUntil(() -> "1".equals(unread.getText().toString()));
	}
}
