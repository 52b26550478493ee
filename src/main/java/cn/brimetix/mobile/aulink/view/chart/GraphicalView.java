/*
 * Draws a bar chart from a cloned GraphicalBean: background bands, horizontal grid lines, column
 * labels under the plot, one bar per point, and an info box over a tapped point. The setup order
 * is fillData, then a non-null mHandler, then ready(); until ready sets mIsInit, onDraw returns
 * without drawing. A one-shot global-layout listener derives auto cell sizes from the measured
 * view, runs mHandler on the bean and fixes the right and bottom bounds. The inner TouchListener
 * sorts gestures into click, drag or zoom in tOption. A tap on a point stores it in mClickPoint
 * and invalidates, and onDraw reads tOption and mClickPoint to draw the info box.
 */
package cn.brimetix.mobile.aulink.view.chart;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 此为核心绘图类
 */
public class GraphicalView extends View {

    public static final String TAG = "MyXYChart GraphicalView";
    public static boolean isPrintLog = false;

    /**
     * Sentinel for an automatic cell size: when the bean's width equals -1, the layout listener
     * replaces it with (measured width - offsetx) / getGridY(), so 720 px, offsetx 20 and 7
     * columns give 100.
     */
    public static final float WIDTH_AUTO = -1;
    public static final float HEIGHT_AUTO = -1;

    /**
     * Keys into mCanState chosen by setCurrState: FLAG_STATE_DAY maps to the week key,
     * FLAG_STATE_WEEK to the month key, and any other flag to the year key.
     */
    public static final String CAN_STATE_MONTH = "save_flag_month";
    public static final String CAN_STATE_YEAR = "save_flag_year";
    public static final String CAN_STATE_WEEK = "save_flag_week";

    /**
     * Flags accepted by setCurrState; each also selects the touch listener's scale step (DAY to 6,
     * WEEK to 4, MONTH to 2).
     */
    public static final int FLAG_STATE_WEEK = -1;
    public static final int FLAG_STATE_DAY = 7;
    public static final int FLAG_STATE_MONTH = 12;


    public static final int WEEK = 7;
    public static final int MONTH = 0;
    public static final int YEAR = 12;
    /**
     * Multiplies the fixed pixel sizes in this view: bar width, grid stroke width, info-box
     * triangle, label lift and the drag threshold.
     */
    public static float pixelScale = 2f;//XXX 缩放比例
    /**
     * Scale, in dp, set by App at startup from R.dimen.location_chart_size; MyXYChart multiplies
     * its offsets by it.
     */
    public static float displayScale = 1f;
    /**
     * Computed once when the class loads. Changing pixelScale later does not change this threshold; at pixelScale
     * = 2 it is 10 px.
     */
    public static final float DRAG_DISTANCE = 5f * pixelScale;
    /**
     * Flag last passed to setCurrState; it is handed to mHandler on layout, reported to onZoom and
     * used as a prefix of mCanState keys.
     */
    private int mCurrState;
    /**
     * Result of bean.clone() from fillData; drawPillar writes each drawn point's pixelX and pixelY
     * into it, and taps are matched against those values.
     */
    private GraphicalBean mCurrBean;
    private String mCurrStateCan;

    /**
     * May be null; onClickPoint checks for null before calling it.
     */
    private OnGraphicalViewListener listener;
    MyXYChart mChart;
    /**
     * Gate for onDraw: set only by ready() and cleared by reset().
     */
    boolean mIsInit;
    /**
     * Maps state keys to canvas.save() results; in the shown code the values are never read, and
     * setCurrState only checks whether a key is present.
     */
    Map<String, Integer> mCanState;
    TouchListener mTouchListener;
    /**
     * Must be non-null before ready(); the layout listener calls handler(mCurrState, mCurrBean)
     * after the cell sizes are final.
     */
    MyXYChart.MyXYChartHandler mHandler;
    WindowManager wm;
    /**
     * Point chosen by the last tap; onDraw draws its info box while tOption is still OPTION_CLICK.
     */
    Point mClickPoint;
    /**
     * Half-width of the square hit area around a point, set on layout to half a column width.
     */
    float mPointClickArea;
    /**
     * Shifts every x position left by half a column so a point with x = n is centred in column n;
     * width 100 and x = 1 give 50 past leftBound.
     */
    float mHalfColumnWidth;

    public static final int HIG_GRID = Color.parseColor("#EDCED4");
    public static final int CEN_GRID = Color.parseColor("#FFE3D2");
    public static final int LOW_GRID = Color.parseColor("#D7ECD6");
    /**
     * True until the first onDraw for the current state key; setCurrState raises it again for a
     * key that has never been drawn.
     */
    boolean mIsFirstDraw;
    /**
     * The plot rectangle: left and top are set in ready() from the offsets, right and bottom in
     * the layout listener; every grid, band, bar and info-box clamp uses them.
     */
    private float leftBound;
    private float rightBound;
    private float topBound;
    private float bottomBound;
    /**
     * When false, a tap stops at the first point whose hit area contains it.
     */
    private boolean isInfoShowAll = false;//XXX TODO 默认只显示一处的信息

