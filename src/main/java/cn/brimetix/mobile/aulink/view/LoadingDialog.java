/*
 * Shows one reusable loading dialog built through DialogBuilder with the layout_loading content
 * and no buttons; its close area cancels the current AsyncTask. The dialog is created on the first
 * startProgressDialog and reused after that, while showing only mirrors the start and stop calls.
 */
package cn.brimetix.mobile.aulink.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import cn.brimetix.mobile.aulink.R;

/**
 * 进度条对话框显示出来
 * 
 */
public class LoadingDialog {
	/**
	 * 进度提示框
	 */
	private DialogBuilder progressWait;
	private boolean showing;
	private Context mContext;
	private String title;
	/** 当前进度对应的任务，关闭按钮取消它 */
	private AsyncTask<?, ?, ?> task;

	public LoadingDialog(Context context) {
		this.mContext = context;
	}

	public boolean isShowing() {
		return showing;
	}

	/**
	 * The dialog is made on the first call; each call shows its title and binds its task to the
	 * close button.
	 */
	public void startProgressDialog(final AsyncTask<?, ?, ?> task) {
		showing = true;
		this.task = task;
		// A null title falls back to the loading_wait_please string, recomputed on each call so
		// setTitle applies on the next start.
		String text = title != null ? title : mContext.getResources().getString(
				R.string.loading_wait_please);
		if (progressWait == null) {
			progressWait = new DialogBuilder(
					mContext,
					text,
					R.layout.layout_loading, false, false);

			progressWait.setOnClickCloseListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the field at click time, so it cancels the task bound by the latest
					// start, allowing interruption.
					if (LoadingDialog.this.task != null)
						LoadingDialog.this.task.cancel(true);
				}
			});
			Dialog dialog = progressWait.create();
			dialog.setCanceledOnTouchOutside(false);
		}
		progressWait.show(text);
	}

	/**
	 * 取消进度提示框
	 */
	public void stopProgressDialog() {
		showing = false;
		if (progressWait != null) {

			progressWait.dismiss();
			Log.i("III", "dialog dismiss ......");
		}
	}

	/**
	 * progressWait is null until the first startProgressDialog, so that call must come first.
	 */
	public Dialog getDialog() {
		return progressWait.getDialog();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
