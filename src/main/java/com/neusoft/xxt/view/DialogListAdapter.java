/*
 * Shows each string of an array in the platform's one-line simple_list_item_1 row.
 */
package com.neusoft.xxt.view;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 对话框中的文字列表，一行一项
 */
public class DialogListAdapter extends ArrayAdapter<String> {

	public DialogListAdapter(Context context, String[] items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
