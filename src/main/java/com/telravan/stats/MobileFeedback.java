/*
 * Shows a feedback form whose layout and views are looked up by name at run time, so it uses
 * resources defined by whichever app includes it. The layout id comes from
 * Resources.getIdentifier, and the view ids come from reading the app's generated R classes by
 * reflection. All visible texts come from FeedbackStrings. Submit and back clicks go to listener
 * objects that each receive this activity, and buildContentJson wraps the typed feedback as a JSON
 * object under "content".
 */
package com.telravan.stats;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class MobileFeedback extends Activity {
	
	private static Context appContext;
	protected EditText feedbackInput;
	
	private String logTag = "error";


	// 通过反射读取应用 R 类中的资源 id，失败时返回 0
	private static int getIdByReflection(Context context, String Id, String name) {
		int id = 0;
		try {
			String packageName = context.getPackageName();
			Class<?> desiredClass = Class.forName(packageName + ".R$" + Id);

			Field fid = desiredClass.getField(name);

			id = Integer.parseInt(fid.get(fid.getName()).toString());
		} catch (Exception e) {
			Log.e("getIdByReflection error", "id = " + Id + " , " + "name = "
					+ name + " , " + "e : " + e.getMessage());
			id = 0;
		}
		return id;
	}


	/**
	 * Returns an object with a single "content" entry holding the feedback, or null if building it
	 * throws, so callers must handle null.
	 */
	protected final JSONObject buildContentJson(final String feedback) {
		JSONObject jsonData = null;

		try {
			jsonData = new JSONObject();
			jsonData.put("content", feedback);
		} catch (Exception exception) {
			Log.e(logTag, exception.getMessage());
			jsonData = null;
		}

		return jsonData;
	}


	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Kept in a static field so the static lookup helper gets a context; the application's, so
		// no finished screen stays reachable through it.
		appContext = getApplicationContext();

		// Must run before setContentView, because the platform throws if window features are
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The layout is resolved by name so that it belongs to the including app; getIdentifier
		// returns 0 when no layout of that name exists.
		int layoutId = this.getResources().getIdentifier("mobile_feedback",
				"layout", this.getPackageName());

		this.setContentView(layoutId);

		TextView message = (TextView) this
				.findViewById(MobileFeedback.getIdByReflection(
						MobileFeedback.appContext, "id", "feedback_mobile_title"));
		message.setText(FeedbackStrings.getMobileTitle(this));

		message = (TextView) this
				.findViewById(MobileFeedback.getIdByReflection(
						MobileFeedback.appContext, "id", "feedback_title"));
		message.setText(FeedbackStrings.getFeedbackTitle(this));

		// 反射获取按钮组件
		Button submitBtn = (Button) this
				.findViewById(MobileFeedback.getIdByReflection(
						MobileFeedback.appContext, "id", "feedback_submit"));
		submitBtn.setText(FeedbackStrings.getSubmitText(this));

		Button backButton = (Button) findViewById(MobileFeedback
				.getIdByReflection(MobileFeedback.appContext, "id",
						"feedback_back"));
		// The back button is optional in the owning app's layout, so it is null-checked here and
		// where its listener is set.
		if (backButton == null) {
			Log.i("MobileFeedback", "backButton is null ");
		} else {
			backButton.setText(FeedbackStrings.getBackText(this));
		}

		// 获取引用的输入反馈内容文本框
		feedbackInput = (EditText) this
				.findViewById(MobileFeedback.getIdByReflection(
						MobileFeedback.appContext, "id", "feedback_content"));
		feedbackInput.setHint(FeedbackStrings.getContentHint(this));

		// 设置反馈提交按钮和关闭按钮的事件监听器
		submitBtn = (Button) this.findViewById(MobileFeedback
				.getIdByReflection(MobileFeedback.appContext, "id",
						"feedback_submit"));
		// The listener receives this activity.
		submitBtn.setOnClickListener(new FeedbackSubmitListener(this));

		// 关闭按钮
		backButton = (Button) this.findViewById(MobileFeedback
				.getIdByReflection(MobileFeedback.appContext, "id",
						"feedback_back"));
		if (backButton != null) {
			backButton.setOnClickListener(new FeedbackBackListener(this));
		}

	}
}
