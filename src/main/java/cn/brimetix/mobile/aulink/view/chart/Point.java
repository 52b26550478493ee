package cn.brimetix.mobile.aulink.view.chart;

import android.graphics.Color;

public class Point implements Cloneable{
	
	public static final int LOW_COLOR = Color.parseColor("#57AE4C");
	public static final int CEN_COLOR = Color.parseColor("#e4511a");//异常
	public static final int HIG_COLOR = Color.parseColor("#a2001e");//报警
	
	/**内部使用，绘制时的像素坐标x*/
	public float pixelX;
	/**内部使用，绘制时的像素坐标y*/
	public float pixelY;
	/**点颜色*/
	public int color = LOW_COLOR;
	/**x坐标*/
	public float x;
	/**y坐标*/
	public float y;
	/**供应用程序携带内容*/
	public Object data;
	public String message;
	
	public Point() {
	}
	
	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public Point(float x, float y, int color) {
		this.x = x;
		this.y = y;
		this.color = color;
	}
	
	public Point(Object data) {
		this.data = data;
	}
	
	
	/**
	 * Copies position, colour and message only; data and the pixel position fields keep their
	 * defaults.
	 */
	public Point copy() {
		Point p = new Point();
		p.x = x;
		p.y = y;
		p.color = color;
		p.message = message;
		return p;
	}

	@Override
	public Point clone() {
		Point p = null;
		try {
			p = (Point) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			p = null;
		}
		return p;
	}
}
