package cn.brimetix.mobile.aulink.ui.checkcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.model.CheckCarHistoryBean;
import cn.brimetix.mobile.aulink.ui.MainActivity;

/**
 * The check-up page (menu 2), its run, the kept result, a system's problems, the history and the 4S list.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckCarTest {
	private MainActivity main;
	/** The app's AsyncTasks started while held, to run when the test says. */
	private final List<Runnable> held = new ArrayList<Runnable>();

	@After
	public void stop() {
		BackendServer.stop();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void aShortRollListThenAFailedCheck() throws Exception {
		TestSupport.startServer();
		BackendServer.setCheckItems("检测电瓶电压", "检测安全气囊");
		App app = TestSupport.login();
		for (String file : app.fileList()) { // the roll list is read from disk first: none kept from another test
			app.deleteFile(file);
		}
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		open(R.id.rl_check_car);
		ProgressBar progress = (ProgressBar) main.findViewById(R.id.progress_checking);
		main.findViewById(R.id.btn_startup).performClick();
		// the roll shows the server's two items in the five rows
		TestSupport.idleUntil(() -> text(R.id.tv_1_text).startsWith("检测") && text(R.id.tv_5_text).startsWith("检测"));
		TestSupport.idleUntil(() -> app.getDataPreferences().getCarCheckBean() != null);
		progress.setProgress(progress.getMax());
		TestSupport.idleUntil(() -> main.findViewById(R.id.btn_startup).getVisibility() == View.VISIBLE);
		long first = app.getDataPreferences().getLastOfCarCheck();

		// the next check gets no answer: the time of the last check stays
		BackendServer.stop();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		main.findViewById(R.id.btn_startup).performClick();
		ShadowPausedAsyncTask.overrideExecutor(null);
		held.remove(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		progress.setProgress(progress.getMax());
		TestSupport.idleUntil(() -> main.findViewById(R.id.btn_startup).getVisibility() == View.VISIBLE);
		assertEquals(first, app.getDataPreferences().getLastOfCarCheck());
	}

	private static String message(ListView rows, int position) {
		String message = ((CheckCarHistoryBean) rows.getAdapter().getItem(position)).getMessage();
		return message == null ? "" : message;
	}

	/** Runs the app's AsyncTasks held since overrideExecutor(held::add). */
	private void release() {
		ShadowPausedAsyncTask.overrideExecutor(null);
		for (Runnable task : held) {
			AsyncTask.SERIAL_EXECUTOR.execute(task); // one after another, as execute() runs them
		}
		held.clear();
	}

	private void open(int menuRow) {
		main.findViewById(menuRow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void checkRunsAndLeadsToProblemsHistoryAnd4S() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		open(R.id.rl_check_car);
		// first visit: the default result, no failure text
		assertEquals("100", text(R.id.tv_check_score));
		assertEquals(View.GONE, main.findViewById(R.id.tv_serious_error).getVisibility());
		assertEquals("无", text(R.id.tv_last_time_check));

		main.findViewById(R.id.btn_startup).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_checking).getVisibility());
		// leaving mid-check asks first; cancel goes on checking
		open(R.id.rl_warning);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.btn_cancel).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_checking).getVisibility());
		// closing the question goes on checking too, and the next question holds the progress again
		ProgressBar progress = (ProgressBar) main.findViewById(R.id.progress_checking);
		open(R.id.rl_warning);
		ask.findViewById(R.id.vg_close).performClick();
		open(R.id.rl_warning);
		Thread.sleep(100);
		int at = progress.getProgress();
		Thread.sleep(1000);
		assertEquals(at, progress.getProgress());
		ask.findViewById(R.id.btn_cancel).performClick();
		TestSupport.idleUntil(() -> app.getDataPreferences().getCarCheckBean() != null);
		// the 30 s progress runs on a java.util.Timer: bring the bar to its end, its next tick ends the check
		progress.setProgress(progress.getMax());
		TestSupport.idleUntil(() -> main.findViewById(R.id.btn_startup).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("75", text(R.id.tv_check_score));
		assertEquals("故障", text(R.id.tv_check_grade));
		assertEquals("安全系统: 安全气囊故障", text(R.id.tv_serious_error));
		assertTrue(text(R.id.tv_last_time_check).startsWith("本次体检："));

		// a system that is not OK opens its problems
		assertTrue(main.findViewById(R.id.rl_1_item).isClickable()); // the engine
		main.findViewById(R.id.rl_1_item).performClick();
		TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		ActivityDispose dispose = TestSupport.startNext(main, ActivityDispose.class);
		ListView problems = (ListView) dispose.findViewById(R.id.lv_dispose);
		assertEquals(1, problems.getAdapter().getCount());
		TextView content = (TextView) problems.getAdapter().getView(0, null, problems).findViewById(R.id.tv_item_dispose_msg);
		assertEquals("P0171 系统过稀（第1排）", content.getText().toString());

		// history: ten a page, the footer loads the next, a row opens its detail
		main.findViewById(R.id.title_layout_r).performClick();
		ActivityCheckCarHistory history = TestSupport.startNext(main, ActivityCheckCarHistory.class);
		ListView rows = (ListView) history.findViewById(R.id.lv_listview);
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 12); // header + 10 + footer
		rows.getAdapter().getView(11, null, rows).performClick(); // the footer "加载更多"
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 15);
		// the newest check is position 1 whatever the list's scroll (the zero-height pull header may be off screen);
		// a second row tapped before the first's detail has come: each gets its own
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		rows.performItemClick(rows.getChildAt(1 - rows.getFirstVisiblePosition()), 1, 0);
		rows.performItemClick(rows.getChildAt(2 - rows.getFirstVisiblePosition()), 2, 0);
		release();
		TestSupport.idleUntil(() -> message(rows, 2).startsWith("发动机系统")
				&& message(rows, 1).startsWith("发动机系统：故障\n车身系统：良好\n安全系统：故障"));
		TestSupport.idleUntil(() -> ((TextView) rows.getChildAt(1 - rows.getFirstVisiblePosition())
				.findViewById(R.id.tv_check_message)).getText().toString().startsWith("发动机系统：故障\n车身系统：良好\n安全系统：故障"));
		// a pull to refresh empties the list while the first page loads, then shows it again
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		history.onRefresh();
		rows.scrollListBy(rows.getHeight()); // the finger that pulled goes on scrolling
		shadowOf(Looper.getMainLooper()).idle();
		release();
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 12);

		// the link in the text: 4S shops, nearest first, with a call
		TextView warning = (TextView) main.findViewById(R.id.tv_warning);
		((Spanned) warning.getText()).getSpans(0, warning.length(), ClickableSpan.class)[0].onClick(warning);
		ActivityCheckCar4SList shops = TestSupport.startNext(main, ActivityCheckCar4SList.class);
		ListView list = (ListView) shops.findViewById(R.id.lv_4s);
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 4);
		View nearest = list.getAdapter().getView(0, null, list);
		assertEquals("距离：1.1km", ((TextView) nearest.findViewById(R.id.tv_distance)).getText().toString());
		nearest.findViewById(R.id.iv_phone).performClick();
		Intent call = shadowOf(shops).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:010-67651234", call.getAction() + " " + call.getData());

		// the next visit shows the kept result
		open(R.id.rl_home);
		open(R.id.rl_check_car);
		assertEquals("75", text(R.id.tv_check_score));
		assertTrue(text(R.id.tv_last_time_check).startsWith("上次体检："));
	}
}
