/*
 * Base for AsyncTask subclasses. It keeps a running flag that every constructor sets to true and
 * stopRunning() clears, and it records when onPostExecute has run.
 */
package cn.brimetix.mobile.aulink.zhttp;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.brimetix.mobile.aulink.util.sys.Log;

public abstract class BaseHttpAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result>
{
	private final String TAG = Log.makeTag(getClass());

	private Activity activity;

	private Context mContext;

	protected boolean isRunning;

	private boolean isPostExecute;

	public BaseHttpAsyncTask()
	{
		init();
	}

	public BaseHttpAsyncTask(Activity activity)
	{
		this.activity = activity;
		this.mContext = activity;
		init();
	}

	public BaseHttpAsyncTask(Context context)
	{
		this.mContext = context;
		init();
	}

	private void init()
	{
		isPostExecute = false;
		isRunning = true;

	}

	/**
	 * Clears isRunning before cancel(true), which may interrupt the worker thread, so loops that
	 * poll isRunning also stop.
	 */
	public void stopRunning()
	{
		isRunning = false;
		this.cancel(true);
	}

	/**
	 * Subclasses that override this must call super, or isPostExecute is never set.
	 */
	@Override
	protected void onPostExecute(Result result)
	{
		super.onPostExecute(result);
		isPostExecute = true;
	}
}
