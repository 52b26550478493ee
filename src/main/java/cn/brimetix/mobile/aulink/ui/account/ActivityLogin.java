/*
 * Signs the user in and, on start, checks whether the server lists a different app version.
 * onCreate captures the installed versionName and the stored username, then runs VersionAsync,
 * which may open an update dialog. Tapping login validates the fields and runs LoginAsync; success
 * opens MainActivity and closes this screen. The forgot-password chain (ActivityInputUsername,
 * ActivityMsgValidate, ActivityResetPassword) returns a username and new password here, and
 * onActivityResult logs in with them directly.
 */
package cn.brimetix.mobile.aulink.ui.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AccountLogin;
import cn.brimetix.mobile.aulink.data.NotEnableException;
import cn.brimetix.mobile.aulink.data.Version;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.AccountLoginBean;
import cn.brimetix.mobile.aulink.model.VersionBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.brimetix.mobile.aulink.util.sys.DownloadApk;
import cn.brimetix.mobile.aulink.util.sys.InputMethodUtils;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

@SuppressLint("NewApi")
public class ActivityLogin extends BaseActivity {

	public static final int REQUEST_CODE = 1;

	static final String TAG = Log.makeTag(ActivityLogin.class);

	private EditText et_account;
	private EditText et_password;
	private AccountLogin accountLogin;

	private Version version;
	private String currentVersionCode;
	private VersionBean versionBean;
	private Dialog versionDialog;
	private TextView tv_message;
	/**
	 * Username stored before this login, compared after a successful login to decide whether
	 * per-user cached data is reset.
	 */
	private String oldUserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		currentVersionCode = getAppVersion();

		accountLogin = ImplementFactory.getInstance(AccountLogin.class, app);
		version = ImplementFactory.getInstance(Version.class, app);
		// Read before any login runs, so it still holds the previous name when LoginAsync
		// finishes.
		oldUserName = dp.getUserName();
		initView();

