/*
 * Shows a web page in a WebView and keeps link clicks inside it. Each followed link is stored in
 * URL, so when onCreateView runs again on the same fragment instance it reloads the last followed
 * page instead of the starting address.
 */
package com.neusoft.xxt.app.AchievementQuery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.neusoft.base.activity.BaseFragment;
import com.neusoft.xxt.R;

public class ExamQueryFragment extends BaseFragment {
	WebView webView;
	private View view;
	String URL = "http://wap.school-portal.example/igf";

	/**
	 * 方法名称 private void initListener(){} 1.事件监听
	 **/
	private void initListener() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				URL=url;
				webView.loadUrl(url);
				// Returning true tells the WebView that this load is already handled, since
				// loadUrl above has started it.
				return true;
			}
		});
	}

	/**
	 * 方法名称 @see
	 * com.neusoft.base.activity.BaseFragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle){}
	 **/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_webview, container, false);
		webView = (WebView) view.findViewById(R.id.webview);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.loadUrl(URL);
		webView.getSettings().setJavaScriptEnabled(true);
		initListener();
		return view;
	}
}
