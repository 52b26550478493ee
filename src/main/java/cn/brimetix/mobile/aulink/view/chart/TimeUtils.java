package cn.brimetix.mobile.aulink.view.chart;

import java.util.Calendar;

/**
 * 图表的日期计算（本地时区，一周从星期一开始）
 */
public final class TimeUtils {

	public static boolean sameDate(long a, long b) {
		Calendar ca = calendar(a), cb = calendar(b);
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
				&& ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
	}

	public static boolean sameWeek(long a, long b) {
		return sameDate(monday(a), monday(b));
	}

	public static boolean sameMonth(long a, long b) {
		Calendar ca = calendar(a), cb = calendar(b);
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
				&& ca.get(Calendar.MONTH) == cb.get(Calendar.MONTH);
	}

	/**
	 * time所在月份有几个星期一
	 */
	public static int calcMonthWhatMonday(long time) {
		Calendar c = calendar(time);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		return (days - calcMonthOneMonday(time)) / 7 + 1;
	}

	/**
	 * time所在月份第一个星期一是几号
	 */
	public static int calcMonthOneMonday(long time) {
		Calendar c = calendar(time);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// MONDAY is 2 and SUNDAY 1, so this counts the days from the 1st to the next Monday.
		return 1 + (Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK) + 7) % 7;
	}

	/** 当周星期一的同一时刻 */
	private static long monday(long time) {
		Calendar c = calendar(time);
		c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7));
		return c.getTimeInMillis();
	}

	private static Calendar calendar(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c;
	}
}
