package cn.brimetix.mobile.aulink.ui;

import android.os.AsyncTask;

/**
 * Progress and toast hooks shared by BaseActivity and BaseFragmentActivity.
 */
public interface BaseUI {
	
	/** 建立加载框，使用默认标题*/
	public void startProgressDialog(AsyncTask<?, ?, ?> task);

	/**
	 * 建立加载框
	 * @param task 进度框执行体
	 * @param title 进度框的标题
	 */
	public void startProgressDialog(AsyncTask<?, ?, ?> task, String title);

	/** 关闭进度窗口*/
	public void stopProgressDialog();

	/**
	 * 在线程中显示Toast消息
	 * @param resId 消息资源
	 * @param len   Toast的显示长度
	 */
	void toastAsThread(int resId, int len);

}
