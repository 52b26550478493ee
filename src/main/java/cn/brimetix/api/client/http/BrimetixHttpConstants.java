/*
 * Holds the strings that BrimetixHttpRequest and BrimetixHttpClientDefault compare against to pick
 * the HTTP method and the body or response format.
 */
package cn.brimetix.api.client.http;

public abstract class BrimetixHttpConstants {
	/**
	 * GET请求
	 */
	public static final String HTTP_METHOD_GET = "GET";

	/**
	 * POST请求
	 */
	public static final String HTTP_METHOD_POST = "POST";

	/**
	 * 请求/响应的参数类型:URLENCODED
	 */
	// POST 表单提交的数据,类似于h5的form表单
	public static final String FORMAT_URLENCODED = "urlencoded";

	/**
	 * 请求/响应的参数类型:XML
	 */
	public static final String FORMAT_XML = "xml";

	/**
	 * 请求/响应的参数类型:JSON
	 */
	public static final String FORMAT_JSON = "json";
}
