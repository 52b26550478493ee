package cn.brimetix.mobile.aulink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.view.chart.GraphicalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void onCreateReadiesTheProcessObjects() {
		App app = (App) RuntimeEnvironment.getApplication();
		assertNotNull(app.getActivityManager());
		assertNotNull(app.getSessionManager());
		assertNotNull(app.getDataPreferences());
		assertNotNull(app.getAppInterface());
		// needs the context that AADataControls.initialize keeps
		assertTrue(AADataControls.isConnectNetworkRight());
		// location_chart_size is 2dp
		assertEquals(2f, GraphicalView.displayScale, 0f);
	}
}
