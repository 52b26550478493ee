/*
 * Shows the logged-in user's account profile as editable fields, loads it in the background
 * through ai, and saves edits through aie. Any edit, whether typed, picked from a dialog or a new
 * avatar, sets changeFlag and shows tv_r_title as an unsaved marker, and only a successful load or
 * save clears them. A save runs AccountInfoEditAsync first. If a new bitmap is held, that task
 * chains UploadAsync, which ends the progress dialog the first task opened. The exit flag passes
 * through both tasks and decides whether switchMenu is called once everything succeeds.
 */
package cn.brimetix.mobile.aulink.ui.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AccountInfo;
import cn.brimetix.mobile.aulink.data.AccountInfoEdit;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.AccountInfoBean;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.BaseFragment;
import cn.brimetix.mobile.aulink.ui.BaseMenuActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.util.sys.FileUtils;
import cn.brimetix.mobile.aulink.view.async.AsyncImageView;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class FragmentAccountMain extends BaseFragment {
	/** 头像保存在外部存储下的这个目录，与相机照片同处 */
	private static final String SAVE_DIR = "aulink";
	/**
	 * The camera result copy and the upload file both use this file name, so each new avatar
	 * overwrites the previous one on disk.
	 */
	private static final String PHOTO_HEAD = "head.jpg";
	private AsyncImageView iv_photo;
	private EditText tv_nickname;
	private TextView tv_username;
	private EditText tv_sex;
	private EditText tv_address;
	private EditText tv_mail;
	private EditText tv_link;
	private EditText tv_mobile;
	private EditText tv_license_num;
	private EditText tv_license_invalid;
	private EditText tv_car_no;
	private TextView tv_buy_time;
	private TextView tv_vin_no;
	private TextView tv_password;
	/**
	 * Each builder is built once in initView, and a new dialog is created from it every time one
	 * is shown.
	 */
	private AlertDialog.Builder photo_builder, save_builder;
	private String photo_path;
	/**
	 * A non-null bitmap here is what makes a successful profile save go on to upload the avatar.
	 */
	private Bitmap bmp;
	private AccountInfo ai;
	private AccountInfoEdit aie;
	private AccountInfoBean bean;
	/**
	 * Set by every edit path and cleared only in the load and save success branches, so it decides
	 * whether the back button asks to save.
	 */
	private boolean changeFlag = false;
	private Calendar calendar = new GregorianCalendar();
	/**
	 * sdf formats the purchase time only, while sdf1 both formats and parses the licence expiry,
	 * so the text in tv_license_invalid has to fit its pattern, including the trailing character,
	 * when it is saved.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
	private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日前");
	private TextView tv_r_title;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The layout is set here before initView looks up its views.
		setContentView(R.layout.fragment_account);
		
		// Both data objects are bound to the same user name, so the loaded and the saved profile
		// belong to one account.
		ai = ImplementFactory.getInstance(AccountInfo.class, app)
				.setUsername(dp.getUserName());
		aie = ImplementFactory.getInstance(AccountInfoEdit.class, app)
				.setUsername(dp.getUserName());
		// initView builds the dialogs that initEdit's listeners open, and initTitle fetches
		// tv_r_title, which the watchers touch. The fetch starts last, so its result always finds
		// every view in place.
		initView();
		initTitle();
		initEdit();
		new AccountInfoAsync().execute();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initView() {
		iv_photo = (AsyncImageView) findViewById(R.id.iv_account_photo);
		tv_nickname = (EditText) findViewById(R.id.tv_account_nickname);
		tv_username = (TextView) findViewById(R.id.tv_account_username);
		tv_sex = (EditText) findViewById(R.id.tv_account_sex);
		tv_address = (EditText) findViewById(R.id.tv_account_address);
		tv_mail = (EditText) findViewById(R.id.tv_account_mail);
		tv_link = (EditText) findViewById(R.id.tv_account_link);
		tv_mobile = (EditText) findViewById(R.id.tv_account_mobile);
		tv_license_num = (EditText) findViewById(R.id.tv_account_license_num);
		tv_license_invalid = (EditText) findViewById(R.id.tv_account_license_invalid);
		// With TYPE_NULL no keyboard opens, so this field only takes text from the date picker.
		tv_license_invalid.setInputType(InputType.TYPE_NULL);
		tv_car_no = (EditText) findViewById(R.id.tv_account_car_no);
		tv_buy_time = (TextView) findViewById(R.id.tv_account_buy_time);
		tv_vin_no = (TextView) findViewById(R.id.tv_account_vin_no);
		tv_password = (TextView) findViewById(R.id.tv_account_password);
		initPhotoDialog();
		initSaveDialog();
		initDatePickerDialog();
	}

	private void initTitle() {
		TitleLayout vg_title = new TitleLayout(findViewById(R.id.title_layout));
		tv_r_title  = (TextView) findViewById(R.id.tv_r_title);
		vg_title.setTitleText(R.string.account_title);
		vg_title.enableBack(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pending edits lead to the save prompt; otherwise the menu is switched straight
				// away.
				if(changeFlag){
					save_builder.create().show();
				}
				else{
					((BaseMenuActivity) getActivity()).switchMenu();
				}
			}
		});
		vg_title.enableAccountMain(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A save from the title bar keeps the user on this screen after it succeeds.
				save(false);
			}
		});
	}

	private DatePickerDialog datePickerDialog;
	private void initDatePickerDialog(){
		// The picker starts on the date held by calendar, which is the moment the fragment object
		// was created, not the stored expiry.
		datePickerDialog = new DatePickerDialog(mContext, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}
	
	@SuppressWarnings("deprecation")
	private void initEdit() {
		tv_nickname.setHint("请输入昵称");
		tv_address.setHint("请输入地址");
		tv_sex.setHint("请选择性别");
		tv_mail.setHint("请输入邮箱");
		tv_link.setHint("请输入紧急联系人");
		tv_mobile.setHint("请输入联系人电话");
		tv_license_num.setHint("请输入驾驶证号");
		tv_license_invalid.setHint("请输入有效期");
		tv_car_no.setHint("请输入车牌号");
		iv_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photo_builder.create().show();
			}
		});
		
		// Like the expiry field, sex is set only through the choice dialog below.
		tv_sex.setInputType(InputType.TYPE_NULL);
		
		final String[] sex_radio = { "男", "女" };
		tv_sex.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
						.setTitle("请选择")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(sex_radio, 0,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which){
										tv_sex.setText(sex_radio[which]);
										dialog.dismiss();
										changeFlag = true;
										tv_r_title.setVisibility(View.VISIBLE);
									}
								}).setNegativeButton("取消", null).show();
			}
		});
		
		tv_license_invalid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean isFocus) {
					if(isFocus)datePickerDialog.show();
			}
		});
		
		tv_password.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, ActivityUpdatePassword.class);
				startActivity(intent);
			}
		});
		
		tv_nickname.addTextChangedListener(mTextWatcher);
		tv_address.addTextChangedListener(mTextWatcher);
		tv_mail.addTextChangedListener(mTextWatcher);
		tv_link.addTextChangedListener(mTextWatcher);
		tv_mobile.addTextChangedListener(mTextWatcher);
		tv_license_num.addTextChangedListener(mTextWatcher);
		tv_car_no.addTextChangedListener(mTextWatcher);
	}
	
	/**
	 * One watcher is shared by the seven free-text fields. It also fires on programmatic setText,
	 * which is why the load task clears the flag after filling the fields.
	 */
	TextWatcher mTextWatcher = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
			changeFlag = true;
			tv_r_title.setVisibility(View.VISIBLE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	};
	
	/**
	 * Null strings become empty text. Timestamps of zero or less leave their field empty, and the
	 * avatar is requested only for a non-empty URL.
	 */
	private void initValue() {
		tv_nickname.setText(bean.getNicheng() == null ? "" : bean.getNicheng());
		tv_username.setText(ai.getUsername());
		tv_sex.setText(bean.getSex() == null ? "" : bean.getSex());
		tv_address.setText(bean.getRegion() == null ? "" : bean.getRegion());
		tv_mail.setText(bean.getEmail() == null ? "" : bean.getEmail());
		tv_link
				.setText(bean.getLinkMen() == null ? "" : bean.getLinkMen());
		tv_mobile.setText(bean.getLinkPhone() == null ? "" : bean
				.getLinkPhone());
		tv_license_num.setText(bean.getDriveCode() == null ? "" : bean
				.getDriveCode());
		tv_license_invalid
				.setText(bean.getDriveDate() <= 0 ? "" : sdf1.format(new Date(bean
						.getDriveDate())));
		tv_car_no.setText(bean.getCarCode() == null ? "" : bean
				.getCarCode());
		tv_buy_time.setText(bean.getBuyTime() <= 0 ? "" : sdf
				.format(new Date(bean.getBuyTime())));
		tv_vin_no.setText(bean.getVinCode() == null ? ""
				: bean.getVinCode());
		if (bean.getPicurl() != null && !"".equals(bean.getPicurl()))
			iv_photo.setImageUrl(bean.getPicurl());
	}

	private class AccountInfoAsync extends
			BaseHttpAsyncTask<Object, Object, AccountInfoBean> {

		@Override
		protected AccountInfoBean doInBackground(Object... params) {
			AccountInfoBean data = null;
			try {
				AADataControls.flush(ai);
				data = ai.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(AccountInfoBean result) {
			super.onPostExecute(result);
			if (result != null) {
				bean = result;
				initValue();
				// initValue has just fired the text watcher on every field, so the flag and marker
				// are reset after it, not before.
				changeFlag = false;
				tv_r_title.setVisibility(View.GONE);
			}
		}
	}

	private void initPhotoDialog() {
		photo_builder = new AlertDialog.Builder(activity);
		photo_builder.setTitle("选择头像");
		photo_builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// Request code 1 means camera and 0 means gallery, but onActivityResult tells the
				// two apart by whether a Uri came back, not by this code.
				startActivityForResult(intent, 1);
			}
		});
		photo_builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, 0);
			}
		});
	}
	
	private void initSaveDialog(){
		save_builder = new AlertDialog.Builder(activity);
		save_builder.setMessage("是否保存个人信息");
		save_builder.setTitle("提示");
		save_builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Leaving after a successful save is handled by the task through the exit flag,
				// since the save has only been started at this point.
				save(true);
				if(!changeFlag){
					((BaseMenuActivity) getActivity()).switchMenu();
				}
			}
		});
		save_builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				((BaseMenuActivity) getActivity()).switchMenu();
			}
		});
	}
	
	private void save(boolean exit){
		// exit is true only from the save prompt, and the tasks use it to switch menus after
		// success.
		new AccountInfoEditAsync().execute(exit);
	}

	// Gallery results carry a content Uri; camera results carry the bitmap in the extras
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK counts. The screen is marked changed before the picture is loaded, so a
		// failed load below still leaves the flag set.
		if (resultCode == Activity.RESULT_OK) {
			System.out.println("");
			changeFlag = true;
			tv_r_title.setVisibility(View.VISIBLE);
			String path;
			Uri uri = data.getData();
			if (uri != null) {
				ContentResolver cr = activity.getContentResolver();
				try {
					Bitmap picked = MediaStore.Images.Media.getBitmap(cr, uri);
					// The previous picture is recycled once the new one has loaded, so its pixel
					// memory is freed.
					if (bmp != null) {
						bmp.recycle();
					}
					bmp = picked;
					String[] proj = { MediaStore.Images.Media.DATA };
					@SuppressWarnings("deprecation")
					Cursor cursor = cr.query(uri, proj, null, null, null);
					// A provider that gives no file path leaves the picture as it loaded.
					path = null;
					if (cursor != null) {
						int column_index = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						if (column_index >= 0 && cursor.moveToFirst()) {
							path = cursor.getString(column_index);
						}
						cursor.close();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			} else {
				// Without a Uri, the camera's bitmap from the "data" extra is written to head.jpg,
				// so path points to a real file whose orientation can be read.
				bmp = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bmp, new StringBuilder(
								Environment.getExternalStorageDirectory()
								.getAbsolutePath()).append("/aulink").toString(),
								PHOTO_HEAD);
				path = new StringBuilder(Environment.getExternalStorageDirectory()
								.getAbsolutePath()).append("/aulink/").append(
								PHOTO_HEAD).toString();
			}
			photo_path = path;
			// Shrink first, then rotate by the orientation read from the image file at path, if any.
			bmp = FileUtils.getSmallBitmap(bmp);
			bmp = FileUtils.getImageNoDegree(bmp, path == null ? 0 : FileUtils.getImageOrientation(path));
			iv_photo.setImageBitmap(bmp);
		} else {
			System.out.println("");
		}
	}

	/**
	 * Opens the progress dialog, submits every field through aie, and either closes the dialog
	 * itself or passes it on to UploadAsync.
	 */
	private class AccountInfoEditAsync extends BaseHttpAsyncTask<Boolean, Object, WhatSuccessBean> {
		boolean exit = false;
		@Override
		protected void onPreExecute() {
			startProgressDialog(this);
		}
		
		@Override
		protected WhatSuccessBean doInBackground(Boolean... params) {
			WhatSuccessBean data = null;
			try {
				exit = params[0];
				AADataControls.flush(aie);
				// An empty expiry field sends 0, which initValue shows as empty on the next load.
				long date = 0l;
				
				if(tv_license_invalid.getText() != null && !tv_license_invalid.getText().toString().trim().equals(""))
					date = sdf1.parse(tv_license_invalid.getText().toString()).getTime();
				data = aie.setEmail(tv_mail.getText().toString()).setLinkMen(
						tv_link.getText().toString()).setLinkPhone(
						tv_mobile.getText().toString()).setNickName(
						tv_nickname.getText().toString())
						.setSex(tv_sex.getText().toString()).setDriveCode(
								tv_license_num.getText().toString()).setDriveDate(date)
						.setCarNo(tv_car_no.getText().toString()).setAddress(
								tv_address.getText().toString()).getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			// A null result (an exception) closes the dialog silently, while an explicit failure
			// shows a toast and keeps the unsaved marker.
			if(result != null){
				if(result.isSuccess()){
					if(bmp != null){
						  // The progress dialog stays open, and UploadAsync closes it when the
						  // upload ends.
						  new UploadAsync().execute(exit);
					}
					else{
						stopProgressDialog();
						changeFlag = false;
						tv_r_title.setVisibility(View.GONE);
						if(exit){
							((BaseMenuActivity) getActivity()).switchMenu();
						}
					}
				}
				else{
					stopProgressDialog();
					Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
				}
			}
			else{
				stopProgressDialog();
			}
		}
	}
	
	/**
	 * Uploads the held avatar after the profile save. Only a result of 1 counts as success.
	 */
	private class UploadAsync extends BaseHttpAsyncTask<Boolean, Object, Integer>{
		boolean exit = false;
		@Override
		protected Integer doInBackground(Boolean... params) {
			Integer uploadResult = null;
			try {
				exit = params[0];
				// The current bitmap, already shrunk and rotated, is written to head.jpg under
				// SAVE_DIR on external storage before upload.
				File file = FileUtils.saveBitmap(bmp, new File(
						Environment.getExternalStorageDirectory(), SAVE_DIR).getPath(), PHOTO_HEAD);
				uploadResult = FileUtils.uploadFile(
						file, ZURL.getUpdateUrl(),
						dp.getUserName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return uploadResult;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			stopProgressDialog();
			// null, from an exception, or any value other than 1 keeps changeFlag set and shows
			// the failure toast, so the user stays here even when exit was requested.
			if(result != null && result == 1){
				changeFlag = false;
				tv_r_title.setVisibility(View.GONE);
				if(exit){
					((BaseMenuActivity) getActivity()).switchMenu();
				}
			}
			else{
				Toast.makeText(mContext, "上传头像失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Builds the expiry text from the picker itself, with the same trailing character sdf1 expects
	 * when parsing.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			changeFlag = true;
			tv_r_title.setVisibility(View.VISIBLE);
			// The picker's month is zero-based, so month 0 is shown as 1. Numbers are not
			// zero-padded, unlike the MM and dd fields sdf1 produces in initValue.
			String date = view.getYear() + "年" + (view.getMonth() + 1) + "月" + view.getDayOfMonth() + "日前";
			tv_license_invalid.setText(date);
		}
	};
}
