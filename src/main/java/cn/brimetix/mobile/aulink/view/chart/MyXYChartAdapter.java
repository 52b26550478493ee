/*
 * Holds the three states' beans and points for MyXYChart and supplies the callbacks it uses to
 * place points. Subclasses decide in findPointX whether a point belongs at an x slot and give its
 * height in getPointY, and may adjust placed points in filterPoint. setDay* fill what getWeek*
 * return (state 7), setWeek* fill month (-1) and setMonth* fill year (12). The notify methods do
 * nothing until MyXYChart.setAdapter has set aChart and aIsReady.
 */
package cn.brimetix.mobile.aulink.view.chart;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public abstract class MyXYChartAdapter {

	private List<GraphicalBean> aWeekBeans;
	private List<GraphicalBean> aMonthBeans;
	private List<GraphicalBean> aYearBeans;
	private List<Point> aWeekPoints;
	private List<Point> aMonthPoints;
	private List<Point> aYearPoints;
	/**
	 * Set by MyXYChart.setAdapter.
	 */
	MyXYChart aChart;
	private Context aContext;
	boolean aIsReady;


	public MyXYChartAdapter(Context context) {
		aContext = context;
	}
	

	/**
	 * Called for each x slot in turn, and returning true places the point there; the first slot
	 * that accepts it wins.
	 */
	public abstract boolean findPointX(int state, Object xData, Object pointData);
	/**
	 * The result is measured up from the bottom line: with gridX 5, a value of 2 is stored as y 3.
	 */
	public abstract float getPointY(int state, int gridX, Object pointData);
	
	/**{@link #getPointY(int, int, Object)}返回的坐标点，按一定条件隐藏显示隐藏
	 * @param p
	 * @param bean
	 */
	public void filterPoint(Point p, GraphicalBean bean) {}

	/**默认无Beans <br>必须调用才能显示数据<br>
	 * 注意：请务必在{@link #getPointY(int, int, Object)}方法里判断pointData的类型，不同类型代表不同指标，避免添加错误的指标。
	 */
	public List<GraphicalBean> getWeekBeans() {
		return aWeekBeans;
	}

	/**日统计*/
	public void setDayBeans(List<GraphicalBean> beans) {
		aWeekBeans = beans;
	}

	/**周统计*/
	public List<GraphicalBean> getMonthBeans() {
		return aMonthBeans;
	}

	/**周统计
	 * @param beans
	 */
	public void setWeekBeans(List<GraphicalBean> beans) {
		aMonthBeans = beans;
	}

	/**月统计*/
	public List<GraphicalBean> getYearBeans() {
		return aYearBeans;
	}
	
	/**月统计
	 * @param beans
	 */
	public void setMonthBeans(List<GraphicalBean> beans) {
		aYearBeans = beans;
	}

	/**用于和x轴匹配位置的被匹对象列表
	 * @return
	 */
	public List<Point> getWeekPoints() {
		return aWeekPoints;
	}

	/**设置用于和x轴匹配位置的被匹对象列表，通常配合{@link #setDayBeans(List)}使用
	 * @param points
	 */
	public void setDayPoints(List<Point> points) {
		aWeekPoints = points;
	}

	public List<Point> getMonthPoints() {
		return aMonthPoints;
	}

	public void setWeekPoints(List<Point> points) {
		aMonthPoints = points;
	}

	public List<Point> getYearPoints() {
		return aYearPoints;
	}

	public void setMonthPoints(List<Point> points) {
		aYearPoints = points;
	}

	/**
	 * Replaces all six lists at once without notifying the chart.
	 */
	public void setAllDatas(List<Point> weekPoints, List<GraphicalBean> weekBeans, List<Point> monthPoints, List<GraphicalBean> monthBeans,
			List<Point> yearPoints,List<GraphicalBean> yearBeans) {
		aWeekPoints = weekPoints;
		aWeekBeans = weekBeans;
		aMonthPoints = monthPoints;
		aMonthBeans = monthBeans;
		aYearPoints = yearPoints;
		aYearBeans = yearBeans;
	}

	
	void ready() {
		aIsReady = true;
	}
	
	/**1.当点的数量有改变，需要更改beans时调用此方法。<p>
	 * 2.Note：所有支持的状态下如果都使用通知重新设置数据来更新图表，那么一定要先设置所有数据再调用此方法，因为当前生成图表是每调用一次，只会设置一地所有数据。
	 */
	@Deprecated
	public void notifyDataSetChanged() {
		if(aIsReady) {
			// Uses the cached views for the current state, if present, before the chart re-places
			// points on a worker thread.
			aChart.views = Arrays.asList(aChart.getGraphicalViews(aChart.getCurrState()));
			aChart.notifyDataSetChanged();
		}
	}
	
	/**1.当点的数量有改变，需要更改beans时调用此方法。<p>
	 * 2.Note：每次调用此方法都只会更新此state下的数据。
	 */
	public void notifyDataSetChanged(int state) {
		if(aIsReady) {
			aChart.notifyDataSetChanged(state);
		}
	}
	
	
}
