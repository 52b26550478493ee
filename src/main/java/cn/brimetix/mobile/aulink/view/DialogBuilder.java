/*
 * Collects the settings for a titled Android dialog and builds it once from the shared
 * dialog_layout_comm layout. Constructors and setters only store the title, content source, close,
 * confirm and cancel flags and listeners, title gravity and theme. create() calls initDialog,
 * which inflates the layout, places or hides each section and wraps it in an AlertDialog kept in
 * mDialog. show, show(String), dismiss and getDialog all act on that AlertDialog and do nothing or
 * return null before create(); settings changed after the first create() have no effect.
 */
package cn.brimetix.mobile.aulink.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.R;

/**
 * 通用dialog 1.标题，左上角；2.关闭按钮，右上角；3.内容区，中央；4.按钮，底部
 */
public class DialogBuilder {
	
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * 默认标题的排列方式，居左
	 */
	private int titleLayoutGravity = Gravity.LEFT;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 提示信息
	 */
	private String message;
	/**
	 * 内容视图布局id
	 */
	private int contentViewResId;
	/**
	 * 点击关闭事件回调
	 */
	private View.OnClickListener close;
	/**
	 * 是否显示关闭按钮
	 */
	private boolean enableClose = true;
	/**
	 * 点击确认事件回调
	 */
	private View.OnClickListener confirm;
	/**
	 * 点击取消事件回调
	 */
	private View.OnClickListener cancel;

	/**
	 * 是否允许显示确认按钮
	 */
	private boolean enableConfirm;
	/**
	 * 是否允许显示取消按钮
	 */
	private boolean enableCancel;

	private View contentView;

	/**
	 * Null until create(); once set, initDialog skips all further building.
	 */
	private Dialog mDialog;
	/**
	 * 0 means the default AlertDialog theme for the context.
	 */
	private int styleResId;
	private ViewGroup vg_title_dialog;
	private TextView tv_title;
	private ViewGroup vg_close;
	private ViewGroup vg_content;
	private TextView tv_message;
	private ViewGroup vg_buttons;
	private Button btn_confirm;
	private Button btn_cancel;

