/*
 * Robolectric tests of the login screen against BackendServer: form validation, an asynchronous
 * login that stores the profile, cancelling a login under way, and both accepting and refusing the
 * version update. tap(), type() and openLogin() are package-level helpers shared with
 * ForgotPasswordTest. tap() finds a control by its visible text, walking the window's view tree
 * depth first.
 */
package cn.brimetix.mobile.aulink.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.data.DataPreferences;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.brimetix.mobile.aulink.util.sys.MD5;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

/** Login and version update, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@After
	public void stop() {
		BackendServer.stop();
	}

	/** Taps the view that shows the text (the forms' buttons have no ids). */
	static void tap(Activity a, String text) {
		// The label is the assertion message, so a missing control names the text that was sought.
		assertTrue(text, tap(a.getWindow().getDecorView(), text));
	}

	/**
	 * Pre-order search: the first TextView (Buttons included) whose text equals the label exactly
	 * is clicked. If performClick() returns false because it has no listener, the search goes on
	 * to later views.
	 */
	private static boolean tap(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v.performClick();
		}
		// The loop condition re-checks the ViewGroup type, so a leaf view runs no iterations.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	/**
	 * setText replaces the field's contents; an id that is not an EditText fails with a
	 * ClassCastException.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static ActivityLogin openLogin() {
		// setup() takes the activity through create, start and resume; the version check answers
		// asynchronously, so the caller gets the screen only once its dialog is showing.
		ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null); // the stand-in offers 1.1
		return a;
	}

	@Test
	public void loginStoresProfileAndOpensMain() throws Exception {
		TestSupport.startServer();
		ActivityLogin a = openLogin();
		ShadowDialog.getLatestDialog().dismiss();
		type(a, R.id.et_account, TestSupport.USER);
		type(a, R.id.et_password, "");
		tap(a, "登录");
		// The empty-password toast is checked with no idling, so this refusal happens before any
		// request.
		assertEquals(a.getString(R.string.login_not_empty), ShadowToast.getTextOfLatestToast());

		type(a, R.id.et_password, "654321");
		tap(a, "登录");
		// the progress dialog shows the title its caller gives
		assertEquals(a.getString(R.string.prompt),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
		TestSupport.idleUntil(() -> a.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast()));
		// The car number stays null after a refused login, showing that no part of the profile was
		// saved.
		assertNull("a refused login keeps no profile", ((App) a.getApplication()).getDataPreferences().getUserCarNo());

		// the close button cancels the login under way, not the earlier one
		type(a, R.id.et_password, TestSupport.PASSWORD);
		tap(a, "登录");
		ShadowDialog.getLatestDialog().findViewById(R.id.vg_close).performClick();
		// The sleep lets the background request end; idle() then runs whatever it posted, and no
		// started activity shows the result was dropped.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(a).peekNextStartedActivity());

		tap(a, "登录");
		TestSupport.idleUntil(a::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		DataPreferences dp = ((App) a.getApplication()).getDataPreferences();
		assertEquals(TestSupport.USER, dp.getUserName());
		// The password is kept as its MD5 hash, never in plain text.
		assertEquals(MD5.getMD5(TestSupport.PASSWORD), dp.getUserPassword());
		assertEquals("13800138000", dp.getUserMobilenumber());
		assertEquals("京A12345", dp.getUserCarNo());
		assertEquals("4008101010", dp.getUserRoadNo());
		assertEquals("大众 帕萨特 1.8TSI", dp.getUserCarType());
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		TestSupport.startServer();
		ActivityLogin a = openLogin();
		// Accepting the update replaces the prompt with the download dialog, which is captured
		// next for its progress bar.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(100, ((ProgressBar) download.findViewById(R.id.download_progress)).getProgress());
		// The installed file is compared byte for byte with a second, direct download of the same
		// APK.
		try (InputStream served = new URL(ZURL.CUSTOM_SERVER_HOST + "portal/download/aulink-1.1.apk").openStream()) {
			byte[] file = Files.readAllBytes(new File(install.getData().getPath()).toPath());
			assertTrue(java.util.Arrays.equals(served.readAllBytes(), file));
		}
	}

	@Test
	public void refusedForcedUpdateClosesTheApp() throws Exception {
		TestSupport.startServer();
		// "1" makes the update forced: the prompt hides its close button, and refusing it finishes
		// the login screen.
		BackendServer.setConstraintUpdate("1");
		ActivityLogin a = openLogin();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("当前版本已无法使用,请更新到最新版本", ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
		assertEquals(View.GONE, d.findViewById(R.id.vg_close).getVisibility());
		d.findViewById(R.id.no).performClick();
		assertFalse(d.isShowing());
		assertTrue(a.isFinishing());
	}
}
