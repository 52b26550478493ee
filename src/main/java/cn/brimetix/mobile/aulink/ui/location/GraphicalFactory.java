/*
 * Builds the configuration beans and axis labels for the trip distance charts. Shared static
 * sizes, each scaled by the chart view's pixel scale, feed one default bean builder. The day, week
 * and month presets call that builder with their own grid sizes and distance labels. The nested
 * XYFactory produces date labels for a week, for a month split into weeks, or for a year. Each
 * next() call steps it back one period, so successive calls yield labels for earlier and earlier
 * periods.
 */
package cn.brimetix.mobile.aulink.ui.location;

import android.content.Context;
import android.graphics.Color;

import cn.brimetix.mobile.aulink.model.TripBean;
import cn.brimetix.mobile.aulink.view.chart.GraphicalBean;
import cn.brimetix.mobile.aulink.view.chart.GraphicalView;
import cn.brimetix.mobile.aulink.view.chart.Point;
import cn.brimetix.mobile.aulink.view.chart.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GraphicalFactory {

    public static final DateFormat outsideFmt = new SimpleDateFormat("dd");
    public static final DateFormat yearFmt = new SimpleDateFormat("MM月");
    /**
     * Read once when the class is initialized, so every size below stays fixed at that scale;
     * later changes to cc do not rescale them.
     */
    public static float cc = GraphicalView.pixelScale;
    public static float width = -1, height = -1;
    public static float radius = 5 * cc;
    public static float titleTextSize = 10 * cc;
    public static float infoTextSize = 10 * cc;
    public static float infoMargin = 5 * cc;
    public static float offsety = 20 * cc;
    public static float offsetx = 25 * cc;
    public static float lineWidth = 2 * cc;
    public static float[] broken = new float[]{1 * cc, 1 * cc, 1 * cc, 1 * cc};
    public static float[] infoPadding = new float[]{8 * cc, 3 * cc};

    /**
     * Every bean gets the same sizes, text sizes, line width and dash array; only the grid counts,
     * background colours, unit text and label array differ between presets. Two constructor slots
     * are passed as null.
     */
    private static GraphicalBean getDefaultBean(int gridX, int gridY, int[] bgColors, String unitText, GraphicalBean.XY[] titleX) {
        GraphicalBean defaultBean = new GraphicalBean(width, height, radius, gridX, gridY,
                bgColors, titleX, null, unitText, titleTextSize, infoTextSize, infoMargin, lineWidth, broken, null);
        defaultBean.setInfoPadding(infoPadding);
        return defaultBean;
    }

    /**
     * A null input yields an immutable empty list, so callers must not add to that result;
     * otherwise each trip becomes one point, in the same order.
     */
    public static List<Point> convertToPoint(List<TripBean> beans) {
        List<Point> src;
        if (beans == null) {
            src = Collections.emptyList();
        } else {
            src = new ArrayList<Point>(beans.size());
            for (int i = 0; i < beans.size(); i++) {
                Point p = new Point(beans.get(i));
                src.add(p);
            }
        }
        return src;
    }

    public static GraphicalBean getDayBean() {
        int gridX = 20, gridY = 7;
        int[] afgrid = new int[gridX];
        String unitText = "km";
        // The labels array has one slot per grid line, gridX + 1 = 21. Only indices 0, 10 and 20
        // are filled, so the axis reads 200 at the first line and 0 at the last, and the other
        // slots stay null.
        GraphicalBean.XY[] xy = (new GraphicalBean.XY[gridX + 1]);
        xy[0] = (new GraphicalBean.XY("200"));
        xy[10] = (new GraphicalBean.XY("100"));
        xy[20] = (new GraphicalBean.XY("0"));
        // Each of the 20 grid cells gets the same dark background colour.
        for (int i = 0; i < afgrid.length; i++) {
            afgrid[i] = Color.parseColor("#ff212121");
        }
        GraphicalBean b = getDefaultBean(gridX, gridY, afgrid, unitText, xy);
        return b;
    }

    public static GraphicalBean getWeekBean() {
        int gridX = 20, gridY = 7;
        int[] afgrid = new int[gridX];
        String unitText = "km";
        // Labels every second line, stepping down by 100 from 1000 at index 0 to 0 at index 20.
        GraphicalBean.XY[] xy = (new GraphicalBean.XY[gridX + 1]);
        xy[0] = (new GraphicalBean.XY("1000"));
        xy[2] = (new GraphicalBean.XY("900"));
        xy[4] = (new GraphicalBean.XY("800"));
        xy[6] = (new GraphicalBean.XY("700"));
        xy[8] = (new GraphicalBean.XY("600"));
        xy[10] = (new GraphicalBean.XY("500"));
        xy[12] = (new GraphicalBean.XY("400"));
        xy[14] = (new GraphicalBean.XY("300"));
        xy[16] = (new GraphicalBean.XY("200"));
        xy[18] = (new GraphicalBean.XY("100"));
        xy[20] = (new GraphicalBean.XY("0"));
        for (int i = 0; i < afgrid.length; i++) {
            afgrid[i] = Color.parseColor("#ff212121");
        }
        GraphicalBean b = getDefaultBean(gridX, gridY, afgrid, unitText, xy);
        return b;
    }

    public static GraphicalBean getMonthBean() {
        int gridX = 20, gridY = 12;
        int[] afgrid = new int[gridX];
        String unitText = "km";
        // Same layout as the week preset at ten times the scale, with 12 rows instead of 7.
        GraphicalBean.XY[] xy = (new GraphicalBean.XY[gridX + 1]);
        xy[0] = (new GraphicalBean.XY("10000"));
        xy[2] = (new GraphicalBean.XY("9000"));
        xy[4] = (new GraphicalBean.XY("8000"));
        xy[6] = (new GraphicalBean.XY("7000"));
        xy[8] = (new GraphicalBean.XY("6000"));
        xy[10] = (new GraphicalBean.XY("5000"));
        xy[12] = (new GraphicalBean.XY("4000"));
        xy[14] = (new GraphicalBean.XY("3000"));
        xy[16] = (new GraphicalBean.XY("2000"));
        xy[18] = (new GraphicalBean.XY("1000"));
        xy[20] = (new GraphicalBean.XY("0"));
        for (int i = 0; i < afgrid.length; i++) {
            afgrid[i] = Color.parseColor("#ff212121");
        }
        GraphicalBean b = getDefaultBean(gridX, gridY, afgrid, unitText, xy);
        return b;
    }

    /**
     * Holds a calendar cursor and a mode; the constructor is private, so instances come only from
     * getInstance.
     */
    public static final class XYFactory {
        private Calendar calendar;
        private int model;
        private Context context;

        private XYFactory(Context context, int model, long time) {
            calendar = Calendar.getInstance();
            this.calendar.setTimeInMillis(time);
            this.model = model;
            this.context = context;
        }

        public static XYFactory getInstance(Context context, long time, int model) {
            return new XYFactory(context, model, time);
        }


        /**
         * Returns seven consecutive days starting at the given time, each with its timestamp. The
         * first and last labels show month and day, and the five between them show only the day.
         */
        public static GraphicalBean.XY[] getTitleY_Week(long time) {
            GraphicalBean.XY[] t = new GraphicalBean.XY[7];
            Date d = new Date(time);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            for (int i = 0; i < t.length; i++) {
                if (i == 0 || (i == t.length - 1)) {
                    t[i] = new GraphicalBean.XY(startAndEndFmt.format(c.getTime()), c.getTimeInMillis());
                } else
                    t[i] = new GraphicalBean.XY(outsideFmt.format(c.getTime()), c.getTimeInMillis());
                c.add(Calendar.DATE, 1);
            }
            return t;
        }

        /**
         * The label count and the starting day of the month come from TimeUtils. From that day
         * each label spans seven days as start~end: end is six days after start, then the cursor
         * moves one more day so the next label starts right after. Only the first and last labels
         * include the month in their start part.
         */
        public static GraphicalBean.XY[] getTitleY_Month(long time) {
            int len = TimeUtils.calcMonthWhatMonday(time);
            GraphicalBean.XY[] t = new GraphicalBean.XY[len];
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            int day = TimeUtils.calcMonthOneMonday(time);
            c.set(Calendar.DAY_OF_MONTH, day);
            for (int i = 0; i < t.length; i++) {
                String s, e;
                long tt;
                if (i == 0 || (i == t.length - 1)) {
                    s = startAndEndFmt.format(c.getTime());
                    tt = c.getTimeInMillis();
                    c.add(Calendar.DAY_OF_MONTH, 6);
                    e = outsideFmt.format(c.getTime());
                    t[i] = new GraphicalBean.XY(s + "~" + e, tt);
                    c.add(Calendar.DAY_OF_MONTH, 1);
                } else {
                    s = outsideFmt.format(c.getTime());
                    tt = c.getTimeInMillis();
                    c.add(Calendar.DAY_OF_MONTH, 6);
                    e = outsideFmt.format(c.getTime());
                    t[i] = new GraphicalBean.XY(s + "~" + e, tt);
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            return t;
        }

        /**
         * Moves the date to January 1st of the given year, keeping its time of day, and emits
         * twelve month labels, each carrying the timestamp of that month's first day.
         */
        public static GraphicalBean.XY[] getTitleY_Year(long time) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            c.set(Calendar.MONTH, 0);
            c.set(Calendar.DAY_OF_MONTH, 1);
            GraphicalBean.XY[] result = new GraphicalBean.XY[12];
            for (int i = 0; i < result.length; i++) {
                result[i] = new GraphicalBean.XY(yearFmt.format(c.getTime()), c.getTimeInMillis());
                c.add(Calendar.MONTH, 1);
            }
            return result;
        }


        /**
         * Returns labels for the period at the cursor, then moves the cursor back one period.
         * Calendar.DAY_OF_WEEK (7) selects weeks, 12 selects a year and -1 a month; any other mode
         * returns null and leaves the cursor unchanged.
         */
        public GraphicalBean.XY[] next() {
            GraphicalBean.XY[] xys = null;
            switch (model) {
                case Calendar.DAY_OF_WEEK:
                    xys = getTitleY_Week(calendar.getTimeInMillis());
                    calendar.add(Calendar.DAY_OF_WEEK, -7);
                    break;
                case 12:
                    xys = getTitleY_Year(calendar.getTimeInMillis());
                    calendar.add(Calendar.YEAR, -1);
                    break;
                case -1:
                    xys = getTitleY_Month(calendar.getTimeInMillis());
                    calendar.add(Calendar.MONTH, -1);
                    break;
            }
            return xys;
        }


        public static DateFormat startAndEndFmt = new SimpleDateFormat("MM月dd");
    }

}
