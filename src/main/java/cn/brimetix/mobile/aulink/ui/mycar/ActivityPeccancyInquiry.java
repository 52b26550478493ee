/*
 * Collects a plate number, frame number and engine number, queries violation records in the
 * background on a button press, and hands a non-empty result to the list screen. onClick passes
 * the three texts in the order that doInBackground reads as params[0] to params[2]. The task shows
 * a progress dialog before the request and stops it when the request ends. A null result leads to
 * a network toast and an empty one to a no-data toast.
 */
package cn.brimetix.mobile.aulink.ui.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.MyCarPeccancy;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.MyCarPeccancyBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.util.sys.InputMethodUtils;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆违章查询
 * 
 */
public class ActivityPeccancyInquiry extends BaseActivity implements View.OnClickListener {

	private List<String> items = new ArrayList<String>(3);
	private EditText et_car_number, et_carframe_number, et_motor_number;
	private Button btn_commit;

	/**
	 * The same query object is reused for every press. doInBackground flushes it and sets every
	 * field again before each request.
	 */
	private MyCarPeccancy mcp;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peccancy_inquiry);
		mcp = ImplementFactory.getInstance(MyCarPeccancy.class, app);
		initView();
		initTitle();
	}

	// 初始化控件
	private void initView() {
		et_car_number = (EditText) findViewById(R.id.et_car_number);
		et_carframe_number = (EditText) findViewById(R.id.et_carframe_number);
		et_motor_number = (EditText) findViewById(R.id.et_motor_number);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
	}

	public void initTitle() {
		TitleLayout vg_title = new TitleLayout(findViewById(R.id.title_layout));
		vg_title.setTitleText(R.string.peccancy_title);
		vg_title.enableBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden with the engine field's window token before the query starts.
		InputMethodUtils.hide(mContext, et_motor_number.getWindowToken());
		new MyCarPeccancyAsync().execute(et_car_number.getText().toString(),//
				et_carframe_number.getText().toString(),//
				et_motor_number.getText().toString());
	}

	// 获取车辆违章数据
	private class MyCarPeccancyAsync extends BaseHttpAsyncTask<String, Object, List<MyCarPeccancyBean>> {

		@Override
		protected void onPreExecute() {
			// The progress dialog started here is stopped in onPostExecute on both success and
			// failure.
			startProgressDialog(this);
		}

		@Override
		protected List<MyCarPeccancyBean> doInBackground(String... params) {
			List<MyCarPeccancyBean> res;
			AADataControls.flush(mcp);
			// 设置相关数据
			mcp.setUsername(dp.getUserName());
			mcp.setCarNo(params[0]);// 车牌号
			mcp.setCarVin(params[1]);// 车架号
			mcp.setEngineNo(params[2]);// 发动机号
			mcp.setStartTime(0).setEndTime(0);// 不限时间（车贷详情可能留下了它的时间段）
			try {
				// The unchecked cast and any exception from getData both end here. An exception
				// gives null, which onPostExecute reports as a network problem.
				res = (List<MyCarPeccancyBean>) mcp.getData();
			} catch (Exception e) {
				e.printStackTrace();
				res = null;
			}
			return res;
		}

		@Override
		protected void onPostExecute(List<MyCarPeccancyBean> items) {
			super.onPostExecute(items);
			stopProgressDialog();
			// A null list (request failed) shows the network toast. An empty list shows a
			// toast and opens no screen.
			if (null != items) {
				if (0 == items.size()) {
					Toast.makeText(mContext, R.string.prccancy_not_data, Toast.LENGTH_SHORT).show();
				} else {
					Intent aIntent = new Intent(mContext, ActivityPeccancyInquiryList.class);
					Log.i("III", "items.size():" + items.size());
					Bundle bundle = new Bundle();
					// The cast needs the returned list to be Serializable.
					// ActivityPeccancyInquiryList reads it back under the same "list" key.
					bundle.putSerializable("list", (Serializable) items);
					aIntent.putExtras(bundle);
					startActivity(aIntent);
				}
			} else {
				Toast.makeText(mContext, R.string.check_network_please, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
