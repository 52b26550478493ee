/*
 * Contract for network data sources: set the request and response class, check isEnable, call
 * request for the parsed response, and call flush to drop cached results.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.api.client.http.BrimetixHttpRequest;
import cn.brimetix.api.client.http.BrimetixHttpResponse;

public interface AAHttpable {
	public boolean isEnable();
	public BrimetixHttpResponse request() throws Exception;
	public void setRequestParams(BrimetixHttpRequest req, Class<? extends BrimetixHttpResponse> clazz);
	public void flush();
}