    /**
     * Margins added to the bounds; they take effect only if set before the layout pass and before
     * ready().
     */
    public float offsetx = 0;
    public float offsety = 0;

    private boolean mClickEnabled = true;
    private boolean mZoomEnabled = true;

    /**
     * Delegates with null attributes so both constructors share the same setup.
     */
    public GraphicalView(Context context) {
        this(context, null);
    }

    public GraphicalView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // Registers the one-shot layout listener; it reads mCurrBean, so fillData must run before
        // the first layout pass.
        init();
        mCanState = new HashMap<String, Integer>();


        mIsFirstDraw = true;

        // The touch listener must exist before setCurrState, which writes its tCurrScale, and
        // mCanState must exist because setCurrState reads it.
        this.setOnTouchListener(mTouchListener = new TouchListener());
        setCurrState(FLAG_STATE_DAY);
    }

    private void init() {

        // Removes itself at the end of its first run, so later size changes do not recompute cell
        // sizes or bounds.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                Log.d(TAG, "GraphicalView Layouted: width: " + getWidth() + ", height: " +   getHeight());
                if (mCurrBean.getWidth() == WIDTH_AUTO) {
                    mCurrBean.setWidth((getMeasuredWidth() - offsetx) / mCurrBean.getGridY());
                }
                mHalfColumnWidth = mCurrBean.getWidth() / 2;
                mPointClickArea = mCurrBean.getWidth() / 2;
                if (mCurrBean.getHeight() == HEIGHT_AUTO) {
                    // The title text size is reserved below the grid for the column labels; a
                    // measured height of 560 with offsety 0, text size 20 and 6 rows gives 90 per
                    // row.
                    mCurrBean.setHeight((getMeasuredHeight() - offsety - mCurrBean.getTitleTextSize() * 1) / mCurrBean.getGridX());
                }
                // Runs after the widths and heights are fixed, so the handler sees the computed
                // cell size.
                mHandler.handler(mCurrState, mCurrBean);
                if (mIsFirstDraw) {
                    // Right and bottom edges are the full grid extent; 7 columns of 100 with
                    // offsetx 20 put rightBound at 720.
                    rightBound = mCurrBean.getGridY() * mCurrBean.getWidth() + offsetx;
                    bottomBound = offsety + mCurrBean.getHeight() * mCurrBean.getGridX();
                } else {
                    if (mTouchListener.tOption == TouchListener.OPTION_ZOOM) {
                    } else if (mTouchListener.tOption == TouchListener.OPTION_CLICK) {
                    } else if (mTouchListener.tOption == TouchListener.OPTION_DRAG) {
                    }
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public void fillData(GraphicalBean bean) {
        // Replacing the bean while mIsInit is already true is drawn on the next frame, but
        // connectPoints runs only when ready() is called again.
        this.mCurrBean = bean.clone();
    }

    public OnGraphicalViewListener getListener() {
        return listener;
    }

    public void setListener(OnGraphicalViewListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the bean and the init flag, so onDraw draws nothing until fillData and ready() run
     * again.
     */
    public void reset(int state) {
        mCurrBean = null;
        mIsInit = false;
    }

    /**
     * fillData and a handler must come first; until this succeeds, onDraw draws nothing.
     */
    public void ready() {
        if (mCurrBean == null || mHandler == null) {
            throw new NullPointerException("not ready");
        }
        // Fills the edge slots from neighbouring beans before drawing; only left and top bounds
        // are set here, so a layout pass is still needed for right and bottom.
        connectPoints();
        leftBound = offsetx + 0;
        topBound = offsety + 0;
        mIsInit = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsInit) {
            return;
        }

        int circleInnerColor = Color.parseColor("#e4511a");
        int circleOutsideColor = Color.WHITE;

        canvas.drawColor(Color.WHITE);// 背景

        // The bean's getBroken() array gives the dash intervals, with phase 1; both interior grid
        // paints share this effect.
        PathEffect effects = new DashPathEffect(mCurrBean.getBroken(), 1);
        Paint paintFirstGridLineX = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFirstGridLineX.setStyle(Style.STROKE);
        paintFirstGridLineX.setStrokeWidth(1 * pixelScale);
        paintFirstGridLineX.setColor(Color.WHITE);


        Paint paintGridXC = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGridXC.setStyle(Style.STROKE);
        paintGridXC.setColor(Color.WHITE);
        paintGridXC.setPathEffect(effects);


        Paint paintGridX = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGridX.setStyle(Style.STROKE);
        paintGridX.setColor(Color.parseColor("#bbbbbb"));
        paintGridX.setPathEffect(effects);

        Paint paintLastGridLineX = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLastGridLineX.setStyle(Style.STROKE);
        paintLastGridLineX.setStrokeWidth(1 * pixelScale);
        paintLastGridLineX.setColor(Color.WHITE);

        //XXX 去掉y轴线 屏蔽
        Paint paintGridY = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGridY.setStyle(Style.STROKE);
        // A fully transparent colour, so drawGridY still places the column labels while its
        // vertical lines stay invisible.
        paintGridY.setColor(0x00000000);

        Paint paintTitleX = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTitleX.setTextAlign(Align.CENTER);
        paintTitleX.setTextSize(mCurrBean.getTitleTextSize());
        paintTitleX.setColor(Color.WHITE);

        Paint paintTitleY = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTitleY.setTextAlign(Align.CENTER);
        paintTitleY.setTextSize(mCurrBean.getTitleTextSize());
        paintTitleY.setColor(Color.WHITE);

        Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(Color.parseColor("#000000"));
        paintLine.setStyle(Style.STROKE);
        paintLine.setStrokeWidth(mCurrBean.getLineWidth());

        Paint paintPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintPoint.setColor(circleInnerColor);
        paintPoint.setStyle(Style.FILL);

        Paint paintCr = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCr.setColor(circleOutsideColor);//XXX 画笔色（白色)
        paintCr.setStyle(Style.STROKE);//XXX 空心
        // Draw order sets layering: bands first, then grid lines, labels, bars, and the info box
        // last so it covers the bars.
        drawBackgroundColor(canvas);//XXX 背景颜色
        drawGridX(canvas, paintFirstGridLineX, paintGridXC, paintGridX, paintLastGridLineX);//XXX 背景横线
        mCanState.put(mCurrState + "_X", Integer.valueOf(canvas.save()));//XXX 记录画布
        drawGridY(canvas, paintGridY, paintTitleY);//XXX 背景竖线-数字描述(新:隐藏了背景竖线)
        drawPillar(canvas, paintLine, paintPoint, paintCr);
        if (mIsFirstDraw) {
            // Recording this key makes later setCurrState calls with the same key leave
            // mIsFirstDraw false.
            mCanState.put(mCurrStateCan, Integer.valueOf(canvas.save()));
            mIsFirstDraw = false;
        } else {
            // After the first draw the info box appears only while the last gesture is still a
            // click; a drag or zoom hides it on the next redraw.
            if (mTouchListener.tOption == TouchListener.OPTION_ZOOM) {
            } else if (mTouchListener.tOption == TouchListener.OPTION_CLICK) {//XXX 画出框框&信息

                drawInfo(canvas, mClickPoint);
            } else if (mTouchListener.tOption == TouchListener.OPTION_DRAG) {
            }
        }
    }

    /* 画柱子 */
    private void drawPillar(Canvas canvas, Paint paintLine, Paint paintPoint, Paint paintCr) {
        // Without points no bars are drawn.
        if (mCurrBean.getPs() == null) {
            return;
        }
        // Covers every slot, including slot 0 and the last slot, which connectPoints fills with
        // neighbouring points whose x lies outside 1..gridY.
        for (int i = 0; i < mCurrBean.getPs().length; i++) {
            if (mCurrBean.getPs()[i] == null) {
                continue;
            }
            // Integer bar width, so pw / 2 is integer division: 20 at pixelScale 2 gives 10 on
            // each side.
            int pw = (int) (10 * pixelScale);//XXX 柱子宽

            // Example: width 100, x 3, leftBound 0, mHalfColumnWidth 50 gives a bar centred at 250. Bars
            // run from the point's y down to bottomBound and are pw wide, 20 px at pixelScale = 2.
            float sx = mCurrBean.getWidth() * mCurrBean.getPs()[i].x + leftBound - mHalfColumnWidth;
            float sy = mCurrBean.getHeight() * mCurrBean.getPs()[i].y + topBound;
            // Taps are tested against the pixel position kept on the point.
            mCurrBean.getPs()[i].pixelX = sx;
            mCurrBean.getPs()[i].pixelY = sy;
            // Bars use their own paint with a fixed colour; the passed paints do not affect them.
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(0xffcc1247);
            canvas.drawRect(sx - pw / 2, sy, sx + pw / 2, bottomBound, p);
        }
    }


    /* 画圆点和线 */
    private void drawLineXY(Canvas canvas, Paint paintLine, Paint paintPoint, Paint paintCr) {
        // Draws a line from each point to the next non-null later point, then a ringed dot on the
        // point itself.
        float sx, sy, nex, ney;
        Point next;
        if (mCurrBean.getPs() == null) {
            return;
        }

        for (int i = 0; i < mCurrBean.getPs().length; i++) {

            if (mCurrBean.getPs()[i] == null) {
                continue;
            }
            boolean drawCircle = true;
            sx = mCurrBean.getWidth() * mCurrBean.getPs()[i].x + leftBound - mHalfColumnWidth;
            sy = mCurrBean.getHeight() * mCurrBean.getPs()[i].y + topBound;

            next = null;
            // Stops at the first non-null slot after i, so gaps of null slots are bridged by a
            // single line.
            for (int j = i + 1; next == null && j < mCurrBean.getPs().length; j++) {//XXX 连续两个点不为空 才连
                next = mCurrBean.getPs()[j];
            }
            if (next != null) {
                nex = next.x * mCurrBean.getWidth() + leftBound - mHalfColumnWidth;
                ney = next.y * mCurrBean.getHeight() + topBound;
                // A point left of the plot that still has a successor gets its line but no dot,
                // which hides the dot of a neighbour's edge point in slot 0.
                if (sx < leftBound) {
                    drawCircle = false;
                }
                canvas.drawLine(sx, sy, nex, ney, paintLine);

            }
            if (drawCircle) {
                paintPoint.setColor(mCurrBean.getPs()[i].color);
                mCurrBean.getPs()[i].pixelX = sx;
                mCurrBean.getPs()[i].pixelY = sy;
                // The fill has radius 0.6r and the ring is stroked 0.4r wide at radius 0.8r, so
                // with r = 10 the fill reaches 6 and the ring covers 6 to 10.
                canvas.drawCircle(sx, sy, mCurrBean.getRadius() * 0.6f, paintPoint);
                paintCr.setStrokeWidth(mCurrBean.getRadius() * 0.4f);
                canvas.drawCircle(sx, sy, mCurrBean.getRadius() - mCurrBean.getRadius() * (0.4f / 2), paintCr);
            }
        }
    }

    /**
     * 画背景
     *
     * @param canvas 画布
     */
    private void drawBackgroundColor(Canvas canvas) {
        Paint paintColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Band i uses getBgColors()[i], so the colour array needs at least getGridX() entries.
        for (int i = 0; i < mCurrBean.getGridX(); i++) {
            paintColor.setColor(mCurrBean.getBgColors()[i]);
            canvas.drawRect(leftBound, topBound + i * mCurrBean.getHeight(), rightBound,
                    topBound + (i + 1) * mCurrBean.getHeight(), paintColor);
        }
        // The strip from the last band down to the view bottom reuses the colour left on
        // paintColor by the last band.
        canvas.drawRect(leftBound, topBound + mCurrBean.getGridX() * mCurrBean.getHeight(), rightBound,
                getMeasuredHeight(), paintColor);
    }

    /**
     * 横线
     *
     * @param paintFirstGridLine 背景横线-最大刻度
     */
    private void drawGridX(Canvas canvas, Paint paintFirstGridLine, Paint paintGridXC, Paint paintGridX, Paint paintLastGridLine) {
        float sx, sy, ex, ey;

        //最大刻度线
        canvas.drawLine(leftBound, topBound, rightBound, topBound, paintFirstGridLine);

        // Reads getTitleX()[i] for i up to getGridX(), so the title array needs getGridX() + 1
        // entries.
        for (int i = 1; i <= mCurrBean.getGridX(); i++) {
            boolean drawB = false;
            if (mCurrBean.getTitleX()[i] != null && mCurrBean.getTitleX()[i].title != null) {
                drawB = true;
            }
            sx = leftBound;
            sy = mCurrBean.getHeight() * i + topBound;
            ex = rightBound;
            ey = sy;
            // The bottom line is solid white; a line whose row has a title uses the white dashed
            // paint, and the rest use the #bbbbbb dashed paint.
            if (i == mCurrBean.getGridX()) {
                canvas.drawLine(sx, sy, ex, ey, paintLastGridLine);
            } else if (drawB) {
                canvas.drawLine(sx, sy, ex, ey, paintGridXC);
            } else {
                canvas.drawLine(sx, sy, ex, ey, paintGridX);
            }
        }
    }

    public void drawGridXTitle(Canvas canvas, Paint paintTitleX) {//XXX 背景横线头尾描述 隐藏
        // Titles are centred in the left margin; their baselines drop by a third of the text size
        // so the text sits roughly on its line, and the unit is written one line above the top
        // title.
        float tx = offsetx / 2;
        float ty;
        if (mCurrBean.getTitleX()[0] != null) {
            ty = topBound + paintTitleX.getTextSize() / 3;
            canvas.drawText(mCurrBean.getTextUnit(), tx, ty - paintTitleX.getTextSize(), paintTitleX);
            canvas.drawText(mCurrBean.getTitleX()[0].title, tx, ty, paintTitleX);
        }
        for (int i = 1; i <= mCurrBean.getGridX(); i++) {
            ty = mCurrBean.getHeight() * i + offsety + paintTitleX.getTextSize() / 3;
            if (mCurrBean.getTitleX()[i] != null) {
                canvas.drawText(mCurrBean.getTitleX()[i].title, tx, ty, paintTitleX);
            }
        }
    }

    /**
     * 竖线
     *
     * @param paintGridY 背景竖线
     * @param paintTitleY 时间对照时间描述
     */
    private void drawGridY(Canvas canvas, Paint paintGridY, Paint paintTitleY) {
        float sx, sy, ex, ey;

        // Label i - 1 sits under the position of a point with x = i, so getTitleY()[0] names the
        // column of x = 1; width 100 and leftBound 20 put it at 70.
        for (int i = 1; i <= mCurrBean.getGridY(); i++) {
            sx = mCurrBean.getWidth() * i + leftBound - mHalfColumnWidth;
            sy = topBound;
            ex = sx;
            ey = bottomBound;

            canvas.drawLine(sx, sy, ex, ey, paintGridY);//XXX 列表背景竖线 隐藏

            float ytx = sx;
            // Label baselines sit one text size below bottomBound, raised by 1 * pixelScale.
            float yty = ey + paintTitleY.getTextSize() + (-1 * pixelScale);


            if (mCurrBean.getTitleY() != null && mCurrBean.getTitleY()[i - 1] != null && mCurrBean.getTitleY()[i - 1].title != null) {
                String text = mCurrBean.getTitleY()[i - 1].title;
                canvas.drawText(text, ytx, yty, paintTitleY);
            }
        }
    }




    private void drawInfo(Canvas canvas, Point point) {
        // Called with mClickPoint, which stays null until a point is tapped.
        if (point == null || canvas == null) {
            return;
        }
        float sjxW = 10 * pixelScale, sjxH = 10 * pixelScale;
        float sjx1x, sjx2x, sjx3x, sjx1y, sjx2y, sjx3y;
        float t, b, l, r, ty, tx;

        String str;

        // Without a message the value comes from the row position, since y counts rows down from
        // the top: 6 rows and y = 2.5 give 35 followed by the unit.
        if (point.message == null) {
            int statistica;
            statistica = (int) (10 * (mCurrBean.getGridX() - point.y));
            str = statistica + mCurrBean.getTextUnit();
        } else {
            str = point.message;
        }

        float textSize = mCurrBean.getInfoTextSize();
        float margin = mCurrBean.getInfoMargin();
        float[] infoPadding = mCurrBean.getInfoPadding();
        // The box needs two margins and two text sizes above the point; if that would cross
        // topBound it goes below, with its triangle pointing up from the top edge.
        if (point.pixelY - margin - margin - textSize - textSize < topBound) {//如果上空间不足够，就显示到下面去
            t = point.pixelY + margin + textSize - infoPadding[1];
            b = point.pixelY + margin + textSize + textSize
                    + 5 * pixelScale + infoPadding[3];
            ty = point.pixelY + margin + textSize + textSize;


            sjx1y = sjx2y = t;
            sjx3y = sjx1y - sjxH;
        } else {
            t = point.pixelY - margin - margin - textSize - textSize
                    - infoPadding[1];
            b = point.pixelY - margin - margin - textSize + 5 * pixelScale
                    + infoPadding[3];
            ty = point.pixelY - margin - margin - textSize;
            // Above the point the triangle starts one pixel inside the box's bottom edge and
            // points down toward the point.
            sjx1y = sjx2y = b - 1;
            sjx3y = sjx1y + sjxH;
        }

        // The half-width is estimated at textSize / 3.5 per character (pixelScale cancels out). Extra
        // bytes from multi-byte characters in the default charset widen it further. Example: text
        // size 28 and "65" gives 16 on each side.
        float textOffset = textSize / pixelScale / 3.5f * str.length()
                * pixelScale;
        int sbc = str.getBytes().length - str.length();
        textOffset += textSize / pixelScale / 3.5f * sbc;

        // infoPadding is read as left [0], top [1], right [2], bottom [3] around the estimated
        // text width.
        l = point.pixelX - textOffset
                - infoPadding[0];
        r = point.pixelX + textOffset
                + infoPadding[2];
        sjx1x = point.pixelX - sjxW / 2;
        sjx2x = point.pixelX + sjxW / 2;
        sjx3x = point.pixelX;
        tx = point.pixelX;


        // Shifts box and text together to stay a margin inside the plot while the triangle stays
        // on the point; leftBound 0, margin 5 and l = -10 move everything 15 right. Only one side
        // is corrected, so a box wider than the plot keeps its left edge.
        if (l < leftBound + margin) {
            tx += leftBound - l + margin;
            r += leftBound - l + margin;
            l = leftBound + margin;
        } else if (r > rightBound - margin) {
            tx -= r - rightBound + margin;
            l -= r - rightBound + margin;
            r = rightBound - margin;
        }
        Paint paintTextBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextBg.setColor(point.color);
        paintTextBg.setStyle(Style.FILL);
        // 文本颜色和大小
        Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.WHITE);
        // 字体居中对齐
        paintText.setTextAlign(Align.CENTER);
        // 设定字号
        paintText.setTextSize(textSize);
        // 设定字体风格
        paintText.setTypeface(Typeface.DEFAULT_BOLD);
        // 圆心颜色
        Paint paintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintInner.setColor(paintTextBg.getColor());
        paintInner.setStyle(Style.FILL);
        // 圆外线
        Paint paintOutside = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOutside.setColor(Color.WHITE);
        paintOutside.setStyle(Style.STROKE);
        // 圆外线
        Paint paintOutside1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOutside1.setColor(paintInner.getColor());
        paintOutside1.setStyle(Style.STROKE);
        // 小三角形
        Paint paintSjx = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSjx.setStyle(Style.FILL);
        paintSjx.setColor(paintInner.getColor());
        Path pathSjx = new Path();
        pathSjx.moveTo(sjx1x, sjx1y);
        pathSjx.lineTo(sjx2x, sjx2y);
        pathSjx.lineTo(sjx3x, sjx3y);
        // The box, text and triangle come first, then three circles redraw the point marker on top
        // in the point's colour.
        canvas.drawRect(l, t, r, b, paintTextBg);// 画容器
        canvas.drawText(str, tx, ty, paintText);// 文字
        canvas.drawPath(pathSjx, paintSjx);// 小三角形
        float i1cr = mCurrBean.getRadius() * 0.4f;// 内部圆半径
        float i2cr = mCurrBean.getRadius() * 0.6f;// 圆边半径
        canvas.drawCircle(point.pixelX, point.pixelY, i1cr, paintInner);// 圆中心
        paintOutside.setStrokeWidth(mCurrBean.getRadius() * 0.3f);
        canvas.drawCircle(point.pixelX, point.pixelY, i2cr, paintOutside);// 圆边
        paintOutside1.setStrokeWidth(mCurrBean.getRadius() * 0.4f);
        // The outer ring has radius 1.2r - 1 and stroke 0.4r; with r = 10 it is centred at 11 and
        // spans 9 to 13.
        canvas.drawCircle(point.pixelX, point.pixelY, mCurrBean.getRadius() + mCurrBean.getRadius() * 0.2f - 1, paintOutside1);// 圆边
    }

    /*
     * 连接点
     */
    public void connectPoints() {
        // Needs exactly getGridY() + 2 slots: slot 0 takes the nearest earlier point and the last
        // slot the nearest later one, while slots 1..gridY hold this bean's own points.
        if (mCurrBean.getPs() == null
                || mCurrBean.getPs().length != (mCurrBean.getGridY() + 2)) {
            Log.d(TAG, "conectPoints is invadate");
            return;
        }

        GraphicalBean prev, next;
        Point p;
        prev = mCurrBean.getPrev();
        if (prev != null) {
            if (prev.getPs() == null) {
                // A neighbour with no points is given an empty array of its own size, so the scan
                // can walk through it.
                prev.setPs(new Point[prev.getGridY() + 2]);
            }
            int x = 0;
            // Scans the earlier bean from its last real slot backward while x counts down from 0,
            // so the copied point keeps its distance; with 7 columns and a point only in slot 5, x
            // becomes -2.
            for (int i = prev.getPs().length - 2; i >= 1; i--, x--) {
                if (prev.getPs()[i] != null) {

                    p = prev.getPs()[i].clone();
                    p.x = x;
                    mCurrBean.getPs()[0] = p;
                    break;
                }
                // 本段没有点时继续向前一段查找
                if (i == 1 && prev.getPrev() != null) {
                    prev = prev.getPrev();
                    if (prev.getPs() == null) {
                        prev.setPs(new Point[prev.getGridY() + 2]);
                    }
                    // Set to the last index because the loop's i-- runs next and starts the
                    // earlier bean at its last real slot; x keeps falling, so the gap across beans
                    // is kept.
                    i = prev.getPs().length - 1;
                }
            }

        }
        next = mCurrBean.getNext();
        if (next != null) {
            if (next.getPs() == null) {
                next.setPs(new Point[next.getGridY() + 2]);
            }
            int x;
            x = mCurrBean.getPs().length - 1;

            // Scans the later bean forward with x starting at gridY + 1; with 7 columns and the
            // first point in slot 2, x becomes 9. If no point is found anywhere, the edge slot
            // keeps its old value.
            for (int i = 1; i < next.getPs().length - 1; i++, x++) {
                if (next.getPs()[i] != null) {
                    p = next.getPs()[i].clone();
                    p.x = x;
                    mCurrBean.getPs()[mCurrBean.getPs().length - 1] = p;
                    break;
                }

                // 本段没有点时继续向后一段查找
                if (i == next.getPs().length - 2 && next.getNext() != null) {
                    next = next.getNext();
                    if (next.getPs() == null) {
                        next.setPs(new Point[next.getGridY() + 2]);
                    }
                    // Reset to 0 because the loop's i++ runs next and starts the later bean at
                    // slot 1.
                    i = 0;
                }
            }
        }

    }

    public int getCurrState() {
        return mCurrState;
    }

    GraphicalBean getCurrBean() {
        return mCurrBean;
    }

    void enableZoom(boolean zoom) {
        mZoomEnabled = zoom;
    }

    void enableClick(boolean click) {
        mClickEnabled = click;
    }

    boolean isEnableZoom() {
        return this.mZoomEnabled;
    }

    boolean isEnableClick() {
        return this.mClickEnabled;
    }

    /**
     * Stores the flag, picks the mCanState key, and keeps the touch listener's scale step in line
     * with the new state.
     */
    public void setCurrState(int flag) {
        mCurrState = flag;

        mCurrStateCan = flag == FLAG_STATE_DAY ? CAN_STATE_WEEK
                : (flag == FLAG_STATE_WEEK ? CAN_STATE_MONTH : CAN_STATE_YEAR);

        // Only an unseen key raises mIsFirstDraw; a key already drawn leaves the flag unchanged.
        if (mCanState.get(mCurrStateCan) == null) {
            mIsFirstDraw = true;
        }
        mTouchListener.tCurrScale = flag == FLAG_STATE_MONTH ? TouchListener.FLAG_SCALE_YEAR
                : (flag == FLAG_STATE_WEEK ? TouchListener.FLAG_SCALE_MONTH
                : TouchListener.FLAG_SCALE_WEEK);
    }

    public interface OnGraphicalViewListener {
        /**
         * Receives the point object held in mCurrBean's array, not a copy made here.
         */
        void onClickPoint(Point point);

        /**
         * Receives the new mCurrState after a zoom step.
         */
        void onZoom(int flag);

        @SuppressWarnings("unused")
        public static final int FLAG_DRAG_FIRST = 1;
        @SuppressWarnings("unused")
        public static final int FLAG_DRAG_LAST = -1;
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private final class TouchListener implements OnTouchListener {

        private static final int OPTION_NO = 0;
        private static final int OPTION_CLICK = 1;
        private static final int OPTION_ZOOM = 2;
        private static final int OPTION_DRAG = 3;

        public int tOption;

        private long tDownTime;
        private float tDownX;
        private float tDownY;

        private float tStartDis;

        private int tDownScale;

        private static final int FLAG_SCALE_WEEK = 6;
        private static final int FLAG_SCALE_MONTH = 4;
        private static final int FLAG_SCALE_YEAR = 2;

        private static final int FLAG_SCALE_MIN = 2;
        private static final int FLAG_SCALE_MAX = 6;

        private static final int FLAG_SCALE_UNIT = 2;

        /**
         * Built while mCurrState is still 0, which gives FLAG_SCALE_WEEK; setCurrState in the
         * constructor then overwrites it.
         */
        private int tCurrScale = mCurrState == FLAG_STATE_MONTH ? FLAG_SCALE_YEAR
                : (mCurrState == FLAG_STATE_WEEK ? FLAG_SCALE_MONTH : FLAG_SCALE_WEEK);

        private PointF tStartPoint = new PointF();
        private PointF tMidPoint;
        private boolean tIsMask;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking drops the pointer index, so second-finger events compare equal to the
            // pointer constants.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                tDownTime = System.currentTimeMillis();
                tDownX = event.getX();
                tDownY = event.getY();
                tDownScale = tCurrScale;
                tOption = OPTION_CLICK;
                tStartPoint.set(event.getX(), event.getY());
                // Assumes the view has a grandparent; it stops that container from taking over the
                // gesture.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP) {
                // A tap counts only if no move passed the drag threshold after the press.
                if (tOption == OPTION_CLICK && mClickEnabled) {
                    onClickPoint(event);
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                }
                tDownTime = 0;
                tDownX = 0;
                tDownY = 0;
                tDownScale = 0;
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (tIsMask && tOption == OPTION_ZOOM && mZoomEnabled) {
                } else if (tOption == OPTION_DRAG) {
                } else {
                    // Movement of DRAG_DISTANCE or more on either axis from the press point turns
                    // the gesture into a drag, which stays until the next press.
                    if (Math.abs(tDownX - event.getX()) >= DRAG_DISTANCE
                            || Math.abs(tDownY - event.getY()) >= DRAG_DISTANCE) {
                        tOption = OPTION_DRAG;
                    } else if (Math.abs(tDownX - event.getX()) < DRAG_DISTANCE
                            && Math.abs(tDownY - event.getY()) < DRAG_DISTANCE) {
                        tOption = OPTION_CLICK;
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                // A second finger switches to zoom and records the starting finger distance; the
                // midpoint is kept only when the fingers are more than 10 px apart.
                tIsMask = true;
                tOption = OPTION_ZOOM;
                tStartDis = distance(event);
                if (tStartDis > 10f) {
                    tMidPoint = mid(event);
                }
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                tIsMask = false;
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Always consumes the event, so the view receives the whole gesture.
            return true;
        }


        /**
         * 双指缩放切换显示状态
         */
        private boolean onZoom(MotionEvent event) {
            // Steps by FLAG_SCALE_UNIT: zooming in needs scale above the steps already taken plus
            // 2, so the first step needs the fingers over twice as far apart.
            float endDis = distance(event);
            if (endDis > 10f) {// 两点的距离大于10
                float scale = endDis / tStartDis;// 缩放比例
                if (scale > Math.abs(tCurrScale - tDownScale) + FLAG_SCALE_UNIT) {// 放大
                    if (tCurrScale == FLAG_SCALE_MAX) {
                        return false;
                    }
                    tCurrScale += FLAG_SCALE_UNIT;
                    if (tCurrScale > FLAG_SCALE_MAX) {
                        tCurrScale = FLAG_SCALE_MAX;
                    }
                    setCurrState(tCurrScale == FLAG_SCALE_MAX ? FLAG_STATE_DAY
                            : (tCurrScale == FLAG_SCALE_MONTH ? FLAG_STATE_WEEK
                            : FLAG_STATE_MONTH));
                    listener.onZoom(mCurrState);
                    return false;
                } else if (10f - scale * 10f > Math.abs(tCurrScale - tDownScale)) {// 缩小
                    if (tCurrScale == FLAG_SCALE_MIN) {
                        return false;
                    }
                    tCurrScale -= FLAG_SCALE_UNIT;
                    if (tCurrScale < FLAG_SCALE_MIN) {
                        tCurrScale = FLAG_SCALE_MIN;
                    }
                    // Scale 6 maps to FLAG_STATE_DAY, 4 to FLAG_STATE_WEEK and 2 to
                    // FLAG_STATE_MONTH, the inverse of the mapping in setCurrState; listener must
                    // be set before a zoom step.
                    setCurrState(tCurrScale == FLAG_SCALE_MAX ? FLAG_STATE_DAY
                            : (tCurrScale == FLAG_SCALE_MONTH ? FLAG_STATE_WEEK
                            : FLAG_STATE_MONTH));
                    listener.onZoom(mCurrState);
                    return false;
                }
            }
            return true;
        }

        private void onClickPoint(MotionEvent event) {
            if (mCurrBean.getPs() == null) {
                return;
            }

            // Skips slot 0 and the last slot, so neighbouring edge points cannot be tapped.
            for (int i = 1; i < mCurrBean.getPs().length - 1; i++) {
                if (mCurrBean.getPs()[i] == null) {
                    continue;
                }
                // Uses the pixel position last written on the point (pixelX, pixelY). The hit
                // area is a square with half-width mPointClickArea, and its edges are excluded.
                if (mCurrBean.getPs()[i].pixelX - mPointClickArea < event
                        .getX()
                        && mCurrBean.getPs()[i].pixelX + mPointClickArea > event
                        .getX()
                        && mCurrBean.getPs()[i].pixelY - mPointClickArea < event
                        .getY()
                        && mCurrBean.getPs()[i].pixelY + mPointClickArea > event
                        .getY()) {
                    // Example: a point at pixel (250, 300) with area 50 is hit for x strictly
                    // between 200 and 300 and y strictly between 250 and 350.
                    mClickPoint = mCurrBean.getPs()[i];
                    // Redraw is requested before the listener runs; tOption is still OPTION_CLICK,
                    // so the next onDraw draws the info box.
                    freshen();
                    if (listener != null) {
                        listener.onClickPoint(mClickPoint);
                    }
                    if (isInfoShowAll) {
                    } else {
                        break;
                    }
                }
            }
        }

        public float distance(MotionEvent event) {
            // Reads pointers 0 and 1, so it needs at least two pointers down, as during a
            // second-finger press.
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return FloatMath.sqrt(x * x + y * y);
        }

        public PointF mid(MotionEvent event) {
            float midX = (event.getX(1) + event.getX(0)) / 2;
            float midY = (event.getY(1) + event.getY(0)) / 2;
            return new PointF(midX, midY);
        }

    }

    public void freshen() {
        // Schedules onDraw rather than drawing at once.
        this.invalidate();
    }
}
