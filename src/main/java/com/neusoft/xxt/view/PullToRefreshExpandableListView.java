/*
 * A version of the pull-to-refresh wrapper for ExpandableListView, with the header placed as the
 * first child above the list.
 */
package com.neusoft.xxt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 可拉动刷新的ExpandableListView；内部列表的id是android.R.id.list，供ExpandableListActivity使用
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The header sits outside the list, so group and child positions are not shifted.
		addView(header, 0);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		ExpandableListView list = new ExpandableListView(context);
		list.setId(android.R.id.list);
		return list;
	}

	/** 展开一组 */
	public void expand(int groupPosition) {
		getRefreshableView().expandGroup(groupPosition);
	}
}
