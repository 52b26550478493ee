/*
 * Keeps the trip list in a per-user database helper rather than a file. setUsername opens a
 * TripOpenHelper for that user, getData returns trips after the time given to setTime, and save
 * deletes old trips and then stores the new list. setUsername must come first: until then the
 * helper is null, so getData returns null, save returns false and getTripListQuery throws. The
 * file-oriented AADiskable methods are fixed stubs.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.TripList;
import cn.brimetix.mobile.aulink.data.db.TripListQuery;
import cn.brimetix.mobile.aulink.data.db.TripOpenHelper;
import cn.brimetix.mobile.aulink.model.TripBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class TripListDisk implements TripList, AADiskable {
	private TripOpenHelper tripDb;
	private Context context;
	private String username;
	private long time;
	
	public TripListDisk(Context context) { this.context = context; }

	@Override
	public List<TripBean> getData() throws Exception {
		// time stays 0 until setTime is called, so 0 is then passed as the cut-off.
		return tripDb != null ? tripDb.getBeansByAfterTime(time) : null;
	}
	
	@Override
	public TripListDisk setUsername(String username) {
		synchronized (this) {
			// A helper is created when no username is held yet or a different non-null name
			// arrives. Repeating the same name keeps the existing helper, and so does passing null
			// after a name. Example: "a" then "a" opens one helper, while "a" then "b" opens a
			// second.
			if(this.username == null || (this.username != null && username != null && !this.username.equals(username))) {
				tripDb = new TripOpenHelper(context, username);
			}
		} // end sync
		this.username = username;
		return this;
	}
	
	@Override
	public String getUsername() { return username; }
	
	@Override
	public TripListDisk setTime(long time) {
		this.time = time;
		return this;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean save(Object val) {
		// Nothing is written when no helper exists or val is null. Otherwise old trips are deleted
		// before the list is inserted. val must be a List, or the cast throws.
		if(tripDb == null || val == null) return false;
		tripDb.delOldTrips();
		tripDb.saveTripBeans((List<TripBean>) val);
		return true;
	}

	/**
	 * Fixed stub results: no backing file, not existing, not enabled, right() of 0, and a read of
	 * null, so AADiskable callers find nothing to read here.
	 */
	@Override
	public File getFile() { return null; }

	@Override
	public boolean isExists() { return false; }

	@Override
	public int right() { return 0; }

	@Override
	public boolean isEnable() { return false; }

	@Override
	public void flush() { }

	@Override
	public Object read() throws FileNotFoundException { return null; }
	
	@Override
	public TripListQuery getTripListQuery() {
		// Throws instead of returning null so a missing setUsername call shows up at once; the
		// helper itself serves as the query object.
		if(tripDb == null) throw new NullPointerException("username is null");
		return tripDb;
	}
}
