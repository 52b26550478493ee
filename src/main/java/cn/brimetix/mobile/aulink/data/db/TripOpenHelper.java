/*
 * Stores trips and their position points in a per-user SQLite database and answers the
 * TripListQuery reads. Trips and points are inserted by separate calls, and delOldTrips prunes
 * rows by start time. Each read maps its cursor through a converter that closes the cursor. Every
 * Trip row carries a day string formatted by the shared df. The day lookup matches on that string,
 * and the daily, weekly and monthly totals group on it. Totals come back as TripBeans with id 0
 * and empty addresses.
 */
package cn.brimetix.mobile.aulink.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.data.DataPreferences;
import cn.brimetix.mobile.aulink.model.TripBean;
import cn.brimetix.mobile.aulink.model.TripPosition;
import cn.brimetix.mobile.aulink.util.sys.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TripOpenHelper extends SQLiteOpenHelper implements TripListQuery{
	
	private Context mContext;
	/**
	 * Shared by saveTripBean and getBeansByDayTime, so stored days and lookup keys are formatted
	 * the same way, in the default time zone.
	 */
	private DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Each user gets a separate database file; for example, user1 gives user1-trip.db.
	 */
	public TripOpenHelper(Context context, String username) {
		super(context, username + "-trip.db", null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Inserting a second trip with an id that is already stored violates the primary key, and
		// execSQL throws.
		db.execSQL("create table Trip (id String primary key, miles integer, fuelConsumption real, startTime integer, endTime integer, maxSpeed varchar(10),startAddress varchar(50), endAddress varchar(50), day varchar(20))");
		// The column is spelled longitue, and savePoints and cursorToPositionList use that
		// spelling as is.
		db.execSQL("create table Point (id integer primary key autoincrement, latitude real, longitue real, address varchar(50), tripid String, foreign key (tripid) references Trip(id) on delete cascade on update cascade)");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * saveTripBean gets the same database object, so its inserts join this transaction. If one
	 * insert throws, setTransactionSuccessful is skipped and endTransaction rolls all of them
	 * back.
	 */
	public void saveTripBeans(List<TripBean> beans) {
		
		if (beans == null || beans.size() == 0) {
			return;
		} else {
			
			Log.i("III_db", "保存了 " + beans.size() + " 条Trip到数据库");
			
			SQLiteDatabase db = this.getWritableDatabase();

			db.beginTransaction();
			try {
				for (int i = 0; i < beans.size(); i++) {
					saveTripBean(beans.get(i));
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			
		}
	}

	/**
	 * Inserts only the trip row; its points are saved through savePoints.
	 */
	public void saveTripBean(TripBean bean) {
		
		if (bean == null) {
			return;
		}
		
		DataPreferences dp = DataPreferences.getInstance(mContext);
		
		// Keeps the largest end time per user. For example, with 5000 stored, a bean ending at
		// 7000 stores 7000, while one ending at 4000 changes nothing.
		String key = Constants.SPKey.getTripNearPullTimeKey(dp.getUserName());
		if (bean.getEndTime() > dp.getLong(key)) {
			dp.setLong(key, bean.getEndTime());
		}
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		String startAddress = "";
		String endAddress = "";
		
		// The addresses hold the longitude,latitude of the first and last points, for example
		// 10.5,20.25. With no points, both stay empty strings.
		if (bean.getPoints() != null && bean.getPoints().length > 0) {
			
			TripPosition[] ps = bean.getPoints();
			startAddress = ps[0].getLongitue() + "," + ps[0].getLatitude();
			endAddress = ps[ps.length - 1].getLongitue() + "," + ps[ps.length - 1].getLatitude();
			
		}
		
		// day is the start time formatted as yyyy-MM-dd in the device time zone. The day, week and
		// month queries group on it (the week query on its Monday).
		Object[] args = new Object[] {bean.getId(), bean.getMiles(), bean.getFuelConsumption(), bean.getStartTime(), bean.getEndTime(), startAddress, endAddress, df.format(new Date(bean.getStartTime())), bean.getMaxSpeed()};
		db.execSQL("insert into Trip (id,miles, fuelConsumption, startTime, endTime, startAddress, endAddress, day, maxSpeed)values (?, ?, ?, ?, ?, ?, ?, ?, ?)", args);

	}

	public void delOldTrips() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		// 2,592,000,000 ms is beyond the int range; the long literal makes the final
		// multiplication long.
		long month = 30 * 24 * 60 * 60 * 1000l;
		long startTime = System.currentTimeMillis() - month;
		// 删除一个月前的所有数据
		
		db.execSQL("delete from Point where tripid in (select id from trip t1 where t1.startTime <= ?)",
				new String[] {startTime + ""});
		
		// Points are deleted first because their delete finds trip ids through a subquery on Trip.
		db.execSQL("delete from Trip where startTime <= ?", new String[] {startTime + ""});
		
	}

	/**
	 * Runs one insert per non-null point, with no transaction of its own. Null or empty lists do
	 * nothing.
	 */
	public void savePoints(String tripid, List<TripPosition> points) {
		
		if (points == null || points.size() == 0) {
			return;
		} else {
			
			Log.i("III_db", "保存了 " + points.size() + " 条TripPosition到数据库");

			SQLiteDatabase db = this.getWritableDatabase();

			for (int i = 0; i < points.size(); i++) {
				
				TripPosition p = points.get(i);
				
				if (p == null) {
					continue;
				}
				
				Object[] args = new Object[] {p.getLatitude(), p.getLongitue(), p.getAddress(), tripid };
				
				db.execSQL("insert into Point (latitude, longitue, address, tripid) values (?, ?, ?, ?)", args);

			}
		}

	}

	@Override
	public List<TripBean> getBeansByDayTime(long timeMilli) {
		
		// Matches trips that start on that local calendar day, newest first.
		String day = df.format(new Date(timeMilli));
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db
				.rawQuery(
						"select * from Trip where day=? order by startTime desc",
						new String[] { day });
		
		Log.i("III", "select * from Trip where day=" + day + ", count: " + cursor.getCount());
		
		return cursorToTripBeanList(cursor);
	}

	@Override
	public List<TripBean> getBeansByAfterTime(long timeMilli) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The lower bound is inclusive, and no ordering is requested.
		Cursor cursor = db.rawQuery("select * from Trip where startTime>=?", new String[] {timeMilli + ""});
		
		return cursorToTripBeanList(cursor);
	}

	@Override
	public List<TripPosition> queryPointsByTripId(String id) {

		// A null or empty id returns null, not an empty list.
		if (id != null&&!"".equals(id)) {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from Point where tripId=?",
					new String[] { id + "" });

			return cursorToPositionList(cursor);
			
		} else {
			return null;
		}
	}

	/**
	 * The points are not given their trip id.
	 */
	private List<TripPosition> cursorToPositionList(Cursor cursor) {
		
		List<TripPosition> points = new ArrayList<TripPosition>();
		
		while(cursor.moveToNext()) {
			
			TripPosition point = new TripPosition();
			
			point.setId(cursor.getLong(cursor.getColumnIndex("id")));
			point.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
			point.setLongitue(cursor.getDouble(cursor.getColumnIndex("longitue")));
			point.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			
			points.add(point);
			
		}
		
		cursor.close();
		
		return points;
		
	}
	
	/**
	 * Also reads the grouped totals, which supply id 0, summed miles and fuel, a computed
	 * startTime and empty addresses.
	 */
	private List<TripBean> cursorToTripBeanList(Cursor cursor) {
		
		List<TripBean> beans = new ArrayList<TripBean>();

		while (cursor.moveToNext()) {

			TripBean bean = new TripBean();
			
			String tripid = cursor.getString(cursor.getColumnIndex("id"));
			bean.setId(tripid);
			bean.setMiles(cursor.getInt(cursor.getColumnIndex("miles")));
			bean.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
			// aggregated queries have no endTime / maxSpeed column
			if (cursor.getColumnIndex("endTime") >= 0) {
				bean.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));				
			}
			bean.setFuelConsumption(cursor.getFloat(cursor.getColumnIndex("fuelConsumption")));
			bean.setStartAddress(cursor.getString(cursor.getColumnIndex("startAddress")));
			bean.setEndAddress(cursor.getString(cursor.getColumnIndex("endAddress")));
			
			if (cursor.getColumnIndex("maxSpeed") >= 0) {
				bean.setMaxSpeed(cursor.getString(cursor.getColumnIndex("maxSpeed")));
			}
			
			beans.add(bean);
		}
		cursor.close();
		
		return beans;
	}

	@Override
	public List<TripBean> getBeansBetween(long startMilli, long endMilli) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Both bounds are inclusive and only startTime is tested, so a trip that ends after
		// endMilli is still returned.
		Cursor cursor = db.rawQuery("select * from Trip where startTime>=? and startTime<=? order by startTime desc", new String[] {startMilli + "", endMilli + ""});
		
		return cursorToTripBeanList(cursor);
	}

	/**
	 * Returns true for any non-null bean, whether or not a row with that id existed.
	 */
	@Override
	public boolean updateBean(TripBean bean) {

		if (bean != null) {
			SQLiteDatabase db = this.getWritableDatabase();
			
			db.execSQL("update Trip set startAddress=?, endAddress=? where id=?", new Object[] {bean.getStartAddress(), bean.getEndAddress(), bean.getId()});
			
			return true;
		} else {
			return false;
		}

	}

	/**
	 * As with updateBean, true reports only that the argument was non-null.
	 */
	@Override
	public boolean updatePoint(TripPosition point) {

		if (point != null) {
			SQLiteDatabase db = this.getWritableDatabase();
			
			db.execSQL("update Point set address=? where id=?", new Object[] {point.getAddress(), point.getId()});
			
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * strftime('%s', day) reads the day as UTC midnight in seconds; multiplying by 1000 gives
	 * milliseconds, so 86400 becomes 86400000.
	 */
	@Override
	public List<TripBean> getBeansBetweenOnDay(long startMilli, long endMilli) {

		SQLiteDatabase db = this.getReadableDatabase();
		
		String sql = "select 0 id, '' startAddress, '' endAddress, day, strftime('%s', day) * 1000 startTime, sum(miles) miles, sum(fuelConsumption) fuelConsumption from Trip where Trip.startTime>=? and Trip.startTime <= ? group by day";
		
		Log.i("III", sql);
		
		Cursor cursor = db.rawQuery(sql, new String[] {startMilli + "", endMilli + ""});
		
		return cursorToTripBeanList(cursor);
	}
	
	
	/**
	 * Groups by the Monday of each trip's week. Going back 6 days and then forward to the next
	 * Monday keeps a Monday as it is, moves a Wednesday back two days and moves a Sunday back six.
	 */
	@Override
	public List<TripBean> getBeansBetweenOnWeek(long startMilli, long endMilli) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		String sql = "select 0 id, '' startAddress, '' endAddress, datetime(day,'start of day','-6 day','weekday 1') day, (strftime('%s', datetime(day,'start of day','-6 day','weekday 1')) * 1000) startTime, sum(miles) miles, sum(fuelConsumption) fuelConsumption from Trip where Trip.startTime>=? and Trip.startTime <= ? group by datetime(day,'start of day','-6 day','weekday 1')";
		
		Log.i("III", sql);
		
		Cursor cursor = db.rawQuery(sql, new String[] {startMilli + "", endMilli + ""});
		
		return cursorToTripBeanList(cursor);
	}
	
	/**
	 * substr from index 0 yields the first seven characters, the yyyy-MM prefix, so there is one
	 * row per month. The day and startTime values come from one row of the group.
	 */
	@Override
	public List<TripBean> getBeansBetweenOnMonth(long startMilli, long endMilli) {

		SQLiteDatabase db = this.getReadableDatabase();
		
		String sql = "select 0 id, '' startAddress, '' endAddress, day, strftime('%s', day) * 1000 startTime, sum(miles) miles, sum(fuelConsumption) fuelConsumption from Trip where startTime>=? and startTime <= ? group by substr(day, 0, 8)";
		
		Log.i("III", sql);
		
		Cursor cursor = db.rawQuery(sql, new String[] {startMilli + "", endMilli + ""});
		
		return cursorToTripBeanList(cursor);
	}
}
