/*
 * Checks TripOpenHelper, the trip database for one user. The tests save trips with their points,
 * read them back by time range with the newest first, read weekly totals, and check what a failed
 * batch leaves behind. Each test opens the helper for u1 and also sets that user name in
 * DataPreferences. Saving is expected to record the last pull time there.
 */
package cn.brimetix.mobile.aulink.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.SQLException;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.data.DataPreferences;
import cn.brimetix.mobile.aulink.model.TripBean;
import cn.brimetix.mobile.aulink.model.TripPosition;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripOpenHelperTest {

	/**
	 * One hour in milliseconds; the L suffix keeps the product in long arithmetic.
	 */
	private static final long HOUR = 3600 * 1000L;

	private static TripPosition point(double lat, double lng, String address) {
		TripPosition p = new TripPosition();
		p.setLatitude(lat);
		p.setLongitue(lng);
		p.setAddress(address);
		return p;
	}

	/**
	 * Every trip lasts half an hour from its start, with fixed fuel and maximum speed, so only the
	 * id, start, mileage and points vary.
	 */
	private static TripBean trip(String id, long start, int miles, TripPosition... points) {
		TripBean t = new TripBean();
		t.setId(id);
		t.setStartTime(start);
		t.setEndTime(start + HOUR / 2);
		t.setMiles(miles);
		t.setFuelConsumption(1.5f);
		t.setMaxSpeed("88");
		t.setPoints(points);
		return t;
	}

	@Test
	public void storesAndReadsBackTripsAndPoints() {
		App app = (App) RuntimeEnvironment.getApplication();
		DataPreferences dp = app.getDataPreferences();
		dp.setUserName("u1");
		TripOpenHelper db = new TripOpenHelper(app, "u1");
		long now = System.currentTimeMillis();
		TripBean older = trip("t1", now - 3 * HOUR, 12, point(30.1, 120.1, "A"), point(30.2, 120.2, "B"));
		TripBean newer = trip("t2", now - 2 * HOUR, 5, point(31.0, 121.0, "C"));
		db.saveTripBeans(Arrays.asList(older, newer));

		// A 24-hour window covers both trips, and they are expected with the newer one first.
		List<TripBean> trips = db.getBeansBetween(now - 24 * HOUR, now);
		assertEquals(2, trips.size());
		TripBean first = trips.get(0);
		assertEquals("t2", first.getId());
		assertEquals(5, first.getMiles());
		assertEquals(newer.getEndTime(), first.getEndTime());
		assertEquals("88", first.getMaxSpeed());
		TripBean second = trips.get(1);
		// Start and end addresses are expected as longitude,latitude from the first and last
		// points. For example, the point at 30.1/120.1 becomes 120.1,30.1.
		assertEquals("120.1,30.1", second.getStartAddress());
		assertEquals("120.2,30.2", second.getEndAddress());
		assertEquals(1.5f, second.getFuelConsumption(), 0f);
		// The pull-time preference for u1 is expected to hold the latest end time of the saved
		// trips, which is newer's.
		assertEquals(newer.getEndTime(), dp.getLong(Constants.SPKey.getTripNearPullTimeKey("u1")));

		// Points are saved apart from trips, keyed by trip id, and come back in the saved order;
		// t2 has none stored.
		db.savePoints("t1", Arrays.asList(older.getPoints()));
		List<TripPosition> points = db.queryPointsByTripId("t1");
		assertEquals(2, points.size());
		assertEquals(30.2, points.get(1).getLatitude(), 0);
		assertEquals(120.2, points.get(1).getLongitue(), 0);
		assertEquals("B", points.get(1).getAddress());
		assertEquals(0, db.queryPointsByTripId("t2").size());
	}

	@Test
	public void weekQueryGivesOneTotalPerWeek() {
		App app = (App) RuntimeEnvironment.getApplication();
		app.getDataPreferences().setUserName("u1");
		TripOpenHelper db = new TripOpenHelper(app, "u1");
		Calendar monday = Calendar.getInstance();
		// Trip m starts on this Monday, w two days later and n exactly seven days later. So m and
		// w share a week, and n falls in the next one.
		monday.set(2026, Calendar.DECEMBER, 7, 10, 0, 0);
		long mon = monday.getTimeInMillis();
		db.saveTripBeans(Arrays.asList(trip("m", mon, 10), trip("w", mon + 48 * HOUR, 20), trip("n", mon + 7 * 24 * HOUR, 5)));

		// The range runs from an hour before Monday to eight days after it, so it holds all three
		// trips. The expected weekly totals are 10+20=30 and 5.
		List<TripBean> weeks = db.getBeansBetweenOnWeek(mon - HOUR, mon + 8 * 24 * HOUR);
		assertEquals(2, weeks.size());
		assertEquals(30, weeks.get(0).getMiles());
		assertEquals(5, weeks.get(1).getMiles());
	}

	@Test
	public void batchWithAStoredTripFailsAndLeavesNoTransactionOpen() {
		App app = (App) RuntimeEnvironment.getApplication();
		app.getDataPreferences().setUserName("u1");
		TripOpenHelper db = new TripOpenHelper(app, "u1");
		long now = System.currentTimeMillis();
		db.saveTripBeans(Arrays.asList(trip("t1", now - 3 * HOUR, 12)));
		// The batch holds a new t2 and the already stored t1, and it throws SQLException. The
		// later read shows t2 was not kept either.
		assertThrows(SQLException.class, () -> db.saveTripBeans(Arrays.asList(trip("t2", now - 2 * HOUR, 5), trip("t1", now - 3 * HOUR, 12))));

		// A further save succeeds, and a fresh helper sees t3 and t1. This shows the failed batch
		// left no transaction open.
		db.saveTripBeans(Arrays.asList(trip("t3", now - HOUR, 7)));
		List<TripBean> kept = new TripOpenHelper(app, "u1").getBeansBetween(now - 24 * HOUR, now);
		assertEquals(2, kept.size());
		assertEquals("t3", kept.get(0).getId());
		assertEquals("t1", kept.get(1).getId());
	}
}
