/*
 * Shows chart pages for three states, keyed 7, -1 and 12, in a ViewPager, with one GraphicalView
 * per GraphicalBean, and paints the right-hand axis titles of the bean a view reports. setAdapter
 * copies the beans and points from a MyXYChartAdapter, places each point on an x slot through the
 * adapter's callbacks, builds the views for mCurrState and installs the pager. Built view arrays
 * are cached per state in viewsMap. A zoom from a view swaps the pager to another state's array,
 * and the notify methods rebuild on a worker thread and finish on the calling thread through a
 * Handler.
 */
package cn.brimetix.mobile.aulink.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Frame layout that holds the pager and paints titles over it; the padding set in ready leaves
 * room for those titles above and to the right of the pager.
 */
public class MyXYChart extends FrameLayout {
	
	public final static String TAG = "MyXYChart";
	
	/**
	 * Selects the week lists, the first branch of getGraphicalBeans and getPoints.
	 */
	public final static int FLAG_DEFAULT_STATE = 7;
	
	/**
	 * One object serves as view listener, view handler and page listener, and the fields below
	 * point to it as well.
	 */
	private ListenerAndHandler listenerAndHandler = new ListenerAndHandler();
	private OnMyXYChartListener mChartListener;
	/**
	 * Array the pager is showing, normally taken from viewsMap; XYPagerAdapter reads it for count
	 * and items, so replacing it must be followed by mPagerAdapter.notifyDataSetChanged.
	 */
	List<GraphicalView> views;
	ViewPager mPager;
	MyXYChartAdapter mAdapter;
	PagerAdapter mPagerAdapter = new XYPagerAdapter();
	GraphicalView.OnGraphicalViewListener mGraphicalViewListener = listenerAndHandler;
	MyXYChartHandler handler = listenerAndHandler;
	/**
	 * Pager position saved per state by saveCurrIndex and restored by setCurrIndex only when still
	 * in range.
	 */
	private int mWeekIndex;	
	private int mMonthIndex;
	private int mYearIndex;
	/**
	 * Bean whose titles onDraw paints, taken over by ListenerAndHandler.handler on the first
	 * report after construction or a zoom.
	 */
	private GraphicalBean mCurrBean;
	
	/**
	 * Scaled by GraphicalView.displayScale in the constructor; with a scale of 2 these become 36
	 * and 30, used as right and top padding in ready.
	 */
	public float offsetx = 18f;
	public float offsety = 15f;
	private List<GraphicalBean> weekBeans;
	private List<GraphicalBean> monthBeans;
	private List<GraphicalBean> yearBeans;
	private List<Point> weekPoints;
	private List<Point> monthPoints;
	private List<Point> yearPoints;
	private boolean mEnableZoom;
	private boolean mEnableClick;
	private int mCurrState = FLAG_DEFAULT_STATE;
	/**
	 * 缓存不同状态下的合成View
	 */
	Map<String, GraphicalView[]> viewsMap;
	/**
	 * Cleared while a worker of notifyDataSetChanged(int) rebuilds a state, and set again on the
	 * calling thread after the worker's message arrives.
	 */
	private boolean mInvalidate;
	
	
	public MyXYChart(Context context,AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip onDraw by default, and without this the titles would never be painted.
		setWillNotDraw(false);
		mInvalidate = true;
		// Synchronized: notifyDataSetChanged(int) replaces entries from its own thread while the UI
		// thread reads them.
		viewsMap = Collections.synchronizedMap(new HashMap<String, GraphicalView[]>(3));
		offsetx *= GraphicalView.displayScale;
		offsety *= GraphicalView.displayScale;
	}

	/**
	 * Returns the title with the most bytes in the default charset, keeping the first on ties;
	 * titles "5", "10", "20" give "10".
	 */
	private String getTitleXMax(){
		if(getCurrBean() == null || getCurrBean().getTitleX() == null) return "";
		
		int maxLength = 0;
    	int maxIndex = 0;
    	for (int i=0 ; i<getCurrBean().getTitleX().length ; i++) {
			GraphicalBean.XY t = getCurrBean().getTitleX()[i];
			if(t != null && t.title.getBytes().length>maxLength) {
				maxLength = t.title.getBytes().length;
				maxIndex = i;
			}
		}
    	return getCurrBean().getTitleX()[maxIndex].title;
	}
	
