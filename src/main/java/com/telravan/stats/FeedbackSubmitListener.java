/*
 * On click, turns the trimmed input into JSON, posts it on a new thread, and reports the outcome
 * on the main thread.
 */
package com.telravan.stats;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * 提交反馈：把反馈内容的json发到应用字符串资源feedback_url给出的地址，空内容不提交
 */
class FeedbackSubmitListener implements View.OnClickListener {

	private final MobileFeedback activity;

	FeedbackSubmitListener(MobileFeedback activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String text = activity.feedbackInput.getText().toString().trim();
		// Empty input and a null result from buildContentJson both lead to the same prompt.
		final JSONObject content = text.length() == 0 ? null : activity.buildContentJson(text);
		if (content == null) {
			Toast.makeText(activity, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		final String address = activity.getString(activity.getResources().getIdentifier(
				"feedback_url", "string", activity.getPackageName()));
		// The handler brings the result back to the main thread, where the toast and finish run.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				final boolean sent = post(address, content.toString());
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(activity, sent ? "感谢您的反馈" : "反馈发送失败，请稍后再试",
								Toast.LENGTH_SHORT).show();
						// Only a successful post closes the page, so the text stays in place for
						// another try.
						if (sent) {
							activity.finish();
						}
					}
				});
			}
		}.start();
	}

	private static boolean post(String address, String json) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			// Writing a request body makes HttpURLConnection send a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes(Charset.forName("UTF-8")));
			out.close();
			// Only status 200 counts as sent; any other status, or any exception, gives false.
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			Log.e("FeedbackSubmitListener", "post", e);
			return false;
		}
	}
}
