/*
 * Base class for API requests: subclasses declare @Key-annotated fields, and getFieldValueParams
 * uses reflection to turn their non-empty values into a name-to-string map.
 * BrimetixHttpClientDefault reads the method, formats, timeouts, URL and XML namespaces through
 * the protected getters. It uses that map either as GET query parameters via putAllUrlFiled or as
 * a URL-encoded POST body. The defaults are GET, JSON in both directions, parsing on, and timeouts
 * of 10 s to connect and 30 s to read. The URL object must be set through a constructor or setter
 * before getUrl, getBaseUrl or a GET execute.
 */
package cn.brimetix.api.client.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.util.Key;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 *brimetix REST API的请求
 * 
 */
public abstract class BrimetixHttpRequest {
	private static final int DEFAULT_READ_TIMEOUT = 30 * 1000;// 超时时间30秒
	private static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;// 连接超时10秒

	
	/**
	 * 请求方式;该接口中只有GET和POST
	 * 
	 * @see BrimetixHttpConstants
	 */
	protected String requestMethod = BrimetixHttpConstants.HTTP_METHOD_GET;

	private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;

	private int readTimeout = DEFAULT_READ_TIMEOUT;

	private BrimetixGenericUrl brimetixGenericUrl;

	private String requestContentFormat = BrimetixHttpConstants.FORMAT_JSON;

	private String responseFormat = BrimetixHttpConstants.FORMAT_JSON;

	private boolean isParser = true;

	protected Map<String, String> XmlNamespaceDictionarys = new HashMap<String, String>();

	public BrimetixHttpRequest() {
		super();
	}

	public BrimetixHttpRequest(BrimetixGenericUrl brimetixGenericUrl,
			String requestMethod) {
		super();
		setRequestObject(brimetixGenericUrl, requestMethod);
	}

	public BrimetixHttpRequest(BrimetixGenericUrl brimetixGenericUrl) {
		this(brimetixGenericUrl, BrimetixHttpConstants.HTTP_METHOD_GET);
	}

	public void setRequestObject(BrimetixGenericUrl brimetixGenericUrl,
			String requestMethod) {
		this.brimetixGenericUrl = brimetixGenericUrl;
		this.requestMethod = requestMethod;
	}

	/**
	 * 请求的参数
	 * 
	 * @return
	 */
	public Map<? extends String, ?> getFieldValueParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		// getDeclaredFields sees only fields declared by the runtime class itself, so @Key fields
		// in an intermediate superclass are not collected.
		Field[] fields = getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			Key key = field.getAnnotation(Key.class);
			if (key != null) {
				// A field that cannot be read is skipped and the remaining fields are still
				// collected.
				try {
					Object obj = field.get(this);
					if (obj != null) {
						// Values are stringified; e.g. an @Key("page") Integer field holding 2
						// yields "page" -> "2", while null or empty-string values are left out.
						String objVal = obj.toString();
						if (!TextUtils.isEmpty(objVal)) {
							params.put(key.value(), objVal);
							Log.i("url", field.getName() + " = " + objVal);
						}
					}

				} catch (Exception e) {
				}
			}
		}
		return params;

	}

	/**
	 * 请求的内容
	 * 
	 * @return
	 */
	protected String getEntityContent() {
		// Overridden to supply an XML or JSON POST body; this default gives an empty body.
		return "";
	}

	/**
	 * 把参数添加到url中
	 */
	protected void putAllUrlFiled() {
		Map<? extends String, ?> fieldValueParams = getFieldValueParams();
		if (fieldValueParams != null && !fieldValueParams.isEmpty()) {
			// The parameters are put into the GenericUrl itself, so they stay on it and also
			// appear in getBaseUrl afterwards.
			brimetixGenericUrl.putAll(fieldValueParams);
		}
	}

	/**
	 * 获取xml namespaceDictionary
	 * 
	 * @return
	 */
	protected Map<String, String> getXmlNamespaceDictionarys() {
		return XmlNamespaceDictionarys;
	}

	/**
	 * 添加xml namespaceDictionary
	 * 
	 * @param alias
	 * @param uri
	 */
	public void addXmlNamespaceDictionarys(String alias, String uri) {
		this.XmlNamespaceDictionarys.put(alias, uri);
	}

	/**
	 * 获取请求方式
	 * 
	 * @return
	 */
	protected String getRequestMethod() {
		return requestMethod;
	}

	/**
	 * 设置请求方式;该接口中只有GET和POST
	 * 
	 * @see BrimetixHttpConstants
	 * @param requestMethod
	 */
	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	/**
	 * 获取连接超时;等待连接建立；0表示不超时
	 * 
	 * @return
	 */
	protected int getConnectTimeout() {
		return this.connectTimeout;
	}

	/**
	 * 设置连接超时;等待连接建立；0表示不超时
	 * 
	 * @param connectTimeout
	 */
	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	/**
	 * 获取读取数据超时;等待连接数据连接；0表示不超时
	 * 
	 * @return
	 */
	protected int getReadTimeout() {
		return this.readTimeout;
	}

	/**
	 * 设置读取数据超时;等待连接数据连接；0表示不超时
	 * 
	 * @param readTimeout
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * 返回可用于构建URL的GenericUrl
	 * 
	 * @return
	 */
	protected BrimetixGenericUrl getBrimetixGenericUrl() {
		return brimetixGenericUrl;
	}

	/**
	 * 可用于构建URL的GenericUrl
	 */
	public void setBrimetixGenericUrl(BrimetixGenericUrl brimetixGenericUrl) {
		this.brimetixGenericUrl = brimetixGenericUrl;
	}

	/**
	 * 是否进行解析
	 * 
	 * @return
	 */
	protected boolean isParser() {
		return isParser;
	}

	/**
	 * 设置是否进行解析；设置true时，responseFormat属性才有用
	 * 
	 * @param isParser
	 */
	public void setParser(boolean isParser) {
		this.isParser = isParser;
	}

	/**
	 * 获取请求内容格式
	 * 
	 * @see BrimetixHttpConstants
	 * @return
	 */
	protected String getRequestContentFormat() {
		return requestContentFormat;
	}

	/**
	 * 设置请求内容格式
	 * 
	 * @see BrimetixHttpConstants
	 * @param requestContentFormat
	 */
	public void setRequestContentFormat(String requestContentFormat) {
		this.requestContentFormat = requestContentFormat;
	}

	/**
	 * 获取响应内容格式
	 * 
	 * @see BrimetixHttpConstants
	 * @return
	 */
	protected String getResponseFormat() {
		return responseFormat;
	}

	/**
	 * 设置响应内容格式
	 * 
	 * @see BrimetixHttpConstants
	 * @param responseFormat
	 */
	public void setResponseFormat(String responseFormat) {
		this.responseFormat = responseFormat;
	}

	/**
	 * 获取完整的URL
	 * 
	 * @return
	 */
	public String getUrl() {
		// Changes the stored URL in the same way a GET execute does before building the string.
		putAllUrlFiled();
		return brimetixGenericUrl.build();
	}

	/**
	 * 获取当前的URL，不添加参数
	 * 
	 * @return
	 */
	public String getBaseUrl() {
		return brimetixGenericUrl.build();
	}

}
