/*
 * Lists RedFlowerVO records, one row each, with an icon, a title and content. getView picks the
 * icon and the visibility from the record's flower count string. A count of exactly "0" hides the
 * row, and any other value shows it with a red icon and the record's title and content. Row views
 * are recycled through the FlowerListViewHolder stored in the view tag.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.multiplequery.vo.RedFlowerVO;

import java.util.List;

public class FlowerListAdapter extends BaseAdapter{
	private Context context = null;
	private List data = null;
	
	public FlowerListAdapter(Context context, List data){
		this.context = context;
		this.data = data;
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
		if(data != null && data.size() > 0){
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
		// The record is read before the recycle check, so data must be non-null whenever a view is
		// requested; getCount returns 0 otherwise.
		RedFlowerVO flower = (RedFlowerVO) data.get(position);
		FlowerListViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_red_flower, null);
			holder = new FlowerListViewHolder();
			holder.flowerImg = (ImageView) convertView.findViewById(R.id.flowerImg);
			holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
			holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
			convertView.setTag(holder);
		}else{
			holder = (FlowerListViewHolder)convertView.getTag();
		}
		
		// TextUtils.equals treats null and "0" as different, so a null count falls into the
		// visible branch.
		if(TextUtils.equals("0", flower.getFlowercount())){
			// This branch sets only the visibility and the gray icon; the title and content keep
			// whatever the view held before.
			convertView.setVisibility(View.GONE);
			holder.flowerImg.setBackgroundResource(R.drawable.flower_small_gray);
		}else{
			// Visibility is reset here because a recycled view may have been hidden by the branch
			// above.
			convertView.setVisibility(View.VISIBLE);
			holder.flowerImg.setBackgroundResource(R.drawable.flower_small_red);
			holder.titleText.setText(flower.getTitle());
			holder.contentText.setText(flower.getContent());
		}
		
		return convertView;
	}

}
