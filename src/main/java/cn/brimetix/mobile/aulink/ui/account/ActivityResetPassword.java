/*
 * Last recovery step: takes a new password twice and sends it with the username from the intent.
 * On success it returns both to the caller as "username" and "password" extras with RESULT_OK,
 * which the earlier screens forward to ActivityLogin for an automatic sign-in. Each tap builds a
 * new anonymous BaseHttpAsyncTask that shares the arp object created in onCreate.
 */
package cn.brimetix.mobile.aulink.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AccountResetPwd;
import cn.brimetix.mobile.aulink.data.NotEnableException;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.util.sys.InputMethodUtils;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

public class ActivityResetPassword extends BaseActivity {

	static final String TAG = Log.makeTag(ActivityResetPassword.class);

	private EditText et_pwd;
	private EditText et_repwd;

	private String username;

	private AccountResetPwd arp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		arp = ImplementFactory.getInstance(AccountResetPwd.class, app);
		username = getIntent().getStringExtra("username");

		initView();
		initTitle();
	}

	private void initTitle() {
		TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
		tl.setTitleText(R.string.resetPwd_title);
		tl.enableBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_repwd = (EditText) findViewById(R.id.et_repwd);
	}

	public void onClickConfirmModify(View view) {
		Log.d(TAG, "onClickConfirmModify");
		String password = et_pwd.getText().toString();
		String rePassword = et_repwd.getText().toString();

		InputMethodUtils.hide(mContext, et_repwd.getWindowToken());
		// Only the first field is tested for emptiness; requiring the second to match it then
		// rules out an empty second field too.
		if ("".equals(password)) {
			Toast.makeText(mContext, R.string.resetPwd_not_empty, Toast.LENGTH_SHORT)
					.show();
			et_pwd.requestFocus();
		} else if (!password.equals(rePassword)) {
			Toast.makeText(mContext, R.string.resetPwd_not_same, Toast.LENGTH_SHORT)
					.show();
			// Both validation failures return focus to the first field so the user re-enters from
			// the start.
			et_pwd.requestFocus();
		} else {
			new BaseHttpAsyncTask<String, Object, WhatSuccessBean>() {
				// Captures params[1] during doInBackground so onPostExecute can put the submitted
				// password in the result intent. It is separate from the outer local of the same
				// name.
				private String password;

				@Override
				protected void onPreExecute() {
					startProgressDialog(this);
				}

				@Override
				protected WhatSuccessBean doInBackground(String... params) {
					try {
						AADataControls.flush(arp);
						return (WhatSuccessBean) arp.setUsername(params[0])
								.setPassword(password = params[1]).getData();
					} catch (NotEnableException e) {
						toastAsThread(R.string.check_network_please, Toast.LENGTH_SHORT);
					} catch (Exception e) {
						toastAsThread(R.string.server_error, Toast.LENGTH_SHORT);
					}
					return null;
				}

				@Override
				protected void onPostExecute(WhatSuccessBean result) {
					super.onPostExecute(result);
					stopProgressDialog();
					// Null means a network or server error toast was already shown; the screen
					// stays open so the user can retry.
					if (result == null) {
						Log.d(TAG, "数据为空");
						return;
					}
					if (result.isSuccess()) {
						Intent data = new Intent();
						data.putExtra("username", username);
						data.putExtra("password", password);
						// setResult comes before finish() so that ActivityMsgValidate receives
						// RESULT_OK with these extras.
						setResult(RESULT_OK, data);
						Toast.makeText(mContext, R.string.resetPwd_success,
								Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(mContext, R.string.resetPwd_failure,
								Toast.LENGTH_LONG).show();
					}
				}
			}.execute(username, password);
		}
	}

}
