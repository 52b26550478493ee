/*
 * Builds AuLink JSON requests from a subclass's own fields. request() collects every non-null @Key
 * field across the class hierarchy into a map. It wraps the map as {"header":{code,
 * verificationcode}, "body":{...}} and posts it to ZURL.getUrl() through AABaseHttp.request. Each
 * subclass passes its request code and response class to the constructor, and a field becomes a
 * request parameter just by carrying the annotation.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.brimetix.mobile.aulink.data.Username;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkRequest;

import com.google.api.client.util.Key;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AAuLinkHttp extends AABaseHttp implements Username {
	@Key("username") private String username;
	
	private String reqCode;
		
	/**
	 * Example: code "X" with {username=a} gives
	 * {"header":{"code":"X","verificationcode":ZURL.TOKEN},"body":{"username":"a"}}. A
	 * JSONException is printed and swallowed, so parts may be missing.
	 */
	public static JSONObject getJSONObjectParams(String code, Map<String, Object> params) {
		JSONObject o = new JSONObject();
		JSONObject h = new JSONObject();
		
		try {
			h.put("code", code);
			h.put("verificationcode", ZURL.TOKEN);
			o.put("header", h);
			
			JSONObject b = new JSONObject(params);
			o.put("body", b);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return o;
	}
	
	
	/**
	 * Visits the object's class, then each superclass up to but not including Object, so inherited
	 * fields such as username are included. If a subclass and a superclass use the same key, the
	 * superclass value wins, because it is put later. A null object yields null.
	 */
	public static Map<String, Object> getMapParams(Object o) {
		if(o == null) return null;
		
		Map<String, Object> m = new HashMap<String, Object>();
		
		Class<?> c = o.getClass();
		do {
			putParams(c, o, m);
			c = c.getSuperclass();
			Log.i(TAG, "class: " + c.getName());
		} while(c != Object.class);
		
		return m;
	}
	
	/**
	 * Reads only fields declared directly on c; setAccessible makes private fields readable.
	 * Values are stored via toString, and primitive fields are never null, so an unset long goes
	 * out as "0".
	 */
	private static void putParams(Class<?> c, Object o, Map<String, Object> m) {
		
		Field[] fs = c.getDeclaredFields();
		for (int i = 0; i < fs.length; i++) {
			fs[i].setAccessible(true);
			Key key = fs[i].getAnnotation(Key.class);
			if(key != null) {
				Object val = null;
				try {
					// A field that cannot be read stays null and is then skipped.
					val = fs[i].get(o);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(val != null) {
					m.put(key.value(), val.toString());
					// values may hold passwords, so only the key is logged
					Log.i(TAG, "  put("+ key.value() +");");
				} else Log.i(TAG, "  " + fs[i].getName() +" value is null");
			} else Log.i(TAG, "  " + fs[i].getName() +" is not key");
		}
	}

	public AAuLinkHttp() {}
	/**
	 * Request code and response class are fixed per subclass here; the request itself is built
	 * later in request().
	 */
	public AAuLinkHttp(String reqCode, Class<? extends BrimetixHttpResponse> clazz) { 
		this(); 
		this.reqCode = reqCode;
		setClazz(clazz);
	}

	@Override
	public String getUsername() { return username; }
	
	@Override
	public AAuLinkHttp setUsername(String username) {
		this.username = username;
		return this;
	}
	
	public String getReqCode() { return reqCode; }
	public void setReqCode(String reqCode) { this.reqCode = reqCode; }
	
	@Override
	public synchronized BrimetixHttpResponse request() throws Exception {
		// The request is rebuilt on every call from the current field values. AABaseHttp still
		// returns its cached response unless flush was called, so the new request is used only on
		// a cache miss.
		String url = ZURL.getUrl();
		Map<String, Object> m = AAuLinkHttp.getMapParams(this);
		JSONObject json = AAuLinkHttp.getJSONObjectParams(getReqCode(), m);
		String params = json.toString();
		setReq(new AuLinkRequest(new ZURL(url), params));
		return super.request();
	}
}
