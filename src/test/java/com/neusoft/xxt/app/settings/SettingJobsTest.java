/*
 * Robolectric tests that drive the settings screen reached from the main screen, the head-picture
 * upload, the feedback screen and the hand-off screen that starts another app. A single stub
 * server answers every request for the whole class. Tests check results in up to three places: the
 * views, the shared static Global fields together with the dbUtil inherited from the base case,
 * and a fresh login through nextLogin that shows what the server kept.
 */
package com.neusoft.xxt.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.base.network.Sender;
import com.neusoft.xxt.AppTestCase;
import com.neusoft.xxt.R;
import com.neusoft.xxt.StubServerRule;
import com.neusoft.xxt.TestSupport;
import com.neusoft.xxt.app.HelpPager.Whatsnew;
import com.neusoft.xxt.app.authorize.Activity.KyyLoginActivity;
import com.neusoft.xxt.app.home.activities.MainActivity;
import com.neusoft.xxt.app.home.networkport.LoginRequest;
import com.neusoft.xxt.app.home.networkport.ParentsLoginResponse;
import com.neusoft.xxt.app.home.vo.QunVO;
import com.neusoft.xxt.app.homeschool.activities.SettingActivity;
import com.neusoft.xxt.app.homeschool.activities.Settingabout;
import com.neusoft.xxt.app.homeschool.vo.SettingQunVO;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.telravan.stats.MobileFeedback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, the head picture, and the screens other apps open: feedback and the hand-off. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends AppTestCase {

	/**
	 * One server for the class, shared by all four tests; besides answering requests, it records
	 * what it printed, which the feedback test reads back.
	 */
	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/**
	 * Logs in, opens the more tab, then clicks the settings row and builds SettingActivity from
	 * the intent that click started. If the row started no activity, the intent is null and the
	 * build fails.
	 */
	private SettingActivity settingsOf(String account) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				TestSupport.logIn(account, "123456")).setup().get();
		main.findViewById(R.id.more_layout).performClick();
		// Runs work the tab click posted on the main looper before the settings row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.setting_rly).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	/** What the account's next login brings from the server. */
	private static ParentsLoginResponse nextLogin(String account) {
		// Sent synchronously through the Sender singleton with the same password settingsOf uses,
		// so the reply holds the server's current view of the account.
		LoginRequest request = new LoginRequest();
		request.setP_userid(account);
		request.setP_password("123456");
		return (ParentsLoginResponse) Sender.getInstance().send(request);
	}

	@Test
	public void parentChangesRoleReceivingSoundAndSeesPointsAboutHelpAndANewVersion() throws Exception {
		SettingActivity settings = settingsOf("13800000001");
		TextView points = (TextView) settings.findViewById(R.id.points);
		// Points arrive from the server after setup, so the test polls until the text reads 11.
		TestSupport.waitFor(() -> "11".equals(points.getText().toString()));

		settings.findViewById(R.id.relation_layout).performClick();
		AlertDialog roles = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the third entry of the role list; the relation label then shows the chosen role.
		shadowOf(roles).clickOnItem(2);
		TextView relation = (TextView) settings.findViewById(R.id.relation_choose);
		TestSupport.waitFor(() -> "外公外婆".equals(relation.getText().toString()));

		settings.findViewById(R.id.receive2).performClick();
		// The receive type is saved locally as "1" and must also come back as "1" from a new
		// login.
		TestSupport.waitFor(() -> "1".equals(dbUtil.getReceiveType()));
		assertEquals("1", nextLogin("13800000001").getReceivivetype());

		ListView quns = (ListView) settings.findViewById(R.id.settingqun_list);
		// Builds row 0 straight from the adapter without any layout pass; that row is the c101
		// class.
		View c101 = quns.getAdapter().getView(0, null, quns);
		assertEquals("一年级一班", ((TextView) c101.findViewById(R.id.qunsetting_name)).getText().toString());
		((CheckBox) c101.findViewById(R.id.qunsetting)).setChecked(false);
		// Unchecking a class shields it, which the local table records as 1.
		TestSupport.waitFor(() -> ((SettingQunVO) dbUtil.getSettingQunInfo().get(0)).getShielded() == 1);
		for (QunVO row : nextLogin("13800000001").getQunlist()) {
			// Only other users' rows of c101 are checked; the account's own row is skipped.
			if ("c101".equals(row.getQunid()) && !"13800000001".equals(row.getQunuserid())) {
				assertEquals("1", row.getQunsheilded());
			}
		}

		((CheckBox) settings.findViewById(R.id.msg_one)).setChecked(false);
		// No waiting here: the sound flag is expected as "1" in Global and the database as soon as
		// the box is unchecked.
		assertEquals("1", Global.soundFlag);
		assertEquals("1", dbUtil.getSoundFlag());

		settings.findViewById(R.id.about_setting).performClick();
		Intent about = shadowOf(settings).getNextStartedActivity();
		Settingabout aboutPage = Robolectric.buildActivity(Settingabout.class, about).setup().get();
		// The title bar's return button finishes the about page.
		aboutPage.findViewById(R.id.return_titlebar_btn1).performClick();
		assertTrue(aboutPage.isFinishing());
		settings.findViewById(R.id.help_setting).performClick();
		assertEquals(Whatsnew.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		View hasNew = settings.findViewById(R.id.has_new);
		// The new-version mark appears only after the version check answers, and the download
		// intent is checked after that.
		TestSupport.waitFor(() -> hasNew.getVisibility() == View.VISIBLE);
		settings.findViewById(R.id.newversion_setting).performClick();
		assertEquals("http://www.school-portal.example/download/xxt-1.3.apk",
				shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void aPickedHeadPictureIsUploadedAndShows() throws Exception {
		SettingActivity settings = settingsOf("13800000001");
		// A real 120 by 120 blue JPEG at quality 90 is written under ConfigInfo.SDPATH, so the
		// picked Uri points at a readable file.
		File picture = new File(ConfigInfo.SDPATH, "head.jpg");
		picture.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (OutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		settings.findViewById(R.id.imageHead).performClick();
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		// Replies to the pick request with RESULT_OK and the file's Uri, as a picker app would.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// After the upload, photoWebUrl holds the server address, while photoUrl keeps the local
		// path checked below.
		TestSupport.waitFor(() -> Global.photoWebUrl != null && Global.photoWebUrl.startsWith("http://"));
		ImageView head = (ImageView) settings.findViewById(R.id.imageHead);
		TestSupport.waitFor(() -> head.getDrawable() != null);
		assertEquals(picture.getAbsolutePath(), Global.photoUrl);
		for (QunVO row : nextLogin("13800000001").getQunlist()) {
			// Every row belonging to the account itself must carry the uploaded address on the
			// next login.
			if ("13800000001".equals(row.getQunuserid())) {
				assertEquals(Global.photoWebUrl, row.getUrl());
			}
		}
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
		MobileFeedback feedback = Robolectric.setupActivity(MobileFeedback.class);
		// The ids are looked up by name at run time rather than taken from this app's R class.
		int submit = feedback.getResources().getIdentifier("feedback_submit", "id", feedback.getPackageName());
		int content = feedback.getResources().getIdentifier("feedback_content", "id", feedback.getPackageName());
		// With no text, pressing submit only shows a toast, and the screen stays open.
		feedback.findViewById(submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(content)).setText("希望增加作业提醒");
		feedback.findViewById(submit).performClick();
		TestSupport.waitFor(feedback::isFinishing);
		// The server prints the content as JSON, which proves the text was sent.
		assertTrue(SERVER.printed("feedback: {\"content\":\"希望增加作业提醒\"}"));
	}

	@Test
	public void handOffStartsTheSpeakingAppOrItsDownloadPage() throws Exception {
		// Called only to store the login; the returned intent is not used.
		TestSupport.logIn("13800000001", "123456");
		// The same intent is reused below for a second instance of the screen.
		Intent open = new Intent().putExtra("from", "other app");
		KyyLoginActivity handOff = Robolectric.buildActivity(KyyLoginActivity.class,
				open.setClassName("com.neusoft.xxt", KyyLoginActivity.class.getName())).setup().get();
		// When the other app is not installed, the button opens a VIEW intent to its download
		// page.
		handOff.findViewById(R.id.btn_login_kyy).performClick();
		Intent download = shadowOf(handOff).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("download.do?id=2eYvvX"));

		ComponentName app = new ComponentName("com.kouyuyi.kyystuapp.sz", "com.kouyuyi.kyystuapp.sz.MainActivity");
		// Once the component is registered with the shadow package manager, the same button starts
		// that app directly, passing studentId and loginMode "2".
		shadowOf(handOff.getPackageManager()).addActivityIfNotPresent(app);
		handOff.findViewById(R.id.btn_login_kyy).performClick();
		Intent started = shadowOf(handOff).getNextStartedActivity();
		assertEquals(app, started.getComponent());
		assertEquals("st01", started.getStringExtra("studentId"));
		assertEquals("2", started.getStringExtra("loginMode"));

		// a saved child of another account's gives way to this account's first child
		handOff.getSharedPreferences("curchild", 0).edit().putString("studentid", "st03").commit();
		// A fresh instance is built, so the saved preference is read during its setup.
		KyyLoginActivity again = Robolectric.buildActivity(KyyLoginActivity.class, open).setup().get();
		again.findViewById(R.id.btn_login_kyy).performClick();
		assertEquals("st01", shadowOf(again).getNextStartedActivity().getStringExtra("studentId"));
	}
}
