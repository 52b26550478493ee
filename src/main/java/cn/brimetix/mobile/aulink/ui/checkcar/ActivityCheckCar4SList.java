/*
 * Shows the user's list of 4S dealers fetched from a CheckCar4S data source, with a phone icon on
 * each row that places a call. onCreate binds the data source to the stored username, sets up the
 * empty list and the title, then starts CheckCarListAsync. That task loads on a background thread
 * and, on success, hands the list to the shared items field and tells MyAdapter to redraw. Until a
 * non-empty result arrives, items stays null and the adapter reports zero rows.
 */
package cn.brimetix.mobile.aulink.ui.checkcar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.CheckCar4S;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.CheckCar4SBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.util.sys.NumberUtil;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.util.List;

/**
 * 4S店列表，点击电话图标拨号
 * 
 */
public class ActivityCheckCar4SList extends BaseActivity {
	private ListView lv_4s;
	/**
	 * Bound to the current username in onCreate and read only from the background task.
	 */
	private CheckCar4S cc4s;
	/**
	 * Null until the first non-empty fetch; MyAdapter reads it on every call, so the null checks
	 * in getCount and getItem keep the list empty until then.
	 */
	private List<CheckCar4SBean> items;
	private MyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_car_4s_list);

		// Must be set before the task starts, since doInBackground calls getData on it.
		cc4s = ImplementFactory.getInstance(CheckCar4S.class, app)
				.setUsername(dp.getUserName());
		initView();
		initTitle();
		// Started last so the adapter already exists when onPostExecute notifies it.
		new CheckCarListAsync().execute();
	}

	private void initView() {
		adapter = new MyAdapter();
		lv_4s = (ListView) findViewById(R.id.lv_4s);
		lv_4s.setAdapter(adapter);
	}

	public void initTitle() {
		TitleLayout vg_title = new TitleLayout(findViewById(R.id.title_layout));
		vg_title.setTitleText(R.string.checkCar_4s_title);

		vg_title.enableBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public CheckCar4SBean getItem(int position) {
			// Positions past the end give null, which getView leaves as an unfilled row.
			return items != null && position < items.size() ? items
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				// The holder is stored as the view's tag so that recycled rows skip the
				// findViewById lookups.
				convertView = mLayoutInflater.inflate(R.layout.item_4s_list,
						null);
				vh.iv_phone = (ImageView) convertView
						.findViewById(R.id.iv_phone);
				vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				vh.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
				vh.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			CheckCar4SBean item = getItem(position);
			if (item != null) {
				vh.tv_name.setText(item.getName());
				vh.tv_address.setText("地址：" + item.getAddress());
				vh.tv_phone.setText("电话：" + item.getPhone());
				String distance = item.getDistance() ;
				try {
					// The distance string is treated as kilometres: above 1 it is shown formatted
					// in km, otherwise as whole metres, e.g. "0.35" gives "350m". A null or
					// non-numeric value throws here and is caught, and the row shows no distance.
					if (Double.parseDouble(distance) > 1) {
						vh.tv_distance.setText("距离："+ NumberUtil.formatNumber(Double.parseDouble(distance))+"km");
					} else {
						vh.tv_distance.setText("距离："+ (int)(Double.parseDouble(distance)*1000) +"m");
					}
				} catch (Exception e) {
					e.printStackTrace();
					vh.tv_distance.setText("");
				}
				// A new listener is set on every bind, so a recycled row dials the number of the
				// position it now shows.
				vh.iv_phone.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 拨打电话
						Uri mUri = Uri.parse("tel:"
								+ items.get(position).getPhone());
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(mUri);
						startActivity(intent);

					}
				});
			}

			return convertView;
		}

	}

	private class ViewHolder {
		ImageView iv_phone ;
		TextView tv_name;
		TextView tv_address;
		TextView tv_phone;
		TextView tv_distance;
	}

	// 获取4S列表

	private class CheckCarListAsync extends
			BaseHttpAsyncTask<Long, Object, List<CheckCar4SBean>> {

		@Override
		protected void onPreExecute() {
			startProgressDialog(this);
		}

		@Override
		protected List<CheckCar4SBean> doInBackground(
				Long... params) {
			List<CheckCar4SBean> cc4sbs = null;
			try {
				// Any failure is printed and swallowed, so the task returns null instead of
				// throwing.
				cc4sbs = cc4s.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cc4sbs;
		}

		@Override
		protected void onPostExecute(List<CheckCar4SBean> result) {
			super.onPostExecute(result);
			stopProgressDialog();

			// A null or empty result leaves the current list untouched, so a failed load does not
			// clear rows already shown.
			if (result != null && result.size() != 0) {
				items = result;
				adapter.notifyDataSetChanged();
			}
		}
	}
}
