/*
 * Lists WordVO messages with an expanded flag per row. Collapsed rows show the content on one line
 * with a plus arrow, and expanded rows show every line with the other arrow. isExpand runs
 * parallel to data, so it must hold one flag per item; the constructor and setDataset both fill it
 * with false. Each bound content view gets a long-click listener that offers to copy the message.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.multiplequery.vo.WordVO;

import java.util.ArrayList;
import java.util.List;

public class LeaveWordAdapter extends BaseAdapter{
	//各条留言内容是否展开
	public List<Boolean> isExpand = new ArrayList<Boolean>();
	/**
	 * Package-visible so LeaveWordLongClickListener can build its dialog from it.
	 */
	Context context = null;
	private List data = null;
	
	public LeaveWordAdapter(Context context, List data){
		this.context = context;
		this.data = data;
		if(data != null && data.size() > 0){
			int length = data.size();
			for(int i=0;i<length;i++){
				isExpand.add(false);
			}
		}
	}
	@Override
	public int getCount() {
		if(data != null && data.size() > 0){
			return data.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(data != null && data.size()> 0){
			return data.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WordVO leaveWord = (WordVO) data.get(position);
		LeaveWordViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_word, null);
			holder = new LeaveWordViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
			holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
			holder.arrowImg = (ImageView) convertView.findViewById(R.id.arrowImg);
			convertView.setTag(holder);
		}else{
			holder = (LeaveWordViewHolder)convertView.getTag();
		}
		
		// Reads the flag at the same index as the item, so a flag list shorter than data fails
		// here.
		if((Boolean)isExpand.get(position)){
			holder.contentText.setSingleLine(false);
			holder.arrowImg.setBackgroundResource(R.drawable.manage_notice_detail_none);
		}else{
			holder.contentText.setSingleLine(true);
			holder.arrowImg.setBackgroundResource(R.drawable.manage_notice_detail_plus);
		}
		holder.nameText.setText(leaveWord.getName());
		// Drops the last three characters of the creation time, so a 19-character value shows its
		// first 16; the value must be at least three characters long.
		holder.timeText.setText(leaveWord.getCreattime().substring(0, leaveWord.getCreattime().length()-3));
		holder.contentText.setText(leaveWord.getMsg());
		// A new listener is attached on every bind and replaces the one on a recycled view, so it
		// copies from the view this row now uses.
		holder.contentText.setOnLongClickListener(new LeaveWordLongClickListener(this,holder.contentText));
		
		return convertView;
	}
	
	/**
	 * 设置新数据，每条数据都为未展开的状态
	 * @param data
	 */
	public void setDataset(List data){
		this.data = data;
		// The flags are rebuilt rather than kept, so all expansion state is lost when the data is
		// replaced.
		isExpand.clear();
		if(data != null && data.size() > 0){
			int length = data.size();
			for(int i=0;i<length;i++){
				isExpand.add(false);
			}
		}
	}

}
