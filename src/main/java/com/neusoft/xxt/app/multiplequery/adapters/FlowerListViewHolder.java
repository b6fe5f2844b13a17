/*
 * Holds the icon, title and content views of one flower row for reuse.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class FlowerListViewHolder{
	public ImageView flowerImg = null;
	public TextView titleText = null;
	public TextView contentText = null;
}
