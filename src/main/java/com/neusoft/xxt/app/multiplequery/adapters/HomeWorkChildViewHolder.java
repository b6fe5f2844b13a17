/*
 * Caches the subject, head image, teacher, content and date views of one homework child row.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class HomeWorkChildViewHolder{
	//科目
	public TextView subject = null;
	//头像
	public ImageView headImg = null;
	//老师
	public TextView teachername = null;
	//作业内容
	public TextView content = null;
	//日期
	public TextView date = null;
}
