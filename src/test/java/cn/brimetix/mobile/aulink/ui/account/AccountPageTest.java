/*
 * Opens the account page from the main-screen menu and checks profile editing, the photo from
 * camera or gallery, a failed save, and the password change. Every test begins with
 * openAccountPage, which starts the server, logs in, clicks the menu row and waits for the profile
 * to load. In one test, Gallery replaces MediaStore.Images.Media.getBitmap so that gallery picks
 * give a fixed-size bitmap or fail. The typing and tapping helpers are shared from LoginTest.
 */
package cn.brimetix.mobile.aulink.ui.account;

import static cn.brimetix.mobile.aulink.ui.account.LoginTest.tap;
import static cn.brimetix.mobile.aulink.ui.account.LoginTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.TestSupport;
import cn.brimetix.mobile.aulink.data.AccountLogin;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.ui.MainActivity;
import cn.brimetix.mobile.aulink.util.sys.MD5;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

/** The account page (menu 9) and change password, which starts from it. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {

	@After
	public void stop() {
		BackendServer.stop();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static MainActivity openAccountPage() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		m.findViewById(R.id.rl_account).performClick();
		// The profile arrives from the server after the page opens, so the test waits for a
		// non-empty nickname.
		TestSupport.idleUntil(() -> m.findViewById(R.id.tv_account_nickname) != null
				&& !text(m, R.id.tv_account_nickname).isEmpty());
		return m;
	}

	private static void click(Dialog d, int button) {
		((AlertDialog) d).getButton(button).performClick();
		// Works only for dialogs that are AlertDialogs, which DatePickerDialog is. Idling runs the
		// click's posted work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void profileIsEditedAndSavedWithAPhoto() throws Exception {
		MainActivity m = openAccountPage();
		assertEquals(TestSupport.USER, text(m, R.id.tv_account_username));
		assertEquals("小王", text(m, R.id.tv_account_nickname));
		// The date from the server is shown with two-digit month and day.
		assertEquals("2010年06月18日前", text(m, R.id.tv_account_license_invalid));
		assertEquals(View.GONE, m.findViewById(R.id.tv_r_title).getVisibility());

		type(m, R.id.tv_account_nickname, "老王");
		m.findViewById(R.id.tv_account_sex).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Giving focus to the licence date field, not clicking it, is what opens the date picker
		// here.
		m.findViewById(R.id.tv_account_license_invalid).requestFocus();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 4 is May. Right after picking, the label has no
		// zero padding (5月9日); after a reload from the server it reads 05月09日.
		date.updateDate(2030, 4, 9);
		click(date, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2030年5月9日前", text(m, R.id.tv_account_license_invalid));

		m.findViewById(R.id.iv_account_photo).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult camera = shadowOf(m).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		// A 960x640 camera picture; the uploaded photo is expected to be halved to 480x320.
		Bitmap shot = Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888);
		shadowOf(m).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));

		// leaving with unsaved changes asks first; yes saves, then the photo is shrunk and uploaded
		m.findViewById(R.id.title_layout_l).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否保存个人信息", shadowOf(ask).getMessage().toString());
		click(ask, DialogInterface.BUTTON_POSITIVE);
		TestSupport.idleUntil(() -> m.findViewById(R.id.tv_r_title).getVisibility() == View.GONE);
		// Fetches what the server stored for the user from the update URL, and compares it byte
		// for byte with the file written to aulink/head.jpg on external storage.
		try (InputStream in = new URL(ZURL.getUpdateUrl() + "?username=" + TestSupport.USER).openStream()) {
			byte[] kept = in.readAllBytes();
			File written = new File(Environment.getExternalStorageDirectory(), "aulink/head.jpg");
			assertArrayEquals(Files.readAllBytes(written.toPath()), kept);
			assertEquals(480, BitmapFactory.decodeByteArray(kept, 0, kept.length).getWidth());
			assertEquals(320, BitmapFactory.decodeByteArray(kept, 0, kept.length).getHeight());
		}

		// the page opened again shows what the server kept
		m.switchUI(0);
		m.switchUI(9);
		TestSupport.idleUntil(() -> "老王".equals(text(m, R.id.tv_account_nickname)));
		assertEquals("女", text(m, R.id.tv_account_sex));
		assertEquals("2030年05月09日前", text(m, R.id.tv_account_license_invalid));
	}

	private static Bitmap shownPhoto(Activity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_account_photo)).getDrawable()).getBitmap();
	}

	/** Gallery pictures load as 200x100, but for one that is gone by the time it is loaded. */
	@Implements(MediaStore.Images.Media.class)
	public static class Gallery {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws FileNotFoundException {
			// A path ending in gone throws FileNotFoundException, as for a deleted picture; any
			// other uri returns a blank 200x100 bitmap.
			if (uri.getPath().endsWith("gone")) throw new FileNotFoundException(uri.toString());
			return Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		}
	}

	private static void pickFromGallery(MainActivity m, String uri) {
		m.findViewById(R.id.iv_account_photo).performClick();
		// In the photo dialog the negative button chooses the gallery, while the positive one,
		// used in the tests, opens the camera.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		ShadowActivity.IntentForResult gallery = shadowOf(m).getNextStartedActivityForResult();
		shadowOf(m).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
	}

	@Test
	@Config(shadows = Gallery.class)
	public void galleryPicksThatFailOrGiveNoFilePath() throws Exception {
		MainActivity m = openAccountPage();
		m.findViewById(R.id.iv_account_photo).performClick();
		// Taking a camera photo first gives a shown photo that a failing gallery pick could
		// disturb.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult camera = shadowOf(m).getNextStartedActivityForResult();
		shadowOf(m).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888)));

		// a picture that cannot be loaded leaves the camera photo shown, and usable
		pickFromGallery(m, "content://media/external/images/media/gone");
		// A failed load must leave the camera photo shown at 480 wide and not recycled.
		assertFalse(shownPhoto(m).isRecycled());
		assertEquals(480, shownPhoto(m).getWidth());

		// the media store has no row, so no file path, for this one: the picture is taken as it is
		pickFromGallery(m, "content://media/external/images/media/7");
		// The 200-wide bitmap from the shadow is shown even though no file path is known.
		assertEquals(200, shownPhoto(m).getWidth());
	}

	@Test
	public void failedSaveClosesItsProgressAndKeepsTheChanges() throws Exception {
		MainActivity m = openAccountPage();
		type(m, R.id.tv_account_nickname, "老王");
		// With the server stopped the save fails. Its progress dialog must still close, and the
		// right title button stays visible because the changes are still unsaved.
		BackendServer.stop();
		m.findViewById(R.id.title_layout_r).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		TestSupport.idleUntil(() -> !progress.isShowing());
		assertEquals(View.VISIBLE, m.findViewById(R.id.tv_r_title).getVisibility());
	}

	@Test
	public void passwordIsChangedAndStored() throws Exception {
		MainActivity m = openAccountPage();
		m.findViewById(R.id.tv_account_password).performClick();
		ActivityUpdatePassword up = TestSupport.startNext(m, ActivityUpdatePassword.class);
		// A wrong old password first: the expected result is a toast and the screen stays open.
		type(up, R.id.et_old_pwd, "111111");
		type(up, R.id.et_new_pwd, "abcdef");
		type(up, R.id.et_repwd, "abcdef");
		tap(up, "确认修改");
		TestSupport.idleUntil(() -> "旧密码输入有误".equals(ShadowToast.getTextOfLatestToast()));

		// Only the old password is retyped; the new-password fields keep what was typed before.
		type(up, R.id.et_old_pwd, TestSupport.PASSWORD);
		tap(up, "确认修改");
		TestSupport.idleUntil(up::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		App app = (App) up.getApplication();
		// The stored password is the MD5 of the new one, and a fresh login with the new password
		// must succeed on the server.
		assertEquals(MD5.getMD5("abcdef"), app.getDataPreferences().getUserPassword());
		assertTrue(ImplementFactory.getInstance(AccountLogin.class, app).setUsername(TestSupport.USER)
				.setPassword("abcdef".toCharArray()).getData().isSuccess());
	}
}
