/*
 * Common base for screens. onCreate wires up the shared App objects and a loading dialog, and
 * pushes the activity onto the app's activity stack when the app interface reports it as
 * auto-managed. onDestroy pops it only under that same stored condition. Resume and pause forward
 * to JPush, and each lifecycle step is logged. The BaseUI methods drive the loading dialog, and
 * toastAsThread posts toasts through a Handler so that they can be requested from other threads.
 */
package cn.brimetix.mobile.aulink.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.DataPreferences;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.view.LoadingDialog;
import cn.jpush.android.api.JPushInterface;

/**
 * 基础ACTIVITY类，所有Activity类都继承于此类
 * 
 */
public abstract class BaseActivity extends Activity  implements BaseUI {
	private static final String	TAG	= "ActivityManager";
	
	/** APP上下文对象*/
	protected App app;
	/** LayoutInflater*/
	protected LayoutInflater mLayoutInflater;
	/** 用户信息本地存储*/
	protected DataPreferences dp;
	/** 上下文*/
	protected Context mContext;
	/** 是否由ActivityManager自动管理*/
	private  boolean isAutoManage;
	/** 加载进度提示框*/
	private LoadingDialog ld;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
		// mContext is the application object, not this activity, so the inflater below is built
		// from the application context.
		mContext = app;
		dp = app.getDataPreferences();
		mLayoutInflater = LayoutInflater.from(mContext);
		// The dialog gets this activity rather than mContext, since a dialog needs an activity
		// window to attach to.
		ld = new LoadingDialog(this);
		// The answer is stored so that onDestroy pops exactly the activities that were pushed
		// here.
		isAutoManage =  app.getAppInterface().autoManage(this);
		if(isAutoManage)
			app.getActivityManager().pushActivity(this);
		Log.printActivityLife("onCreate", this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.printActivityLife("onStart", this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		 JPushInterface.onResume(mContext);
		Log.printActivityLife("onResume", this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.printActivityLife("onRestart", this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.printActivityLife("onNewIntent", this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(mContext);
		super.onPause();
		Log.printActivityLife("onPause", this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(isAutoManage){
			app.getActivityManager().popActivity(this);
		}
		Log.printActivityLife("onDestory", this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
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
	public synchronized void stopProgressDialog() {
		// The null check covers a call made before onCreate has created the dialog.
		if(ld!=null)
		ld.stopProgressDialog();
	}
	
	/** 定义Toast 消息的线程与实现体*/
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
		// Can be called from a worker thread: the toast is shown when the Handler's looper, the
		// one of the thread that built this activity, handles the message.
		Message msg = new Message() ;
        msg.arg1 = resId ;
        msg.arg2 = len ;
        toastHandler.sendMessage(msg) ;
	}
}
