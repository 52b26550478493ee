/*
 * Unchecked exception whose no-argument constructor uses a fixed default message, while the other
 * constructor takes any message.
 */
package cn.brimetix.mobile.aulink.data;

/**
 * 错误，没有设置网络优先级时
 */
public class NotSpecifyNetworkStateException extends RuntimeException{

	public NotSpecifyNetworkStateException() {
		super("not specify network state");
	}

	public NotSpecifyNetworkStateException(String detailMessage) {
		super(detailMessage);
	}

}
