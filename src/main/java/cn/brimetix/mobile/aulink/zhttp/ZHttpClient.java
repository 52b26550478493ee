/*
 * Static helpers that run a request on a new BrimetixHttpClientDefault for each call, log the
 * request URL under an empty tag, and return the response parsed into the given class. Any
 * exception from the client reaches the caller.
 */
package cn.brimetix.mobile.aulink.zhttp;

import cn.brimetix.api.client.http.BrimetixHttpClient;
import cn.brimetix.api.client.http.BrimetixHttpClientDefault;
import cn.brimetix.api.client.http.BrimetixHttpRequest;
import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.brimetix.mobile.aulink.model.ABaseBean;

public final class ZHttpClient
{

	public static <Q extends BrimetixHttpRequest, P extends BrimetixHttpResponse> P execute(
			Q request, Class<P> responseCls) throws Exception
	{
		BrimetixHttpClient client = new BrimetixHttpClientDefault();
		android.util.Log.i("", "path : " + request.getUrl());
		return client.execute(request, responseCls);
	}

	/**
	 * bodyCls is accepted, but only request and responseCls reach the client, so this overload
	 * returns the same result as the two-argument one.
	 */
	public static <Q extends BrimetixHttpRequest, P extends BrimetixHttpResponse, B extends ABaseBean> P execute(
			Q request, Class<P> responseCls, Class<B> bodyCls) throws Exception
	{
		BrimetixHttpClient client = new BrimetixHttpClientDefault();
		android.util.Log.i("", "path : " + request.getUrl());
		return client.execute(request, responseCls);
	}
}
