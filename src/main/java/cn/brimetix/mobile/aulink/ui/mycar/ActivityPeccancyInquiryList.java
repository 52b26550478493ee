/*
 * Shows the violation records passed in the "list" extra as a read-only list. Each row shows a
 * formatted time and the record's content. Pull-to-refresh and load-more are turned off. The
 * adapter reads the activity's items field directly, so the list is the one read in onCreate.
 */
package cn.brimetix.mobile.aulink.ui.mycar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.model.MyCarPeccancyBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.view.MListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 车辆违章查询列表
 * 
 */
public class ActivityPeccancyInquiryList extends BaseActivity {

	private List<MyCarPeccancyBean> items;
	private MListView lv_list;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		// The list is read before initView because the adapter set there takes its count and rows
		// from items.
		items = (List<MyCarPeccancyBean>) getIntent().getSerializableExtra("list");
		initView();
		initTitle();
	}

	// 初始化控件
	@SuppressWarnings("deprecation")
	private void initView() {
		lv_list = (MListView) findViewById(R.id.lv_listview);
		lv_list.setPullRefreshEnable(false);
		lv_list.setPullLoadEnable(false);
		lv_list.setAdapter(new PeccancyAdapter());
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

	private class PeccancyAdapter extends BaseAdapter {
		private DateFormat df;

		public PeccancyAdapter() {
			super();
			// The date pattern comes from a string resource. It is parsed once per adapter and
			// reused for every row.
			df = new SimpleDateFormat(getString(R.string.prccancy_dt_item_time));
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public MyCarPeccancyBean getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view gets a holder stored as its tag. A recycled row reuses the holder, so
			// findViewById runs only once per row view.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.item_peccancy_inquiry_list, null);
				convertView.setTag(holder);
				holder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
				holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MyCarPeccancyBean item = getItem(position);
			// getTime() is given to Date(long), which reads it as milliseconds since the epoch.
			holder.tv_datetime.setText(df.format(new Date(item.getTime())));
			holder.tv_text.setText(item.getContent());
			return convertView;
		}
	}

	/**
	 * Keeps the two text views of one row so that recycled rows skip the lookups.
	 */
	public class ViewHolder {
		TextView tv_datetime;
		TextView tv_text;
	}
}
