package cn.brimetix.mobile.aulink.ui.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.ui.MainActivity;

/**
 * The warning page (menu 3): category icons by state, alarm and fault lists; a highlighted category filters both.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningTest {

	@After
	public void stop() {
		BackendServer.stop();
	}

	@Test
	public void categoriesAndListsAndFilter() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_warning).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView alarms = (TextView) main.findViewById(R.id.tv_report_number);
		TextView faults = (TextView) main.findViewById(R.id.tv_fault_number);
		ImageView motor = (ImageView) main.findViewById(R.id.iv_2_motor);
		TestSupport.idleUntil(() -> "4".equals(alarms.getText().toString()) && "3".equals(faults.getText().toString()));
		// green icons are plain, alerting ones can be tapped
		assertTrue(motor.hasOnClickListeners());
		assertTrue(!main.findViewById(R.id.iv_1_carbody).hasOnClickListeners());
		assertEquals(R.drawable.ico_motor_croci, shadowOf(motor.getDrawable()).getCreatedFromResId());

		motor.performClick();
		TestSupport.idleUntil(() -> "1".equals(alarms.getText().toString()) && "1".equals(faults.getText().toString()));
		ListView alarmList = (ListView) main.findViewById(R.id.lv_report);
		ListView faultList = (ListView) main.findViewById(R.id.lv_fault);
		TextView alarm = (TextView) alarmList.getAdapter().getView(0, null, alarmList).findViewById(R.id.tv_1_text);
		assertEquals("超速报警：车速达到118km/h", alarm.getText().toString());
		TextView cause = (TextView) faultList.getAdapter().getView(0, null, faultList).findViewById(R.id.tv_cause);
		assertEquals("动力系统 ：一般故障", cause.getText().toString());
	}
}
