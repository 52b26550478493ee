/*
 * Wraps the inflated info panel: the constructor finds its weather icons and text views once, and
 * each initView(bean) call then fills them from an AccountMainBean. The weather code picks one of
 * seventeen icons, and the second weather icon is hidden whenever data is shown.
 */
package cn.brimetix.mobile.aulink.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.model.AccountMainBean;

public class InfoLayout {

    private View mContent;

    private TextView tv_temperature;
    private TextView tv_location;
    private TextView tv_air_quality;
    private TextView tv_run_car;
    private TextView tv_run_car_dest;
    private TextView tv_clean_car;

    private ImageView iv_weather_1, iv_weather_2;

    /**
     * Weather codes are 1-based: code 1 maps to ico_weather_01 and code 17 to ico_weather_17.
     */
    private int weatherRes[] = { R.drawable.ico_weather_01,
            R.drawable.ico_weather_02, R.drawable.ico_weather_03,
            R.drawable.ico_weather_04, R.drawable.ico_weather_05,
            R.drawable.ico_weather_06, R.drawable.ico_weather_07,
            R.drawable.ico_weather_08, R.drawable.ico_weather_09,
            R.drawable.ico_weather_10, R.drawable.ico_weather_11,
            R.drawable.ico_weather_12, R.drawable.ico_weather_13,
            R.drawable.ico_weather_14, R.drawable.ico_weather_15,
            R.drawable.ico_weather_16, R.drawable.ico_weather_17 };

    /**
     * With a null bean the views are looked up but left as inflated.
     */
    public InfoLayout(View view, AccountMainBean bean) {
        this(view);
        if (bean != null) {
            initView(bean);
        }
    }

    public InfoLayout(View view) {
        // Every later lookup goes through mContent, so a null view is rejected at construction.
        if (view == null) {
            throw new NullPointerException("view is not null");
        }
        mContent = view;
        initView();
    }

    private void initView() {
        iv_weather_1 = (ImageView) mContent.findViewById(R.id.iv_weather_1);
        iv_weather_2 = (ImageView) mContent.findViewById(R.id.iv_weather_2);
        tv_temperature = (TextView) mContent.findViewById(R.id.tv_temperature);
        tv_location = (TextView) mContent.findViewById(R.id.tv_location);
        tv_air_quality = (TextView) mContent.findViewById(R.id.tv_air_quality);
        tv_run_car = (TextView) mContent.findViewById(R.id.tv_run_car);
        tv_run_car_dest = (TextView) mContent
                .findViewById(R.id.tv_run_car_dest);
        tv_clean_car = (TextView) mContent.findViewById(R.id.tv_clean_car);
    }

    /**
     * The bean must be non-null; the constructor and FragmentMain check this first. The
     * temperature gets "°C" appended, e.g. 23 becomes "23°C".
     */
    public void initView(AccountMainBean bean) {
        tv_temperature.setText(bean.getTemperature() + "°C");
        tv_location.setText(bean.getCarAddress());
        tv_air_quality.setText(bean.getAirQuality());
        tv_run_car.setText(bean.getDrivingPower());
        tv_run_car_dest.setText(bean.getDrivingTip());
        tv_clean_car.setText(bean.getWashCarPower());

        // A code outside 1 to 17, such as 0 or 18, leaves the first icon as it was instead of
        // indexing out of range.
        if (bean.getWheatherCode() - 1 >= 0
                && bean.getWheatherCode() - 1 < weatherRes.length) {
            iv_weather_1.setImageResource(weatherRes[bean.getWheatherCode() - 1]);
        }
        iv_weather_2.setVisibility(View.GONE);
    }
}
