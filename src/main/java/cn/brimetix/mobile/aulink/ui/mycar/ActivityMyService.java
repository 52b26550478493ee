/*
 * Shows a four-row service menu and sends each tap on to its action. The first row opens the
 * violation query screen. The second fetches a proxy-drive URL in the background and opens it in a
 * web screen. The third shows a dialog with 4S info, and the fourth opens a fixed web page.
 * onCreate binds both data objects to the user name, builds the dialog once and starts a 4S lookup
 * at once. The isClickDialog flag ties a tap made before that info arrives to the task that brings
 * it, so the dialog or a toast appears only when the user asked.
 */
package cn.brimetix.mobile.aulink.ui.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.MyCar4S;
import cn.brimetix.mobile.aulink.data.MyCarProxyDrive;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.MyCar4SBean;
import cn.brimetix.mobile.aulink.model.MyCarProxyDriveBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.ui.WebActivity;
import cn.brimetix.mobile.aulink.util.sys.AppUtils;
import cn.brimetix.mobile.aulink.view.DialogBuilder;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务
 * 
 */
public class ActivityMyService extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Labels of the menu. Their order must match the case numbers in onItemClick, because the
	 * position of the tapped row picks the action.
	 */
	private List<String> items = new ArrayList<String>(2);
	private ListView lv_service;

	private MyCar4S mcs;
	private MyCar4SBean fourSBean;

	private MyCarProxyDrive mcpd;
	private MyCarProxyDriveBean driveBean;

	private DialogBuilder dialog;
	private View dialogContent;

	private boolean isClickDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_service);
		items.add(getString(R.string.myService_peccancy_inquiry));
		items.add(getString(R.string.myService_proxy_driving));
		items.add(getString(R.string.myService_maintain));
		items.add(getString(R.string.myService_baojia));
		// Each data object is built once with dp.getUserName() already set. Every background task
		// flushes the object and then reuses it.
		mcs = ImplementFactory.getInstance(MyCar4S.class, app).setUsername(dp.getUserName());
		mcpd = ImplementFactory.getInstance(MyCarProxyDrive.class, app).setUsername(dp.getUserName());
		initView();
		initTitle();
		initDialog();
		// This early lookup runs while isClickDialog is false, so its result only fills the dialog
		// and does not show it.
		new MyCarInfoAnd4SAsync().execute();
	}

	// 初始化控件
	private void initView() {
		lv_service = (ListView) findViewById(R.id.lv_service);
		// Each label is shown in the tv_service view of item_simple_textview.
		lv_service.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_simple_textview, R.id.tv_service, items));
		lv_service.setOnItemClickListener(this);
	}

	public void initTitle() {
		TitleLayout vg_title = new TitleLayout(findViewById(R.id.title_layout));
		vg_title.setTitleText(R.string.myService_title);
		vg_title.enableBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 初始化弹出框
	private void initDialog() {
		// The view is inflated once and kept, so that onPostExecute can later fill the text views
		// of the same view the dialog shows.
		dialogContent = mLayoutInflater.inflate(R.layout.layout_lately_4s_dialog, null);
		dialog = new DialogBuilder(this, getString(R.string.myCar_near_4s),//
				dialogContent, false, false);
		dialog.setStyle(R.style.myCar_dialog);
		dialog.create();
	}

	// 列表项目选项
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0: // 违章查询
			startActivity(new Intent(mContext, ActivityPeccancyInquiry.class));
			break;
		case 1: // 汽车代驾
			// The proxy-drive info is fetched again on every tap, without a progress dialog.
			new MyCarProxyDriveAsync().execute();
			break;
		case 2: // 车辆维修
			// fourSBean is set on the UI thread by onPostExecute, which fills the dialog from it;
			// it stays null until a lookup succeeds.
			if (null != fourSBean) {// 已获取4S信息
				dialog.show();
			} else {
				// Info not ready yet, so a progress dialog is shown and the 4S info asked for again;
				// onPostExecute of the 4S task stops it and then shows the 4S dialog, or a network toast.
				isClickDialog = true;
				startProgressDialog(null);
				new MyCarInfoAnd4SAsync().execute();
			}
			break;
		case 3: //保险报价
			Intent intent =new Intent(mContext,WebActivity.class);
			Bundle bund=new Bundle();
			bund.putString("title", getString(R.string.myService_baojia));
			bund.putString("url", "http://e.baojia.com/m/campaign/experience/one/21?utm_source=cheliantianxia");
			intent.putExtras(bund);
			startActivity(intent);
			break;
		}
	}

	// 获取最近4S信息
	private class MyCarInfoAnd4SAsync extends BaseHttpAsyncTask<Object, Object, MyCar4SBean> {
		@Override
		protected MyCar4SBean doInBackground(Object... params) {
			// Any exception from flush or getData leaves result null. onPostExecute treats null as
			// a failed lookup.
			MyCar4SBean result = null;
			try {
				AADataControls.flush(mcs);
				result = mcs.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(MyCar4SBean result) {
			super.onPostExecute(result);
			stopProgressDialog();
			// A null result keeps any earlier fourSBean. After one success, a failed refresh still
			// fills and shows the old info.
			if (null != result) {
				fourSBean = result;
			}
			if (null != fourSBean) {// 初始化成功
				((TextView) dialogContent.findViewById(R.id.tv_4s)).setText(fourSBean.getName());
				((TextView) dialogContent.findViewById(R.id.tv_tel)).setText(getString(R.string.myCar_tel,
						fourSBean.getTelephoneNo()));
				((TextView) dialogContent.findViewById(R.id.tv_address)).setText(getString(R.string.myCar_address,
						fourSBean.getAddress()));
				// The listener reads fourSBean at click time, so it dials the number from the
				// latest successful lookup.
				dialogContent.findViewById(R.id.rl_4s_call)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								AppUtils.call(ActivityMyService.this, fourSBean.getTelephoneNo());
							}
						});
				// The dialog is shown only when a tap is waiting for this result. The lookup
				// started in onCreate leaves it hidden.
				if (isClickDialog) {
					dialog.show();
					isClickDialog = false;
				}
			} else if (isClickDialog) {
				// The network toast appears only when the user tapped and no 4S info was ever
				// obtained.
				Toast.makeText(mContext, R.string.check_network_please, Toast.LENGTH_SHORT).show();
				isClickDialog = false;
			}
		}
	}

	// 获取用户代驾信息
	private class MyCarProxyDriveAsync extends BaseHttpAsyncTask<Object, Object, MyCarProxyDriveBean> {
		@Override
		protected MyCarProxyDriveBean doInBackground(Object... params) {
			MyCarProxyDriveBean res;
			try {
				AADataControls.flush(mcpd);
				//username 已经设置,还需要修改操作系统
				res = (MyCarProxyDriveBean) mcpd.setOsType("android").getData();
			} catch (Exception e) {
				e.printStackTrace();
				res = null;
			}
			return res;
		}

		@Override
		protected void onPostExecute(MyCarProxyDriveBean result) {
			super.onPostExecute(result);
			// Only a non-null result whose getResult() is not zero opens the web screen. A zero
			// result and an exception both lead to the failure toast.
			if (null != result && 0 != result.getResult()) {// 初始化成功
				driveBean = result;
				Intent aIntent = new Intent(mContext,
						WebActivity.class);
				Bundle bund = new Bundle();
				bund.putString("title", "车辆代驾");
				bund.putString("url", driveBean.getUrl());
				aIntent.putExtras(bund);
				startActivity(aIntent);
			} else {
				Toast.makeText(mContext, "代驾信息获取失败", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
