/*
 * Base for network-backed data sources. request() runs the stored BrimetixHttpRequest through a
 * new BrimetixHttpClientDefault and keeps the response in a SoftReference. Later calls get that
 * response back until flush() runs or the garbage collector clears it. Before a real call it
 * checks the global enable switch, the preferred network type and the current connection, throwing
 * a different exception for each failure. flush() also drops the request, so a new one must be set
 * through setRequestParams or setReq before the next network call.
 */
package cn.brimetix.mobile.aulink.data.http;

import android.accounts.NetworkErrorException;

import cn.brimetix.api.client.http.BrimetixHttpClient;
import cn.brimetix.api.client.http.BrimetixHttpClientDefault;
import cn.brimetix.api.client.http.BrimetixHttpRequest;
import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AANetworkState;
import cn.brimetix.mobile.aulink.data.NotEnableException;
import cn.brimetix.mobile.aulink.data.NotSpecifyNetworkStateException;
import cn.brimetix.mobile.aulink.util.sys.Log;

import java.lang.ref.SoftReference;
import java.net.URLDecoder;

public abstract class AABaseHttp implements AAHttpable {
	public static final String TAG = Log.makeTag(AABaseHttp.class);
	
	/**
	 * Preferred network type: Disable blocks every request, ALL accepts any connection, and any
	 * other value must equal the current state. No setter exists here, so it keeps the
	 * AADataControls default.
	 */
	private AANetworkState specify = AADataControls.DEFAULT_PRIORITY_NETWORKSTATE_IF_HTTP;
	private SoftReference<Object> soft;
	private Class<? extends BrimetixHttpResponse> clazz;
	private BrimetixHttpRequest req;
	/**
	 * Set by flush and cleared just before a network call is sent; while true, the soft cache is
	 * ignored.
	 */
	private boolean flushed;
	private int flushCount;
	
	/**
	 * Calling flush here means a new instance starts with no request and with the cache marked
	 * stale.
	 */
	public AABaseHttp() { flush(); }
	public AABaseHttp(BrimetixHttpRequest req, Class<? extends BrimetixHttpResponse> clazz) { 
		this();
		setRequestParams(req, clazz); 
	}
	
	/** 设置请求参数 */
	@Override
	public void setRequestParams(BrimetixHttpRequest req, Class<? extends BrimetixHttpResponse> clazz) {
		this.req = req;
		this.clazz = clazz;
	}
	
	/** 是否有效，有效则返回真 */
	@Override
	public boolean isEnable() { return AADataControls.isConnectNetworkRight(); }
	
	/** 请求网络 */
	@Override
	public synchronized BrimetixHttpResponse request() throws Exception { 
		// A cache hit needs a live referent and no flush since it was stored. Request and response
		// class are not compared, so changing parameters without flush still returns the old
		// response.
		if(soft != null && soft.get() != null && !flushed) {
			Log.w(TAG, "return object cache data");
			return (BrimetixHttpResponse) soft.get(); // 检测软引用是否存在
		}
		// Checked after the cache, so a cached response is still returned while networking is
		// switched off.
		if(!isEnable() || specify == AANetworkState.Disable) { // 是否请求网络
			throw new NotEnableException("not enable http, Please check cn.brimetix.mobile.aulink.data.AADataControls.isConnectNetworkRight() and AADataControls.DEFAULT_PRIORITY_NETWORKSTATE_IF_HTTP");
		}
		
		AANetworkState ns = AADataControls.getCurrentNetworkState();
		if(AANetworkState.Disable == ns) // 检测网络已经连接？
			throw new NetworkErrorException("network unconnected");
		
		// With specify ALL, any connected state passes; with any other value, the current state
		// must be that same constant.
		if(specify != AANetworkState.ALL && specify != ns) { // 检测指定网络类型
			throw new NotSpecifyNetworkStateException(
				"specify networkstate: "+ specify.name() +", current networkstate: "+ ns.name() +", the networkstate not identical");
		}
		
		// Cleared before execute, so if execute throws, flushed is already false while the cache
		// is still empty from the last flush.
		flushed = false;
		
		BrimetixHttpClient client = new BrimetixHttpClientDefault();
		
		// Decoding affects only the log line. req must be non-null here, so after flush() a new
		// request has to be set first.
		Log.d(TAG, "url: "+ URLDecoder.decode(req.getUrl(), "UTF-8"));
		
		BrimetixHttpResponse resp = client.execute(req, clazz);
		
		// Only a successful response replaces the cache, and the soft reference lets the collector
		// reclaim it under memory pressure.
		soft = new SoftReference<Object>(resp);
		
		return resp;
	}
	
	/** 刷新，清空http对象和缓存引用 */
	@Override
	public void flush() {
		flushCount++;
		flushed = true;
		req = null;
		// clear() empties the old reference but soft itself stays non-null, so the cache check
		// then sees get() returning null.
		if(soft != null) soft.clear();
		Log.i(TAG, "flush! Will not use the object cache the next data");
	}

	protected BrimetixHttpRequest getReq() { return req; }
	protected void setReq(BrimetixHttpRequest req) { this.req = req; }

	protected Class<? extends BrimetixHttpResponse> getClazz() { return clazz; }
	protected void setClazz(Class<? extends BrimetixHttpResponse> clazz) { this.clazz = clazz; }
}
