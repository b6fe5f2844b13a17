/*
 * Caches one exam row's views, including the subject grid container that is cleared on each reuse.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

class ExamScoreViewHolder{
	//考试名称
	TextView tv_exam_name = null;
	//考试时间
	TextView tv_exam_time = null;
	//按科目显示的成绩
	LinearLayout ll_subject_score = null;
}
