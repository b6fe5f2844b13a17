/*
 * Shows one row per exam, each with the exam name, the exam time and a grid of subject scores. The
 * exam ids are copied to an array at construction and index the rows. Each id looks up a list of
 * ScoreVO in the map: the first entry supplies the exam name and time, and every entry supplies
 * one subject cell. createScoreView builds that grid in code, three cells per row, inside the
 * row's cached container.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.multiplequery.vo.ScoreVO;

import java.util.List;
import java.util.Map;

public class ExamScoreAdapter extends BaseAdapter{
	private Context context = null;
	/**
	 * Row order follows the order of the id list passed to the constructor.
	 */
	private String[] examids = null;
	/**
	 * Keys are exam ids, and each value is a List of ScoreVO with one entry per subject.
	 */
	private Map examObject = null;

	
	public ExamScoreAdapter(Context context, List examids, Map examObject){
		this.context = context;
		this.examObject = examObject;
		// The id list must be non-null and hold only String elements, or the copy fails.
		this.examids =  (String[])examids.toArray(new String[examids.size()]);
	}
	@Override
	public int getCount() {
		if(examids != null && examids.length > 0){
			return examids.length;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExamScoreViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_score_exam, null);
			holder  = new ExamScoreViewHolder();
			holder.tv_exam_name = (TextView) convertView.findViewById(R.id.tv_exam_name);
			holder.tv_exam_time = (TextView) convertView.findViewById(R.id.tv_exam_time);
			holder.ll_subject_score = (LinearLayout) convertView.findViewById(R.id.ll_subject_score);
			convertView.setTag(holder);
		}else{
			holder = (ExamScoreViewHolder)convertView.getTag();
		}
		//获得考试信息
		List scores = (List) examObject.get(examids[position]);
		ScoreVO vo = null;
		// An exam with no score list gets the row back as is, with no field updated, so a recycled
		// view keeps its previous contents.
		if(scores != null && scores.size() > 0){
			vo = (ScoreVO) scores.get(0);
		}else{
			return convertView;
		}
		holder.tv_exam_name.setText(vo.getExamname());
		holder.tv_exam_time.setText(vo.getExamtime());
		
		// Clear the grid first, since a recycled row still holds the subject cells of the exam it
		// showed before.
		holder.ll_subject_score.removeAllViews();
		createScoreView(holder.ll_subject_score, scores);
		return convertView;
	}
	
	
	/**
	 * Adds horizontal rows to ll and fills them left to right, starting a new row at each index
	 * divisible by three. The row added before the loop receives no cells, because index 0 starts
	 * a fresh row at once. With 7 subjects, ll receives that row plus rows holding 3, 3 and 1
	 * cells.
	 */
	private void createScoreView(LinearLayout ll , List scores){
		LinearLayout scoreLayout = null;
		LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		scoreLayout = new LinearLayout(context);
		scoreLayout.setLayoutParams(layParams);
		scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
		scoreLayout.setGravity(Gravity.LEFT);
		ll.addView(scoreLayout);
		for(int i=0;i<scores.size();i++){
			LinearLayout.LayoutParams itemParas = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// This same params object is later set on both the cell container and its subject
			// label.
			itemParas.gravity = Gravity.CENTER;
			
			ScoreVO vo = (ScoreVO)scores.get(i);
			
			//每行显示三个科目
			if(i%3==0){
				scoreLayout = new LinearLayout(context);
				scoreLayout.setLayoutParams(layParams);
				scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
				scoreLayout.setGravity(Gravity.LEFT);
				ll.addView(scoreLayout);
			}

			
			
			// Each cell is a horizontal group of the subject name, the score and a fixed unit
			// label, in that order.
			LinearLayout itemView = new LinearLayout(context);
			itemView.setLayoutParams(itemParas);
			itemView.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView subjectView = new TextView(context);
			subjectView.setLayoutParams(itemParas);
			// The first subject of the exam is indented on the view, not in the shared VO.
			subjectView.setText(i == 0 ? "  " + vo.getSubjectname() : vo.getSubjectname());
			subjectView.setTextSize(15);
			subjectView.setTextColor(context.getResources().getColor(R.color.index_nm_blue));
			
			TextView scoreView = new TextView(context);
			// The score and the unit get params of their own, with left margins 10 and 3.
			LinearLayout.LayoutParams scoreParas = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			scoreParas.gravity = Gravity.CENTER;
			scoreParas.leftMargin = 10;
			scoreView.setLayoutParams(scoreParas);
			// The score text is shown exactly as the VO holds it.
			scoreView.setText(vo.getScore());
			scoreView.setTextSize(20);
			scoreView.setTextColor(context.getResources().getColor(R.color.multi_orange));
			
			TextView unitView= new TextView(context);
			LinearLayout.LayoutParams unitParas = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			unitParas.gravity = Gravity.CENTER;
			unitParas.leftMargin = 3;
			unitView.setLayoutParams(unitParas);
			unitView.setText("分");
			unitView.setTextSize(17);
			unitView.setTextColor(context.getResources().getColor(R.color.multi_orange));
			
			itemView.addView(subjectView);
			itemView.addView(scoreView);
			itemView.addView(unitView);
			
			// Cells go into whichever row was created last.
			scoreLayout.addView(itemView);
		}
	}

}
