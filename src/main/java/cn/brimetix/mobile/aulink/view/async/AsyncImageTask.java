package cn.brimetix.mobile.aulink.view.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在线程池中取图像，取完后交给UI线程的OnCompleteHandler
 */
public class AsyncImageTask implements Runnable {
	private Context context;
	private AsyncImage image;
	private OnCompleteHandler onCompleteHandler;
	private volatile boolean cancelled;

	/** 在UI线程中收到取得的图像（取不到时为null）*/
	public static class OnCompleteHandler extends Handler {
		public OnCompleteHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			onComplete((Bitmap) msg.obj);
		}

		public void onComplete(Bitmap bitmap) {
		}
	}

	public interface OnCompleteListener {
		void onComplete();
	}

	public AsyncImageTask(Context context, AsyncImage image) {
		this.context = context;
		this.image = image;
	}

	@Override
	public void run() {
		Bitmap bitmap = image == null ? null : image.getBitmap(context);
		if (!cancelled && onCompleteHandler != null) {
			onCompleteHandler.sendMessage(onCompleteHandler.obtainMessage(0, bitmap));
		}
	}

	public void setOnCompleteHandler(OnCompleteHandler handler) {
		this.onCompleteHandler = handler;
	}

	public void cancel() {
		cancelled = true;
	}
}
