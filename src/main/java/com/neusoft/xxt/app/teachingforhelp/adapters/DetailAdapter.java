/*
 * Feeds a ListView with one question followed by its replies: position 0 always shows the
 * QuestionVO passed in, and each later position shows element position-1 of the reply list. Every
 * row comes from the same layout and caches its child views in a DetailAdapterViewHolder stored in
 * the view's tag. Because a recycled view may have last shown the other kind of row, getView turns
 * the label, read and reply areas on or off on each call. Times are formatted by DateUtil in one
 * of three styles, picked against the year of a Calendar taken once at construction.
 */
package com.neusoft.xxt.app.teachingforhelp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.teachingforhelp.vo.QuestionReplyVO;
import com.neusoft.xxt.app.teachingforhelp.vo.QuestionVO;
import com.neusoft.xxt.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

/**
 * @function	课外辅导详情页-适配器
 *
 */
public class DetailAdapter extends BaseAdapter {

	private Context context;
	private QuestionVO question;
	/**
	 * Raw list whose elements getView casts to QuestionReplyVO; null or empty leaves the question
	 * as the only row.
	 */
	private List replylist;
	/**
	 * Taken once when the adapter is built and never refreshed, so the current-year test uses the
	 * year at construction time.
	 */
	private Calendar calendar;

	public DetailAdapter(Context context, QuestionVO question, List replylist) {
		this.context = context;
		this.question = question;
		this.replylist = replylist;
		calendar = Calendar.getInstance();
	}
	
	// 第一行为问题本身，其后为回复
	@Override
	public int getCount() {
		// One row for the question plus one per reply: three replies give 4 rows, and a null list
		// gives 1.
		if(replylist!=null&&replylist.size()>0){
			return replylist.size()+1;
		}else{
			return 1;
		}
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

		DetailAdapterViewHolder holder = null;
		// A new row is inflated and its children are looked up once; a recycled row reuses the
		// holder from its tag, which works only because every row uses the same layout.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.detailadapter, null);
			holder = new DetailAdapterViewHolder();
			
			holder.label = (ImageView) convertView.findViewById(R.id.detailadapter_lable);
			holder.content = (TextView) convertView.findViewById(R.id.detailadapter_content);
			holder.readLayout=(LinearLayout)convertView.findViewById(R.id.detailadapter_readlayout);
			holder.read = (TextView) convertView.findViewById(R.id.detailadapter_read);
			holder.replyLayout=(LinearLayout)convertView.findViewById(R.id.detailadapter_replylayout);
			holder.reply = (TextView) convertView.findViewById(R.id.detailadapter_reply);
			holder.name = (TextView) convertView.findViewById(R.id.tg_text_name);
			holder.time = (TextView) convertView.findViewById(R.id.helpadapter_time);
						
			convertView.setTag(holder);
		} else {
			holder = (DetailAdapterViewHolder) convertView.getTag();
		}
		
		if (position==0){
			// Set back to visible because a recycled reply row arrives with the label gone.
			holder.label.setVisibility(View.VISIBLE);
			// The answered icon when replies exist, the unanswered one otherwise, as in the list.
			if (replylist!=null&&replylist.size()>0){
				holder.label.setBackgroundResource(2130837653);
			}else{
				holder.label.setBackgroundResource(2130837652);
			}
			holder.content.setText(question.getQuestioncontent());
			holder.readLayout.setVisibility(View.VISIBLE);
			holder.read.setText(question.getReadcount());
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.reply.setText(question.getReplycount());			
			// A question type of exactly "0" shows the fixed anonymous label; any other value,
			// null included, shows getUsername().
			if("0".equals(question.getQuestiontype())){
				holder.name.setText("匿名");
			}else{
				holder.name.setText(question.getUsername());
			}
			
			
			// Style 0 when DateUtil reports the date as today, style 1 when its first four
			// characters equal the stored year, style 2 otherwise; the year test needs the date to
			// start with four digits, or substring or parseInt throws.
			if (DateUtil.getToday(question.getQuestiondate())){
				holder.time.setText(DateUtil.subDateByFormat(question.getQuestiondate(), 0));
			}else if (Integer.parseInt(question.getQuestiondate().substring(0, 4))==calendar.get(Calendar.YEAR)){
				holder.time.setText(DateUtil.subDateByFormat(question.getQuestiondate(), 1));
			}else{
				holder.time.setText(DateUtil.subDateByFormat(question.getQuestiondate(), 2));
			}
			

		}else{
			// Offset by one because row 0 holds the question; the cast fails if the list holds
			// anything other than QuestionReplyVO.
			QuestionReplyVO vo =(QuestionReplyVO) replylist.get(position-1);
			// Question-only widgets are hidden and their counts reset to "0" so a recycled
			// question row keeps no stale values.
			holder.label.setVisibility(View.GONE);			
			holder.content.setText(vo.getReplycontent());
			holder.readLayout.setVisibility(View.GONE);
			holder.read.setText("0");
			holder.replyLayout.setVisibility(View.GONE);
			holder.reply.setText("0");
			// Same anonymity rule as the question row, keyed on the reply type.
			if("0".equals(vo.getReplytype())){
				holder.name.setText("匿名");
			}else{
				holder.name.setText(vo.getUsername());
			}
						
			// Same three-way time format as the question row, applied to the reply date.
			if (DateUtil.getToday(vo.getReplydate())){
				holder.time.setText(DateUtil.subDateByFormat(vo.getReplydate(), 0));
			}else if (Integer.parseInt(vo.getReplydate().substring(0, 4))==calendar.get(Calendar.YEAR)){
				holder.time.setText(DateUtil.subDateByFormat(vo.getReplydate(), 1));
			}else{
				holder.time.setText(DateUtil.subDateByFormat(vo.getReplydate(), 2));
			}
			
		}		
		return convertView;
	}
}
