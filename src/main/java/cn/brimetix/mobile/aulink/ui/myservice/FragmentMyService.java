/*
 * Shows a five-row list of services where each tapped row either opens another screen or starts a
 * background request. When the view is created, the user's dealer info is fetched so that the
 * dealer dialog can open at once later. If that row is tapped before the data arrives,
 * isClickDialog is set, a progress dialog is shown and the fetch runs again; its onPostExecute
 * then fills and opens the dialog. The proxy-drive row fetches a page address first and opens it
 * only on success. fourSBean, isClickDialog and dialogContent are shared between the click handler
 * and the dealer task.
 */
package cn.brimetix.mobile.aulink.ui.myservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.brimetix.mobile.aulink.ui.BaseFragment;
import cn.brimetix.mobile.aulink.ui.BaseMenuActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.ui.WebActivity;
import cn.brimetix.mobile.aulink.ui.mycar.ActivityPeccancyInquiry;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttpUtil;
import cn.brimetix.mobile.aulink.util.sys.AppUtils;
import cn.brimetix.mobile.aulink.view.DialogBuilder;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyService extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Row labels for the list; a row's position is also its case number in onItemClick, so the
	 * order of adds must match cases 0 to 4.
	 */
	private List<String> items = new ArrayList<String>(2);
	private ListView lv_service;

	private MyCarProxyDrive mcpd;
	private MyCarProxyDriveBean driveBean;

	private DialogBuilder dialog;
	private View dialogContent;

	private MyCar4S mcs;
	private MyCar4SBean fourSBean;
	
	/**
	 * Set when the user taps the dealer row before any dealer data is held; MyCarInfoAnd4SAsync
	 * reads it to open the dialog or show a network toast, then clears it.
	 */
	private boolean isClickDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_service);
		// 视图重建时列表从头再填
		items.clear();
		items.add(getString(R.string.myService_peccancy_inquiry));
		items.add(getString(R.string.myService_proxy_driving));
		items.add(getString(R.string.myService_maintain));
		items.add(getString(R.string.myService_baojia));
		items.add(getString(R.string.myService_mailuntai));

		// Both data objects are bound to the current user name here, before any task below reads
		// from them.
		mcs = ImplementFactory.getInstance(MyCar4S.class, app).setUsername(dp.getUserName());
		mcpd = ImplementFactory.getInstance(MyCarProxyDrive.class, app).setUsername(dp.getUserName());
		initView();
		initTitle();
		// Must run before the dealer task starts, because that task's onPostExecute writes into
		// dialogContent.
		initDialog();
		// Prefetch without a progress dialog; isClickDialog is false, so on success the dialog is
		// only filled and not shown.
		bindAsyncTask(new MyCarInfoAnd4SAsync().execute());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initView() {
		lv_service = (ListView) findViewById(R.id.lv_service);
		// The adapter shows the same items list, so row positions match the labels added above.
		lv_service.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_array_common, R.id.tv_item_name, items));
		lv_service.setOnItemClickListener(this);
	}

	public void initTitle() {
		TitleLayout vg_title = new TitleLayout(findViewById(R.id.title_layout));
		vg_title.setTitleText(R.string.myService_title);
		// The host activity is cast to BaseMenuActivity, so this fragment only works inside such
		// an activity.
		vg_title.enableMenu(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseMenuActivity) getActivity()).switchMenu();
			}
		});
	}

	private void initDialog() {
		// Inflated with no parent; its text views and call row are filled later by
		// MyCarInfoAnd4SAsync.
		dialogContent = mLayoutInflater.inflate(R.layout.layout_lately_4s_dialog,null);
		dialog = new DialogBuilder(
				mContext, 
				getString(R.string.myCar_near_4s),
				dialogContent, 
				false, 
				false);
		dialog.setStyle(R.style.myCar_dialog);
		dialog.create();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each tap is logged with the row label and the current time in milliseconds as a string,
		// before the row's action runs.
		UserMessageHttpUtil.addUserOperate(dp,getString(R.string.stats_service,items.get(position)),System.currentTimeMillis()+"");		
		switch (position) {
		case 0:
			startActivity(new Intent(mContext, ActivityPeccancyInquiry.class));
			break;
		case 1:
			bindAsyncTask(new MyCarProxyDriveAsync().execute());
			break;
		case 2:
			// A dealer bean already held from an earlier fetch opens the dialog at once; otherwise
			// the fetch is repeated with a progress dialog and the flag set.
			if (fourSBean!=null) {					
				dialog.show();
			}else {
				isClickDialog = true;
				startProgressDialog(null);
				bindAsyncTask(new MyCarInfoAnd4SAsync().execute());
			}
			break;
		case 3:
			Intent intent = new Intent(mContext, WebActivity.class);
			Bundle bund = new Bundle();
			bund.putString("title", getString(R.string.myService_baojia));
			bund.putString("url", "http://e.baojia.com/m/campaign/experience/one/21?utm_source=cheliantianxia");
			intent.putExtras(bund);
			startActivity(intent);
			break;
		case 4:
			startActivity(new Intent(mContext, LuntaiActivity.class));
			break;
		}
	}
	
	/**
	 * Fetches the proxy-drive page data off the main thread, then opens its URL in WebActivity
	 * with a title extra.
	 */
	private class MyCarProxyDriveAsync extends BaseHttpAsyncTask<Object, Object, MyCarProxyDriveBean> {
		@Override
		protected MyCarProxyDriveBean doInBackground(Object... params) {
			MyCarProxyDriveBean data = null;
			try {
				AADataControls.flush(mcpd);
				// Any exception is printed and swallowed, leaving data null, which onPostExecute
				// treats as failure.
				data = (MyCarProxyDriveBean) mcpd.setOsType("android").getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(MyCarProxyDriveBean result) {
			super.onPostExecute(result);
			// A result code of 0 is treated like a null result and gives the same failure toast.
			if (result != null && result.getResult() != 0) {
				driveBean = result;
				Intent intent = new Intent(mContext, WebActivity.class);
				Bundle bund = new Bundle();
				bund.putString("title","车辆代驾");
				bund.putString("url", driveBean.getUrl());
				intent.putExtras(bund);
				startActivity(intent);
			} else{
				Toast.makeText(mContext, "代驾信息获取失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Loads dealer info, both for the prefetch in onCreateView and for the retry after a tap.
	 */
	private class MyCarInfoAnd4SAsync extends BaseHttpAsyncTask<Object, Object, MyCar4SBean> {
		@Override
		protected MyCar4SBean doInBackground(Object... params) {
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
			// Called on every completion, including the prefetch where no progress dialog was
			// started.
			stopProgressDialog();			
			if (result != null) {
				// A failed fetch keeps any earlier bean, so the dialog still shows the last good
				// data.
				fourSBean = result;
			}
			if (fourSBean != null) {
				((TextView) dialogContent.findViewById(R.id.tv_4s)).setText(fourSBean.getName());
				((TextView) dialogContent.findViewById(R.id.tv_tel)).setText(getString(R.string.myCar_tel,fourSBean.getTelephoneNo()));
				((TextView) dialogContent.findViewById(R.id.tv_address)).setText(getString(R.string.myCar_address,fourSBean.getAddress()));
				// The listener reads the fourSBean field when clicked, so it dials the number from
				// the newest fetch.
				dialogContent.findViewById(R.id.rl_4s_call).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						AppUtils.call(activity,fourSBean.getTelephoneNo());
					}
				});
				// Only a fetch started by a tap opens the dialog, and the flag is reset so a later
				// prefetch-style result won't reopen it.
				if (isClickDialog) {
					dialog.show();
					isClickDialog = false;
				}
			} else if (isClickDialog) {
				Toast.makeText(mContext, R.string.check_network_please, Toast.LENGTH_SHORT).show();
				isClickDialog = false;
			}
		}
	}

}
