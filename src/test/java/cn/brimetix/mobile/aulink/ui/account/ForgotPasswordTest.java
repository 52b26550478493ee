/*
 * Drives the forgot-password path under Robolectric against a local BackendServer that each test
 * starts and the @After method stops. The first test walks from the login screen through the user
 * name, SMS code and reset screens, each started for a result. next() keeps each request Intent so
 * that answer() can later replay the results back up the chain. The second test builds the reset
 * screen directly twice, then logs in through the data layer with the later password.
 */
package cn.brimetix.mobile.aulink.ui.account;

import static cn.brimetix.mobile.aulink.ui.account.LoginTest.tap;
import static cn.brimetix.mobile.aulink.ui.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.data.AccountLogin;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.AccountLoginBean;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.brimetix.mobile.aulink.util.sys.MD5;

/** Forgot password: user name, code sent to the phone, new password, back at login and logged in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

	@After
	public void stop() {
		// JUnit runs this even when a test fails, so the next test's startServer() never meets a
		// server left running.
		BackendServer.stop();
	}

	/** Starts the screen the given one started for a result; the request is kept in req[0] for the answer. */
	private static <T extends Activity> T next(Activity from, Class<T> c, Intent[] req) {
		// The recorded request carries the request code that receiveResult() in answer() must
		// match, so it is read before the next screen is built.
		req[0] = shadowOf(from).getNextStartedActivityForResult().intent;
		return TestSupport.startNext(from, c);
	}

	/** Hands the finished screen's result to the one that started it. */
	private static void answer(Activity finished, Activity to, Intent req) {
		// Sends the finished screen's result code and data to the starter's onActivityResult,
		// together with the original request.
		shadowOf(to).receiveResult(req, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/**
	 * Both fields are filled before the tap, so the screen can compare them: "654321" against
	 * "654322" gives the not-same toast.
	 */
	private static void confirm(ActivityResetPassword r, String password, String again) {
		type(r, R.id.et_pwd, password);
		type(r, R.id.et_repwd, again);
		tap(r, "确定");
	}

	@Test
	public void newPasswordIsSetAndUsedToLogIn() throws Exception {
		TestSupport.startServer();
		ActivityLogin login = LoginTest.openLogin();
		// The version dialog from openLogin() is dismissed so that taps reach the login form.
		ShadowDialog.getLatestDialog().dismiss();
		tap(login, "忘记密码？");
		// One single-slot array per hop, filled by next() and read back in answer().
		Intent[] toInput = new Intent[1], toCode = new Intent[1], toReset = new Intent[1];
		ActivityInputUsername input = next(login, ActivityInputUsername.class, toInput);
		type(input, R.id.et_account, "nobody");
		tap(input, "下一步");
		// The account lookup goes through the server, so the toast comes only after idling.
		TestSupport.idleUntil(() -> "您输入的账号有误".equals(ShadowToast.getTextOfLatestToast()));

		type(input, R.id.et_account, TestSupport.USER);
		tap(input, "下一步");
		TestSupport.idleUntil(() -> shadowOf(input).peekNextStartedActivity() != null);
		ActivityMsgValidate code = next(input, ActivityMsgValidate.class, toCode);
		// The profile number 13800138000 keeps its first four and last three digits: 1380, then
		// ****, then 000.
		assertEquals("1380****000", ((TextView) code.findViewById(R.id.tv_number)).getText().toString());
		String sent = code.getIntent().getStringExtra("code"); // what the stand-in sent to the phone
		// Appending a digit makes the code wrong; the toast is checked right after the tap with no
		// idling, so the check is local.
		type(code, R.id.et_check_code, sent + "1");
		tap(code, "确定");
		assertEquals(code.getString(R.string.msgVali_checkCode_error), ShadowToast.getTextOfLatestToast());
		type(code, R.id.et_check_code, sent);
		tap(code, "确定");

		ActivityResetPassword reset = next(code, ActivityResetPassword.class, toReset);
		confirm(reset, "654321", "654322");
		assertEquals(reset.getString(R.string.resetPwd_not_same), ShadowToast.getTextOfLatestToast());
		confirm(reset, "654321", "654321");
		TestSupport.idleUntil(reset::isFinishing);
		// Results go back in the reverse order of the starts: reset to code, code to input, input
		// to login, which then logs in.
		answer(reset, code, toReset[0]);
		answer(code, input, toCode[0]);
		answer(input, login, toInput[0]);
		TestSupport.idleUntil(login::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(MD5.getMD5("654321"), ((App) login.getApplication()).getDataPreferences().getUserPassword());
	}

	@Test
	public void aSecondResetReachesTheServerToo() throws Exception {
		TestSupport.startServer();
		// Only the user name is given; the code step is skipped entirely.
		Intent start = new Intent().putExtra("username", TestSupport.USER);
		for (String password : new String[] { "111111", "222222" }) {
			ActivityResetPassword r = Robolectric.buildActivity(ActivityResetPassword.class, start).setup().get();
			confirm(r, password, password);
			// Each reset must finish before the next screen is built, so the two requests reach
			// the server in order.
			TestSupport.idleUntil(r::isFinishing);
		}
		// Logging in below the UI with "222222" succeeds only if the second reset, not just the
		// first, changed the server's password.
		AccountLoginBean bean = ImplementFactory.getInstance(AccountLogin.class, (App) RuntimeEnvironment.getApplication())
				.setUsername(TestSupport.USER).setPassword("222222".toCharArray()).getData();
		assertTrue(bean.isSuccess());
	}
}
