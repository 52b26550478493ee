/*
 * Collects one car-loan record (name, start time, purpose) and saves it through a CarLoan data
 * object in a background task. Typing in the name or purpose field, or touching the time field,
 * sets changeFlag and shows tv_r_title; a successful save clears both. The time field takes no
 * keyboard input and is filled from a date/time picker popup as "year-month-day hour:minute",
 * which the save task parses with the "yyyy-MM-dd HH:mm" pattern. The back arrow, the hardware
 * back key and the title save action all open one confirmation dialog, and exitFlag tells its "否"
 * button whether to close the screen.
 */
package cn.brimetix.mobile.aulink.ui.carloan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.CarLoan;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityCarloanAdd extends BaseActivity {

    private EditText et_name;

    private EditText et_time;

    private EditText et_purpose;

    private PopupWindow mPopupWindow;

    private DatePicker datePicker;

    private TimePicker timePicker;

    private CarLoan cl;

    private AlertDialog.Builder builder;

    /**
     * True when the dialog was opened by a back action (title arrow or back key), false when
     * opened by the title save action; the "否" button closes the screen only when it is true.
     */
    private boolean exitFlag = false;

    /**
     * Set by any edit of the name or purpose and by any touch on the time field; cleared only
     * after a successful save. When false, back actions finish at once without asking.
     */
    private boolean changeFlag = false;

    /**
     * Visible while there are unsaved changes, hidden again after a successful save.
     */
    private TextView tv_r_title;

    /**
     * Must match the text the picker's submit button writes; SimpleDateFormat is lenient by
     * default, so unpadded fields such as a month of 3 or a minute of 7 still parse.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carloan_add);

        // Created once per screen and reused for every save; the save task calls
        // AADataControls.flush on it before setting the new field values.
        cl = ImplementFactory.getInstance(CarLoan.class, app).setUsername(
                dp.getUserName());
        initView();
        initTitle();

    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // et_time has no watcher, so its picker-written text does not reach here; its touch
            // handler sets the flag instead.
            changeFlag = true;
            tv_r_title.setVisibility(View.VISIBLE);
        }
    };

    private void initView() {

        et_name = (EditText) findViewById(R.id.et_carloan_name);

        et_time = (EditText) findViewById(R.id.et_carloan_time);

        et_purpose = (EditText) findViewById(R.id.et_carloan_purpose);
        et_name.addTextChangedListener(mTextWatcher);
        et_purpose.addTextChangedListener(mTextWatcher);
        // Returning true consumes the touch, so the field never handles it itself and the popup is
        // the only way to set a time.
        et_time.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                changeFlag = true;
                getPopupWindowInstance();
                mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                tv_r_title.setVisibility(View.VISIBLE);
                return true;
            }
        });
        // With no input type the soft keyboard does not open for this field.
        et_time.setInputType(InputType.TYPE_NULL);

        // One builder is shared by all three triggers; each show call creates a fresh dialog from
        // it.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("是否保存借车记录");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The save is asynchronous, so changeFlag still holds its old value here: if
                // nothing was changed the screen closes now, otherwise closing waits for the task,
                // which finishes only on success because it was passed true.
                save(true);
                if (!changeFlag) {
                    finish();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (exitFlag) {
                    finish();
                }
            }
        });
    }

    private void initTitle() {
        TitleLayout vg_title = new TitleLayout(findViewById(R.id.title_layout));
        vg_title.setTitleText(R.string.carloan_add_title);
        tv_r_title = (TextView) findViewById(R.id.tv_r_title);
        vg_title.enableBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFlag = true;
                if (changeFlag) {
                    builder.create().show();
                } else {
                    finish();
                }

            }
        });
        vg_title.enableCarloanAdd(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFlag = false;
                builder.create().show();
            }
        });
    }

    /**
     * Creates the popup on the first call only; later calls just dismiss the existing one so the
     * caller can show it again at the centre.
     */
    private void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /**
     * The flag travels to the task as params[0] and decides whether a successful save also closes
     * the screen.
     */
    private void save(boolean exit) {
        new CarLoanAsync().execute(exit);
    }

    private class CarLoanAsync extends
            BaseHttpAsyncTask<Boolean, Object, WhatSuccessBean> {

        /**
         * Written on the worker thread in doInBackground and read in onPostExecute.
         */
        boolean exit = false;

        @Override
        protected void onPreExecute() {
            startProgressDialog(this);
        }

        @Override
        protected WhatSuccessBean doInBackground(Boolean... params) {
            try {
                exit = params[0];
                AADataControls.flush(cl);
                // Parsing throws when no time has been picked (empty text); the exception is
                // caught below and null is returned, which shows the failure toast.
                long startTime = format.parse(et_time.getText().toString())
                        .getTime();
                // The name is trimmed but the purpose is sent as typed; getData returns the
                // server's success result.
                return cl.setName(et_name.getText().toString().trim())
                        .setStartTime(startTime)
                        .setPurpose(et_purpose.getText().toString()).getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(WhatSuccessBean result) {
            super.onPostExecute(result);
            stopProgressDialog();
            // A null result (any exception in doInBackground) and an unsuccessful result show the
            // same toast and keep the unsaved state.
            if (null != result) {
                if (result.isSuccess()) {
                    changeFlag = false;
                    tv_r_title.setVisibility(View.GONE);
                    if (exit) {
                        finish();
                    }
                } else {

                    Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void initPopuptWindow() {
        final View popupView = LayoutInflater.from(this).inflate(
                R.layout.layout_datetime_picker, null);
        Button submit = (Button) popupView.findViewById(R.id.submit);
        datePicker = (DatePicker) popupView.findViewById(R.id.date);
        timePicker = (TimePicker) popupView.findViewById(R.id.time);
        // The 24-hour display only follows the system setting; getCurrentHour still returns 0 to
        // 23 either way.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(this));
        timePicker.setCurrentHour(new Date().getHours());
        submit.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          // DatePicker months are zero-based, hence the +1;
                                          // nothing is zero-padded, so month index 2, day 5, hour
                                          // 9 and minute 7 give "-3-5 9:7", which the lenient
                                          // parser in the save task still reads.
                                          String date = datePicker.getYear() + "-"
                                                  + (datePicker.getMonth() + 1) + "-"
                                                  + datePicker.getDayOfMonth() + " "
                                                  + timePicker.getCurrentHour() + ":"
                                                  + timePicker.getCurrentMinute();
                                          et_time.setText(date);
                                          mPopupWindow.dismiss();
                                      }
                                  }
        );
        Button cancle = (Button) popupView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets the popup take focus so its pickers receive input.
        mPopupWindow.setFocusable(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through the same logic as the title back arrow; returning
        // true stops the default handling from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitFlag = true;
            if (changeFlag) {
                builder.create().show();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
