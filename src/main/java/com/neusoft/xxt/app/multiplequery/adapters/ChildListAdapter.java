/*
 * Adapts a list of ChildVO records into single-text rows, with a fixed prompt row at position 0
 * placed ahead of the children. getCount adds one for that row, and getView maps position n to
 * child n-1. Rows are recycled through the ChildListViewHolder kept in each view's tag.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.vo.ChildVO;

import java.util.List;

public class ChildListAdapter extends BaseAdapter{
	private Context context = null;
	private List children = null;
	
	public ChildListAdapter(Context context, List cList){
		this.context = context;
		this.children = cList;
	}

	@Override
	public int getCount() {
		// An empty or null list yields no rows at all, so the prompt row appears only when there
		// is at least one child; three children give a count of 4.
		if(children != null && children.size() > 0){
			return (children.size() + 1);
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(children != null && children.size() > 0){
			return children.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildListViewHolder holder = null;
		// Inflate and look up the text view only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_childlist, null);
			holder = new ChildListViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			convertView.setTag(holder);
		}else{
			holder = (ChildListViewHolder)convertView.getTag();
		}
		// Position 0 shows the prompt in gray, and every later row is shifted down by one, so
		// position 1 shows the first child in black.
		if(position == 0){
			holder.nameText.setText("请选择孩子");
			holder.nameText.setTextColor(context.getResources().getColor(R.color.multi_gray));
		}else{
			ChildVO child = (ChildVO) children.get(position - 1);
			holder.nameText.setText(child.getStudentname());
			holder.nameText.setTextColor(context.getResources().getColor(android.R.color.black));
		}
		
		return convertView;
	}

}
