package com.neusoft.xxt.app.AchievementQuery;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;

/**
 * 成绩查询
 * @包名 com.neusoft.xxt.app.AchievementQuery
 * @类名 AchievementQueryActivity.java
 */
public class AchievementQueryActivity extends BaseActivity {
	private WebView achievementQueryWebView;// 成绩查询webview
	private Button backBtn; // 返回按钮
	/**
	 * Shared with AchWebViewClient, which shows it when a page starts loading and dismisses it
	 * when the page finishes.
	 */
	ProgressDialog progressDialog;

	/**
	 * 方法名称 public void
	 * onCreate(Bundle savedInstanceState){}
	 * @see com.neusoft.base.activity.BaseActivity#onCreate(android.os.Bundle)
	 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		setContentView(R.layout.achievementquery);
		backBtn = (Button) findViewById(R.id.titlebar_btn_actionleft);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请等待");
		achievementQueryWebView = (WebView) findViewById(R.id.achievementquery_webview);
		achievementQueryWebView.getSettings().setJavaScriptEnabled(true);
		achievementQueryWebView.loadUrl("http://wap.school-portal.example/igf");
		// Every page the WebView loads goes through AchWebViewClient, so each navigation shows and
		// then hides the progress dialog.
		achievementQueryWebView.setWebViewClient(new AchWebViewClient(this));
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed leaks its window, so it is
		// dismissed before super.onDestroy().
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 方法名称 public boolean
	 * onKeyDown(int keyCode,KeyEvent event){}返回健设置为 如果在第一页面则退回到主页面，
	 * 如果在第二页面则退回到第一页面
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first walks back through the WebView's page history and leaves the activity
		// only when there is no earlier page; other keys go to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK && achievementQueryWebView.canGoBack()) {
			achievementQueryWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	class AchWebViewClient extends WebViewClient {
		final AchievementQueryActivity activity;

		AchWebViewClient(AchievementQueryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// This runs after every page, not only the first, so each shown dialog is closed when
			// its page ends.
			activity.progressDialog.dismiss();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// 页面正在关闭时不再显示进度条
			if (!AchievementQueryActivity.this.isFinishing()) {
				activity.progressDialog.show();
			}
		}
	}

}
