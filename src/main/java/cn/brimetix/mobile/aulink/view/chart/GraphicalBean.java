/*
 * Holds the settings and data for a grid chart: sizes, radius, grid counts, background colors,
 * axis titles, points, text sizes and padding. checkData validates these against gridX and gridY,
 * logs the first mismatch and returns false. setGridY keeps the point array sized to gridY + 2,
 * and setInfoPadding expands shorthand padding to four values. Beans can be chained through
 * package-private prev and next links.
 */
package cn.brimetix.mobile.aulink.view.chart;

import android.util.Log;

public class GraphicalBean implements Cloneable {
	
	public GraphicalBean() {}
	
	public static class XY {
		public String title;
		public Object data;

		public XY() {
		}

		public XY(String title) {
			this.title = title;
		}

		public XY(String title, Object data) {
			this.title = title;
			this.data = data;
		}
	}
	
	public boolean checkData() {
		boolean r = true;
		// A width or height of exactly -1 passes. For example, gridX 3 and gridY 2 need 3
		// bgColors, 4 titleX entries, 2 titleY entries, and a ps that is null or has length 4.
		if (width != -1 && width <= 0) {
			r = false;
			Log.e("III", "width error");
		} else if (height != -1 && height <= 0) {
			r = false;
			Log.e("III", "height error");
		} else if (radius <= 0) {
			r = false;
			Log.e("III", "radius not <= 0");
		} else if (gridX <= 0) {
			r = false;
			Log.e("III", "gridX not <= 0");
		} else if (gridY <= 0) {
			r = false;
			Log.e("III", "gridY not <= 0");
		} else if (bgColors == null) {
			r = false;
			Log.e("III", "bgColors is null");
		} else if (bgColors.length != gridX) {
			r = false;
			Log.e("III", "bgColors.length != gridX error");
		} else if (titleX == null) {
			r = false;
			Log.e("III", "titlsX is null");
		} else if (titleX.length != gridX + 1) {
			r = false;
			Log.e("III", "titlsX.length != gridX + 1 error");
		} else if (titleY == null) {
			r = false;
			Log.e("III", "titlsY is null");
		} else if (titleY.length != gridY) {
			r = false;
			Log.e("III", "titleY.length != gridY error");
		} else if (textUnit == null) {
			r = false;
			Log.e("III", "textUnit is null");
		} else if (ps != null && ps.length != gridY + 2) {
			r = false;
			Log.e("III", "ps.length != gridY + 2 error");
		}
		return r;
	}

	private float width;
	private float height;
	private float radius;
	private int gridX;
	private int gridY;
	private int[] bgColors;
	private XY[] titleX;
	private XY[] titleY;
	private Point[] ps;
	private String textUnit;

	/**
	 * setInfoPadding stores this same array, not a copy, for null or empty input.
	 */
	public static final float[] DEFAULT_INFO_PADDING = { 0, 0, 0, 0 };
	/**
	 * Stays null until a setInfoPadding overload is called, because no constructor sets it.
	 */
	private float[] infoPadding;

	private float titleTextSize;

	private float infoTextSize;

	private float infoMargin;

	private float lineWidth;

	private float[] broken;

	public GraphicalBean(float width, float height, float radius, int gridX,
			int gridY, int[] bgColors, XY[] titleX, XY[] titleY,
			String textUnit, float titleTextSize, float infoTextSize,
			float infoMargin, float lineWidth, float[] broken, Point[] ps) {
		this();
		this.ps = ps;
		this.width = width;
		this.height = height;
		this.radius = radius;
		this.gridX = gridX;
		this.gridY = gridY;
		this.bgColors = bgColors;
		this.titleX = titleX;
		this.titleY = titleY;
		this.textUnit = textUnit;
		this.titleTextSize = titleTextSize;
		this.infoTextSize = infoTextSize;
		this.infoMargin = infoMargin;
		this.lineWidth = lineWidth;
		this.broken = broken;
		// Runs after ps is assigned, so a passed array whose length is not gridY + 2 is replaced
		// by an empty one; for gridY 3, a 4-point array becomes 5 null slots.
		setGridY(gridY);
	}

