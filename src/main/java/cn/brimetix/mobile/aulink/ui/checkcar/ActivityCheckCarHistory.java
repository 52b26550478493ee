/*
 * Shows the user's past car-check results as a paged pull-to-refresh list, where tapping a row
 * switches it between a grade headline and a detail text. CheckCarHistoryAsync fetches one page at
 * a time into the shared items list, driven through the page counter by onCreate, onRefresh and
 * onLoadMore. CheckCarHistoryAdapter remembers the last clicked row with its visibility and icon
 * so getView can redraw it. Clicking a row with no message starts CheckCarDetailAsync, which
 * writes per-system grades into that item's message. Click positions run one ahead of item
 * indices, so items are read at position - 1.
 */
package cn.brimetix.mobile.aulink.ui.checkcar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.CheckCarHisDetail;
import cn.brimetix.mobile.aulink.data.CheckCarHistoryList;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.CheckCarHistoryBean;
import cn.brimetix.mobile.aulink.model.CheckCarHistoryListBean;
import cn.brimetix.mobile.aulink.model.CheckCarHistoryListDetailBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.view.MListView;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史检测结果列表
 * 
 */
public class ActivityCheckCarHistory extends BaseActivity implements
		MListView.OnListViewPullListener {
	private MListView lv_history;
	private CheckCarHistoryList cchl;
	private CheckCarHisDetail cchd;
	/**
	 * Appended to by each page load and cleared only by onRefresh; the detail task also reads ids
	 * from it and writes messages back into it.
	 */
	private List<CheckCarHistoryBean> items = new ArrayList<CheckCarHistoryBean>();
	private CheckCarHistoryAdapter adapter;
	// 格式时间
	private DateFormat format;
	/**
	 * Next page to request; onLoadMore raises it before fetching and a null result lowers it
	 * again, so a failed page is asked for once more.
	 */
	private int page = 1;
	/**
	 * Used only by refresh() as the upper bound on the remembered click position.
	 */
	private int pageCount = 10;
	private static final int REFRESH_FLAG = 0x01;
	// 总分首页
	private static final int TYPE_TOTAL_SCORE = 0x01;
	// 根据检测类型判断
	private static final int TYPE_SINGLE = 0x02;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_car_history);

		format = new SimpleDateFormat(getString(R.string.df_checkCar_last_check));
		cchl = ImplementFactory.getInstance(CheckCarHistoryList.class, app)
				.setUsername(dp.getUserName());
		cchd = ImplementFactory.getInstance(CheckCarHisDetail.class, app)
				.setUsername(dp.getUserName());
		initView();
		initTitle();
		// The first load passes only the page, so is_refresh stays 0 and the remembered row is not
		// re-toggled.
		new CheckCarHistoryAsync().execute(page);
	}

	private void initView() {
		lv_history = (MListView) findViewById(R.id.lv_listview);
		// The activity itself is the pull listener, so pulling down calls onRefresh and loading
		// more calls onLoadMore.
		lv_history.setPullLoadEnable(true);
		lv_history.setOnListViewPullListener(this);
		adapter = new CheckCarHistoryAdapter();
		lv_history.setAdapter(adapter);
		// The adapter also handles item clicks, which is where the open and closed state of rows
		// is kept.
		lv_history.setOnItemClickListener(adapter);
	}

	public void initTitle() {
		TitleLayout vg_title = new TitleLayout(findViewById(R.id.title_layout));
		vg_title.setTitleText(R.string.checkCar_history_title);
		vg_title.enableBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 异常等级
	private String getErrorGrade(int score, int type) {
		// 根据检测类型判断
		if (type == TYPE_SINGLE) {
			// For a single system only exactly 20 counts as good; 1 to 19 is a fault, and 0,
			// negatives or anything above 20 fall through to the severe text.
			if (score == 20) {
				return "良好";
			} else if (score > 0 && score < 20) {
				return "故障";
			} else {
				return "严重故障";
			}
		}

		// 总分首页
		if (score > 90) {
			// Total scores use 90 and 50 as cut-offs: 95 is good, 75 is a fault, and 50 or below
			// is severe.
			return "您的爱车状况良好";
		} else if (score > 50 && score <= 90) {
			return "您的爱车存在故障";
		} else {
			return "您的爱车存在严重故障";
		}
	}

	// 4s建议
	private String getAdvice(int score) {
		// Same cut-offs as the total grade; above 90 the advice is empty, so the detail text then
		// ends with a blank line.
		if (score > 90) {
			return "";
		} else if (score > 50 && score <= 90) {
			return "建议尽快到4s店进行检测";
		} else {
			return "建议立即到4s店进行检测";
		}
	}

	private class CheckCarHistoryAsync extends
			BaseHttpAsyncTask<Integer, Object, CheckCarHistoryListBean> {
		/**
		 * Set from the optional second parameter in doInBackground and read in onPostExecute to
		 * decide whether to re-toggle the remembered row.
		 */
		private int is_refresh = 0;

		@Override
		protected CheckCarHistoryListBean doInBackground(Integer... params) {

			CheckCarHistoryListBean cchlb = null;
			try {
				// params[0] is the page; a second value, sent only by onRefresh, marks the load as
				// a refresh.
				if (params.length > 1) {
					is_refresh = params[1];
				} else {
					is_refresh = 0;
				}
				AADataControls.flush(cchl);
				// Any exception is swallowed without output and cchlb stays null, which
				// onPostExecute reports as a network problem.
				cchlb = cchl.setTime(0L).setPage(params[0]).getData();
			} catch (Exception e) {
			}

			return cchlb;
		}

		@Override
		protected void onPostExecute(CheckCarHistoryListBean result) {
			super.onPostExecute(result);
			// Both indicators are stopped on every result, since the same task serves refresh and
			// load-more.
			lv_history.stopRefresh();
			lv_history.stopLoadMore();

			// An empty page returns without lowering page, so the next load-more asks for the page
			// after it.
			if (result == null || result.getDatas().length <= 0) {
				// A failed page is asked for again by the next load-more.
				if (result == null) {
					page--;
					Toast.makeText(mContext, R.string.check_network_please, Toast.LENGTH_SHORT).show();
				}
				return;
			}

			// New rows are appended; for a refresh, onRefresh has already emptied the list.
			for (CheckCarHistoryBean data : result.getDatas()) {
				items.add(data);
			}
			
			// refresh() runs only after the rows are back in items, because it can start a detail
			// fetch that reads from them.
			if (is_refresh == REFRESH_FLAG) {
				adapter.refresh();
			}
			adapter.notifyDataSetChanged();
		}
	}

	public class CheckCarHistoryAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {
		/**
		 * Click position of the last tapped row; while it is null getView leaves visibility and
		 * icon alone.
		 */
		private Integer mLastPosition = null;
		/**
		 * That row's view, restyled later through its ViewHolder tag by refresh() or the next
		 * click.
		 */
		private View mLastView;
		/**
		 * Message visibility and arrow icon last given to the clicked row, replayed by getView
		 * when that row is redrawn.
		 */
		private int mLastVisibility, mLastDrawable;

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public CheckCarHistoryBean getItem(int position) {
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
				convertView = mLayoutInflater.inflate(
						R.layout.item_check_history_list, null);
				vh.iv_selected = (ImageView) convertView
						.findViewById(R.id.iv_check_select);
				vh.tv_message = (TextView) convertView
						.findViewById(R.id.tv_check_message);
				vh.tv_datetime = (TextView) convertView
						.findViewById(R.id.tv_datetime);
				vh.tv_check_score = (TextView) convertView
						.findViewById(R.id.tv_check_score);
				vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			CheckCarHistoryBean item = getItem(position);
			vh.tv_datetime.setText(item.getTime());
			vh.tv_message.setText(item.getMessage());
			vh.tv_title.setText(getErrorGrade(item.getScore(), TYPE_TOTAL_SCORE));
			vh.tv_check_score.setText(item.getScore() + "");

			if (item != null && mLastPosition != null) {
				// mLastPosition is one more than the adapter position, so a click at 3 matches
				// position 2 here.
				if (mLastPosition - 1 == position) {
					vh.tv_message.setVisibility(mLastVisibility);
					// The title is shown exactly when the message is hidden, so a row shows either
					// the grade headline or the detail text.
					if (vh.tv_message.getVisibility() == View.GONE) {
						vh.tv_title.setVisibility(View.VISIBLE);
					} else {
						vh.tv_title.setVisibility(View.GONE);
					}
					vh.iv_selected.setImageResource(mLastDrawable);
				} else {
					// Every other row is drawn closed with the right arrow, which also resets a
					// recycled view that was left open.
					vh.tv_message.setVisibility(View.GONE);
					vh.tv_title.setVisibility(View.VISIBLE);
					vh.iv_selected
							.setImageResource(R.drawable.img_check_car_his_list_right);
				}
			}

			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			changeImageVisible(view, position);
		}

		// 刷新页面，点击item
		public void refresh() {
			// Re-toggles the remembered row only if it was open and lies within the first
			// pageCount positions; for example an open row at position 3 is closed again, and its
			// detail is fetched if the reloaded item has no message.
			if (mLastPosition != null && mLastPosition <= pageCount
					&& mLastView != null && mLastVisibility == View.VISIBLE) {
				changeImageVisible(mLastView, mLastPosition);
			}

		}

		// 改变点击后图片的状态
		private void changeImageVisible(View view, int position) {
			ViewHolder holder;
			// 点击item部分item滑出屏幕，mLastPosition改变将其图标设置为隐藏
			if (mLastView != null && mLastPosition != position) {
				holder = (ViewHolder) mLastView.getTag();
				switch (holder.tv_message.getVisibility()) {
				case View.VISIBLE:
					holder.tv_message.setVisibility(View.GONE);
					holder.tv_title.setVisibility(View.VISIBLE);
					holder.iv_selected
							.setImageResource(R.drawable.img_check_car_his_list_right);
					mLastVisibility = View.GONE;
					mLastDrawable = R.drawable.img_check_car_his_list_right;
					break;
				case View.GONE:
					break;
				}
			}
			// Stored before toggling so that the detail fetch below and getView both use the new
			// position.
			mLastPosition = position;
			mLastView = view;

			holder = (ViewHolder) view.getTag();
			// An open row closes to the right arrow and a closed row opens with the down arrow;
			// the new state is remembered for getView.
			switch (holder.tv_message.getVisibility()) {
			case View.VISIBLE:
				holder.tv_message.setVisibility(View.GONE);
				holder.tv_title.setVisibility(View.VISIBLE);
				holder.iv_selected
						.setImageResource(R.drawable.img_check_car_his_list_right);
				mLastVisibility = View.GONE;
				mLastDrawable = R.drawable.img_check_car_his_list_right;
				break;
			case View.GONE:
				holder.tv_message.setVisibility(View.VISIBLE);
				holder.tv_title.setVisibility(View.GONE);
				holder.iv_selected
						.setImageResource(R.drawable.img_check_car_his_list_down);
				mLastVisibility = View.VISIBLE;
				mLastDrawable = R.drawable.img_check_car_his_list_down;
				break;
			}

			// The detail is fetched whenever the clicked item has no message, whether the row is
			// opening or closing.
			if (items.get(position - 1).getMessage() == null
					|| "".equals(items.get(position - 1).getMessage())) {
				// Passes the click position; doInBackground subtracts one to get the items index, and
				// onPostExecute stores the text on that same row.
				new CheckCarDetailAsync().execute(mLastPosition);
			}

		}

		private class CheckCarDetailAsync
				extends
				BaseHttpAsyncTask<Integer, Object, CheckCarHistoryListDetailBean> {
			// 请求的行（点击位置），详情写回这一行
			private int position;

			@Override
			protected CheckCarHistoryListDetailBean doInBackground(
					Integer... params) {
				CheckCarHistoryListDetailBean cchldb = null;
				// Kept in a field because onPostExecute must write the text back to the same row.
				position = params[0];
				try {
					AADataControls.flush(cchd);
					// Runs off the main thread; the id comes from the item one before the click
					// position, matching the offset used elsewhere.
					cchldb = cchd.setId(
							items.get(params[0] - 1).getId())
							.getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return cchldb;
			}

			@Override
			protected void onPostExecute(
					CheckCarHistoryListDetailBean result) {
				super.onPostExecute(result);
				// A null result leaves the message empty, so the next click on that row fetches it
				// again.
				if (result != null) {
					StringBuffer sb = new StringBuffer();
					// Five lines, one per system value, each graded with the single-system rule,
					// followed by advice from the total score.
					sb.append("发动机系统：")
							.append(getErrorGrade(result.getEngine(),
									TYPE_SINGLE)).append("\n");
					sb.append("车身系统：")
							.append(getErrorGrade(result.getGearbox(),
									TYPE_SINGLE)).append("\n");
					sb.append("安全系统：")
							.append(getErrorGrade(
									result.getSecuritySysteme(), TYPE_SINGLE))
							.append("\n");
					sb.append("仪表盘系统：")
							.append(getErrorGrade(result.getBrakeSystem(),
									TYPE_SINGLE)).append("\n");
					sb.append("其他系统：")
							.append(getErrorGrade(result.getOther(), TYPE_SINGLE))
							.append("\n");
					sb.append(getAdvice(result.getScore()));
					// Writing to the item and then notifying the adapter makes getView show the
					// text on the next redraw.
					items.get(position - 1).setMessage(sb.toString());
					adapter.notifyDataSetChanged();
				}

			}
		}
	}

	private class ViewHolder {
		ImageView iv_selected;
		TextView tv_datetime;
		TextView tv_check_score;
		TextView tv_message;
		TextView tv_title;
	}

	@Override
	public void onRefresh() {
		// Resets to the first page and empties the list before fetching, so old rows disappear
		// while loading.
		page = 1;
		items.clear();
		adapter.notifyDataSetChanged();
		new CheckCarHistoryAsync().execute(page, REFRESH_FLAG);
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; CheckCarHistoryAsync lowers it again if the fetch returns
		// null.
		page++;
		new CheckCarHistoryAsync().execute(page);
	}

}
