/*
 * Wraps an inflated title bar view: finds its centre text and left and right slots once, then lets
 * a screen set the title and set up each slot. Each enable method puts an icon or text in one slot
 * and, when given a non-null listener, makes that slot's container clickable with it. A null
 * listener leaves the slot's earlier clickability and listener in place. The enable methods only
 * add to the bar, so reset is how a previous setup is cleared, and disableSwitch clears just the
 * right slot.
 */
package cn.brimetix.mobile.aulink.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.R;

public class TitleLayout {
	private View titleView;
	private TextView tv_title_text;
	private ViewGroup vg_l;
	private ImageView iv_l_title;
	private TextView tv_l_title;
	private ViewGroup vg_r;
	private ImageView iv_r_title;
	private TextView tv_r_title;

	/**
	 * The view must contain every id looked up in init, since findViewById returns null for an id
	 * it does not find.
	 */
	public TitleLayout(View view) {
		this.titleView = view;
		init();
	}

	private void init() {
		tv_title_text = (TextView) titleView.findViewById(R.id.tv_title_text);
		vg_l = (ViewGroup) titleView.findViewById(R.id.title_layout_l);
		iv_l_title = (ImageView) titleView.findViewById(R.id.iv_l_title);
		tv_l_title = (TextView) titleView.findViewById(R.id.tv_l_title);

		vg_r = (ViewGroup) titleView.findViewById(R.id.title_layout_r);
		iv_r_title = (ImageView) titleView.findViewById(R.id.iv_r_title);
		tv_r_title = (TextView) titleView.findViewById(R.id.tv_r_title);
	}

	/**
	 * 设置标题文字
	 * 
	 * @param text
	 */
	public void setTitleText(String text) {
		tv_title_text.setText(text);
	}

	/**
	 * 重置标题栏
	 */
	public void reset() {
		// Containers stop taking clicks but keep their listeners; a later enable call with a
		// listener replaces them.
		vg_l.setClickable(false);
		vg_r.setClickable(false);
		tv_title_text.setText("");

		iv_l_title.setVisibility(View.GONE);
		tv_l_title.setText("");
		tv_l_title.setVisibility(View.GONE);

		iv_r_title.setVisibility(View.GONE);
		tv_r_title.setText("");
		tv_r_title.setVisibility(View.GONE);
	}

	/**
	 * 设置标题文字
	 * 
	 * @param id
	 */
	public void setTitleText(int id) {
		// Takes a string resource id, not a number to show as text.
		tv_title_text.setText(id);
	}

	/**
	 * 设置标题栏左侧菜单
	 * 
	 * @param l
	 */
	public void enableMenu(View.OnClickListener l) {
		// Only the left icon changes; the left text keeps its current visibility.
		iv_l_title.setImageResource(R.drawable.btn_menu);
		iv_l_title.setVisibility(View.VISIBLE);
		if (l != null) {
			vg_l.setClickable(true);
			vg_l.setOnClickListener(l);
		}
	}

	/**
	 * 设置标题栏左侧返回
	 * 
	 * @param l
	 */
	public void enableBack(final View.OnClickListener l) {
		iv_l_title.setImageResource(R.drawable.btn_back);
		iv_l_title.setVisibility(View.VISIBLE);
		if (l != null) {
			vg_l.setClickable(true);
			vg_l.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					l.onClick(v);
				}
			});
		}
	}

	/**
	 * 设置标题栏右侧转换分屏
	 * 
	 * @param l
	 */
	public void enableSwitch(View.OnClickListener l) {
		tv_r_title.setText(R.string.plantrip_title_find);
		tv_r_title.setVisibility(View.VISIBLE);
		if (l != null) {
			vg_r.setClickable(true);
			vg_r.setOnClickListener(l);
		}
	}

	// 车贷
	public void enableCarLoanMain(View.OnClickListener l) {
		tv_r_title.setText(R.string.carloan);
		tv_r_title.setVisibility(View.VISIBLE);
		if (l != null) {
			vg_r.setClickable(true);
			vg_r.setOnClickListener(l);
		}
	}

	/**
	 * 设置标题栏右侧加载文字
	 * 
	 * @param l
	 */
	public void enableDialog(View.OnClickListener l) {
		tv_r_title.setText("Loading");
		tv_r_title.setVisibility(View.VISIBLE);
		if (l != null) {
			vg_r.setClickable(true);
			vg_r.setOnClickListener(l);
		}
	}

	/**
	 * 设置标题栏右侧历史数据
	 * 
	 * @param l
	 */
	public void enableHistory(View.OnClickListener l) {
		tv_r_title.setText(R.string.history);
		tv_r_title.setVisibility(View.VISIBLE);
		if (l != null) {
			vg_r.setClickable(true);
			vg_r.setOnClickListener(l);
		}
	}

	public void enableCarloanAdd(View.OnClickListener l) {
		tv_r_title.setText(R.string.save);
		// The save text is set but hidden, so with a listener the right slot takes clicks while
		// showing no text.
		tv_r_title.setVisibility(View.GONE);
		if (l != null) {
			vg_r.setClickable(true);
			vg_r.setOnClickListener(l);
		}
	}

	public void enableCarloan(final View.OnClickListener l) {
		// Uses the right icon rather than the text, so it can appear next to text set by another
		// enable method unless reset runs first.
		iv_r_title.setImageResource(R.drawable.btn_carloan_add);
		iv_r_title.setVisibility(View.VISIBLE);
		if (l != null) {
			vg_r.setClickable(true);
			vg_r.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					l.onClick(v);
				}
			});
		}

	}

	public void enableAccountMain(View.OnClickListener l) {
		// Sets the left icon without changing its visibility; as in enableCarloanAdd, the right
		// text is hidden while the right slot can still take clicks.
		iv_l_title.setImageResource(R.drawable.btn_menu);
		tv_r_title.setText(R.string.save);
		tv_r_title.setVisibility(View.GONE);
		if (l != null) {
			vg_r.setClickable(true);
			vg_r.setOnClickListener(l);
		}

	}

	/**
	 * 功能:禁用切换
	 */
	public void disableSwitch() {
		// The right image and text are hidden and vg_r stops taking clicks, as in reset.
		iv_r_title.setVisibility(View.GONE);
		tv_r_title.setVisibility(View.GONE);
		vg_r.setClickable(false);
	}

	public void dismiss() {
		// Hides the whole bar, not a single slot.
		titleView.setVisibility(View.GONE);
	}
}
