/*
 * Base for the app's fragments. onAttach captures the activity, App, preferences, inflater and
 * loading dialog. Subclasses call setContentView before the super onCreateView, which returns the
 * inflated view. Tasks registered with bindAsyncTask are cancelled with interruption in onDestroy,
 * and toastAsThread lets any thread show a toast through a main-looper Handler.
 */
package cn.brimetix.mobile.aulink.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.DataPreferences;
import cn.brimetix.mobile.aulink.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础Fragment类，所有页面Fragment都继承于此类
 * 
 */
public class BaseFragment extends Fragment implements BaseUI {
	/** APP上下文对象*/
	protected App app;
	/** Activity对象*/
	protected Activity activity;
	/** 上下文，即所在的Activity*/
	protected Context mContext;
	/** LayoutInflater*/
	protected LayoutInflater mLayoutInflater;
	/** 用户信息本地存储*/
	protected DataPreferences dp;
	/** 加载进度提示框*/
	private LoadingDialog ld;
	/** 页面内容*/
	private View mContentView;
	/** 页面的异步任务，页面销毁时取消*/
	private List<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		mContext = activity;
		app = (App) activity.getApplication();
		dp = app.getDataPreferences();
		mLayoutInflater = LayoutInflater.from(activity);
		ld = new LoadingDialog(activity);
	}

	/** 设置页面内容，在onCreateView中先调用*/
	public void setContentView(int layoutResID) {
		// Inflated with a null parent, so the XML layout params of the root view are not applied
		// here.
		mContentView = mLayoutInflater.inflate(layoutResID, null);
	}

	public View findViewById(int id) {
		// Calling this before setContentView throws NullPointerException, because mContentView is
		// still null.
		return mContentView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mContentView;
	}

	/** 绑定异步任务，页面销毁时取消*/
	public void bindAsyncTask(AsyncTask<?, ?, ?> task) {
		tasks.add(task);
	}

	@Override
	public void onDestroy() {
		for (AsyncTask<?, ?, ?> task : tasks) {
			// Passing true interrupts a running doInBackground thread. Tasks that have already
			// finished ignore the cancel.
			task.cancel(true);
		}
		tasks.clear();
		super.onDestroy();
	}

	@Override
	public synchronized void startProgressDialog(AsyncTask<?, ?, ?> task) {
		ld.setTitle(getString(R.string.prompt));
		ld.startProgressDialog(task);
	}

	@Override
	public synchronized void startProgressDialog(AsyncTask<?, ?, ?> task, String title) {
		ld.setTitle(title);
		ld.startProgressDialog(task);
	}

	@Override
	public synchronized void stopProgressDialog() {
		// ld is created in onAttach, so this does nothing before the fragment is attached.
		if (ld != null)
			ld.stopProgressDialog();
	}

	/** 定义Toast 消息的线程与实现体*/
	private Handler toastHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// arg1 holds a string resource id and arg2 the toast length, as packed by
			// toastAsThread.
			Toast.makeText(mContext, msg.arg1, msg.arg2).show();
		}
	};

	@Override
	public void toastAsThread(int resId, int len) {
		Message msg = new Message();
		msg.arg1 = resId;
		msg.arg2 = len;
		toastHandler.sendMessage(msg);
	}
}
