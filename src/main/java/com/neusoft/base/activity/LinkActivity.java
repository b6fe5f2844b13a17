/*
 * Template for screens that show a web page. A subclass supplies the title, an optional request
 * and a way to pull the link out of its response. onCreate either loads getLink(null) at once or
 * sends the request and loads the link it returns. A null response (offline or failed send) or a
 * null link ends in a network-error toast instead of a page load.
 */
package com.neusoft.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.xxt.R;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;

/**
 * 链接页面：向服务器取得链接地址（或使用已知地址），在WebView中打开
 */
public abstract class LinkActivity extends BaseActivity {

	protected WebView webView;

	/** 页面标题 */
	protected abstract String getTitleText();

	/** 取链接的请求，没有时直接打开getLink(null) */
	protected abstract Request getLinkRequest(String userAccount);

	/** 从返回中取出链接地址，返回null表示失败 */
	protected abstract String getLink(Response response);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.link_page);
		((TextView) findViewById(R.id.link_title_text)).setText(getTitleText());
		findViewById(R.id.link_backBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.link_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// When Global holds no account, it is restored from the saved cur_user value before the
		// request is built.
		if (Global.userAccount == null) {
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		Request request = getLinkRequest(Global.userAccount);
		if (request == null) {
			webView.loadUrl(getLink(null));
			return;
		}
		sendRequest(request, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A null obj, from no network or a failed send, skips getLink entirely and leaves
				// link null.
				String link = msg.obj instanceof Response ? getLink((Response) msg.obj) : null;
				if (link == null) {
					toast(R.string.network_error);
				} else {
					webView.loadUrl(link);
				}
			}
		});
	}
}
