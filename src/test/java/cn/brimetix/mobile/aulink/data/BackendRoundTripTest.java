/*
 * Runs the app's data interfaces and the usage-record upload against a local BackendServer, which
 * is started before each test and stopped after it. The first test logs in, reads the unread count
 * and the message list, marks one message read, reads the count again and then page 2 of the check
 * history, checking the fields parsed into each bean. The second queues two usage records and
 * checks that a refused upload keeps them and a successful one empties them.
 */
package cn.brimetix.mobile.aulink.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.CheckCarHistoryListBean;
import cn.brimetix.mobile.aulink.model.MessageBean;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttp;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttpUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data interfaces and the usage-record upload against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {

	/**
	 * The Robolectric application is cast to App so its preferences and the ImplementFactory
	 * lookups can use it.
	 */
	private final App app = (App) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		BackendServer.stop();
	}

	@Test
	public void bodiesOfEachShapeParseIntoTheBeans() throws Exception {
		TestSupport.login();
		String user = TestSupport.USER;
		MessageCount count = ImplementFactory.getInstance(MessageCount.class, app).setUsername(user);
		assertEquals(2, count.getData().getCount());

		List<MessageBean> messages = ImplementFactory.getInstance(MessageList.class, app).setUsername(user).setTime(0).getData();
		assertEquals(4, messages.size());
		assertEquals("车辆保养提醒", messages.get(0).getTitle());
		assertEquals("0", messages.get(0).getStatus());

		ReadMessage read = ImplementFactory.getInstance(ReadMessage.class, app).setUsername(user);
		assertTrue(read.setId(messages.get(0).getId()).getData().isSuccess());
		// The test expects the count object to keep its earlier answer until flushed. After the
		// flush the server's count is read again, and it is 1, one less than the 2 before the
		// message was marked read.
		AADataControls.flush(count);
		assertEquals(1, count.getData().getCount());

		CheckCarHistoryListBean history = ImplementFactory.getInstance(CheckCarHistoryList.class, app)
				.setUsername(user).setTime(0).setPage(2).getData();
		// getNum is expected to be the total of 12, while page 2 carries only 2 entries; the
		// second entry is checked by id and score.
		assertEquals(12, history.getNum());
		assertEquals(2, history.getDatas().length);
		assertEquals("c1", history.getDatas()[1].getId());
		assertEquals(100, history.getDatas()[1].getScore());
	}

	@Test
	public void usageRecordsAreClearedOnlyWhenTheUploadGets200() throws Exception {
		DataPreferences dp = TestSupport.login().getDataPreferences();
		// Clearing the flag first lets the later assertions show that only the successful upload
		// sets it.
		dp.setBoolean("upload", false);
		UserMessageHttpUtil.addUserOperate(dp, "main", "1000");
		UserMessageHttpUtil.addUserOperate(dp, "warning", "2000");
		UserMessageHttp http = new UserMessageHttp(dp);

		// With an unknown user name the server refuses the upload. It returns 0, the flag stays
		// false, and both records remain as a JSON array in the order they were added.
		dp.setUserName("nobody"); // the stand-in answers 404
		assertEquals(0, http.uploadUserMessageAsync(app));
		assertFalse(http.isUploadMessageExit());
		assertEquals("[{\"name\":\"main\",\"startTime\":\"1000\"},{\"name\":\"warning\",\"startTime\":\"2000\"}]",
				dp.getUserOperate());

		dp.setUserName(TestSupport.USER);
		// With the logged-in user the upload returns 1, sets the flag, and leaves the stored
		// records as the empty string.
		assertEquals(1, http.uploadUserMessageAsync(app));
		assertTrue(http.isUploadMessageExit());
		assertEquals("", dp.getUserOperate());
	}
}
