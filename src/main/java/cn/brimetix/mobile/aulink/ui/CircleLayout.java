/*
 * Wraps a seven-sector circular menu view. The constructor looks up seven containers by id and
 * takes, from each container's first child, the icon at child 0 and the label at child 1, tagging
 * each container with its index. The index order is top, top left, bottom left, bottom, bottom
 * right, top right and center, and every getter and setter uses it. The setters apply an array
 * only when it has exactly SIZE entries; otherwise they leave the view unchanged.
 */
package cn.brimetix.mobile.aulink.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.R;

/**
 * 圆形布局对象
 * 
 */
public class CircleLayout {
	/**
	 * 设置包含了多少个子菜单的值
	 */
	public final static int SIZE = 7 ;
	/** 当前View对象*/
	private View mContent;
	/** 控制View对象*/
	private ViewGroup[] vgs ;
	/** 顶部ViewGroup*/
	private ViewGroup vg_top ;
	/** 顶部左侧ViewGroup*/
	private ViewGroup vg_top_left ;
	/** 底部左侧ViewGroup*/
	private ViewGroup vg_bottom_left ;
	/** 底部ViewGroup*/
	private ViewGroup vg_bottom ;
	/** 底部右侧ViewGroup*/
	private ViewGroup vg_bottom_right ;
	/** 顶部右侧ViewGroup*/
	private ViewGroup vg_top_right ;
	/** 中间ViewGroup*/
	private ViewGroup vg_center ;
	/** 中央数据文本框*/
	private TextView tv_main_number;
	/** 7个扇区文本框*/
	private TextView[] tvs;
	/** 7个扇区图标*/
	private ImageView[] ivs ;

	/** 由传进来的View初始化相应的组件 */
	public CircleLayout(View view) {
		// A null view is rejected at once, so the failure happens here rather than inside
		// initView.
		if (view == null)
			throw new NullPointerException("view is not null");
		this.mContent = view;
		initView() ;
	}

	private void initView() {
		vgs= new ViewGroup[SIZE];
		tvs = new TextView[SIZE];
		ivs = new ImageView[SIZE] ;
		vgs[0] = vg_top = (ViewGroup) mContent.findViewById(R.id.fl_top);
		vgs[1] = vg_top_left = (ViewGroup) mContent.findViewById(R.id.fl_top_left);
		vgs[2] = vg_bottom_left = (ViewGroup) mContent.findViewById(R.id.fl_bottom_left);
		vgs[3] = vg_bottom = (ViewGroup) mContent.findViewById(R.id.fl_bottom);
		vgs[4] = vg_bottom_right = (ViewGroup) mContent.findViewById(R.id.fl_bottom_right);
		vgs[5] = vg_top_right = (ViewGroup) mContent.findViewById(R.id.fl_top_right);
		vgs[6] = vg_center = (ViewGroup) mContent.findViewById(R.id.fl_center);
		ViewGroup innerVG ;
		for (int i = 0; i < vgs.length; i++) {
			// Expects each container's first child to be a ViewGroup that holds the icon and then
			// the label; any other layout fails here with ClassCastException or
			// NullPointerException.
			innerVG = (ViewGroup)vgs[i].getChildAt(0);
			tvs[i] = (TextView) innerVG.getChildAt(1) ;
			ivs[i] = (ImageView) innerVG.getChildAt(0);
			// The Integer tag lets code that holds only a container recover its index; for example
			// (Integer) v.getTag() gives 3 for the bottom sector.
			vgs[i].setTag(i);
		}
		tv_main_number =(TextView) mContent.findViewById(R.id.tv_main_number);
	}

	public TextView getNumber(){
		return tv_main_number;
	}

	
	public ViewGroup getViewGroup(int i) {
		// Out-of-range indexes return null instead of throwing, so getViewGroup(7) and
		// getViewGroup(-1) both give null.
		return i>=0&&i<SIZE?vgs[i]:null ;
	}
	
	public TextView getTextView(int i){
		return i>=0&&i<SIZE?tvs[i]:null;
	}
	
	public ImageView getImageView(int i) {
		return i>=0&&i<SIZE?ivs[i]:null ;
	}


	public void setLabel(int[] res){
		// An array of the wrong length, for example six ids, is ignored entirely rather than
		// applied in part.
		if(res!=null && res.length ==SIZE){
			for (int i = 0; i < tvs.length; i++) {
				// setText(int) treats each entry as a string resource id, not as a number to
				// display.
				tvs[i].setText(res[i]);
			}
		}
	}
	
	public void setLabel(String[] strs) {
		if(strs!=null && strs.length ==SIZE){
			for (int i = 0; i < tvs.length; i++) {
				tvs[i].setText(strs[i]);
			}
		}
	}
	
	public void setImage(int[] res){
		if(res!=null && res.length==SIZE){
			// The loop is bounded by tvs.length, which equals ivs.length because both arrays are
			// created with SIZE.
			for (int i = 0; i < tvs.length; i++) {
				ivs[i].setImageResource(res[i]);
			}
		}
	}

}
