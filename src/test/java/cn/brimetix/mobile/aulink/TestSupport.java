package cn.brimetix.mobile.aulink;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.data.AccountLogin;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

/**
 * What the tests share: the back-end stand-in, a login, idling until a result shows, the next screen,
 * a picture of the screen, a geocoder for every lookup, and a trap for App.exit().
 */
public final class TestSupport {
	public static final String USER = "test";
	public static final String PASSWORD = "123456";

	private TestSupport() {
	}

	/**
	 * Starts the back-end stand-in with fresh state and points the app at it. Also drops the data
	 * implementations that ImplementFactory keeps in a static map, since they hold the previous test's App.
	 */
	public static void startServer() throws Exception {
		ImplementFactory.map.clear();
		ZURL.CUSTOM_SERVER_HOST = BackendServer.start();
	}

	/** Logs in through the app's own AccountLogin, which stores the profile. */
	public static App login() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		ImplementFactory.getInstance(AccountLogin.class, app).setUsername(USER)
				.setPassword(PASSWORD.toCharArray()).getData();
		return app;
	}

	/** Runs the main looper until the condition holds; background threads and AsyncTasks run for real. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("the result did not show");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Builds and shows the screen the given one started last. */
	public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + " to start, got " + next);
		}
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Writes a 480x800 picture of the activity's screen to target/NAME.png (needs GraphicsMode NATIVE). */
	public static void picture(Activity activity, String name) throws Exception {
		View v = activity.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Runs the action and expects it to reach System.exit (App.exit), which is turned into an exception. */
	@SuppressWarnings("removal")
	public static void expectExit(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitTrapped();
			}
		});
		try {
			action.run();
			fail("App.exit() was not reached");
		} catch (ExitTrapped expected) {
		} finally {
			System.setSecurityManager(before);
		}
	}

	private static class ExitTrapped extends SecurityException {
	}

	/** A geocoder that knows an address for every point, whatever Geocoder object asks (use with @Config(shadows)). */
	@Implements(Geocoder.class)
	public static class AnyPlaceGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setAddressLine(0, String.format(Locale.US, "北京市 %.3f,%.3f", latitude, longitude));
			return Collections.singletonList(address);
		}
	}
}
