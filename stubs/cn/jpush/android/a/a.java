package cn.jpush.android.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a class of the JPush Android SDK (not served by any registry) that
 * cn/jpush/android/a/b.java needs: one CDMA cell record, given out as JSON.
 */
public final class a {
	private int baseStationId;
	private int countryCode;
	private int systemId;
	private int networkId;
	private String radioType;

	public final void a(int baseStationId) {
		this.baseStationId = baseStationId;
	}

	public final void b(int countryCode) {
		this.countryCode = countryCode;
	}

	public final void c(int systemId) {
		this.systemId = systemId;
	}

	public final void d(int networkId) {
		this.networkId = networkId;
	}

	public final void a(String radioType) {
		this.radioType = radioType;
	}

	/** This record as a JSON object. */
	public final JSONObject a() {
		JSONObject o = new JSONObject();
		try {
			o.put("base_station_id", baseStationId);
			o.put("country_code", countryCode);
			o.put("system_id", systemId);
			o.put("network_id", networkId);
			o.put("radio_type", radioType);
		} catch (JSONException e) {
			// keys are non-null and values plain, so put does not fail
		}
		return o;
	}

	/** This record as a one-element JSON array. */
	public final JSONArray b() {
		return new JSONArray().put(a());
	}

	@Override
	public final String toString() {
		return a().toString();
	}
}
