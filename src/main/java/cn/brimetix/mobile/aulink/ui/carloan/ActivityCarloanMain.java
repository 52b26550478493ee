/*
 * Lists the user's car-loan records, deletes one after a long press and confirmation, and opens a
 * detail screen on tap. The list is reloaded in every onResume, so returning from the add or
 * detail screen refreshes it, and again after each successful delete. beans holds the loaded
 * records and listItems the matching name/start-time rows, so one list position indexes both. Taps
 * ask for the account password until it has been entered correctly once; after that,
 * bln_first_open is false and taps in this activity instance open the details directly.
 */
package cn.brimetix.mobile.aulink.ui.carloan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.CarLoanDel;
import cn.brimetix.mobile.aulink.data.CarLoanList;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.CarLoanListBean;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.util.sys.MD5;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ActivityCarloanMain extends BaseActivity {

    private ListView listView;

    private SimpleAdapter adapter;

    /**
     * The adapter was built over this list object, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private List<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();

    /**
     * Replaced as a whole on each successful load; its order matches listItems row for row.
     */
    private List<CarLoanListBean> beans = new ArrayList<CarLoanListBean>();

    private CarLoanList cll;

    private CarLoanDel cld;

    /**
     * Display pattern for each row's start time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    private AlertDialog.Builder builder;

    /**
     * Row of the last long press; read by the delete task only when the confirm button is pressed.
     */
    private int item_position;

    private EditText et_alert_passowrd;

    /**
     * Compared with the MD5 of the typed text, so it has to be held in that hashed form.
     */
    private String password;

    private Dialog myDialog;

    /**
     * Row tapped before the password dialog; the confirm button opens the details of this row.
     */
    private int selected;
    /**
     * Stays true until a correct password is entered; only a new instance of this activity sets it
     * back.
     */
    private boolean bln_first_open=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_carloan);
        // Both request objects are created once and reused; each task calls AADataControls.flush
        // on its object before setting parameters.
        cll = ImplementFactory.getInstance(CarLoanList.class, app)
                .setUsername(dp.getUserName());
        cld = ImplementFactory.getInstance(CarLoanDel.class, app).setUsername(
                dp.getUserName());
        initView();
        initTitle();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.lv_carloan_main);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Before authentication the tapped row is remembered and the password dialog
                // decides whether to open it.
                if(bln_first_open) {
                    selected = position;
                    myDialog.show();
                }
                else{
                    String loan_id = beans.get(position).getId();
                    Bundle bund = new Bundle();
                    bund.putString("loan_id", loan_id);
                    Intent intent = new Intent(mContext,ActivityCarloanDetail.class);
                    intent.putExtras(bund);
                    startActivity(intent);
                }
            }
        });
        // Maps each row's "name" and "detail" values to the two text views of item_common.
        adapter = new SimpleAdapter(mContext, listItems, R.layout.item_common,
                new String[]{"name", "detail"}, new int[]{R.id.tv_item_name,
                R.id.tv_item_desc});
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                builder.create().show();
                item_position = position;
                return true;
            }
        });
        builder = new AlertDialog.Builder(this);
        builder.setTitle("是否要删除此次借车记录");
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the record at item_position, the row of the long press that
                        // opened this dialog.
                        new CarLoanDelAsync().execute();
                    }
                }
        );
        initPasswordDialog();
    }

    private void initTitle() {
        TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
        tl.setTitleText(R.string.carloan_title);
        tl.enableBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tl.enableCarloan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new record appears on return because onResume reloads the list.
                startActivity(new Intent(mContext, ActivityCarloanAdd.class));
            }
        });
    }

    private class CarLoanDelAsync extends
            BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {
        @Override
        protected WhatSuccessBean doInBackground(Object... params) {
            try {
                AADataControls.flush(cld);
                // Uses the id from beans as last loaded, so the row index must still match the
                // list the user pressed.
                return cld.setBid(beans.get(item_position).getId()).getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(WhatSuccessBean result) {
            super.onPostExecute(result);

            if (null != result) {
                if (result.isSuccess()) {
                    // On success the whole list is fetched again rather than removing the row
                    // locally.
                    new CarLoanListAsync().execute();
                } else {

                    Toast.makeText(mContext, "删除失败",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "删除失败",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class CarLoanListAsync extends
            BaseHttpAsyncTask<Object, Object, List<CarLoanListBean>> {

        @Override
        protected void onPreExecute() {
            startProgressDialog(this);
        }

        @Override
        protected List<CarLoanListBean> doInBackground(Object... params) {
            try {
                AADataControls.flush(cll);
                return cll.setBTime(0L).getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On failure null is returned and onPostExecute leaves the current rows untouched,
            // with no message.
            return null;
        }

        @Override
        protected void onPostExecute(List<CarLoanListBean> result) {
            super.onPostExecute(result);
            stopProgressDialog();
            if (null != result) {
                beans = result;
                listItems.clear();
                // One Date object is reused for every row, reset through setTime before
                // formatting.
                Date date = new Date();
                for (int i = 0; i < beans.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", beans.get(i).getName());
                    date.setTime(beans.get(i).getStartTime());
                    map.put("detail", format.format(date));
                    listItems.add(map);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume after onCreate, which performs the initial load.
        new CarLoanListAsync().execute();
    }

    private void initPasswordDialog(){
        // Read once here; the confirm button compares against this copy.
        password = dp.getUserPassword();
        myDialog = new Dialog(this);
        // A ColorDrawable of 0 is fully transparent, so only the dialog layout's own background is
        // drawn.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final Window window = myDialog.getWindow();

        myDialog.setContentView(R.layout.dialog_layout_password);
        et_alert_passowrd = (EditText) myDialog.getWindow().findViewById(
                R.id.et_alert_password);
        et_alert_passowrd.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        window.findViewById(R.id.btn_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The input is trimmed before hashing, so surrounding spaces do not affect
                        // the match.
                        String md5password = MD5.getMD5(new String(
                                et_alert_passowrd.getText().toString().trim()));
                        if (md5password.equals(password)) {
                            String loan_id = beans.get(selected).getId();
                            Bundle bund = new Bundle();
                            bund.putString("loan_id", loan_id);
                            Intent intent = new Intent(mContext,ActivityCarloanDetail.class);
                            intent.putExtras(bund);
                            startActivity(intent);
                            // The entry is cleared so the dialog opens empty next time.
                            et_alert_passowrd.getText().clear();
                            myDialog.dismiss();
                            bln_first_open=false;
                        } else {
                            // A wrong password leaves bln_first_open true, so the next tap asks
                            // again.
                            et_alert_passowrd.getText().clear();
                            Toast.makeText(mContext,"密码不正确",Toast.LENGTH_LONG).show();
                            myDialog.dismiss();
                        }
                    }
                });
        // Cancel and the close area only dismiss; the typed text is kept and no state changes.
        window.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                });
        window.findViewById(R.id.vg_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
    }

}
