/*
 * Caches the name, content, time and arrow views of one message row.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class LeaveWordViewHolder{
	//姓名
	public TextView nameText = null;
	//内容
	public TextView contentText = null;
	//时间
	public TextView timeText = null;
	//箭头
	public ImageView arrowImg = null;
}