	public void filter(){
		if(views == null) return;
	}
	
	/**
	 * Builds a fresh view for each bean and links each bean to its neighbours, so the first has no
	 * previous and the last no next; null beans give null, and the cache is not touched.
	 */
	public GraphicalView[] getGraphicalViews(int state, List<GraphicalBean> beans) {
		GraphicalView[] views = null;
		if(beans != null) {
			views = new GraphicalView[beans.size()];
			for (int i = 0; i < beans.size(); i++) {
				views[i] = new GraphicalView(getContext());
				views[i].mHandler = handler;
				views[i].setListener(mGraphicalViewListener);
				GraphicalBean m = beans.get(i);
				GraphicalBean prev = i==0 ? null : beans.get(i-1);
				GraphicalBean next = i==beans.size()-1 ? null : beans.get(i+1);
				m.setPrev(prev);
				m.setNext(next);
				views[i].fillData(m);
				views[i].setCurrState(state);
				views[i].ready();
			}
		}
		return views;
	}
	
	/**
	 * Cached lookup keyed by the state as text, so -1 becomes "-1"; it throws unless all three
	 * bean lists are non-empty, even when only one state is asked for.
	 */
	public GraphicalView[] getGraphicalViews(int state) {
		if(weekBeans == null || monthBeans==null || yearBeans==null || (weekBeans.isEmpty() || monthBeans.isEmpty() || yearBeans.isEmpty())) 
			throw new NullPointerException("week or month or year is null or empty");
		
		GraphicalView[] views = null;
		if(viewsMap.get(state + "") != null) {
			views = viewsMap.get(state + "");
		} else {
			List<GraphicalBean> beans = getGraphicalBeans(state);
			views = getGraphicalViews(state, beans);
			viewsMap.put(state + "", views);
		}
		return views;
	}
	
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		if(mCurrBean != null) {
			drawTitle(canvas);
		}
	}
	
	/**
	 * Paints are rebuilt on every draw, with titles centred and bold and the unit right-aligned,
	 * both white at the bean's title text size.
	 */
	public void drawTitle(Canvas canvas){
		Paint paintTitleX = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintTitleX.setTextAlign(Paint.Align.CENTER);
		paintTitleX.setTextSize(mCurrBean.getTitleTextSize());
		paintTitleX.setTypeface(Typeface.DEFAULT_BOLD);
		paintTitleX.setColor(Color.WHITE);
		Paint paintUnit = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintUnit.setTextAlign(Paint.Align.RIGHT);
		paintUnit.setTextSize(mCurrBean.getTitleTextSize());
		paintUnit.setColor(Color.WHITE);
		drawGridXTitle(canvas, paintTitleX, paintUnit);
	}
	
	/**
	 * Centred titles sit half of offsetx in from the right edge, so they fall in the right
	 * padding. Row i has its baseline at height*i + offsety + textSize/3; with height 40, offsety
	 * 30 and text size 24, row 2 sits at 118. The title array needs at least getGridX()+1 entries.
	 */
	public void drawGridXTitle(Canvas canvas, Paint paintTitleX, Paint paintUnit) {
		if(mCurrBean == null || mCurrBean.getTitleX() == null) return ;
		float tx = getMeasuredWidth() - (offsetx/2.0f);
		float txUnit = getMeasuredWidth() - offsetx/5.0f;
		float ty = 0;
		if(mCurrBean.getTitleX()[0] != null) {
			ty = offsety +  paintTitleX.getTextSize()/3f ;
			if(mCurrBean.getTextUnit() != null) {
				// The unit and the fixed left label sit one text height above the baseline of row
				// 0.
				canvas.drawText(mCurrBean.getTextUnit(), txUnit, ty - paintTitleX.getTextSize(), paintUnit);
			}
			Paint paint = new Paint(paintUnit);
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText("里程数", 0, ty - paintTitleX.getTextSize(), paint);
			if(mCurrBean.getTitleX()[0] != null && mCurrBean.getTitleX()[0].title != null)
				canvas.drawText(mCurrBean.getTitleX()[0].title, tx, ty, paintTitleX);
		}
		// Row 0 is handled above, so the loop runs from 1 to gridX inclusive.
		for (int i = 1; i <= mCurrBean.getGridX(); i++) {
			ty = mCurrBean.getHeight() * i + offsety +  paintTitleX.getTextSize()/3f ;
			if(mCurrBean.getTitleX()[i] != null && mCurrBean.getTitleX()[i].title != null) 
				canvas.drawText(mCurrBean.getTitleX()[i].title, tx, ty, paintTitleX);
		}
	}
	
	/**
	 * Visits every x slot of every bean of the state in order, and gives each slot at most the
	 * first remaining point the adapter accepts. It works on a copy, so the adapter's list is left
	 * unchanged, stops once all points are placed, and logs how many were left over.
	 */
	private void findPointsLocation(int state){
		List<Point> noFind = getPoints(state);
		if (noFind==null || noFind.isEmpty()) {
			return;
		}
		
		noFind = new ArrayList<Point>(noFind);
		List<Point> finded = new ArrayList<Point>();
		MyXYChartIterator i = iteratorXY(getGraphicalBeans(state));
		while(i.hasNext()) {
			i.next();
			int xIndex = i.getCurrXYPosition();
			GraphicalBean.XY x = i.getCurrXY();
			GraphicalBean bean = i.getCurrBean();
			int removeCount = 0;
			
			// at most one point is matched to each x position
			for (int l = 0; l < noFind.size(); l++) {
				Point p = noFind.get(l);
				if(p == null)
					continue;
				// Matched points are removed after the inner loop, so this only hits a Point
				// object listed twice; its later copy is dropped instead of being placed again.
				if (finded.contains(p)) {
					noFind.remove(p);
					continue;
				}
				if (!mAdapter.findPointX(state, x.data, p.data)) {
					continue;
				}
				
				float y = mAdapter.getPointY(state, bean.getGridX(),p.data);
				// Slot 0 maps to ps index 1; with gridX 5 and an adapter value of 2 the point gets
				// x 1 and y 3, counted down from the top line.
				p.x = xIndex +1;
				p.y = bean.getGridX() - y;
				bean.getPs()[xIndex + 1] = p;
				

				mAdapter.filterPoint(p, bean);
				
				finded.add(p);
				removeCount++;
				break;
			}
			// Because of the break, removeCount is 0 or 1, and this removes the point just placed.
			for (int j = 1; j <= removeCount ; j++) {
				noFind.remove(finded.get(finded.size()-j));
			}
			if(noFind.size() ==0 ) {
				break;
			}
		}
		if(!noFind.isEmpty()) {
			Log.w(TAG, "\u6769\u6a3b\ufffd?"+noFind.size()+"\u6d93\u72ffoint\u5a0c\u2103\u6e41\u93b5\u60e7\u57cc\u6d63\u5d87\ufffd?");
		}

	}
	
	/**
	 * 7 gives the week lists, -1 the month lists and 12 the year lists; any other state gives
	 * null, and getPoints follows the same mapping.
	 */
	public List<GraphicalBean> getGraphicalBeans(int state){
		List<GraphicalBean> beans = null;
		if(state == 7) {
			beans = weekBeans;
		} else if(state == -1) {
			beans = monthBeans;
		} else if(state == 12) {
			beans = yearBeans;
		}
		return beans;
	}
	
	
	public List<Point> getPoints(int state){
		List<Point> points = null;
		if(state == 7) {
			points = weekPoints;
		} else if(state == -1) {
			points = monthPoints;
		} else if(state == 12) {
			points = yearPoints;
		}
		return points;
	}
	
	
	
	
	
	/**设置是否响应缩放手势
	 * @param enableZoom
	 */
	public void setEnableZoom(boolean enableZoom){
		mEnableZoom = enableZoom;
		for (int i = 0; i < views.size(); i++) {
			views.get(i).enableZoom(mEnableZoom);
		}
	}
	
	/**是否响应缩放手势
	 */
	public boolean isEnableZoom(){
		return mEnableZoom;
	}
	
	/**设置是否响应点列表单击事件
	 * @param enableClick
	 */
	public void setEnableClick(boolean enableClick){
		mEnableClick = enableClick;
		for (int i = 0; i < views.size(); i++) {
			views.get(i).enableClick(mEnableClick);
		}
	}
	
	/**是否响应点列表单击事件。默认值为false
	 */
	public boolean isEnableClick(){
		return mEnableClick;
	}
	
	public MyXYChartIterator iteratorXY(List<GraphicalBean> beans){
		return new MyXYChartIterator(beans);
	}
	
	public MyXYChartAdapter getAdapter(){
		return mAdapter;
	}
	
	
	
	/**
	 * Builds views for mCurrState only if none exist yet, then replaces all children with a new
	 * ViewPager on each call.
	 */
	@SuppressWarnings("deprecation")
	private void ready(){
		if(views==null)
			views = Arrays.asList(getGraphicalViews(mCurrState));
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setListener(mGraphicalViewListener);
		}
		this.setPadding(0, (int)offsety, (int)offsetx, 0);
		removeAllViews();
		mPager = new ViewPager(getContext());
		mPager.setOnPageChangeListener(listenerAndHandler);
		mPager.setAdapter(mPagerAdapter);
		addView(mPager);		
		
		// The last page is shown first.
		mPager.setCurrentItem(views.size() - 1);
	}
	
	@Deprecated
	void notifyDataSetChanged(){
		weekBeans = mAdapter.getWeekBeans();
		monthBeans = mAdapter.getMonthBeans();
		yearBeans = mAdapter.getYearBeans();
		weekPoints = mAdapter.getWeekPoints();
		monthPoints = mAdapter.getMonthPoints();
		yearPoints = mAdapter.getYearPoints();
		
		final Handler h = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				mPagerAdapter.notifyDataSetChanged();
			}
		};
		new Thread(){
			public void run() {
				findPointsLocation(7);
				findPointsLocation(-1);
				findPointsLocation(12);
				
				h.sendEmptyMessage(0);
			}
		}.start();
		
	}
	
	@SuppressWarnings("deprecation")
	void notifyDataSetChanged(final int flag){
		switch (flag) {
		case 7:
			weekBeans = mAdapter.getWeekBeans();
			weekPoints = mAdapter.getWeekPoints();
			
			break;
		case -1:
			monthBeans = mAdapter.getMonthBeans();
			monthPoints = mAdapter.getMonthPoints();
			break;
		case 12:
			yearBeans = mAdapter.getYearBeans();
			yearPoints = mAdapter.getYearPoints();
			break;
		default:
			break;
		}
		

		final Handler h = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				mInvalidate = true;
				
				// Distance from the last page, taken before views is replaced; 10 pages at item 7
				// give 2, so a rebuilt 12-page array is shown at item 9.
				int c = views.size()-1 - mPager.getCurrentItem();
				// Only the state on screen is swapped in; other states just get their cache entry
				// replaced for the next zoom.
				if(flag == mCurrState) {
					views = Arrays.asList(viewsMap.get(flag+""));
					if(views.size() >= c)
						mPager.setCurrentItem(views.size() - 1 - c, false);
					mPagerAdapter.notifyDataSetChanged();
				}
			}
		};
		
		new Thread(){
			public synchronized void run() {
				mInvalidate = false;
				findPointsLocation(flag);
				
				GraphicalView[] views = getGraphicalViews(flag, getGraphicalBeans(flag));
				viewsMap.remove(flag + "");
				viewsMap.put(flag+"", views);
				
				h.sendEmptyMessage(0);
			}
		}.start();
		
	}
	
	/**
	 * Stores the pager position for the state being left; an unknown state is ignored.
	 */
	void saveCurrIndex(int state){
		switch (state) {
		case 7:
			mWeekIndex = mPager.getCurrentItem();
			break;
		case -1:
			mMonthIndex = mPager.getCurrentItem();
			break;
		case 12:
			mYearIndex = mPager.getCurrentItem();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Defaults to the last page, and uses the stored index only when it lies between 0 and
	 * count-1.
	 */
	void setCurrIndex(int state){
		int index = mPagerAdapter.getCount() - 1;
		switch (state) {
		case 7:
			if(mWeekIndex < 0 || mWeekIndex >= mPagerAdapter.getCount()){
				
			} else 
				index = mWeekIndex;
			break;
		case -1:
			
			if(mMonthIndex < 0 ||  mMonthIndex >= mPagerAdapter.getCount()){
				
			} else 
				index = mMonthIndex;
			break;
		case 12:
			if(mYearIndex < 0 || mYearIndex >= mPagerAdapter.getCount()){
			} else 
				index = mYearIndex;
			break;
		default:
			break;
		}
		if(mPager.getCurrentItem() != index)
			mPager.setCurrentItem(index, false);
	}
	
	/**
	 * A null adapter is ignored. Points are placed on the calling thread, then the adapter is
	 * marked ready so its notify methods take effect. ready() throws unless all three bean lists
	 * are non-empty.
	 */
	@SuppressWarnings("deprecation")
	public void setAdapter(MyXYChartAdapter adapter){
		if(adapter == null) return ;
		mAdapter = adapter;
		mAdapter.aChart = this;
		weekBeans = mAdapter.getWeekBeans();
		monthBeans = mAdapter.getMonthBeans();
		yearBeans = mAdapter.getYearBeans();
		weekPoints = mAdapter.getWeekPoints();
		monthPoints = mAdapter.getMonthPoints();
		yearPoints = mAdapter.getYearPoints();
		if(weekBeans != null) 
			findPointsLocation(7);
		if(monthBeans != null) 
			findPointsLocation(-1);
		if(yearPoints != null)
			findPointsLocation(12);
		adapter.ready();
		
		ready();
	}
	
	public GraphicalBean getCurrBean(){
		return mCurrBean;
	}
	
	public void setCurrBean(GraphicalBean currBean) {
		this.mCurrBean = currBean;
	}
	
	public int getCurrState() {
		return mCurrState;
	}
	
	
	/**设置当前状态，有效值为 7、-1、12，默认值为 {@link #FLAG_DEFAULT_STATE}
	 * @param currState
	 */
	public void setCurrState(int currState) {
		this.mCurrState = currState;
	}
	
	/**
	 * lFirstDraw lets the next handler report after a zoom take over mCurrBean, so the titles
	 * follow the new state.
	 */
	private final class ListenerAndHandler implements GraphicalView.OnGraphicalViewListener,
		MyXYChartHandler, ViewPager.OnPageChangeListener {
		boolean lFirstDraw = true;
		@Override
		public void onClickPoint(Point p) {
			if (mChartListener != null) {
				Object data = p == null ? null : p.data;
				mChartListener.onClick(data);
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onZoom(int flag) {
			if(flag == mCurrState) return ;
			GraphicalView[] zoomViews = getGraphicalViews(flag);
			if(zoomViews==null || zoomViews.length==0) return ;
			
			Log.d(TAG, "onZoom... datasetChanged before");
			saveCurrIndex(mCurrState);
			mCurrState = flag;
			views = Arrays.asList(zoomViews);
			for (int i = 0; i < views.size(); i++) {
				views.get(i).setCurrState(flag);
			}
			lFirstDraw = true;
			mPagerAdapter.notifyDataSetChanged();
			Log.d(TAG, "onZoom... datasetChanged after");
			
			if(mChartListener != null) 
				mChartListener.onChange(flag, views.get(mPager.getCurrentItem()).getCurrBean());
		}
		
		/**
		 * Only the first report wins, or any report while no bean is set; later reports are
		 * ignored until a zoom sets lFirstDraw again.
		 */
		@Override
		public void handler(int flag, GraphicalBean bean) {
			if(mCurrBean == null || lFirstDraw){
				lFirstDraw = false;
				mCurrState = flag;
				mCurrBean = bean;
				invalidate();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		/**
		 * Clears the clicked point on every view so a selection does not carry across pages, then
		 * reports the new page's bean.
		 */
		@Override
		public void onPageSelected(int page) {
			for (int i = 0; i < views.size(); i++) {
				views.get(i).mClickPoint = null;
			}
			
			if(mChartListener != null)
				mChartListener.onScroll(page, views.get(page).getCurrBean());
		}
	}
	
	/**
	 * Because getItemPosition returns POSITION_NONE, each notify destroys and recreates every
	 * page, which is how a swapped views list appears; notify first removes the pager's children
	 * and calls freshen on each view.
	 */
	private final class XYPagerAdapter extends PagerAdapter {
		

		@Override
		public void notifyDataSetChanged() {
			mPager.removeAllViews();
			if(views != null) {
				for (int i = 0; i < views.size(); i++) {
					views.get(i).freshen();
				}
			}
			super.notifyDataSetChanged();
		}
		
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// After views is replaced by a shorter array, old positions can lie past the new
			// count.
			if(position<getCount())
				((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

	}
	
	/**
	 * Walks the titleY entries of each bean in turn; beans with 3 and 2 entries yield (0,0) (0,1)
	 * (0,2) (1,0) (1,1). A bean with no entries ends the walk, and the curr fields describe the
	 * element returned last.
	 */
	private final class MyXYChartIterator implements Iterator<GraphicalBean.XY>{
		private int bIndex;
		private int xyIndex;
		private int currBIndex;
		private int currXYIndex;
		private GraphicalBean.XY currXY;
		private GraphicalBean currBean;
		private List<GraphicalBean> beans;
		
		public MyXYChartIterator(List<GraphicalBean> beans) {
			this.beans = beans;
		}
		
		@Override
		public void remove() {
			throw new RuntimeException("not using remove method");
		}
		
		@Override
		public GraphicalBean.XY next() {
			currBIndex = bIndex;
			currXYIndex = xyIndex;
			currBean = beans.get(bIndex);
			currXY = currBean.getTitleY()[xyIndex];
			xyIndex++;
			if(xyIndex >= currBean.getTitleY().length) {
				bIndex++;
				xyIndex = 0;
			}
			return currXY;
		}
		
		public GraphicalBean.XY getCurrXY() {
			return currXY;
		}
		
		public GraphicalBean getCurrBean(){
			return currBean;
		}
		
		public int getCurrXYPosition(){
			return currXYIndex;
		}
		
		public int getCurrBeanPosition(){
			return currBIndex;
		}
		
		@Override
		public boolean hasNext() {
			return bIndex >= 0  && bIndex < beans.size() && xyIndex >= 0 && xyIndex < beans.get(bIndex).getTitleY().length;
		}
		
	}
	
	/**
	 * Callback views use through mHandler to report their state and bean.
	 */
	interface MyXYChartHandler {
		
		void handler(int flag, GraphicalBean bean);
	}

	public OnMyXYChartListener getOnMyXYChartListener() {
		return mChartListener;
	}

	public void setOnMyXYChartListener(OnMyXYChartListener onMyXYChartListener) {
		this.mChartListener = onMyXYChartListener;
	}

	/**
	 * onClick gets the clicked point's data, or null, onScroll fires on page selection, and
	 * onChange fires after a zoom.
	 */
	public interface OnMyXYChartListener {
		
		void onClick(Object data);

		void onScroll(int position, GraphicalBean bean);

		void onChange(int flag, GraphicalBean bean);
	}
	
	
	
	
}