	public DialogBuilder(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 有标题可关闭默认样式 YES NO 按钮
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param enableConfirm
	 * @param enableCancel
	 */
	public DialogBuilder(Context context, String title, String message,
			boolean enableConfirm, boolean enableCancel) {
		this(context);
		this.title = title;
		this.message = message;
		this.enableConfirm = enableConfirm;
		this.enableCancel = enableCancel;
	}

	/**
	 * 有标题可关闭的自定义Layout
	 * 
	 * @param context
	 * @param title
	 * @param layoutId
	 * @param enableConfirm
	 * @param enableCancel
	 */
	public DialogBuilder(Context context, String title, int layoutId,
			boolean enableConfirm, boolean enableCancel) {
		this(context);
		this.title = title;
		this.contentViewResId = layoutId;
		this.enableConfirm = enableConfirm;
		this.enableCancel = enableCancel;
	}

	/**
	 * 有标题可关闭的自定义布局视图内容
	 * 
	 * @param context
	 * @param title
	 * @param contentView
	 * @param enableConfirm
	 * @param enableCancel
	 */
	public DialogBuilder(Context context, String title,
			View contentView, boolean enableConfirm, boolean enableCancel) {
		this(context);
		this.title = title;
		this.contentView = contentView;
		this.enableConfirm = enableConfirm;
		this.enableCancel = enableCancel;
	}

	/**
	 * 有标题可关闭默认样式 带回调的 按钮 YES NO
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param confirm
	 * @param cancel
	 */
	public DialogBuilder(Context context, String title, String message,
			View.OnClickListener confirm, View.OnClickListener cancel) {
		// Enabling follows the listeners: a null cancel listener, for example, hides the cancel
		// button.
		this(context);
		this.title = title;
		this.message = message;
		this.confirm = confirm;
		this.cancel = cancel;
		this.enableConfirm = confirm != null;
		this.enableCancel = cancel != null;
	}

	/**
	 * 有标题可关闭的自定义Layout 带回调的按钮
	 * 
	 * @param context
	 * @param title
	 * @param layoutId
	 * @param confirm
	 * @param cancel
	 */
	public DialogBuilder(Context context, String title, int layoutId,
			View.OnClickListener confirm, View.OnClickListener cancel) {
		this(context);
		this.title = title;
		this.contentViewResId = layoutId;
		this.confirm = confirm;
		this.cancel = cancel;
		this.enableConfirm = confirm != null;
		this.enableCancel = cancel != null;
	}

	/**
	 * 有标题可关闭的自定义布局视图内容
	 * 
	 * @param context
	 * @param title
	 * @param contentView
	 * @param confirm
	 * @param cancel
	 */
	public DialogBuilder(Context context, String title,
			View contentView, View.OnClickListener confirm, View.OnClickListener cancel) {
		this(context);
		this.title = title;
		this.contentView = contentView;
		this.confirm = confirm;
		this.cancel = cancel;
		this.enableConfirm = confirm != null;
		this.enableCancel = cancel != null;
	}

	public boolean isEnableClose() {
		return enableClose;
	}

	/**
	 * 设置关闭按钮是否可用
	 * 
	 * @param enableClose
	 */
	public void setEnableClose(boolean enableClose) {
		// Only applies when a non-blank title shows the title bar, and only if set before
		// create().
		this.enableClose = enableClose;
	}

	public boolean isEnableConfirm() {
		return enableConfirm;
	}

	public void setEnableConfirm(boolean enableConfirm) {
		this.enableConfirm = enableConfirm;
	}

	public boolean isEnableCancel() {
		return enableCancel;
	}

	public void setEnableCancel(boolean enableCancel) {
		this.enableCancel = enableCancel;
	}
	/**
	 * 设置样式
	 * @param resId
	 */
	public void setStyle(int resId) {
		styleResId = resId;
	}

	public int getStyle() {
		return styleResId;
	}

	public View.OnClickListener getOnClickCloseListener() {
		return close;
	}

	public void setOnClickCloseListener(View.OnClickListener close) {
		this.close = close;
	}

	public View.OnClickListener getOnConfirmListener() {
		return confirm;
	}

	/**
	 * Leaves enableConfirm unchanged; after a boolean constructor with false, the button stays
	 * hidden unless setEnableConfirm(true) is also called before create().
	 */
	public void setOnConfirmListener(View.OnClickListener confirm) {
		this.confirm = confirm;
	}

	public View.OnClickListener getOnCancelListener() {
		return cancel;
	}

	/**
	 * Like setOnConfirmListener, this leaves enableCancel unchanged.
	 */
	public void setOnCancelListener(View.OnClickListener cancel) {
		this.cancel = cancel;
	}
	
	/**
	 * 设置标题的显示方式，目前只支持居左，居中和居右
	 */
	public void setTitleLayoutGravity(int titleLayoutGravity) {
		this.titleLayoutGravity = titleLayoutGravity;
	}

	/**
	 * 构建Dialog
	 */
	public Dialog create() {
		initDialog();
		// Repeat calls return the same AlertDialog without rebuilding.
		return mDialog;
	}

	private void initDialog() {
		if (mDialog == null) {
			View mContentView = mLayoutInflater.inflate(
					R.layout.dialog_layout_comm, null);
			vg_title_dialog = (ViewGroup) mContentView
					.findViewById(R.id.vg_title_dialog);
			tv_title = (TextView) mContentView.findViewById(R.id.tv_title);
			vg_close = (ViewGroup) mContentView.findViewById(R.id.vg_close);
			vg_content = (ViewGroup) mContentView.findViewById(R.id.vg_content);
			tv_message = (TextView) mContentView.findViewById(R.id.tv_message);
			vg_buttons = (ViewGroup) mContentView
					.findViewById(R.id.vg_buttons);
			btn_confirm = (Button) mContentView
					.findViewById(R.id.btn_confirm);
			btn_cancel = (Button) mContentView.findViewById(R.id.btn_cancel);
	
			// A null or whitespace-only title hides the title bar and skips the close-area setup,
			// so enableClose is not applied.
			if (title != null && !"".equals(title.trim())) {
				RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) tv_title
						.getLayoutParams();
				RelativeLayout.LayoutParams paramsClose = (RelativeLayout.LayoutParams) vg_close
						.getLayoutParams();
				
				// margin is the gap from the dialog edges; marginOfClose is the gap kept on the
				// side facing the close area.
				int margin = mContext.getResources().getDimensionPixelOffset(
						R.dimen.dialog_title_text_margin_l_r);
				int marginOfClose = mContext
						.getResources()
						.getDimensionPixelOffset(
								R.dimen.dialog_title_margin_close);
	
				// Handles only the LEFT, RIGHT and CENTER constants; e.g.
				// Gravity.CENTER_HORIZONTAL hits default and the XML layout params stay as they
				// are. LEFT pins the title left and the close area right; RIGHT swaps both the
				// sides and the margins.
				switch (titleLayoutGravity) {
				case Gravity.LEFT:
					paramsTitle.setMargins(margin, margin, marginOfClose,
							margin);
					paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					break;
				case Gravity.RIGHT:
					paramsTitle.setMargins(marginOfClose, margin, margin,
							margin);
					paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					paramsClose.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					break;
				case Gravity.CENTER:
					paramsTitle.setMargins(margin, margin, marginOfClose,
							margin);
					
					// CENTER leaves the title centred with no margins and the close area on the
					// right.
					paramsTitle.setMargins(0, 0, 0, 0);
					paramsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
					paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					break;
				default:
					break;
				}
				tv_title.setText(title);
				// Attached even when enableClose hides the area; it runs the close callback, then
				// the builder's dismiss closes the AlertDialog.
				vg_close.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						if (close != null) {
							close.onClick(v);
						}
						dismiss();
					}
				});
				if (enableClose) {
					vg_close.setVisibility(View.VISIBLE);
				} else {
					vg_close.setVisibility(View.GONE);
				}
				
			} else {
				vg_title_dialog.setVisibility(View.GONE);
			}
			// Priority: contentView, then contentViewResId inflated straight into vg_content, then
			// a non-blank message in the default padded style; with none, the content area is
			// hidden.
			if (null != contentView) {
				vg_content.removeAllViews();
				vg_content.addView(contentView);
			} else if (contentViewResId != 0) {
				vg_content.removeAllViews();
				mLayoutInflater.inflate(contentViewResId, vg_content);
			} else if (message != null && !"".equals(message.trim())) {
				// 用默认样式布局
				int padding = mContext.getResources().getDimensionPixelOffset(
						R.dimen.dialog_content_padding);
				vg_content.setBackgroundResource(R.color.dialog_background);
				vg_content.setPadding(padding, padding, padding, padding);
				tv_message.setText(message);
			} else {
				vg_content.setVisibility(View.GONE);
			}
			// The button row disappears only if both buttons are off.
			if (!enableConfirm && !enableCancel) {
				vg_buttons.setVisibility(View.GONE);
			}
			if (enableConfirm) {
				btn_confirm.setVisibility(View.VISIBLE);
				// The buttons never dismiss the dialog on their own; closing after a click is up
				// to the listener, and a null listener makes the click do nothing.
				btn_confirm.setOnClickListener(confirm);
			} else {
				btn_confirm.setVisibility(View.GONE);
			}
			if (enableCancel) {
				btn_cancel.setVisibility(View.VISIBLE);
				btn_cancel.setOnClickListener(cancel);
			} else {
				btn_cancel.setVisibility(View.GONE);
			}
			AlertDialog.Builder builder;
			// styleResId is read only here, so setStyle must come before create().
			if (styleResId != 0) {
				builder = new AlertDialog.Builder(mContext, styleResId);
			} else {
				builder = new AlertDialog.Builder(mContext);
			}
			AlertDialog dialog = builder.create();
	
			// The four zeros remove the spacing AlertDialog would otherwise leave around the
			// custom view.
			dialog.setView(mContentView, 0, 0, 0, 0);
			mDialog = dialog;
		}
	}
	
	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
	
	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	/**
	 * Changes only the shown title text, not the title field; a title bar hidden at build time
	 * stays hidden.
	 */
	public void show(String title) {
		if (mDialog != null) {
			tv_title.setText(title);
			mDialog.show();
		}
	}

	public Dialog getDialog() {
		return mDialog;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Takes effect only if create() has not yet run.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
