/*
 * Builds the main screen: a title bar with a menu button, a ring of buttons that switch the host
 * activity to other screens, an info panel, a coordinate readout, a current-address line and an ad
 * banner. On creation it reads its data objects from the app's session manager, wires up the views
 * and a Baidu GeoCoder, and then starts two background tasks. The account task fills the info
 * panel and coordinates, then asks the GeoCoder to reverse-geocode the returned position; the
 * answer arrives in onGetReverseGeoCodeResult, which shows and stores the address. The banner task
 * loads the ad, caches it in the session manager and makes it open a web page when tapped.
 */
package cn.brimetix.mobile.aulink.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AccountAdBanner;
import cn.brimetix.mobile.aulink.data.AccountMain;
import cn.brimetix.mobile.aulink.data.MessageCount;
import cn.brimetix.mobile.aulink.data.NotEnableException;
import cn.brimetix.mobile.aulink.model.AccountAdBannerBean;
import cn.brimetix.mobile.aulink.model.AccountMainBean;
import cn.brimetix.mobile.aulink.model.Position;
import cn.brimetix.mobile.aulink.view.async.AsyncImageView;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class FragmentMain extends BaseFragment implements OnClickListener,
        OnGetGeoCoderResultListener {

    /**
     * Key in dp for the last resolved address; it is read back when account data arrives, so an
     * earlier address is shown until a new lookup succeeds.
     */
    private static final String CURRENT_LOCATION = "location";

    private static final int GEO_CODER_AREA = 200;

    private CircleLayout circle_layout;
    private InfoLayout info_layout;
    private TextView tv_lon_lat, tv_curt_location;

    private AsyncImageView iv_ad;

    /**
     * Created in initGeoCoder and released in onDestroy, so it stays null until onCreateView has
     * run.
     */
    private GeoCoder geoSearch = null;

    private AccountMain accountMain;
    private AccountAdBanner accountAdBanner;

    private MessageCount messageCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(R.layout.fragment_main);

        // Order matters: the session objects, views and GeoCoder must all exist before the tasks
        // start, because doInBackground reads accountMain and accountAdBanner and onPostExecute writes to the views and
        // calls geoSearch.
        initBiz();

        initView();
        initTitle();
        initData();
        initGeoCoder();

        // The two tasks are independent and may finish in either order, since each one writes only
        // to its own views.
        bindAsyncTask(new AccountMainAsync().execute());
        bindAsyncTask(new AccountAdBannerAsync().execute());

        System.gc();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Releases the GeoCoder's native search resources; this relies on onCreateView having
        // created it.
        geoSearch.destroy();
        super.onDestroy();
    }

    /**
     * Each cast assumes the session-manager key holds an object of that type; a different type
     * would throw ClassCastException here, before any view is built.
     */
    private void initBiz() {
        accountMain = (AccountMain) app.getSessionManager().get(
                Constants.SMKey.ACCOUNT_MAIN_IMPL);
        accountAdBanner = (AccountAdBanner) app.getSessionManager().get(
                Constants.SMKey.ACCOUNT_AD_IMPL);
        messageCount = (MessageCount) app.getSessionManager().get(
                Constants.SMKey.MESSAGE_COUNT_IMPL);
    }

    private void initGeoCoder() {
        // The listener is registered before AccountMainAsync can call reverseGeoCode, so every
        // result reaches onGetReverseGeoCodeResult.
        geoSearch = GeoCoder.newInstance();
        geoSearch.setOnGetGeoCodeResultListener(this);
    }

    public void initTitle() {
        // set title
        TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
        // The title is the user's car number as stored in dp.
        tl.setTitleText(dp.getUserCarNo());

        // set menu
        // handle menu click
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseMenuActivity) getActivity()).switchMenu();
            }
        };
        // The menu listener casts the host to BaseMenuActivity, so this fragment must live in one
        // for the menu button to work.
        tl.enableMenu(listener);
    }

    public void initView() {
        info_layout = new InfoLayout(findViewById(R.id.info_layout));

        circle_layout = new CircleLayout(findViewById(R.id.circle_layout));
        // The icon array and the label array list the same seven entries in the same order; keep
        // them aligned when changing either.
        circle_layout
                .setImage(new int[] { R.drawable.btn_main_check_car,
                        R.drawable.btn_main_my_location,
                        R.drawable.btn_main_my_report,
                        R.drawable.btn_main_warning,
                        R.drawable.btn_main_roadside_assistant,
                        R.drawable.btn_main_telecontrol_safe,
                        R.drawable.btn_main_my_car });
        circle_layout.setLabel(new int[] { R.string.main_check_car,
                R.string.main_trip_location, R.string.main_my_report,
                R.string.main_warning, R.string.main_roadside_assistant,
                R.string.main_telecontrol_safe, R.string.main_my_car });

        tv_lon_lat = (TextView) findViewById(R.id.tv_lon_lat);
        tv_curt_location = (TextView) findViewById(R.id.tv_curt_location);
        iv_ad = (AsyncImageView) findViewById(R.id.iv_ad);

        // Every ring item gets this fragment as its listener; onClick then tells the items apart
        // by view id.
        for (int i = 0; i < CircleLayout.SIZE; i++) {
            circle_layout.getViewGroup(i).setOnClickListener(this);
        }
    }

    /**
     * Fills the panel from fresh account data; a null bean leaves every view as it was.
     */
    private void initView(AccountMainBean bean) {
        if (bean != null) {
            info_layout.initView(bean);

            Position p = bean.getPosition();
            // Splits decimal degrees into whole degrees and minutes by truncation, e.g. latitude
            // 31.2345 gives 31° and 60 × 0.2345 = 14.07, shown as 14'; longitude 121.4737 gives
            // 121° and 28'. The N and E letters are fixed text.
            String lon_lat = "N: "
                    + (int) p.getLatitude()
                    + "°"
                    + " "
                    + (int) (60 * (p.getLatitude() - (int) p.getLatitude()))
                    + "'"
                    + "   E: "
                    + (int) p.getLongitue()
                    + "°"
                    + " "
                    + (int) (60 * (p.getLongitue() - (int) p.getLongitue()))
                    + "'";
            tv_lon_lat.setText(lon_lat);

            // Shows the address saved by an earlier reverse-geocode result; the lookup started in
            // AccountMainAsync replaces it if it succeeds.
            tv_curt_location
                    .setText(dp.getString(CURRENT_LOCATION));

        }
    }

    /**
     * Only a non-null banner is used: its picture is loaded by URL, and a tap opens WebActivity
     * with a title extra and the banner's url extra.
     */
    private void initAdBanner(AccountAdBannerBean banner) {
        if (banner != null) {
            iv_ad.setImageUrl(banner.getPciture());
            iv_ad.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("title", getString(R.string.ad));
                    intent.putExtra("url", banner.getUrl());
                    startActivity(intent);
                }
            });
        }
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // The cast assumes the host activity is MainActivity.
        MainActivity a = (MainActivity) getActivity();

        // Any id not listed here is ignored.
        switch (v.getId()) {
        case R.id.fl_top:
            a.switchUI(Constants.U.UI_CHECKCAR);
            break;
        case R.id.fl_top_left:
            a.switchUI(Constants.U.UI_MYLOCATION);
            break;
        case R.id.fl_bottom_left:
            a.switchUI(Constants.U.UI_REPORT);
            break;
        case R.id.fl_bottom:
            a.switchUI(Constants.U.UI_WARNING);
            break;
        case R.id.fl_bottom_right:
            a.switchUI(Constants.U.UI_ROADSIDEASSISTANT);
            break;
        case R.id.fl_top_right:
            a.switchUI(Constants.U.UI_TELECONTROLSAFE);
            break;
        case R.id.fl_center:
            a.switchUI(Constants.U.UI_MYCAR);
            break;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // do nothing
    }

    /**
     * Arrives after the reverseGeoCode request made in AccountMainAsync. The address is also saved
     * so it is shown on the next launch; a failed lookup keeps the stored one.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        // 存储当前地址
        tv_curt_location.setText(result.getAddress());
        dp.setString(CURRENT_LOCATION, result.getAddress());
    }

    private class AccountMainAsync extends
            BaseHttpAsyncTask<String, Object, AccountMainBean> {

        @Override
        protected AccountMainBean doInBackground(String... params) {
            try {
                // Sets the user name on the shared AccountMain and fetches its data in the same
                // chain. A NotEnableException shows a network toast from this background thread,
                // and any other exception is only logged; both return null, so onPostExecute does
                // nothing.
                return accountMain.setUsername(dp.getUserName()).getData();
            } catch (NotEnableException e) {
                e.printStackTrace();
                toastAsThread(R.string.check_network_please,
                        Toast.LENGTH_SHORT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(AccountMainBean result) {
            super.onPostExecute(result);
            // Only on success: fills the views, then starts a reverse-geocode of the same
            // position, whose answer arrives later in onGetReverseGeoCodeResult.
            if (result != null) {
                initView(result);

                // update address
                geoSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(new LatLng(result.getPosition().getLatitude(),
                                result.getPosition().getLongitue())));
            }
        }
    }

    private class AccountAdBannerAsync extends
            BaseHttpAsyncTask<String, Object, AccountAdBannerBean> {

        @Override
        protected AccountAdBannerBean doInBackground(String... params) {
            // This call sits outside the try, so an exception from it is not caught here.
            AADataControls.flush(accountAdBanner);
            AccountAdBannerBean bean = null;
            try {
                // Any failure is logged and leaves bean null, which makes onPostExecute skip the
                // banner.
                bean = (AccountAdBannerBean) accountAdBanner.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
        }

        @Override
        protected void onPostExecute(AccountAdBannerBean result) {
            super.onPostExecute(result);
            if (result != null) {
                // The banner is cached in the session manager under ACCOUNT_AD_BANNER before it is
                // shown.
                app.getSessionManager().put(
                        Constants.SMKey.ACCOUNT_AD_BANNER, result);
                initAdBanner(result);
            }
        }
    }
}
