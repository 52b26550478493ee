/*
 * Downloads an APK in three stages. showDownloadDialog shows a non-cancelable dialog and starts a
 * worker thread. download streams the file to external storage, posting progress to the main
 * thread. The main thread then dismisses the dialog and starts the system installer. The cancel
 * button sets a volatile flag that the copy loop checks before every read, and a cancelled
 * download deletes its partial file. Any IOException dismisses the dialog and shows a failure
 * toast.
 */
package cn.brimetix.mobile.aulink.util.sys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本APK：显示带进度条的对话框，后台线程下载到外部存储，完成后交给系统安装
 */
public class DownloadApk {

	private static final String TAG = Log.makeTag(DownloadApk.class);

	private static final String APK_MIME = "application/vnd.android.package-archive";

	private final String apkUrl;
	private final String version;
	private final Context mContext;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Dialog dialog;
	private ProgressBar progressBar;
	/**
	 * Written on the main thread by the cancel button and read by the worker thread; volatile
	 * makes the write visible to the worker.
	 */
	private volatile boolean cancelled;

	public DownloadApk(String apkUrl, String version, Context context) {
		this.apkUrl = apkUrl;
		this.version = version;
		this.mContext = context;
	}

	/**
	 * 显示下载对话框并开始下载
	 */
	public void showDownloadDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.download_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
		dialog = new AlertDialog.Builder(mContext)
				.setTitle(mContext.getString(R.string.download_title, version))
				.setView(view)
				.setCancelable(false)
				.setNegativeButton(R.string.download_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						cancelled = true;
						d.dismiss();
					}
				}).create();
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}, TAG).start();
	}

	private void download() {
		// The file name includes the version, so downloading the same version again overwrites the
		// earlier file.
		File apk = new File(new File(Environment.getExternalStorageDirectory(), "aulink"), "aulink_" + version + ".apk");
		HttpURLConnection conn = null;
		try {
			apk.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(30 * 1000);
			// A status other than 200 becomes an IOException, so it takes the same failure path as
			// a network error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// getContentLength returns -1 when the length is unknown, and progress is then never
			// posted.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buf = new byte[8192];
				long count = 0;
				for (int n; !cancelled && (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
					count += n;
					if (total > 0) {
						// Reading 4 MB of 16 MB gives 25. count is a long, so count * 100 does not
						// overflow an int.
						final int percent = (int) (count * 100 / total);
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setProgress(percent);
							}
						});
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// On cancel, the button has already dismissed the dialog, so only the partial file is
			// removed.
			if (cancelled) {
				apk.delete();
				return;
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
					installApk(apk);
				}
			});
		} catch (IOException e) {
			Log.w(TAG, "download " + apkUrl, e);
			handler.post(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
					Toast.makeText(mContext, R.string.download_failed, Toast.LENGTH_SHORT).show();
				}
			});
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), APK_MIME);
		// NEW_TASK lets the installer start even when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
