/*
 * In-memory key-value store that wraps each value in a DataElement stamped with its insertion
 * time. Getter pairs differ only in whether a missing key yields null or a default such as 0,
 * false, an empty string or an empty array. put and putAll remember the keys they last wrote, and
 * setJustInfo or setJustInfos must follow to tag those entries with a level and source.
 */
package cn.brimetix.mobile.aulink.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Application(android)跨页面的数据共享
 * 
 */
public final class SessionManager {
	public static int SESSION_LEVEL_HIG = 1;
	public static int SESSION_LEVEL_MID = 0;
	public static int SESSION_LEVEL_LOW = -1;
	
	private String lastKey;
	private List<String> lastKeys;
	private Map<String, DataElement> map;
	
	/**
	 * Not a singleton: each call makes an empty store, so data is shared only among holders of the
	 * same instance.
	 */
	public static SessionManager getInstance(){
		return new SessionManager();
	}
	
	private SessionManager() {
		this.map = new HashMap<String, DataElement>();
		this.lastKeys=new ArrayList<String>(0);
	}
	
	public int getInt(String key) {
		// The cast happens here, so a value stored as another type throws; for example put("n",
		// 5L) then getInt("n") raises ClassCastException.
		Integer i = this.get(key, Integer.class);
		return i == null ? 0 : i.intValue();
	}
	public Integer getInteger(String key){
		return this.get(key, Integer.class);
	}

	public long getLong(String key) {
		Long l = this.get(key, Long.class);
		return l == null ? 0 : l.longValue();
	}
	public Long getLong_(String key){
		return this.get(key, Long.class);
	}

	public double getDouble(String key) {
		Double d = this.get(key, Double.class);
		return d == null ? 0 : d.doubleValue();
	}
	public Double getDouble_(String key){
		return this.get(key, Double.class);
	}

	public float getFloat(String key) {
		Float f = this.get(key, Float.class);
		return f == null ? 0 : f.floatValue();
	}
	public Float getFloat_(String key){
		return this.get(key, Float.class);
	}
	public boolean getBoolean(String key) {
		Boolean b = this.get(key, Boolean.class);
		return b == null ? false : b.booleanValue();
	}
	public Boolean getBoolean_(String key){
		return this.get(key, Boolean.class);
	}

	public String getString(String key) {
		return this.get(key, String.class);
	}
	public String getString_(String key) {
		String value = this.get(key, String.class);
		if (value == null) {
			value = "";
		}
		return value;
	}
	public byte[] getBytes(String key) {
		Object data = this.get(key);
		return data == null ? null : (byte[]) data;
	}
	public byte[] getBytes_(String key) {
		byte[] data = getBytes(key);
		return data == null ? (new byte[] {}) : data;
	}

	/**
	 * 读取对象，使用时无需自动转型（显式转型）
	 */
	public <T> T get(String key, Class<T> clazz) {
		// The cast is unchecked and clazz only fixes T, so type errors surface at the caller's
		// assignment.
		return (T) this.get(key);
	}

	/**
	 * 读取对象，使用时无需自动转型（显式转型）
	 */
	public Object get(String key) {
		Object obj;
		// put never stores null, so null here means only that the key is absent.
		if (!this.map.containsKey(key)) {
			obj = null;
		} else {
			DataElement d = this.map.get(key);
			obj = d.getValue();
		}
		return obj;
	}

	/**
	 * 设置session对象
	 */
	public void put(String key, Object obj) {
		// A null key or value is silently ignored and lastKey is left unchanged; use remove to
		// drop an entry.
		if (key == null || obj == null) {
			return;
		}
		// A new element replaces any old one, so putting a key again resets its level to 0 and its
		// source to null.
		DataElement d = new DataElement();
		d.setInTime(System.currentTimeMillis());
		d.setValue(obj);
		this.map.put(key, d);
		this.lastKey = key;
	}

	/**
	 * 设置session对象
	 */
	public void putAll(Map<String, ? extends Object> d) {
		if (d == null || d.isEmpty()) {
			return;
		}
		this.lastKeys.clear();
		Set<String> keyset = d.keySet();
		Iterator<String> it = keyset.iterator();
		for (String key; it.hasNext();) {
			key = it.next();
			Object value = d.get(key);
			// A null value is skipped by put but its key is still recorded, so a later
			// setJustInfos can tag an older entry under that key.
			this.put(key, value);
			this.lastKeys.add(key);
		}
	}

	/**
	 * @param key
	 *            删除现有的session key
	 */
	public Object remove(String key) {
		// Returns the DataElement wrapper, not the stored value, or null if the key is absent.
		return this.map.remove(key);
	}

	/** 设置最后session对象属性，level是排序辅助字段，from是工作参考字段 */
	public void setJustInfo(int level, String from) {
		this.setJustInfo(this.lastKey, level, from);
		// Clearing makes a second call without a new put do nothing.
		this.lastKey = null;
	}

	/** 设置所有最后放入session的全部部对象属性 */
	public void setJustInfos(int level, String from) {
		for (int i = 0; i < this.lastKeys.size(); i++) {
			this.setJustInfo(this.lastKeys.get(i), level, from);
		}
		this.lastKey = null;
		this.lastKeys.clear();
	}

	/**
	 * 设置最后session对象属性，level是排序辅助字段，from是工作参考字段
	 */ 
	private void setJustInfo(String key, int level, String from) {
		// Keys removed since they were recorded are skipped.
		if (key == null || !this.map.containsKey(key)) {
			return;
		}
		DataElement d = this.map.get(key);
		d.setLevel(level);
		d.setFrom(from);
	}
	
	class DataElement{
		/**
		 * Stays 0 until setJustInfo changes it.
		 */
		private int level; // 0: Mid, 1: Hig, -1: Low
		private long inTime;
		private String from;
		private Object value;
		public int getLevel() {
			return level;
		}
		public void setLevel(int level) {
			this.level = level;
		}
		public long getInTime() {
			return inTime;
		}
		public void setInTime(long inTime) {
			this.inTime = inTime;
		}
		public String getFrom() {
			return from;
		}
		public void setFrom(String from) {
			this.from = from;
		}
		public Object getValue() {
			return value;
		}
		public void setValue(Object value) {
			this.value = value;
		}
	}
}
