/*
 * Second recovery step: shows the phone the check code was sent to, partly masked, and compares
 * the typed code with the one passed in the intent from ActivityInputUsername. A match opens
 * ActivityResetPassword for the same username. Its RESULT_OK is passed back up so the login screen
 * receives the new credentials.
 */
package cn.brimetix.mobile.aulink.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.util.sys.InputMethodUtils;
import cn.brimetix.mobile.aulink.util.sys.Log;

public class ActivityMsgValidate extends BaseActivity {

	static final String TAG = Log.makeTag(ActivityMsgValidate.class);

	private TextView tv_number;
	private EditText et_check_code;
	private TextView tv_send_msg;

	private String username;
	/**
	 * Expected check code; onClickConfirm compares the input against it locally, with no request
	 * made from this screen.
	 */
	private String code;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);

		username = getIntent().getStringExtra("username");
		code = getIntent().getStringExtra("code");
		phone = getIntent().getStringExtra("phone");

		initView();
		initTitle();
	}

	private void initTitle() {
		TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
		tl.setTitleText(R.string.msgVali_title);
		tl.enableBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		tv_send_msg = (TextView) findViewById(R.id.tv_send_msg);
		tv_number = (TextView) findViewById(R.id.tv_number);
		et_check_code = (EditText) findViewById(R.id.et_check_code);
		tv_send_msg.setText(R.string.msgVali_sending);
		tv_send_msg.setText(R.string.msgVali_send_checkCode_to_number);
		tv_number.setText(vaguePhone(phone));
		tv_number.setVisibility(View.VISIBLE);
	}

	public void onClickConfirm(View view) {
		Log.d(TAG, "onClickConfirm");
		String localCode = et_check_code.getText().toString().trim();
		InputMethodUtils.hide(mContext, et_check_code.getWindowToken());
		if ("".equals(localCode)) {
			Toast.makeText(mContext, R.string.msgVali_not_empty, Toast.LENGTH_SHORT)
					.show();
		} else if(localCode.equals(code)){
			Intent intent = new Intent(this, ActivityResetPassword.class);
			intent.putExtra("username", username);
			startActivityForResult(intent, 1);
		}else{
			Toast.makeText(mContext, R.string.msgVali_checkCode_error, Toast.LENGTH_SHORT)
			.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the call above; only a successful reset closes this screen and
		// forwards its data.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Replaces the characters at indices 4 to 7 with '*', so "0123456789" becomes "0123****89" and
	 * "abcdef" becomes "abcd**". Strings of four characters or fewer are unchanged, and null
	 * returns null.
	 */
	private String vaguePhone(String phone) {

		if (phone == null)
			return null;
		String result = "";
		char[] charArray = phone.toCharArray();
		for (int i = 0; i < charArray.length; ++i) {
			char c = charArray[i];
			if (i >= 4 && i <= 7)
				c = '*';
			result += c;
		}
		return result;
	}
}
