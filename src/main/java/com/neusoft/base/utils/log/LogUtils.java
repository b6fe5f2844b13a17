/*
 * Writes exceptions to the error log under one shared tag, optionally prefixed with a caller tag
 * and method, such as RequestRunner.sendRequest.
 */
package com.neusoft.base.utils.log;

import android.util.Log;

/**
 * 记录异常日志
 */
public class LogUtils {

	private static final String TAG = "xxt";

	public static void saveLog(Exception e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void saveLog(Exception e, String tag, String method) {
		Log.e(TAG, tag + "." + method + ": " + e, e);
	}
}
