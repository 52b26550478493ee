/*
 * Adds a sliding side menu to the fragment base activity. onCreate only creates the MenuFragment.
 * The SlidingMenu itself exists only after a subclass calls setMenuContentView, which builds it
 * once and places the fragment into it. Until then openMenu, closeMenu and switchMenu do nothing,
 * and getMenuView returns null.
 */
package cn.brimetix.mobile.aulink.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.view.SlidingMenu;

/**
 * 带滑动栏基础ACTIVITY类
 * 
 */
public abstract class BaseMenuActivity extends BaseFragmentActivity {

	/** 滑动栏 对象*/
	private SlidingMenu mSlidingMenu;
	/** 滑动栏的内容*/
	private MenuFragment mMenuFragment;
	/** 获得滑动栏内容*/
	public MenuFragment getMenuFragment() {
		return mMenuFragment;
	}

	/** 显示滑动栏*/
	public void openMenu() {
		if (mSlidingMenu != null)
			mSlidingMenu.showMenu();
	}

	/** 关闭滑动栏*/
	public void closeMenu() {
		if (mSlidingMenu != null)
			mSlidingMenu.showContent();
	}

	/** 如果当前滑动栏显示则关闭，如果关闭则显示*/
	public void switchMenu() {
		if (mSlidingMenu != null) {
			if (mSlidingMenu.isMenuShowing()) {
				mSlidingMenu.showContent();
			} else {
				mSlidingMenu.showMenu();
				// The menu content is refreshed only when switchMenu opens it; openMenu shows the
				// menu without calling refreshView.
				mMenuFragment.refreshView();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMenuFragment = new MenuFragment();
	}

	/** 初始化滑动栏并挂到当前界面上*/
	public void setMenuContentView() {
		// Later calls are no-ops, so the menu is attached to the activity and the fragment added
		// only once.
		if (mSlidingMenu == null) {
			mSlidingMenu = new SlidingMenu(this);
			mSlidingMenu.setMode(0);
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			mSlidingMenu.setShadowWidthRes(R.dimen.menu_shadow_width);
			mSlidingMenu.setShadowDrawable(R.drawable.bg_menu_shadow);
			mSlidingMenu.setBehindOffsetRes(R.dimen.menu_behind_offset);
			mSlidingMenu.setFadeDegree(0.35f);
			mSlidingMenu.attachToActivity(this, 1);
			mSlidingMenu.setMenu(R.layout.layout_slidingmenu);
			// fm is set in BaseFragmentActivity.onCreate, so setMenuContentView must be called
			// after onCreate has run.
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fl_slidingmenu, mMenuFragment);
			ft.commit();
		}
	}

	/** 获得滑动栏对象*/
	public SlidingMenu getMenuView() {
		return mSlidingMenu;
	}
}