		new VersionAsync().execute();
	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		if (dp.getUserName() != null) {
			et_account.setText(dp.getUserName());
		}
	}

	public void onClickLogin(View view) {
		Log.d(TAG, "onClickLogin");

		String account = et_account.getText().toString();
		String password = et_password.getText().toString();
		// The keyboard is hidden first, so it closes whether or not validation passes.
		InputMethodUtils.hide(mContext, et_password.getWindowToken());
		if (check(account, password))
			new LoginAsync().execute(account, password);
	}

	public void onClickKeepLogin(View view) {
		Log.d(TAG, "onClickKeepLogin");

	}

	public void onClickForgetPwd(View view) {
		Log.d(TAG, "onClickForgetPwd");
		Intent intent = new Intent(ActivityLogin.this,
				ActivityInputUsername.class);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			// Both extras come from ActivityResetPassword and are relayed through the two screens
			// in between. They bypass check(), and the reset screen has already required a
			// non-empty password.
			String username = data.getStringExtra("username");
			String password = data.getStringExtra("password");
			new LoginAsync().execute(username, password);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs the default back handling, then asks the app object to exit as well.
		app.exit();
	}

	/**
	 * 参数合法性检查
	 */
	private boolean check(String account, String password) {
		boolean r = true;
		// The account is trimmed but the password is not, so an all-space password like "   "
		// passes.
		if ("".equals(account.trim())) {
			et_account.requestFocus();
			Toast.makeText(mContext, R.string.login_not_empty, Toast.LENGTH_SHORT).show();
			r = false;
		} else if ("".equals(password)) {
			et_password.requestFocus();
			Toast.makeText(mContext, R.string.login_not_empty, Toast.LENGTH_SHORT).show();
			r = false;
		}
		return r;
	}

	/**
	 * 账号登陆异步
	 */
	private class LoginAsync extends BaseHttpAsyncTask<String, Object, AccountLoginBean> {

		private Handler h = new Handler() {

			public void handleMessage(Message msg) {
				Toast.makeText(mContext, msg.what, Toast.LENGTH_SHORT).show();
			};

		};

		@Override
		protected void onPreExecute() {
			startProgressDialog(this);
			Log.i("III", "onPreExecute");
		}

		@Override
		protected AccountLoginBean doInBackground(String... params) {
			String account = params[0];
			String password = params[1];

			try {
				return accountLogin.setUsername(account)
						.setPassword(password.toCharArray()).getData();
			} catch (NotEnableException e) {
				toastAsThread(R.string.check_network_please, Toast.LENGTH_SHORT);
			} catch (Exception e) {
				toastAsThread(R.string.server_error, Toast.LENGTH_SHORT);
			}
			return null;
		}

		@Override
		protected void onPostExecute(AccountLoginBean result) {
			super.onPostExecute(result);
			stopProgressDialog();

			// Null means doInBackground already showed a network or server error toast, so nothing
			// more is shown.
			if (result == null) {
				Log.d(TAG, "数据为空");
				return;
			}

			if (result.isSuccess()) {
				Log.i("III", "...finish");

				String newUserName = dp.getUserName();
				// If the stored username now differs from the one read in onCreate, the cached car
				// check and its timestamp are reset. Logging in again as the same user keeps them.
				if (!newUserName.equals(oldUserName)) {
					dp.setCarCheckBean(null);
					dp.setLastOfCarCheck(0L);
				}

				Intent i = new Intent(mContext, MainActivity.class);
				startActivity(i);
				// Closes the login screen so that back from MainActivity does not return here.
				finish();
			} else {
				Toast.makeText(mContext, R.string.login_error, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	private class VersionAsync extends BaseHttpAsyncTask<Object, Object, VersionBean> {

		@Override
		protected VersionBean doInBackground(Object... params) {
			VersionBean data = null;
			try {
				AADataControls.flush(version);
				data = (VersionBean) version.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(VersionBean result) {
			super.onPostExecute(result);
			if (result != null) {
				versionBean = result;
				// The dialog opens only for a non-empty server version that differs textually from
				// versionName. An installed "1.2" against a server "1.3" shows it; against "1.2"
				// or "" it does not. An older server version also counts as different.
				if ((versionBean.getVersion() != null)
						&& (!versionBean.getVersion().equals(""))
						&& (!currentVersionCode
								.equals(versionBean.getVersion()))) {
					initPopWindow();
				}
			}

		}

	}

	public String getAppVersion() {
		// Stays "" if the package lookup fails, and "" differs from any non-empty server version,
		// so the update dialog would open.
		String versionName = "";
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	private void initPopWindow() {
		versionDialog = new Dialog(this);
		versionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = versionDialog.getWindow();
		versionDialog.setContentView(R.layout.dialog_layout_version);
		tv_message = (TextView) window.findViewById(R.id.tv_message);
		ViewGroup close = (ViewGroup) window.findViewById(R.id.vg_close);

		// A forced update makes the dialog uncancelable and hides the close control, leaving only
		// download and the no button. In that mode the no button also finishes this activity.
		if (VersionBean.UPDATE_FORCE.equals(versionBean.getConstraintUpdate())) {
			tv_message.setText("当前版本已无法使用,请更新到最新版本");
			versionDialog.setCancelable(false);
			close.setVisibility(View.GONE);
		}

		Button yes = (Button) window.findViewById(R.id.yes);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the URL and version from the bean that VersionAsync.onPostExecute stored
				// before opening this dialog.
				DownloadApk download = new DownloadApk(
						versionBean.getVersionUrl(), versionBean.getVersion(),
						ActivityLogin.this);
				download.showDownloadDialog();
			}
		});
		Button no = (Button) window.findViewById(R.id.no);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				versionDialog.dismiss();
				if (VersionBean.UPDATE_FORCE.equals(versionBean.getConstraintUpdate())) {
					finish();
				}
			}
		});
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				versionDialog.dismiss();
			}
		});
		versionDialog.show();
	}
}
