/*
 * Base for results: resultcode and message are filled from the body through @Key, while the client
 * sets statusCode and statusMessage, or resStr when parsing is off. isSuccess checks the business
 * code "0000", and isSuccessStatusCode checks that the HTTP status is 2xx.
 */
package cn.brimetix.api.client.http;

import com.google.api.client.http.HttpStatusCodes;
import com.google.api.client.util.Key;

public abstract class BrimetixHttpResponse {
	public static final String MESSAGE_SUCCESS = "success";
	public static final String RESULTCODE_SUCCESS = "0000";

	/**
	 * 业务相关
	 */
	@Key("resultcode")
	protected String resultcode;

	@Key("message")
	protected String message;

	/**
	 * 判断是否成功
	 * 
	 * @return
	 */
	public boolean isSuccess() {
		// A null resultcode, as in unparsed mode, counts as failure.
		return RESULTCODE_SUCCESS.equals(this.resultcode);
	}
	
	/**
	 * 处理结果
	 */
	public void dealResponse() {
		
	}

	/**
	 * HTTP状态码
	 */
	protected int statusCode;

	/**
	 * HTTP状态相关信息
	 */
	protected String statusMessage;

	private String resStr;

	protected void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return this.statusCode;
	}

	protected void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getStatusMessage() {
		return this.statusMessage;
	}

	public String getResStr() {
		return resStr;
	}

	public void setResStr(String resStr) {
		this.resStr = resStr;
	}

	public boolean isSuccessStatusCode() {
		// True for 200 through 299 only, independent of resultcode.
		return HttpStatusCodes.isSuccess(statusCode);
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getMessage() {
		return message;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
