/*
 * Unchecked exception, so callers need not declare it; its four constructors match
 * RuntimeException's forms: no arguments, a message, a cause, or both.
 */
package cn.brimetix.mobile.aulink.data;

/**
 * 没有网络，且缓存不可用时返回此异常
 */
public class NotEnableException extends RuntimeException{

	private static final long serialVersionUID = 1L;

	public NotEnableException() {}
	
	public NotEnableException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NotEnableException(String detailMessage) {
		super(detailMessage);
	}

	public NotEnableException(Throwable throwable) {
		super(throwable);
	}
	
}
