/*
 * A version of the pull-to-refresh wrapper for ListView that passes the adapter and click listener
 * on to the inner list.
 */
package com.neusoft.xxt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可拉动刷新的ListView；加载提示是列表的第一行，所以行号从1开始
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Added as a non-selectable list header, so it scrolls with the rows and moves each row's
		// position up by one.
		getRefreshableView().addHeaderView(header, null, false);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
