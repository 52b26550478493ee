package cn.brimetix.mobile.aulink.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。列表头部有一行刷新提示，所以条目的position从1开始
 * 
 */
public class MListView extends ListView implements AbsListView.OnScrollListener {
	/** 松开即可刷新的下拉高度(dp)*/
	private static final int READY_HEIGHT_DP = 50;

	public interface OnListViewPullListener {
		/** 下拉刷新*/
		void onRefresh();

		/** 加载更多*/
		void onLoadMore();
	}

	private TextView mHeader;
	private TextView mFooter;
	private OnListViewPullListener mListener;
	private boolean mRefreshEnable = true;
	private boolean mLoadEnable;
	private boolean mRefreshing;
	private boolean mLoading;
	private float mLastY = -1;
	/** 这次按下后拉动过头部：松开时不再当作点击条目*/
	private boolean mPulled;
	private final int mReadyHeight;

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mReadyHeight = (int) (READY_HEIGHT_DP * getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		FrameLayout headerBox = new FrameLayout(context);
		headerBox.addView(mHeader);
		addHeaderView(headerBox, null, false);
		setHeaderHeight(0);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setMinHeight(mReadyHeight);
		mFooter.setText("加载更多");
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setOnScrollListener(this);
	}

	public void setOnListViewPullListener(OnListViewPullListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable && !mLoadEnable) {
			addFooterView(mFooter, null, false);
		} else if (!enable && mLoadEnable) {
			removeFooterView(mFooter);
		}
		mLoadEnable = enable;
	}

	/** 刷新结束*/
	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	/** 加载更多结束*/
	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("加载更多");
	}

	private void setHeaderHeight(int height) {
		// 高度设在容器里的提示行上：ListView把高度0当作自适应，换掉头部自己的LayoutParams又会让头部被当作条目回收
		mHeader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Math.max(height, 0)));
		mHeader.setText(mRefreshing ? "正在刷新..." : height >= mReadyHeight ? "松开刷新" : "下拉刷新");
	}

	private void startLoadMore() {
		if (mLoadEnable && !mLoading && !mRefreshing && mListener != null) {
			mLoading = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
					&& (dy > 0 || mHeader.getHeight() > 0)) {
				setHeaderHeight((int) (mHeader.getHeight() + dy / 2));
				mPulled = true;
				return true;
			}
			break;
		default:
			if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0) {
				if (mHeader.getHeight() >= mReadyHeight && mListener != null) {
					mRefreshing = true;
					setHeaderHeight(mReadyHeight);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (mPulled) {
				mPulled = false;
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
