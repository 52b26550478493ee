/*
 * Lets a signed-in user change their password. The screen validates the three fields, then sends
 * the old and new passwords through an AccountUpdatePwd data source on a background task. It also
 * reads the server's WhatSuccessBean reply. On success the MD5 of the new password is saved
 * through dp and the screen closes; on any other outcome it shows a toast or writes a log line.
 */
package cn.brimetix.mobile.aulink.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AccountUpdatePwd;
import cn.brimetix.mobile.aulink.data.NotEnableException;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.util.sys.InputMethodUtils;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.util.sys.MD5;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

public class ActivityUpdatePassword extends BaseActivity {
	private AccountUpdatePwd arp;
	static final String TAG = Log.makeTag(ActivityUpdatePassword.class);
	private String username;

	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_repwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		// The updater is bound to the stored account's user name once here. Each submission only
		// sets the old and new passwords on this same instance.
		arp = ImplementFactory.getInstance(AccountUpdatePwd.class, app)
				.setUsername(dp.getUserName());
		username = getIntent().getStringExtra("username");
		initView();
		initTitle();
	}

	private void initTitle() {
		TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
		tl.setTitleText(R.string.updatePwd_title);
		tl.enableBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_repwd = (EditText) findViewById(R.id.et_repwd);
	}

	/**
	 * Checks run in order and stop at the first failure, focusing the relevant field. For example,
	 * old "a", new "b" and repeat "c" pass both empty checks, then fail the match check with
	 * resetPwd_not_same and focus the new-password field.
	 */
	public void onClickConfirmModify(View view) {
		Log.d(TAG, "onClickConfirmModify");
		String oldPassword = et_old_pwd.getText().toString();
		String password = et_new_pwd.getText().toString();
		String rePassword = et_repwd.getText().toString();
		// The keyboard is hidden before validating, so it goes away whether the method returns
		// early or submits.
		InputMethodUtils.hide(mContext, et_repwd.getWindowToken());
		if ("".equals(oldPassword)) {
			Toast.makeText(mContext, R.string.resetPwd_not_empty,
					Toast.LENGTH_SHORT).show();
			et_old_pwd.requestFocus();
			return;
		} else if ("".equals(password)) {
			Toast.makeText(mContext, R.string.resetPwd_not_empty,
					Toast.LENGTH_SHORT).show();
			et_new_pwd.requestFocus();
			return;
		} else if (!password.equals(rePassword)) {
			Toast.makeText(mContext, R.string.resetPwd_not_same,
					Toast.LENGTH_SHORT).show();
			et_new_pwd.requestFocus();
			return;
		}
		new BaseHttpAsyncTask<String, Object, WhatSuccessBean>() {

			private String oldPassword;
			private String newPassword;

			@Override
			protected void onPreExecute() {
				startProgressDialog(this);
			}

			@Override
			protected WhatSuccessBean doInBackground(String... params) {
				// The shared updater is flushed before the passwords for this request are set on
				// it.
				AADataControls.flush(arp);
				// The parameter order matches execute(oldPassword, password) below: index 0 is the
				// old password, index 1 is the new one.
				oldPassword = params[0];
				newPassword = params[1];
				try {
					return (WhatSuccessBean) arp
							.setOldPassword(oldPassword)
							.setNewPassword(newPassword)
							.getData();
				} catch (NotEnableException e) {
					toastAsThread(R.string.check_network_please,
							Toast.LENGTH_SHORT);
				} catch (Exception e) {
					toastAsThread(R.string.server_error, Toast.LENGTH_SHORT);
				}
				// Both caught failures fall through to null, after their own toast, so
				// onPostExecute only logs.
				return null;
			}

			@Override
			protected void onPostExecute(WhatSuccessBean result) {
				super.onPostExecute(result);
				stopProgressDialog();
				// A null result is only logged. isSuccess() saves the new password and closes the
				// screen. A result code of 0 shows the generic failure toast, and any other code
				// shows the wrong-old-password toast.
				if (result == null)
					Log.d(TAG, "数据为空");
				else if (result.isSuccess()) {
					Toast.makeText(mContext, "密码修改成功",
							Toast.LENGTH_LONG).show();
					// The stored password is kept as the MD5 hash of the new password, not as
					// plain text.
					dp.setUserPassword(MD5.getMD5(new String(
							newPassword)));
					finish();
				} else if (result.getResult() == 0)
					Toast.makeText(mContext, "密码修改失败",
							Toast.LENGTH_LONG).show();
				else
					Toast.makeText(mContext, "旧密码输入有误",
							Toast.LENGTH_LONG).show();
			}

		}.execute(oldPassword, password);
	}
}
