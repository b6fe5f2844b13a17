/*
 * Drives the login flow through the real activities under Robolectric, against one server process
 * that the class rule starts for the whole class. Each test first prepares the saved preferences
 * and the local user table as it needs. It then runs the splash, login or forgotten-password
 * screen and checks which activity was started next, the role kept in Global, the latest toast and
 * what was saved locally. splash advances the main looper by two seconds so the delayed hand-off
 * runs; tests that wait on worker threads poll through TestSupport.waitFor.
 */
package com.neusoft.xxt.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.neusoft.xxt.R;
import com.neusoft.xxt.AppTestCase;
import com.neusoft.xxt.StubServerRule;
import com.neusoft.xxt.TestSupport;
import com.neusoft.xxt.app.HelpPager.Whatsnew;
import com.neusoft.xxt.app.home.activities.ForgetPwdActivity;
import com.neusoft.xxt.app.home.activities.LoadingActivity;
import com.neusoft.xxt.app.home.activities.LoginActivity;
import com.neusoft.xxt.app.home.activities.MainActivity;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.CurRWUtil;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, log in (parent, teacher, auto) and forgotten password, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTestCase {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/** Runs the splash for its two seconds and returns the screen it opens. */
	private Intent splash() {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		// Advancing the looper's clock by two seconds runs the splash's delayed posts;
		// getNextStartedActivity returns null if nothing was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(loading).getNextStartedActivity();
	}

	private LoginActivity loginScreen(Intent intent) {
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	@Test
	public void firstRunShowsTheGuideThenTheLoginScreen() {
		Intent guide = splash();
		assertEquals(Whatsnew.class.getName(), guide.getComponent().getClassName());

		Whatsnew whatsnew = Robolectric.buildActivity(Whatsnew.class, guide).setup().get();
		// startbutton is called with a null view; besides opening login it stores alreadyShow,
		// which the next tests write by hand to skip the guide.
		whatsnew.startbutton(null);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(whatsnew).getNextStartedActivity().getComponent().getClassName());
		assertEquals("true", CurRWUtil.read("alreadyShow"));
	}

	@Test
	public void laterStartShowsTheSavedAccountOnTheLoginScreen() {
		// A shown guide plus a saved current user with a stored row sends the splash to login with
		// that account filled in.
		CurRWUtil.write("alreadyShow", "true");
		CurRWUtil.write("cur_user", "t1001");
		dbUtil.insertUser("t1001", "123456", 0, "1970-01-01 00:00:00", "0", "0");

		Intent next = splash();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = loginScreen(next);
		assertEquals("t1001", ((EditText) login.findViewById(R.id.login_accountEdit))
				.getText().toString());
	}

	@Test
	public void autoLoginFromTheSplashOpensTheMainScreen() throws Exception {
		CurRWUtil.write("alreadyShow", "true");
		CurRWUtil.write("cur_user", "13800000001");
		// Unlike the previous test, the stored user is the parent account with 1 in the third
		// field, and the splash logs in by itself.
		dbUtil.insertUser("13800000001", "123456", 1, "1970-01-01 00:00:00", "0", "0");

		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The auto-login finishes off the main thread, so two seconds of idling may not be enough;
		// waitFor keeps idling, and peek leaves the intent for the assertion below.
		TestSupport.waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", Global.roleStr);
	}

	@Test
	public void parentLogsInAndTheGroupsAreSaved() throws Exception {
		Intent next = TestSupport.logIn("13800000001", "123456");

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", Global.roleStr);
		assertEquals("13800000001", CurRWUtil.read("cur_user"));
		// the other members of each of the parent's classes
		assertEquals(3, dbUtil.getQunMember("c101").size());
		assertEquals(1, dbUtil.getQunMember("c102").size());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.findViewById(R.id.main_fragment) != null);
	}

	@Test
	public void teacherLogsInAsTeacher() throws Exception {
		Intent next = TestSupport.logIn("t1001", "123456");

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0", Global.roleStr);
		assertEquals(3, dbUtil.getQunMember("c101").size());
		// The teacher has three members saved for the shared class and none for the second one.
		assertEquals(0, dbUtil.getQunMember("c102").size());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() throws Exception {
		Intent next = TestSupport.logIn("t1001", "wrong");

		// logIn returns whatever screen was started, and after a refused login that is the login
		// screen again, so the class is checked rather than null.
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(Global.userInfo);
	}

	@Test
	public void emptyPasswordSendsNothing() throws Exception {
		LoginActivity login = loginScreen(new Intent());
		((EditText) login.findViewById(R.id.login_accountEdit)).setText("t1001");
		login.findViewById(R.id.login_btn).performClick();
		// No activity start is expected here, so waitFor has nothing to wait on; the fixed sleep
		// gives any worker thread time to post before the looper is idled once.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		// No saved row for the account shows that no login was completed and stored.
		assertNull(dbUtil.selectCurrentUser("t1001"));
	}

	@Test
	public void forgottenPasswordForAKnownMobileCloses() throws Exception {
		ForgetPwdActivity screen = Robolectric.setupActivity(ForgetPwdActivity.class);
		((EditText) screen.findViewById(R.id.et_pwd_phone)).setText("13800000001");
		screen.findViewById(R.id.forgetpwd_sendpass).performClick();
		// The screen closing is the only success signal; waitFor idles until the server's reply
		// finishes it.
		TestSupport.waitFor(screen::isFinishing);
	}

	@Test
	public void forgottenPasswordRefusesAMalformedNumber() throws Exception {
		Activity screen = Robolectric.setupActivity(ForgetPwdActivity.class);
		((EditText) screen.findViewById(R.id.et_pwd_phone)).setText("12345");
		screen.findViewById(R.id.forgetpwd_sendpass).performClick();

		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// The number check runs before any request, so the toast is already there without waiting
		// and the screen stays open.
		assertFalse(screen.isFinishing());
	}
}
