/*
 * Process-wide singleton. Once init installs it as the default uncaught-exception handler, it logs
 * each uncaught exception and then forwards it to whichever handler was the default before.
 */
package com.neusoft.base.utils.log;

import android.content.Context;
import android.util.Log;

/**
 * Crash异常信息收集：记录未捕获的异常，再交给系统默认的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private boolean installed;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// The flag stops a second init from installing the handler again. Without it, the saved
		// default would point back to this handler and each call would recurse.
		if (!installed) {
			installed = true;
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught in " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
