/*
 * Checked exception that can carry an HTTP status code alongside the usual message and cause.
 */
package cn.brimetix.api.client.http;

/**
 * REST API的接口能能抛出的异常
 * 
 */
public class BrimetixHttpServerException extends Exception {

	private static final long serialVersionUID = 475022994858770111L;

	/**
	 * Integer.MIN_VALUE marks that no status was given; only the constructors taking statusCode
	 * and setStatusCode replace it.
	 */
	private int statusCode = Integer.MIN_VALUE;

	public BrimetixHttpServerException() {
		super();
	}

	public BrimetixHttpServerException(String msg) {
		super(msg);
	}

	/**
	 * Chosen for Exception causes at compile time; other Throwables go to the next overload, and
	 * both pass straight to Exception.
	 */
	public BrimetixHttpServerException(String msg, Exception cause) {
		super(msg, cause);
	}

	public BrimetixHttpServerException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public BrimetixHttpServerException(Exception cause) {
		super(cause);
	}

	public BrimetixHttpServerException(Throwable throwable) {
		super(throwable);
	}

	public void setStatusCode(int status) {
		this.statusCode = status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public BrimetixHttpServerException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public BrimetixHttpServerException(String msg, Exception cause, int statusCode) {
		super(msg, cause);
		this.statusCode = statusCode;
	}

	/**
	 * Message and cause stay null here.
	 */
	public BrimetixHttpServerException(int statusCode) {
		super();
		this.statusCode = statusCode;
	}

}
