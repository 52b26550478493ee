/*
 * Fetches the current user's report list in the background and shows it as a list whose items open
 * a report screen. onCreateView builds the Report source for the logged-in user, sets up the title
 * bar and starts ReportAsync. The task's onPostExecute stores the results in beans, derives names
 * from them and only then calls initView. Because of that order, the list adapter and click
 * handler exist only after a load succeeds.
 */
package cn.brimetix.mobile.aulink.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.NotEnableException;
import cn.brimetix.mobile.aulink.data.Report;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.ReportBean;
import cn.brimetix.mobile.aulink.ui.BaseFragment;
import cn.brimetix.mobile.aulink.ui.BaseMenuActivity;
import cn.brimetix.mobile.aulink.ui.ReportActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttpUtil;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.util.List;

public class FragmentReportMain extends BaseFragment {
	private Report report;
	private ListView listView;
	private String[] names;
	/**
	 * Stays null until a load succeeds; names[i] is always beans.get(i).getName(), so a list
	 * position indexes both arrays alike.
	 */
	private List<ReportBean> beans;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_report);
		report = ImplementFactory.getInstance(Report.class, app)
				.setUsername(dp.getUserName());
		initTitle();
		// The view is returned at once; the list is filled later when the task finishes on the UI
		// thread.
		new ReportAsync().execute();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initView(String[] listItems) {
		listView = (ListView) findViewById(R.id.lv_report_main);
		listView.setAdapter(new ArrayAdapter<String>(mContext,
				R.layout.item_array_common, R.id.tv_item_name, listItems));
		listView
				.setOnItemClickListener(new ListView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 发送用户操作信息
						UserMessageHttpUtil.addUserOperate(dp, getString(R.string.stats_report,beans.get(position).getName()), System.currentTimeMillis() + "");
						Intent intent = new Intent();
						intent.setClass(mContext,
								ReportActivity.class);
						Bundle bundle = new Bundle();
						// ReportActivity receives the report's name as "title" and its address as
						// "url".
						bundle.putString("title", beans.get(position).getName());
						bundle.putString("url", beans.get(position).getUrl());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
	}

	/**
	 * refresh the title.
	 */
	private void initTitle() {
		TitleLayout tl = new TitleLayout(
				findViewById(R.id.title_layout));
		tl.setTitleText(R.string.report_title);
		// The menu button casts the host activity to BaseMenuActivity, so this fragment must be
		// hosted by one.
		tl.enableMenu(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseMenuActivity) getActivity())
						.switchMenu();
			}
		});
	}

	private class ReportAsync extends
			BaseHttpAsyncTask<Object, Object, List<ReportBean>> {

		@Override
		protected void onPreExecute() {
			// The dialog is tied to this task and closed again in onPostExecute.
			startProgressDialog(this);
		}

		@Override
		protected List<ReportBean> doInBackground(Object... params) {
			List<ReportBean> result = null;
			// Exceptions from flush or getData are printed and told to the user, and the task then
			// returns null.
			try {
				AADataControls.flush(report);
				result = report.getData();
			} catch (NotEnableException e) {
				e.printStackTrace();
				toastAsThread(R.string.check_network_please, Toast.LENGTH_SHORT);
			} catch (Exception e) {
				e.printStackTrace();
				toastAsThread(R.string.server_error, Toast.LENGTH_SHORT);
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<ReportBean> result) {
			super.onPostExecute(result);
			stopProgressDialog();
			// On failure the result is null, so the list and beans keep their previous state. For
			// example, three beans give a names array of length 3 and three rows.
			if (result != null) {
				beans = result;
				names = new String[beans
						.size()];
				for (int i = 0; i < beans.size(); i++) {
					names[i] = beans
							.get(i).getName();
				}
				initView(names);
			}
		}
	}
}