	public Point[] getPs() {
		return ps;
	}

	public void setPs(Point[] ps) {
		this.ps = ps;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public int getGridX() {
		return gridX;
	}

	public void setGridX(int gridX) {
		this.gridX = gridX;
	}

	public int getGridY() {
		return gridY;
	}

	public void setGridY(int gridY) {
		this.gridY = gridY;
		// Reallocating drops any existing points. With a negative gridY, a non-null ps is kept,
		// while a null ps gets length gridY + 2, which throws NegativeArraySizeException when
		// gridY is below -2.
		if (this.ps == null
				|| ((gridY >= 0 && this.ps.length != gridY + 2)))
			this.ps = new Point[this.gridY + 2];
	}

	public int[] getBgColors() {
		return bgColors;
	}

	public void setBgColors(int[] bgColors) {
		this.bgColors = bgColors;
	}

	public XY[] getTitleX() {
		return titleX;
	}

	public void setTitleX(XY[] titleX) {
		this.titleX = titleX;
	}

	public XY[] getTitleY() {
		return titleY;
	}

	public void setTitleY(XY[] titleY) {
		this.titleY = titleY;
	}

	public String getTextUnit() {
		return textUnit;
	}

	public void setTextUnit(String textUnit) {
		this.textUnit = textUnit;
	}

	public float getTitleTextSize() {
		return titleTextSize;
	}

	public void setTitleTextSize(float titleTextSize) {
		this.titleTextSize = titleTextSize;
	}

	public float getInfoTextSize() {
		return infoTextSize;
	}

	public void setInfoTextSize(float infoTextSize) {
		this.infoTextSize = infoTextSize;
	}

	public float getInfoMargin() {
		return infoMargin;
	}

	public void setInfoMargin(float infoMargin) {
		this.infoMargin = infoMargin;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float[] getBroken() {
		return broken;
	}

	public void setBroken(float[] broken) {
		this.broken = broken;
	}

	public float[] getInfoPadding() {
		return infoPadding;
	}

	public void setInfoPadding(float[] infoPadding) {
		this.infoPadding = infoPadding;
		// Values are read as left, top, right and bottom: {8} becomes {8,8,8,8}, {8,4} becomes
		// {8,4,8,4}, and {8,4,2} becomes {8,4,2,4}. Arrays of four or more values are kept as
		// given.
		if (this.infoPadding == null || this.infoPadding.length == 0) {
			this.infoPadding = DEFAULT_INFO_PADDING;
		} else if (this.infoPadding.length == 1) {
			float a = this.infoPadding[0];
			this.infoPadding = new float[] { a, a, a, a };
		} else if (this.infoPadding.length == 2) {
			float a = this.infoPadding[0];
			float b = this.infoPadding[1];
			this.infoPadding = new float[] { a, b, a, b };
		} else if (this.infoPadding.length == 3) {
			float a = this.infoPadding[0];
			float b = this.infoPadding[1];
			float c = this.infoPadding[2];
			this.infoPadding = new float[] { a, b, c, b };
		}
	}

	public void setInfoPadding(float left, float top, float right, float bottom) {
		this.infoPadding = new float[] { left, top, right, bottom };
	}

	/**
	 * Callers must set both directions of these links themselves.
	 */
	private GraphicalBean mPrev;
	private GraphicalBean mNext;

	GraphicalBean getPrev() {
		return mPrev;
	}

	void setPrev(GraphicalBean prev) {
		this.mPrev = prev;
	}

	GraphicalBean getNext() {
		return mNext;
	}

	void setNext(GraphicalBean next) {
		this.mNext = next;
	}

	/**
	 * checkData accepts the null ps that this leaves, and a later setGridY call allocates a fresh
	 * array.
	 */
	void clearPoints() {
		this.ps = null;
	}

	/**
	 * Makes a shallow copy that shares the arrays, points and prev/next links with the original.
	 * The class implements Cloneable, so the catch never runs.
	 */
	@Override
	public GraphicalBean clone() {
		GraphicalBean o = null;
		try {
			o = (GraphicalBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
}
