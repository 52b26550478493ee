/*
 * Drives the home page of MainActivity after login against the local BackendServer. It uses
 * TestSupport's geocoder shadow and a fixed 480x800dp screen, so that view positions for the taps
 * are stable. One test waits for the car, weather, position, address and ad to load, then taps
 * each sector of the home dial and checks which menu page opens. The other sets a GPS fix and
 * checks that roadside help dials the number, records the action and uploads the position.
 */
package cn.brimetix.mobile.aulink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;

/**
 * The home page and roadside help, from the main screen after login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestSupport.AnyPlaceGeocoder.class, qualifiers = "w480dp-h800dp")
public class FragmentMainTest {

	@After
	public void stop() {
		BackendServer.stop();
	}

	/**
	 * Casting the result of findViewById fails when the view is absent, so callers that poll check
	 * it for null first.
	 */
	private static String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A finger on the middle of the sector's icon. */
	private static void tapSector(MainActivity a, int sectorId) {
		// The looper idles for 100 ms before the icon's position is read.
		shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The icon is the first child of the sector's first child.
		View icon = ((ViewGroup) ((ViewGroup) a.findViewById(sectorId)).getChildAt(0)).getChildAt(0);
		int[] at = new int[2];
		icon.getLocationInWindow(at);
		// This is the icon's centre in window coordinates. For example, an icon at (100,200) that
		// is 80x60 gives (140,230).
		float x = at[0] + icon.getWidth() / 2f, y = at[1] + icon.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = a.getWindow().getDecorView();
		// A down and an up at the same point, 80 ms apart, go through the decor view. The tap is
		// routed through the view tree as a finger would be, unlike performClick on one view.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(a.getMainLooper()).idle();
	}

	@Test
	public void homeShowsCarWeatherPositionAddressAdAndSectorsOpenTheirPages() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both the address text and the ad bitmap arrive asynchronously, so the test waits for
		// both.
		TestSupport.idleUntil(() -> a.findViewById(R.id.tv_curt_location) != null
				&& text(a, R.id.tv_curt_location).length() > 0
				&& ((ImageView) a.findViewById(R.id.iv_ad)).getDrawable() instanceof BitmapDrawable);

		assertEquals("京A12345", text(a, R.id.tv_title_text));
		assertEquals("26°C", text(a, R.id.tv_temperature));
		assertEquals("北京市丰台区北京南站", text(a, R.id.tv_location));
		assertEquals("天气较好，路面干燥，适宜驾驶", text(a, R.id.tv_run_car_dest));
		assertEquals(R.drawable.ico_weather_01,
				shadowOf(((ImageView) a.findViewById(R.id.iv_weather_1)).getDrawable()).getCreatedFromResId());
		// Coordinates are shown in degrees and whole minutes. For 39.865, 0.865×60 = 51.9 gives
		// 51'; for 116.379, 0.379×60 = 22.74 gives 22'.
		assertEquals("N: 39° 51'   E: 116° 22'", text(a, R.id.tv_lon_lat));
		assertEquals("北京市 39.865,116.379", text(a, R.id.tv_curt_location));

		a.findViewById(R.id.iv_ad).performClick();
		Intent ad = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("广告", ad.getStringExtra("title"));
		assertTrue(ad.getStringExtra("url").endsWith("/portal/page/ad"));

		// sectors and pages are parallel arrays. For example, tapping fl_top must open page 2, and
		// fl_center page 1.
		int[] sectors = { R.id.fl_top, R.id.fl_top_left, R.id.fl_bottom_left, R.id.fl_bottom, R.id.fl_top_right, R.id.fl_center };
		int[] pages = { 2, 5, 11, 3, 4, 1 };
		for (int i = 0; i < sectors.length; i++) {
			tapSector(a, sectors[i]);
			assertEquals(pages[i], a.getMenuFragment().getUIType());
			a.onBackPressed();
			// After going back, the position text reappearing is taken as the home page being
			// rebuilt before the next tap.
			TestSupport.idleUntil(() -> a.findViewById(R.id.tv_lon_lat) != null && text(a, R.id.tv_lon_lat).length() > 0);
		}
		// The bottom-right sector shows a dialog instead of a page, so the page type stays 0.
		tapSector(a, R.id.fl_bottom_right);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, a.getMenuFragment().getUIType());
	}

	@Test
	public void roadsideHelpUploadsTheLocationAndDialsTheRoadsideNumber() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		fix.setTime(System.currentTimeMillis());
		// The fix is set as the last known GPS location before the activity starts, so it is
		// available for the upload.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(a.getMainLooper()).idle();

		a.openMenu();
		a.findViewById(R.id.rl_road_assis).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否拨打道路救援电话 4008101010？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
		dialog.findViewById(R.id.btn_confirm).performClick();

		Intent call = shadowOf(a).getNextStartedActivity();
		// Either a call or a dial action is accepted, as long as it targets the roadside number.
		assertTrue(Intent.ACTION_CALL.equals(call.getAction()) || Intent.ACTION_DIAL.equals(call.getAction()));
		assertEquals("tel:4008101010", call.getDataString());
		assertFalse(dialog.isShowing());
		assertTrue(app.getDataPreferences().getUserOperate().contains("道路救援"));
		// The upload's success is visible only in the log under tag III, so the test waits for a
		// message with the success prefix.
		TestSupport.idleUntil(() -> ShadowLog.getLogsForTag("III").stream().anyMatch(l -> l.msg.startsWith("位置上传成功")));
	}
}
