package cn.brimetix.api.client.http;

/**
 * brimetix API的接口客户端
 * 
 */
public interface BrimetixHttpClient {

	/**
	 * 执行
	 * 
	 * @param request
	 * @param type
	 * @return
	 * @throws java.io.IOException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	<Q extends BrimetixHttpRequest, P extends BrimetixHttpResponse> P execute(
			Q request, Class<P> type) throws Exception;
}
