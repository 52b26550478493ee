/*
 * Shows a list of check findings passed in by the caller as a serializable "list" extra, each row
 * with its text and, when present, an advice line and a cause line. The title offers back, which
 * closes the screen, and history, which opens ActivityCheckCarHistory and closes this one. The
 * list is set once in onCreate and DisposeAdapter only reads it.
 */
package cn.brimetix.mobile.aulink.ui.checkcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.model.CheckCarDetailBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;

import java.util.List;

public class ActivityDispose extends BaseActivity {
	private ListView lv_dispose;
	private List<CheckCarDetailBean> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dispose);

		// The caller must put the list under the key "list"; if that key holds nothing, items is
		// null and the adapter shows no rows.
		items = (List<CheckCarDetailBean>) getIntent().getExtras()
				.getSerializable("list");
		initTitle();
		lv_dispose = (ListView) findViewById(R.id.lv_dispose);
		lv_dispose.setAdapter(new DisposeAdapter());
	}

	public void initTitle() {
		TitleLayout vg_title = new TitleLayout(findViewById(R.id.title_layout));
		vg_title.setTitleText(R.string.checkCar_title);
		vg_title.enableBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		vg_title.enableHistory(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This screen finishes after opening history, so going back from history skips it.
				startActivity(new Intent(ActivityDispose.this,
						ActivityCheckCarHistory.class));
				finish();
			}
		});
	}

	private class DisposeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public CheckCarDetailBean getItem(int position) {
			// Out-of-range positions give null, which getView leaves unfilled.
			return items != null && position < items.size() ? items
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.item_dispose,
						null);
				vh.iv_item_dispose = (ImageView) convertView
						.findViewById(R.id.iv_item_dispose);
				vh.tv_item_method = (TextView) convertView
						.findViewById(R.id.tv_item_dispose_method);
				vh.tv_item_msg = (TextView) convertView
						.findViewById(R.id.tv_item_dispose_msg);
				vh.tv_item_cause = (TextView) convertView
						.findViewById(R.id.tv_item_dispose_cause);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			CheckCarDetailBean item = getItem(position);
			if (item != null) {
				vh.tv_item_msg.setText(item.getContent());
				// Method and cause are hidden when null or empty and shown otherwise, because a
				// recycled view may carry another row's visibility.
				if (item.getMethod() != null && !"".equals(item.getMethod())) {
					vh.tv_item_method.setVisibility(View.VISIBLE);
					vh.tv_item_method.setText("建议：" + item.getMethod());
				} else {
					vh.tv_item_method.setVisibility(View.GONE);
				}
				if (item.getCause() != null && !"".equals(item.getCause())) {
					vh.tv_item_cause.setVisibility(View.VISIBLE);
					vh.tv_item_cause.setText("原因：" + item.getCause());
				} else {
					vh.tv_item_cause.setVisibility(View.GONE);
				}
			}

			return convertView;
		}
	}

	private class ViewHolder {
		private ImageView iv_item_dispose;
		private TextView tv_item_method;
		private TextView tv_item_cause;
		private TextView tv_item_msg;
	}
}
