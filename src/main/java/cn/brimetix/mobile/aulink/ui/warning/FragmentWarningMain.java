/*
 * Shows the vehicle warning screen: five status icons, plus a list of warning reports and a list
 * of faults, each with a count. onCreateView binds four data queries to the logged-in user, wires
 * up the views and adapters, and starts three background loads. Those loads fill the icons, the
 * report list and the fault list. Tapping a non-green icon maps it to a category from 1 to 5 and
 * starts a classified query, whose results replace both lists in place, split by record type. The
 * adapters read the shared itemsWarning and itemsFault fields directly, so every update first sets
 * or changes those fields and then notifies the matching adapter.
 */
package cn.brimetix.mobile.aulink.ui.warning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.WarningFaultList;
import cn.brimetix.mobile.aulink.data.WarningInfo;
import cn.brimetix.mobile.aulink.data.WarningList;
import cn.brimetix.mobile.aulink.data.WarningListClassify;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.WarningFaultListBean;
import cn.brimetix.mobile.aulink.model.WarningInfoBean;
import cn.brimetix.mobile.aulink.model.WarningListBean;
import cn.brimetix.mobile.aulink.model.WarningListClassifyBean;
import cn.brimetix.mobile.aulink.ui.BaseFragment;
import cn.brimetix.mobile.aulink.ui.BaseMenuActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttpUtil;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentWarningMain extends BaseFragment implements OnClickListener {
	/**
	 * Matches the length of the id arrays in initView and the indexes 0 to 4 used in
	 * initView(WarningInfoBean).
	 */
	private static final int ICON_SIZE = 5;

	private WarningInfo warningInfo;
	private WarningList warningList;
	private WarningFaultList warningFaultList;
	private WarningListClassify warningListClassify;
	private WarningInfoBean bean;
	/**
	 * Backing lists for the two adapters. They stay null until a load succeeds, and getCount
	 * treats null as empty.
	 */
	private List<WarningListBean> itemsWarning;
	private List<WarningFaultListBean> itemsFault;

	private BaseAdapter adapterWarning;
	private BaseAdapter adapterFault;
	private TextView tv_fault_number;
	private TextView tv_report_number;
	private ListView lv_report;
	private ListView lv_fault;
	private ImageView[] icons;
	private TextView[] iconTexts;

	private boolean isInfo;
	private boolean isList;
	private boolean isFault;
	/**
	 * Record type codes from the classified query: 2 goes to the report list, 3 goes to the fault
	 * list, and any other value is dropped.
	 */
	private int TYPE_WARNING = 2;
	private int TYPE_FAULT = 3;

	// parse date
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout has to be set before initView, because findViewById looks up views inside it.
		setContentView(R.layout.fragment_warning);

		// Each of the four queries is bound to this user name once here, and the background tasks
		// later reuse these same instances.
		String username = dp.getUserName();
		warningInfo = ImplementFactory.getInstance(WarningInfo.class, app).setUsername(
				username);
		warningList = ImplementFactory.getInstance(WarningList.class, app).setUsername(
				username);
		warningFaultList = ImplementFactory.getInstance(WarningFaultList.class, app)
				.setUsername(username);
		warningListClassify = ImplementFactory.getInstance(WarningListClassify.class, app)
				.setUsername(username);

		// Views and adapters are created before any task starts, because each onPostExecute writes
		// to text views and notifies an adapter. A null adapter there would throw.
		initView();

		initTitle();

		// The three loads run independently and may finish in any order. Each one touches only its
		// own fields and views. The classified query is started only from onClick, not here.
		bindAsyncTask(new WarningInfoAsync().execute());
		bindAsyncTask(new WarningListAsync().execute());
		bindAsyncTask(new WarningFaultListAsync().execute());

		// Records a visit to this screen, with the current time in milliseconds passed as a
		// string.
		UserMessageHttpUtil.addUserOperate(dp,
				getString(R.string.stats_warning),
				System.currentTimeMillis() + "");

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	int[] iconIds = new int[] { R.id.iv_1_carbody, R.id.iv_2_motor,
			R.id.iv_3_safe, R.id.iv_4_instrument, R.id.iv_5_other };

	private void initView() {
		icons = new ImageView[ICON_SIZE];
		iconTexts = new TextView[ICON_SIZE];
		int[] iconIds = new int[] { R.id.iv_1_carbody, R.id.iv_2_motor,
				R.id.iv_3_safe, R.id.iv_4_instrument, R.id.iv_5_other };
		int[] iconTextIds = new int[] { R.id.tv_1_carbody, R.id.tv_2_motor,
				R.id.tv_3_safe, R.id.tv_4_instrument, R.id.tv_5_other };
		// Index i ties icons[i] to iconTexts[i] and to the flag checked for that index in
		// initView(WarningInfoBean).
		for (int i = 0; i < icons.length; i++) {
			icons[i] = (ImageView) findViewById(iconIds[i]);
			iconTexts[i] = (TextView) findViewById(iconTextIds[i]);
		}

		tv_report_number = (TextView) findViewById(R.id.tv_report_number);
		lv_report = (ListView) findViewById(R.id.lv_report);
		tv_fault_number = (TextView) findViewById(R.id.tv_fault_number);
		lv_fault = (ListView) findViewById(R.id.lv_fault);

		// The adapters are assigned inline so the async tasks can notify them later.
		lv_report.setAdapter(adapterWarning = new WarningListAdapter());
		lv_fault.setAdapter(adapterFault = new WarningFaultListAdapter());
	}

	/**
	 * For each of the five flags, the value 1 paints the icon and its label green and removes the
	 * click listener. Any other value paints them in the alert colour and makes the icon
	 * clickable, so only flagged categories can open the classified list. For example,
	 * getVoltageLow() == 0 makes icons[2] clickable, and a tap then queries category 3. A null
	 * bean leaves the icons as the layout defines them.
	 */
	public void initView(WarningInfoBean bean) {
		if (bean != null) {
			if (bean.getOverspeed() == 1) {
				icons[0].setImageResource(R.drawable.ico_carbody_green);
				iconTexts[0].setTextColor(getResources().getColor(
						R.color.warning_icon_green));
				icons[0].setOnClickListener(null);
			} else {
				icons[0].setImageResource(R.drawable.ico_carbody_croci);
				iconTexts[0].setTextColor(getResources().getColor(
						R.color.warning_icon_croci));
				icons[0].setOnClickListener(this);
			}

			if (bean.getLightException() == 1) {
				icons[1].setImageResource(R.drawable.ico_motor_green);
				iconTexts[1].setTextColor(getResources().getColor(
						R.color.warning_icon_green));
				icons[1].setOnClickListener(null);
			} else {
				icons[1].setImageResource(R.drawable.ico_motor_croci);
				iconTexts[1].setTextColor(getResources().getColor(
						R.color.warning_icon_croci));
				icons[1].setOnClickListener(this);
			}

			if (bean.getVoltageLow() == 1) {
				icons[2].setImageResource(R.drawable.ico_safe_green);
				iconTexts[2].setTextColor(getResources().getColor(
						R.color.warning_icon_green));
				icons[2].setOnClickListener(null);
			} else {
				icons[2].setImageResource(R.drawable.ico_safe_croci);
				iconTexts[2].setTextColor(getResources().getColor(
						R.color.warning_icon_croci));
				icons[2].setOnClickListener(this);
			}

			if (bean.getVibrationException() == 1) {
				icons[3].setImageResource(R.drawable.ico_instrument_green);
				iconTexts[3].setTextColor(getResources().getColor(
						R.color.warning_icon_green));
				icons[3].setOnClickListener(null);
			} else {
				icons[3].setImageResource(R.drawable.ico_instrument_croci);
				iconTexts[3].setTextColor(getResources().getColor(
						R.color.warning_icon_croci));
				icons[3].setOnClickListener(this);
			}

			if (bean.getCrash() == 1) {
				icons[4].setImageResource(R.drawable.ico_other_green);
				iconTexts[4].setTextColor(getResources().getColor(
						R.color.warning_icon_green));
				icons[4].setOnClickListener(null);
			} else {
				icons[4].setImageResource(R.drawable.ico_other_croci);
				iconTexts[4].setTextColor(getResources().getColor(
						R.color.warning_icon_croci));
				icons[4].setOnClickListener(this);
			}
		}
	}

	public void initTitle() {
		TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
		tl.setTitleText(R.string.warning_title);
		// The menu button needs the hosting activity to be a BaseMenuActivity, otherwise the cast
		// throws ClassCastException.
		tl.enableMenu(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseMenuActivity) getActivity()).switchMenu();
			}
		});
	}

	private class WarningInfoAsync extends
			BaseHttpAsyncTask<String, Object, WarningInfoBean> {
		@Override
		protected WarningInfoBean doInBackground(String... params) {
			// Refreshes the query and then reads it. Any exception is printed and becomes a null
			// result.
			WarningInfoBean data = null;
			try {
				AADataControls.flush(warningInfo);
				data = warningInfo.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(WarningInfoBean result) {
			super.onPostExecute(result);
			stopProgressDialog();

			// A null result, from a failure or from no data, leaves the icons unchanged.
			if (result != null) {
				bean = result;

				initView(bean);
			}
		}
	}

	private class WarningListAsync extends
			BaseHttpAsyncTask<String, Object, List<WarningListBean>> {
		@Override
		protected List<WarningListBean> doInBackground(String... params) {
			List<WarningListBean> data = null;
			try {
				AADataControls.flush(warningList);
				data = warningList.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(List<WarningListBean> result) {
			super.onPostExecute(result);
			stopProgressDialog();

			// On a null result, the list and its count keep their earlier contents.
			if (result != null) {
				itemsWarning = result;

				// The count shows the list size, so three items display "3".
				tv_report_number.setText(result.size() + "");
				adapterWarning.notifyDataSetChanged();
			}
		}
	}

	private class WarningFaultListAsync extends
			BaseHttpAsyncTask<String, Object, List<WarningFaultListBean>> {
		@Override
		protected List<WarningFaultListBean> doInBackground(String... params) {
			List<WarningFaultListBean> data = null;
			try {
				AADataControls.flush(warningFaultList);
				data = warningFaultList.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(List<WarningFaultListBean> result) {
			super.onPostExecute(result);
			stopProgressDialog();

			if (result != null) {
				itemsFault = result;

				tv_fault_number.setText(result.size() + "");
				adapterFault.notifyDataSetChanged();
			}
		}
	}

	private class WarningListClassifyAsync extends
			BaseHttpAsyncTask<Integer, Object, List<WarningListClassifyBean>> {
		/**
		 * Only this task starts a progress dialog itself, while all four tasks stop it in
		 * onPostExecute, whatever the result.
		 */
		@Override
		protected void onPreExecute() {
			startProgressDialog(this);
		}

		@Override
		protected List<WarningListClassifyBean> doInBackground(Integer... params) {
			List<WarningListClassifyBean> data = null;
			try {
				AADataControls.flush(warningListClassify);
				// params[0] is the category from onClick, from 1 to 5.
				// No time window: a car loan's detail may have left one on this shared query.
				data = warningListClassify.setType(params[0]).setStartTime(0).setEndTime(0).getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(List<WarningListClassifyBean> result) {
			super.onPostExecute(result);
			stopProgressDialog();

			if (result != null) {
				// the initial loads may have failed and left the lists unset
				if (itemsWarning == null) {
					itemsWarning = new ArrayList<WarningListBean>();
				}
				if (itemsFault == null) {
					itemsFault = new ArrayList<WarningFaultListBean>();
				}
				// Clearing in place keeps the same list objects that the adapters read. Afterwards
				// both lists show only the chosen category.
				itemsWarning.clear();
				itemsFault.clear();

				WarningListBean warningBean;
				WarningFaultListBean faultBean;
				// For example, types [2, 3, 3, 7] give one report and two faults, and the 7 is
				// skipped.
				for (WarningListClassifyBean bean : result) {
					if (bean.getType() == TYPE_WARNING) {
						warningBean = new WarningListBean();
						warningBean.setContent(bean.getContents());
						itemsWarning.add(warningBean);
					} else if (bean.getType() == TYPE_FAULT) {
						faultBean = new WarningFaultListBean();
						faultBean.setLevel(bean.getLevel());
						faultBean.setType(bean.getTypeName());
						// The time is stored as a string because the fault adapter parses it back
						// with Long.parseLong.
						faultBean.setTime(bean.getTime() + "");
						faultBean.setMethod(bean.getMethod());
						itemsFault.add(faultBean);
					}
				}
				tv_fault_number.setText(itemsFault.size() + "");
				tv_report_number.setText(itemsWarning.size() + "");

				adapterFault.notifyDataSetChanged();
				adapterWarning.notifyDataSetChanged();

			}
		}
	}

	private class WarningListAdapter extends BaseAdapter {

		public WarningListAdapter() {

		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView can be drawn before any load finishes.
			return itemsWarning != null ? itemsWarning.size() : 0;
		}

		@Override
		public WarningListBean getItem(int position) {
			// Returns null for a position past the end instead of throwing. getView then skips
			// setting text for that row.
			return itemsWarning != null && position < itemsWarning.size() ? itemsWarning
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates only when there is no recycled row and caches the text view in the tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.item_warning_text, null);
				holder.tv_1_text = (TextView) convertView
						.findViewById(R.id.tv_1_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			WarningListBean item = getItem(position);

			if (item != null) {
				holder.tv_1_text.setText(item.getContent());
			}

			return convertView;
		}

	}

	/**
	 * Shared by both adapters: the report adapter fills only tv_1_text, while the fault adapter
	 * fills all four. Each ListView recycles only its own rows, so a holder always matches the
	 * adapter using it.
	 */
	private class ViewHolder {
		private TextView tv_1_text;
		private TextView tv_2_text;
		private TextView tv_cause;
		private TextView tv_method;
	}

	private class WarningFaultListAdapter extends BaseAdapter {

		public WarningFaultListAdapter() {

		}

		@Override
		public int getCount() {
			return itemsFault != null ? itemsFault.size() : 0;
		}

		@Override
		public WarningFaultListBean getItem(int position) {
			return itemsFault != null && position < itemsFault.size() ? itemsFault
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The fault row reuses the report row layout and turns on tv_2_text for the date.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.item_warning_text, null);
				holder.tv_1_text = (TextView) convertView
						.findViewById(R.id.tv_1_text);
				holder.tv_2_text = (TextView) convertView
						.findViewById(R.id.tv_2_text);
				holder.tv_2_text.setVisibility(View.VISIBLE);
				holder.tv_cause = (TextView) convertView
						.findViewById(R.id.tv_cause);
				holder.tv_method = (TextView) convertView
						.findViewById(R.id.tv_method);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			WarningFaultListBean item = getItem(position);

			if (item != null) {
				// The line used by reports is hidden, and the date line takes its place.
				holder.tv_1_text.setVisibility(View.GONE);
				// Long.parseLong also throws NumberFormatException for a null time, so a missing
				// time is caught here too and the date text is cleared, not left from a recycled row.
				try {
					// The time is in epoch milliseconds, so "0" formats to 1970-01-01 00:00:00
					// when the device time zone is UTC.
					holder.tv_2_text.setText(sdf.format(new Date(Long
							.parseLong(item.getTime()))));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					holder.tv_2_text.setText("");
				}

				// 设置故障原因
				setListFaultCause(item, holder);

				// 设置处理建议
				if (item.getMethod() == null || "".equals(item.getMethod())) {
					// A null or empty method hides this line. Because rows are recycled, the else
					// branch has to make it visible again.
					holder.tv_method.setVisibility(View.GONE);
				} else {
					holder.tv_method.setText("建议：" + item.getMethod());
					holder.tv_method.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

	}

	// 故障分级描述
	private void setListFaultCause(WarningFaultListBean item, ViewHolder holder) {
		// The constant is on the left of equals, so a null type does not throw. A null type, like
		// any unmatched type, falls through to the final label.
		if (WarningFaultListBean.FAULT_TYPE_BODY.equals(item.getType())) {
			holder.tv_cause.setText("车身系统 ：" + getLevel(item.getLevel()));
		} else if (WarningFaultListBean.FAULT_TYPE_ENGINE.equals(item.getType())) {
			holder.tv_cause.setText("动力系统 ：" + getLevel(item.getLevel()));
		} else if (WarningFaultListBean.FAULT_TYPE_GEAR.equals(item.getType())) {
			holder.tv_cause.setText("仪表系统 ：" + getLevel(item.getLevel()));
		} else if (WarningFaultListBean.FAULT_TYPE_OTHER.equals(item.getType())) {
			holder.tv_cause.setText("其它系统 ：" + getLevel(item.getLevel()));
		} else {
			holder.tv_cause.setText("安全系统 ：" + getLevel(item.getLevel()));
		}
	}

	// 故障级别描述
	private String getLevel(String level) {
		// Only an exact match with FAULT_GRADE_NOMAL gives the first label. Null or any other
		// level gives the second.
		return WarningFaultListBean.FAULT_GRADE_NOMAL.equals(level) ? "一般故障"
				: "严重故障";
	}

	@Override
	public void onClick(View view) {
		// Icon ids map to categories 1 to 5 in the same order as the icons. The category reaches
		// the classified query as params[0].
		int click = -1;
		switch (view.getId()) {
		case R.id.iv_1_carbody:
			click = 1;
			break;
		case R.id.iv_2_motor:
			click = 2;
			break;
		case R.id.iv_3_safe:
			click = 3;
			break;
		case R.id.iv_4_instrument:
			click = 4;
			break;
		case R.id.iv_5_other:
			click = 5;
			break;
		}
		// Each tap starts a new task, so quick taps can run several queries, and their results are
		// applied in the order they complete.
		new WarningListClassifyAsync().execute(click);
	}

}
