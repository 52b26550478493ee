/*
 * Follows the launcher intent from the package manager to SplishActivity, and on to ActivityLogin.
 * TestSupport logs in first so a last user name is stored, and the login screen's account field
 * must show it. The login screen is then saved as a picture named start, which is what the native
 * graphics mode is for.
 */
package cn.brimetix.mobile.aulink.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.ui.account.ActivityLogin;

/**
 * The launcher icon starts SplishActivity, which leads to the login screen with the last user name filled
 * in. Also the start run of the README: it writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@After
	public void stop() {
		BackendServer.stop();
	}

	@Test
	public void launcherLeadsToLoginWithLastUserName() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		// The launch intent is resolved from the manifest, so this also checks which activity is
		// declared as the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplishActivity.class.getName(), launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(SplishActivity.class, launch).setup().get();
		// startNext is expected to take the activity the splash screen starts and return it as
		// ActivityLogin.
		ActivityLogin login = TestSupport.startNext(splash, ActivityLogin.class);
		EditText account = (EditText) login.findViewById(R.id.et_account);
		assertEquals(TestSupport.USER, account.getText().toString());
		TestSupport.picture(login, "start");
	}
}
