/*
 * Caches the date label and the expansion arrow of one group row.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class HomeWorkGroupViewHolder{
	//日期
	public TextView date = null;
	//箭头
	public ImageView arrow = null;
}
