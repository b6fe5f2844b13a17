/*
 * Caches the name text view of one child row so getView can skip repeated lookups.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.widget.TextView;

class ChildListViewHolder{
	//姓名
	TextView nameText = null;
}
