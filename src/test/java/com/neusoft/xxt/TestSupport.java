package com.neusoft.xxt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.ContextUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What every app test needs: a clean process state and a way to wait for worker threads. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Static state lives as long as the test JVM; a new app run starts without it. */
	public static void freshProcess() throws Exception {
		for (String name : new String[] { "dbHelper", "db", "dbUtil" }) {
			Field field = DBUtil.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		Global.userInfo = null;
		Global.roleStr = null;
		Global.userAccount = null;
		Global.systemTime = null;
		Global.isNetConn = true;
		Global.OPENFIRE_PORT = 8864;
		ContextUtil.activities.clear();
	}

	/** Runs the main looper until the condition holds (worker threads post back to it). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
