/*
 * Sends a Request on a new thread and always posts exactly one Message to the caller's handler.
 * Its obj is the response, or null when offline or when sending throws.
 */
package com.neusoft.base.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Sender;
import com.neusoft.base.utils.log.LogUtils;

/**
 * 基类共用的网络请求：在子线程中发送，把响应（无网络或失败时为null）交给handler
 */
final class RequestRunner {

	private RequestRunner() {
	}

	static boolean hasInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so this reports false in
		// that case.
		return netInfo != null && netInfo.isConnected();
	}

	static void sendRequest(Context context, final Request request,
			final Handler handler) {
		final Message message = Message.obtain();
		if (hasInternet(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						message.obj = Sender.getInstance().send(request);
					} catch (Exception e) {
						LogUtils.saveLog(e, "RequestRunner", "sendRequest");
					}
					// This is posted even after an exception, so the handler always hears back. It
					// is handled on the handler's own looper, not on this worker thread.
					handler.sendMessage(message);
				}
			}).start();
		} else {
			handler.sendMessage(message);
		}
	}
}
