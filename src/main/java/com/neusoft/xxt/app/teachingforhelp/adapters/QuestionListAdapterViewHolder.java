package com.neusoft.xxt.app.teachingforhelp.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one question row's child views in its tag, so lookups happen once per inflated view.
 */
class  QuestionListAdapterViewHolder {
	public TextView name;
	public TextView questionTime;
	public TextView questionContent;
	public TextView readTimes;
	public TextView replyTimes;
	public ImageView questionIcon;

}
