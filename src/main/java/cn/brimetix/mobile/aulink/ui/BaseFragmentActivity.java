/*
 * Fragment-capable counterpart of BaseActivity. onCreate caches the app, the fragment manager, the
 * resources and the preferences, builds a loading dialog and always pushes the activity onto the
 * app's activity stack, and onDestroy always pops it. Unlike BaseActivity, mContext here is the
 * activity itself, and there is no auto-manage check and no lifecycle logging. JPush is notified
 * before the superclass call on both pause and resume.
 */
package cn.brimetix.mobile.aulink.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.DataPreferences;
import cn.brimetix.mobile.aulink.view.LoadingDialog;
import cn.jpush.android.api.JPushInterface;

/**
 * 基础ACTIVITY类，所有Activity类都继承于此类
 * 
 */
public class BaseFragmentActivity extends FragmentActivity implements BaseUI {
	protected FragmentManager fm;
	/** APP上下文对象*/
	protected App app;
	/** Activity对象*/
	protected Activity activity;
	/** LayoutInflater*/
	protected LayoutInflater mLayoutInflater;
	/** 用户信息本地存储*/
	protected DataPreferences dp;
	/** 上下文*/
	protected Context mContext;
	/** 当前资源*/
	protected Resources res;
	/** 加载进度提示框*/
	private LoadingDialog ld;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
		activity = this;
		mContext = this;
		res = mContext.getResources();
		mLayoutInflater = LayoutInflater.from(mContext);
		// Subclasses such as BaseMenuActivity commit fragment transactions through fm; it stays
		// null until this line runs in onCreate.
		fm = getSupportFragmentManager();
		dp = app.getDataPreferences();
		ld = new LoadingDialog(this);
		// Every instance is pushed without any auto-manage check, matching the unconditional pop
		// in onDestroy.
		app.getActivityManager().pushActivity(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The manager entry is removed here, however the activity ends; Back may only pop a fragment.
		app.getActivityManager().popActivity(this);
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(mContext);
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(mContext);
		super.onResume();
	}

	/**
	 * Uses the prompt string resource as the title and holds this activity's lock, so concurrent
	 * calls do not mix titles.
	 */
	public synchronized void startProgressDialog(AsyncTask<?, ?, ?> task) {
		ld.setTitle(getString(R.string.prompt));
		ld.startProgressDialog(task);
	}

	@Override
	public synchronized void startProgressDialog(AsyncTask<?, ?, ?> task,String title) {
		ld.setTitle(title);
		ld.startProgressDialog(task);
	}

	@Override
	public  void stopProgressDialog() {
		// ld is only created in onCreate, so a call made before then throws NullPointerException.
		ld.stopProgressDialog();
	}
	
	/**
	 * 定义Toast 消息的线程与实现体
	 */
	private Handler toastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 is the string resource id and arg2 the Toast length, as packed by
			// toastAsThread.
			Toast.makeText(mContext, msg.arg1, msg.arg2).show();
		}
	};

	@Override
	public void toastAsThread(int resId,int len) {
		// Can be called from a worker thread; the Handler shows the toast on the looper it was
		// created with.
		Message msg = new Message() ;
        msg.arg1 = resId ;
        msg.arg2 = len ;
        toastHandler.sendMessage(msg) ;
	}
	

}
