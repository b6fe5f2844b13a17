/*
 * A ListView with a non-selectable header row that shows when onRefreshComplete was last called.
 */
package com.neusoft.xxt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表：顶部显示最近一次刷新完成的时间
 */
public class CustomListView extends ListView {

	private final TextView lastUpdated;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lastUpdated = new TextView(context);
		lastUpdated.setPadding(0, 8, 0, 8);
		lastUpdated.setGravity(android.view.Gravity.CENTER);
		// The header takes position 0, so item positions seen in click callbacks are one higher
		// than adapter indexes. Its text stays empty until the first onRefreshComplete.
		addHeaderView(lastUpdated, null, false);
	}

	public void onRefreshComplete() {
		lastUpdated.setText("最近更新：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
	}
}
