package cn.brimetix.mobile.aulink.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 滑动菜单：菜单在内容后面，内容向右滑开时露出菜单（只支持左侧菜单）
 * 
 */
public class SlidingMenu extends FrameLayout {
	/** 触摸模式：从屏幕左边缘滑动*/
	public static final int TOUCHMODE_MARGIN = 0;
	/** 触摸模式：全屏滑动*/
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** 左边缘可以开始滑动的宽度(dp)*/
	private static final int MARGIN_DP = 48;

	/** 菜单容器*/
	private FrameLayout mBehind;
	/** 内容容器*/
	private FrameLayout mAbove;
	private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	private int mBehindOffset;
	private float mFadeDegree;
	private boolean mMenuShowing;
	/** 滑动中的按下位置和开始时内容的位置*/
	private float mDownX, mDownY, mStartOffset;
	private boolean mDragging;
	private final int mTouchSlop;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 菜单位置，只有左侧(0)*/
	public void setMode(int mode) {
	}

	/** 内容的触摸模式：0 左边缘，1 全屏，2 不可滑动*/
	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getResources().getDrawable(resId);
	}

	/** 菜单打开时内容留在屏幕上的宽度*/
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
	}

	/** 菜单打开时的渐变程度(0..1)*/
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/** 把滑动菜单挂到Activity上，内容为Activity当前的内容视图*/
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mAbove.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 设置菜单的布局*/
	public void setMenu(int layoutResId) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, true);
		setOffset(0);
	}

	public void showMenu() {
		mMenuShowing = true;
		setOffset(menuWidth());
	}

	public void showContent() {
		mMenuShowing = false;
		setOffset(0);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	/** 内容向右移开offset像素，菜单随之渐显*/
	private void setOffset(float offset) {
		mAbove.setTranslationX(offset);
		float open = menuWidth() == 0 ? (mMenuShowing ? 1 : 0) : offset / menuWidth();
		mBehind.setAlpha(1 - mFadeDegree * (1 - open));
		mBehind.setVisibility(mMenuShowing || offset > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setOffset(mMenuShowing ? menuWidth() : 0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 内容左边的阴影
		if (mShadowDrawable != null && mShadowWidth > 0 && mAbove.getTranslationX() > 0) {
			int left = (int) mAbove.getTranslationX() - mShadowWidth;
			mShadowDrawable.setBounds(left, 0, left + mShadowWidth, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}

	/** 按下的位置能否开始滑动*/
	private boolean canDragFrom(float x) {
		if (mMenuShowing) {
			return x >= mAbove.getTranslationX();
		}
		switch (mTouchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return x <= MARGIN_DP * getResources().getDisplayMetrics().density;
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mStartOffset = mAbove.getTranslationX();
			mDragging = false;
			// 菜单打开时点在内容上关闭菜单
			return mMenuShowing && mDownX >= mStartOffset;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			if (canDragFrom(mDownX) && Math.abs(dx) > mTouchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
			}
			return mDragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return canDragFrom(ev.getX());
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				setOffset(Math.max(0, Math.min(menuWidth(), mStartOffset + ev.getX() - mDownX)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mDragging) {
				// 点击内容：关闭菜单
				showContent();
			} else if (mAbove.getTranslationX() > menuWidth() / 2) {
				showMenu();
			} else {
				showContent();
			}
			mDragging = false;
			return true;
		default:
			return true;
		}
	}
}
