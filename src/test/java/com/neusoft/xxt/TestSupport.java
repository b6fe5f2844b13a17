package com.neusoft.xxt;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.neusoft.xxt.app.home.activities.LoginActivity;
import com.neusoft.xxt.app.homeschool.receiver.MessageService;
import com.neusoft.xxt.utils.XmppTool;

import org.jivesoftware.smack.XMPPConnection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.ContextUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What every app test needs: a clean process state and a way to wait for worker threads. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Ends the run's connection and timers. */
	public static void freshProcess0() {
		XmppTool.stopPollingService();
		XmppTool.closeConnection();
	}

	/** Static state lives as long as the test JVM; a new app run starts without it. */
	public static void freshProcess() throws Exception {
		// Clears DBUtil's static fields by name through reflection, so getInstance opens the
		// current application's database. The names must match DBUtil's fields.
		for (String name : new String[] { "dbHelper", "db", "dbUtil" }) {
			Field field = DBUtil.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		// Every static that the app changes during a run is set back here. New static state needs
		// adding to this list.
		Global.userInfo = null;
		Global.roleStr = null;
		Global.userAccount = null;
		Global.systemTime = null;
		Global.isNetConn = true;
		Global.OPENFIRE_PORT = 8864;
		Global.ReceiverTimeFlag = 0;
		Global.refreshFlag = false;
		Global.refreshChatFlag = false;
		Global.mHandler = null;
		Global.mChatHandler = null;
		Global.focusActivitySign = "";
		ContextUtil.activities.clear();
		XmppTool.stopPollingService();
		XmppTool.closeConnection();
	}

	/** Logs in through the login screen; returns the screen it opens next. */
	public static Intent logIn(String account, String pwd) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent()).setup().get();
		((EditText) login.findViewById(R.id.login_accountEdit)).setText(account);
		((EditText) login.findViewById(R.id.login_pwdEdit)).setText(pwd);
		login.findViewById(R.id.login_btn).performClick();
		// The login answers later, so the looper runs until the next screen is started.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// get, not peek, consumes the intent, so later checks see only newer starts.
		return shadowOf(login).getNextStartedActivity();
	}

	/** Runs the message service for each intent the app started it with, as the system would. */
	public static void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		// Drains every started service intent. Intents for other services are dropped.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (MessageService.class.getName().equals(intent.getComponent().getClassName())) {
				// A new service instance for each intent, with flags 0 and start id 1.
				Robolectric.buildService(MessageService.class, intent).create()
						.startCommand(0, 1);
			}
		}
	}

	/** Fires the polling alarm that the login set, and waits until the app is on the message server. */
	public static XMPPConnection connectXmpp() throws Exception {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE);
		// Takes the first scheduled alarm as the polling alarm. It is null if the login set none.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The alarm's PendingIntent starts the service, which the next line runs.
		alarm.operation.send();
		runStartedServices();
		Field con = XmppTool.class.getDeclaredField("con");
		con.setAccessible(true);
		waitFor(() -> {
			try {
				XMPPConnection connection = (XMPPConnection) con.get(null);
				// Also waits for isNetConn, since the connection listeners clear it.
				return connection != null && connection.isAuthenticated() && Global.isNetConn;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		return (XMPPConnection) con.get(null);
	}

	/** Pulls a list down (or up, from its end) far enough to refresh it, as a finger would. */
	public static void pull(android.view.View list, boolean fromEnd) {
		list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// A 500 px drag, past PULL_DISTANCE at any density below about 8.3 (500/60).
		float from = fromEnd ? 700 : 100;
		float to = fromEnd ? 200 : 600;
		long now = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 240, from, 0));
		// The middle move already passes the 10 px slop, so the pull is taken before the final
		// move.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 240, (from + to) / 2, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_MOVE, 240, to, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 150, android.view.MotionEvent.ACTION_UP, 240, to, 0));
	}

	/** Runs the main looper until the condition holds (worker threads post back to it). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Runs callbacks posted to the main looper, then sleeps 20 ms so worker threads can
			// progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
