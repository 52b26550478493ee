/*
 * Displays images fetched in the background. Each setImageUrl overload wraps the URL in a
 * WebImage, and each setImage overload fills in nulls before calling the four-argument setImage.
 * That method shows the loading resource, cancels this view's previous task and queues a new
 * AsyncImageTask. When the task completes, it shows the bitmap or the fallback and then notifies
 * the listener.
 */
package cn.brimetix.mobile.aulink.view.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A view capable of downloading images asynchronously.
 */
public class AsyncImageView extends ImageView {

	/** 同时加载的线程数.*/
	private static final int LOADING_THREADS = 4;
	/**
	 * Static, so all views share these four threads; cancelAllTasks replaces the pool rather than
	 * reusing it.
	 */
	private static ExecutorService threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
	/**
	 * 当前线程.
	 */
	private AsyncImageTask currentTask;
	
	/**
	 * 构造函数.
	 * @param context
	 */
	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 通过网络URL设置图像.
	 * @param url
	 */
	public void setImageUrl(String url) {
		this.setImage(new WebImage(url));
	}
	
	public void setImageUrl(String url, AsyncImageTask.OnCompleteListener completeListener) {
		this.setImage(new WebImage(url), completeListener);
	}
	
	public void setImageUrl(String url, Integer fallbackResource) {
		this.setImage(new WebImage(url), fallbackResource);
	}
	
	public void setImageUrl(String url, Integer fallbackResource,
			AsyncImageTask.OnCompleteListener completeListener) {
		this.setImage(new WebImage(url), fallbackResource,  completeListener);
	}
	
	public void setImageUrl(String url, Integer fallbackResource,
			Integer loadingResource) {
		this.setImage(new WebImage(url), fallbackResource, loadingResource);
	}
	
	public void setImageUrl(String url, Integer fallbackResource,
			Integer loadingResource, AsyncImageTask.OnCompleteListener completeListener) {
		this.setImage(new WebImage(url), fallbackResource, loadingResource,
				completeListener);
	}

	public void setImage(AsyncImage image) {
		this.setImage(image, null, null, null);
	}
	
	public void setImage(AsyncImage image, AsyncImageTask.OnCompleteListener completeListener) {
		this.setImage(image, null, null, completeListener);
	}

	/**
	 * The fallback also serves as the loading image, so it shows while the fetch runs; use the
	 * three-argument form to keep them different.
	 */
	public void setImage(AsyncImage image, Integer fallbackResource) {
		this.setImage(image, fallbackResource, fallbackResource, null);
	}
	
	public void setImage(AsyncImage image, Integer fallbackResource,
			AsyncImageTask.OnCompleteListener completeListener) {
		this.setImage(image, fallbackResource, fallbackResource,
				completeListener);
	}
	
	public void setImage(final AsyncImage image, final Integer fallbackResource,
			final Integer loadingResource) {
		this.setImage(image, fallbackResource, loadingResource, null);
	}

	public void setImage(final AsyncImage image, final Integer fallbackResource,
			final Integer loadingResource,
			final AsyncImageTask.OnCompleteListener completeListener) {
		// A null loadingResource leaves the current drawable on screen until the task completes.
		if (loadingResource != null) {
			setImageResource(loadingResource);
		}
		// Only the latest request is kept in currentTask, and the previous one is cancelled before
		// the new task is created and queued.
		if (this.currentTask != null) {
			this.currentTask.cancel();
			this.currentTask = null;
		}
		this.currentTask = new AsyncImageTask(getContext(), image);
		this.currentTask
				.setOnCompleteHandler(new AsyncImageTask.OnCompleteHandler() {
					@Override
					public void onComplete(Bitmap bitmap) {
						// A null bitmap counts as failure: the fallback is shown if one was given,
						// otherwise the earlier drawable stays. The listener runs in both cases.
						if (bitmap != null) {
							setImageBitmap(bitmap);
						} else if (fallbackResource != null) {
							setImageResource(fallbackResource);
						}
						if (completeListener != null) {
							completeListener.onComplete();
						}
					}
				});
		threadPool.execute(this.currentTask);
	}
	
	/**
	 * shutdownNow interrupts running loads and drops queued ones for every view. A new pool of the
	 * same size takes over so that later setImage calls still run.
	 */
	public static void cancelAllTasks() {
		threadPool.shutdownNow();
		threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
	}
}
