/*
 * Collects the account name for password recovery, asks the server for that account's check data,
 * and opens ActivityMsgValidate with the username, code and phone. onClickConfirm loads the shared
 * afp object with the username and starts AccountForgetPwdAsync. That task fetches the bean in the
 * background, and its UI step picks the next screen. A RESULT_OK that comes back from that chain
 * is passed unchanged to this activity's caller.
 */
package cn.brimetix.mobile.aulink.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AccountForgetPwd;
import cn.brimetix.mobile.aulink.data.NotEnableException;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.AccountMsgCheckBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

public class ActivityInputUsername extends BaseActivity {

	private EditText et_account;
	/**
	 * Recovery request built once in onCreate; onClickConfirm sets its username before the task
	 * reads it in the background.
	 */
	private AccountForgetPwd afp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_username);
		afp = ImplementFactory.getInstance(AccountForgetPwd.class, app);
		initView();
		initTitle();
	}

	private void initTitle() {
		TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
		tl.setTitleText(R.string.inputUser_title);
		tl.enableBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.et_account);

	}

	public void onClickConfirm(View v) {

		String account = et_account.getText().toString();

		// Whitespace-only input such as "  " is rejected, but the untrimmed text is what afp
		// receives.
		if (account == null || "".equals(account.trim())) {
			Toast.makeText(mContext, R.string.login_account_not_empty,
					Toast.LENGTH_LONG).show();
		} else {
			afp.setUsername(account);
			new AccountForgetPwdAsync().execute();
		}

	}

	private class AccountForgetPwdAsync extends
			BaseHttpAsyncTask<String, Object, AccountMsgCheckBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected AccountMsgCheckBean doInBackground(String... params) {
			// Either failure shows a toast and falls through to return null, which onPostExecute
			// treats as nothing to do.
			try {
				AADataControls.flush(afp);
				return (AccountMsgCheckBean) afp.getData();
			} catch (NotEnableException e) {
				toastAsThread(R.string.check_network_please, Toast.LENGTH_SHORT);
			} catch (Exception e) {
				toastAsThread(R.string.server_error, Toast.LENGTH_SHORT);
			}
			return null;
		}

		@Override
		protected void onPostExecute(AccountMsgCheckBean result) {
			super.onPostExecute(result);
			stopProgressDialog();

			if (result != null) {
				String code = result.getCode();
				Log.d("III", "validate: " + result.getCode());
				String phone = result.getPhone();
				// A missing phone or the literal "err" stops the flow with a toast; only a real
				// phone value moves on to the next screen.
				if (phone == null || phone.equals("err")) {
					Toast.makeText(mContext, "您输入的账号有误", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(ActivityInputUsername.this,
							ActivityMsgValidate.class);
					// The username is read from the field again, so any edit made while the task
					// ran is what gets forwarded.
					intent.putExtra("username", et_account.getText().toString());
					intent.putExtra("code", code);
					intent.putExtra("phone", phone);
					startActivityForResult(intent, 1);
				}
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the startActivityForResult above; a cancel or any other result
		// leaves this screen open.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

}
