/*
 * Sends a BrimetixHttpRequest over one shared NetHttpTransport and returns an instance of the
 * requested BrimetixHttpResponse subclass. execute reads the request's method, formats, XML
 * namespaces and timeouts, then builds a per-call MInitializer that the request factory applies to
 * the HttpRequest it creates. POST sends a body from buildHttpContent, and GET adds the request's
 * fields to its URL. The response body is either parsed into the given type by the parser the
 * initializer installed or kept as raw text. In both cases the HTTP status code and message are
 * copied onto the result.
 */
package cn.brimetix.api.client.http;

import android.text.TextUtils;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.HttpUnsuccessfulResponseHandler;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.client.xml.XmlNamespaceDictionary;
import com.google.api.client.xml.XmlObjectParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * brimetix API的客户端
 * 
 */
public class BrimetixHttpClientDefault implements BrimetixHttpClient {
	private final String TAG = ZLogger.makeLogTag(getClass());

	/**
	 * Built once and shared by every call; each execute makes its own request factory from it.
	 */
	private static final HttpTransport HTTP_TRANSPORT = new NetHttpTransport.Builder()
			.build();

	/*
	 * 初始化http请求
	 */
	private class MInitializer implements HttpRequestInitializer,
			HttpUnsuccessfulResponseHandler {
		boolean isParser;
		String format;
		Map<String, String> namespace;

		public MInitializer(boolean isParser, String format,
				Map<String, String> namespace) {
			this.isParser = isParser;
			this.format = format;
			this.namespace = namespace;

		}

		/**
		 * Logs the failing status line and returns false, so the library makes no retry; with its
		 * default settings execute then throws HttpResponseException for a non-success status.
		 */
		@Override
		public boolean handleResponse(HttpRequest request,
				HttpResponse response, boolean supportsRetry)
				throws IOException {
			ZLogger.e(TAG, "MInitializer handleResponse: %s",
					response.getStatusCode() + " "
							+ response.getStatusMessage());
			return false;
		}

		@Override
		public void initialize(HttpRequest request) throws IOException {
			request.setUnsuccessfulResponseHandler(this);
			// Defines a new ObjectParser
			if (isParser) {
				// Only the literal formats "xml" and "json" install a parser; any other
				// responseFormat leaves the request without one even when isParser is true.
				if ("xml".equals(format)) {
					request.setParser(buildXmlObjectParser(namespace));
				} else if ("json".equals(format)) {
					request.setParser(buildJsonObjectParser());
				}
			}
		}
	}

	@Override
	public <Q extends BrimetixHttpRequest, P extends BrimetixHttpResponse> P execute(
			Q request, Class<P> type) throws IOException, InstantiationException, IllegalAccessException {

		String httpMethod = request.getRequestMethod();
		P httpResponse;
		boolean isParser = request.isParser();
		String format = request.getResponseFormat();
		Map<String, String> namespace = request.getXmlNamespaceDictionarys();
		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory(new MInitializer(isParser, format,
						namespace));
		HttpRequest httpRequest;
		// Any other method, including null, ends in IllegalStateException before anything is sent.
		if (BrimetixHttpConstants.HTTP_METHOD_POST.equals(httpMethod)) {
			httpRequest = requestFactory.buildPostRequest(request.getBrimetixGenericUrl(),
					buildHttpContent(request));
		} else if (BrimetixHttpConstants.HTTP_METHOD_GET.equals(httpMethod)) {
			// Adds the @Key field values as query parameters to the request's own GenericUrl, so a
			// repeated execute puts the same keys again, overwriting the earlier values.
			request.putAllUrlFiled();
			httpRequest = requestFactory.buildGetRequest(request.getBrimetixGenericUrl());
		} else {
			throw new IllegalStateException(
					"Thre Http Request Method mast be GET or POST.");
		}
		// Values are in milliseconds, with request defaults of 10000 to connect and 30000 to read;
		// 0 means no limit.
		httpRequest.setConnectTimeout(request.getConnectTimeout());
		httpRequest.setReadTimeout(request.getReadTimeout());
		HttpResponse response = httpRequest.execute();

		// Created by reflection, so P needs an accessible no-argument constructor; in the parsing
		// branch parseAs returns a new object that replaces this one.
		httpResponse=type.newInstance();
		if (isParser) {
			// Status fields are set after parsing because the parsed object carries only @Key body
			// fields such as resultcode and message.
			httpResponse = response.parseAs(type);// 解析
			httpResponse.setStatusCode(response.getStatusCode());
			httpResponse.setStatusMessage(response.getStatusMessage());
		} else {
			httpResponse.setStatusCode(response.getStatusCode());
			httpResponse.setStatusMessage(response.getStatusMessage());
			// Unparsed mode keeps the whole body as text in resStr and leaves resultcode and
			// message unset.
			httpResponse.setResStr(response.parseAsString());
		}
		return httpResponse;

	}

	/*
	 * 构建 JsonObjectParser
	 */
	private JsonObjectParser buildJsonObjectParser() {

		return new JsonObjectParser(new JacksonFactory());
	}

	/*
	 * 构建 XmlObjectParser
	 */
	private XmlObjectParser buildXmlObjectParser(
			Map<String, String> namespaceDictionarys) {
		XmlNamespaceDictionary xmlNamespaceDictionary = new XmlNamespaceDictionary();
		if (namespaceDictionarys != null && namespaceDictionarys.size() > 0) {
			Iterator iterator = namespaceDictionarys.keySet().iterator();
			while (iterator.hasNext()) {
				Object namespace = iterator.next();
				xmlNamespaceDictionary.set((String) namespace,
						namespaceDictionarys.get(namespace));
			}
		}
		return new XmlObjectParser(xmlNamespaceDictionary);
	}

	/*
	 * 构建HttpContent
	 */
	private <Q extends BrimetixHttpRequest> HttpContent buildHttpContent(Q request) {

		HttpContent httpContent;
		Map<? extends String, ?> fieldValueParams;
		String format = request.getRequestContentFormat();
		String entityContent = request.getEntityContent();
		byte[] entityContentBytes;
		// Null or empty entity content becomes an empty body instead of a null dereference.
		if (TextUtils.isEmpty(entityContent)) {
			entityContentBytes = "".getBytes();
		} else {
			entityContentBytes = entityContent.getBytes();
		}

		if (BrimetixHttpConstants.FORMAT_XML.equals(format)) {
			// 请求头Content-Type:text/xml
			httpContent = new ByteArrayContent("text/xml", entityContentBytes);
		} else if (BrimetixHttpConstants.FORMAT_JSON.equals(format)) {
			// 请求头Content-Type:text/json
			httpContent = new ByteArrayContent("text/json", entityContentBytes);
		} else if (BrimetixHttpConstants.FORMAT_URLENCODED.equals(format)) {
			// POST 表单提交的数据,类似于h5的form表单
			// 参考：请求与响应的消息头:Content-Type:application/x-www-form-urlencoded
			fieldValueParams = request.getFieldValueParams();
			// A null map from an overriding getFieldValueParams is replaced so the form body is
			// simply empty.
			if (fieldValueParams == null) {
				fieldValueParams = new HashMap<String, Object>();
			}
			httpContent = new UrlEncodedContent(fieldValueParams);
		} else {
			// A null, empty or unknown format stops the POST here; the message names the case,
			// e.g. NULL after setRequestContentFormat(null).
			throw new IllegalStateException(
					"Thre Http Request entity format mast be XML,JSON,URLENCODED;but current is "
							+ (format == null ? "NULL" : "".equals(format) ? "EMPTY"
									: format));
		}
		return httpContent;
	}
}
