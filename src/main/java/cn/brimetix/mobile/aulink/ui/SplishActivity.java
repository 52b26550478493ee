/*
 * Launch screen with no view of its own: it opens the login activity and finishes, so Back from
 * login does not return here.
 */
package cn.brimetix.mobile.aulink.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.brimetix.mobile.aulink.ui.account.ActivityLogin;

/**
 * 功能:启动页
 */
public class SplishActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, ActivityLogin.class));
		finish();
	}
}
