/*
 * Shows a fixed proxy-driving page from its layout, with a title bar whose back button finishes
 * the activity. It loads no data.
 */
package cn.brimetix.mobile.aulink.ui.mycar;

import android.os.Bundle;
import android.view.View;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;

/**
 * 汽车代驾
 * 
 */
public class ActivityProxyDrive extends BaseActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proxy_drive);
		initTitle();
	}

	// 初始化标题栏
	public void initTitle() {
		// The title bar wraps the included title_layout view. It sets the screen title and makes
		// back close this screen.
		TitleLayout vg_title = new TitleLayout(findViewById(R.id.title_layout));
		vg_title.setTitleText(R.string.proxyDriving_title);
		vg_title.enableBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
