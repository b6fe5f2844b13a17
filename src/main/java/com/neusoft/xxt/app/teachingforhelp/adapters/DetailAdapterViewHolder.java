/*
 * Caches one detail row's child views in the row's tag, so each inflated view is searched only
 * once.
 */
package com.neusoft.xxt.app.teachingforhelp.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DetailAdapterViewHolder {
	public TextView name;
	public TextView time;
	
	public ImageView label;
	public TextView content;
	public LinearLayout readLayout;
	public TextView read;
	public LinearLayout replyLayout;
	public TextView reply;
}
