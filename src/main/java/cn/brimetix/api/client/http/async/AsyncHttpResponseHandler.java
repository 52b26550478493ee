/*
 * Each package-level send method wraps one hook call in a Runnable and posts it to a single
 * Handler, so the request thread never runs a hook itself. The protected hooks do nothing by
 * default.
 */
package cn.brimetix.api.client.http.async;

import android.os.Handler;
import android.os.Looper;

import cn.brimetix.api.client.http.BrimetixHttpResponse;

/**
 * <p>
 * AsyncHttpRequest的回调：请求线程发出的消息转到创建此对象的线程（有Looper时，否则主线程）上，
 * 依次调用onStart、onSuccess或onFailure、onFinish，子类覆盖需要的方法
 * </p>
 */
public class AsyncHttpResponseHandler<R extends BrimetixHttpResponse> {

	private final Handler handler;

	public AsyncHttpResponseHandler() {
		// Looper.myLooper is null on a plain worker thread, and that is the case the main-looper
		// fallback covers.
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	protected void onStart() {
	}

	protected void onSuccess(R response) {
	}

	protected void onFailure(Throwable error) {
	}

	protected void onFinish() {
	}

	/**
	 * Runnables posted to one Handler run in posting order, so the hooks run in the same order the
	 * request thread calls the send methods.
	 */
	void sendStartMessage() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onStart();
			}
		});
	}

	void sendFinishMessage() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onFinish();
			}
		});
	}

	void sendFailureMessage(final Throwable error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onFailure(error);
			}
		});
	}

	void sendResponseMessage(final R response) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onSuccess(response);
			}
		});
	}
}
