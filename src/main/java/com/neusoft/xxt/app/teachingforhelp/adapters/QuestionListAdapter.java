/*
 * Renders one row per QuestionVO in a list for a ListView. getView reuses a
 * QuestionListAdapterViewHolder kept in the row's tag, formats the question time in one of three
 * DateUtil styles, shows the poster's name or a fixed anonymous label, and picks the icon
 * background from the reply count. setList only swaps the backing list, so the view refreshes only
 * after notifyDataSetChanged is called on the adapter.
 */
package com.neusoft.xxt.app.teachingforhelp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.teachingforhelp.vo.QuestionVO;
import com.neusoft.xxt.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

/**
 * @function 课外辅导-列表页-适配器
 * 
 */
public class QuestionListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Elements are cast to QuestionVO in getView; null or empty yields zero rows.
	 */
	private List list;
	private Calendar calendar;

	public QuestionListAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
		// Taken once, so the current-year comparison uses the year at construction time.
		calendar = Calendar.getInstance();
	}

	@Override
	public int getCount() {
		if (list != null && list.size() > 0) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the QuestionVO at position, or null when the list is null or empty.
		if (list != null && list.size() > 0) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The cast requires every element to be a QuestionVO.
		QuestionVO question = (QuestionVO) list.get(position);
		QuestionListAdapterViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.helpadapter, null);
			holder = new QuestionListAdapterViewHolder();

			holder.name =  (TextView) convertView.findViewById(R.id.tg_text_name);
			holder.questionTime = (TextView) convertView
					.findViewById(R.id.helpadapter_time);
			holder.questionContent = (TextView) convertView
					.findViewById(R.id.detailadapter_content);
			holder.readTimes = (TextView) convertView
					.findViewById(R.id.detailadapter_read);
			holder.replyTimes = (TextView) convertView
					.findViewById(R.id.detailadapter_reply);
			holder.questionIcon = (ImageView) convertView
					.findViewById(R.id.detailadapter_lable);

			convertView.setTag(holder);
		} else {
			holder = (QuestionListAdapterViewHolder) convertView.getTag();
		}

		// Style 0 when DateUtil reports today, style 1 when the first four characters of the date
		// equal the stored year, style 2 otherwise; a date not starting with four digits makes
		// substring or parseInt throw.
		if (DateUtil.getToday(question.getQuestiondate())) {
			holder.questionTime.setText(DateUtil.subDateByFormat(question.getQuestiondate(),0));
		} else if (Integer.parseInt(question.getQuestiondate().substring(0, 4))==calendar.get(Calendar.YEAR)) {
			holder.questionTime.setText(DateUtil.subDateByFormat(question.getQuestiondate(),1));
		} else {
			holder.questionTime.setText(DateUtil.subDateByFormat(question.getQuestiondate(),2));
		}

		holder.questionContent.setText(question.getQuestioncontent());
		holder.readTimes.setText(question.getReadcount());
		holder.replyTimes.setText(question.getReplycount());
		// A question type of exactly "0" shows the anonymous label; anything else, null included,
		// shows the user name.
		if("0".equals(question.getQuestiontype())){
			holder.name.setText("匿名");
		}else{
			holder.name.setText(question.getUsername());
		}
		// The id is rewritten on every bind, so a recycled view never carries the id of the row it
		// showed before.
		holder.questionContent.setTag(question.getQuestionid());// 在内容控件上保存问题id
		// Compares the reply count as a string, so only exactly "0" takes the first background;
		// "00" or null take the second.
		if ("0".equals(question.getReplycount())) {
			holder.questionIcon.setBackgroundDrawable(context.getResources()
					.getDrawable(2130837652));
		} else {
			holder.questionIcon.setBackgroundDrawable(context.getResources()
					.getDrawable(2130837653));
		}

		return convertView;
	}

	public void setList(List list) {
		this.list = list;
	}
}
