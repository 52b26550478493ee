package cn.brimetix.mobile.aulink.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.MyCarInfo;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.TripBean;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.brimetix.mobile.aulink.view.chart.MyXYChart;
import cn.brimetix.mobile.aulink.view.chart.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * Menu page 5, FragmentLocationMain. Map mode: my position, the car, the walking route and find-car
 * (commands 7, 4, 2). Trip mode: trips pulled into the user's database, their addresses, a trip's track,
 * the mileage chart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.AnyPlaceGeocoder.class)
public class FragmentLocationMainTest {
	/** The car's position in the stand-in's seed, and where the phone is. */
	private static final LatLng CAR = new LatLng(39.8654, 116.3787), ME = new LatLng(39.8700, 116.3700);

	@After
	public void stop() {
		BackendServer.stop();
	}

	@Test
	public void mapModeShowsRouteToCarAndFindsIt() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(ME.latitude);
		fix.setLongitude(ME.longitude);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.rl_trip_location).performClick();
		waitFor(() -> a.findViewById(R.id.find).getVisibility() == View.VISIBLE);

		List<List<LatLng>> lines = lines(a);
		assertEquals(1, lines.size());
		List<LatLng> route = lines.get(0);
		assertSame(ME, route.get(0));
		assertSame(CAR, route.get(route.size() - 1));
		a.findViewById(R.id.next).performClick();
		TextView step = (TextView) ((MapView) a.findViewById(R.id.mv_amap)).getChildAt(0);
		assertTrue(step.getText().toString(), step.getText().toString().startsWith("向东南步行"));

		// The trip password dialog is closed unanswered; find-car then asks the password for itself.
		a.findViewById(R.id.title_layout_r).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		a.findViewById(R.id.find).performClick();
		password("654321");
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.find).performClick();
		Dialog progress = password(TestSupport.PASSWORD);
		assertTrue(progress.isShowing());
		waitFor(() -> !progress.isShowing());
		assertEquals(View.GONE, a.findViewById(R.id.lv_trip).getVisibility());
		MyCarInfo car = ImplementFactory.getInstance(MyCarInfo.class, app);
		AADataControls.flush(car);
		assertEquals("the flash (4) after the wake (7) is on", 1, car.setUsername(TestSupport.USER).getData().getCarLignt());

		// A command that gets no answer closes its progress dialog too.
		BackendServer.stop();
		a.findViewById(R.id.find).performClick();
		Dialog failed = password(TestSupport.PASSWORD);
		waitFor(() -> !failed.isShowing());
	}

	@Test
	public void tripModePullsTripsIntoDatabaseAndDrawsTrack() throws Exception {
		TestSupport.startServer();
		App app = TestSupport.login();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// Started without network, so the start-up pull brings nothing and the trips wait for this page.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(MainActivity.class.getName() + "$")));
		shadowOf(cm).setActiveNetworkInfo(network);

		a.findViewById(R.id.rl_trip_location).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		a.findViewById(R.id.title_layout_r).performClick();
		password(TestSupport.PASSWORD);
		ListView list = (ListView) a.findViewById(R.id.lv_trip);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(0, list.getAdapter().getCount());

		a.findViewById(R.id.tv_tips).performClick();
		ListAdapter trips = list.getAdapter();
		waitFor(() -> trips.getCount() == 6 && ((TripBean) trips.getItem(5)).getEndAddress().startsWith("北京市"));
		for (int i = 0; i < 6; i++) {
			TripBean trip = (TripBean) trips.getItem(i);
			assertEquals("newest first", "t" + (6 - i), trip.getId());
			assertTrue(trip.getStartAddress(), trip.getStartAddress().startsWith("北京市 "));
		}

		// The pulled trips are in the database: a new visit charts them and lists them without a pull.
		a.findViewById(R.id.rl_home).performClick();
		waitFor(() -> true);
		a.findViewById(R.id.rl_trip_location).performClick();
		waitFor(() -> true);
		int miles = 0;
		for (Point p : ((MyXYChart) a.findViewById(R.id.vg_table)).getAdapter().getWeekPoints()) {
			miles += p.x > 0 ? ((TripBean) p.data).getMiles() : 0;
		}
		assertEquals("the seed's 18+19+16+21+32+7 km", 113, miles);
		a.findViewById(R.id.title_layout_r).performClick();
		password(TestSupport.PASSWORD);
		ListView again = (ListView) a.findViewById(R.id.lv_trip);
		assertEquals(6, again.getAdapter().getCount());

		// The newest trip's track: fetched and stored the first time, then drawn from the database.
		again.performItemClick(null, 0, 0);
		waitFor(() -> lines(a).size() == 1);
		assertTrack(lines(a).get(0));
		BackendServer.stop();
		a.findViewById(R.id.btn_location_refresh).performClick();
		waitFor(() -> lines(a).isEmpty());
		again.performItemClick(null, 0, 0);
		waitFor(() -> lines(a).size() == 1);
		assertTrack(lines(a).get(0));
	}

	/** t6 of the seed, Tiananmen to Beijing South, five points. */
	private static void assertTrack(List<LatLng> track) {
		assertEquals(5, track.size());
		assertSame(new LatLng(39.9087, 116.3975), track.get(0));
		assertSame(CAR, track.get(4));
	}

	private static void assertSame(LatLng expected, LatLng actual) {
		assertEquals(expected.latitude, actual.latitude, 1e-9);
		assertEquals(expected.longitude, actual.longitude, 1e-9);
	}

	/** Types the password into the dialog shown last and confirms; gives the dialog that shows then. */
	private static Dialog password(String password) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_alert_password)).setText(password);
		d.findViewById(R.id.btn_confirm).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Idles until the condition holds, letting the main looper's clock run (delayed posts come due). */
	private static void waitFor(BooleanSupplier condition) {
		TestSupport.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	/** The points of each line on the page's map; the stand-in keeps its overlays to itself. */
	private static List<List<LatLng>> lines(Activity a) {
		try {
			Field overlays = BaiduMap.class.getDeclaredField("overlays");
			Field options = Overlay.class.getDeclaredField("options");
			overlays.setAccessible(true);
			options.setAccessible(true);
			List<List<LatLng>> lines = new ArrayList<List<LatLng>>();
			for (Object o : (List<?>) overlays.get(((MapView) a.findViewById(R.id.mv_amap)).getMap())) {
				if (options.get(o) instanceof PolylineOptions)
					lines.add(((PolylineOptions) options.get(o)).getPoints());
			}
			return lines;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
