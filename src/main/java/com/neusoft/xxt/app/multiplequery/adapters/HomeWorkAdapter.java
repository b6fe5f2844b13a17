/*
 * Backs an expandable list of homework grouped by key. Each group is a String from groups, and
 * childs maps that String to a list of HomeWorkVO shown as child rows. Group rows show the key and
 * an arrow that follows the expansion state. Child rows show the subject, teacher, content, a date
 * text from DateUtil and a teacher head image loaded through the shared BitmapManager. Both row
 * kinds recycle views through holders stored in the view tag.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.multiplequery.vo.HomeWorkVO;
import com.neusoft.xxt.utils.DateUtil;
import com.neusoft.xxt.utils.DimensionUtil;

import java.util.List;
import java.util.Map;

public class HomeWorkAdapter extends BaseExpandableListAdapter{
	
	private Context context = null;
	private List groups = null;
	/**
	 * Keys are the group strings, and each value is a List of HomeWorkVO. A group with no entry or
	 * with an empty list reports zero children.
	 */
	private Map childs = null;
	private BitmapManager bmpManager = null;
	
	/**
	 * Side length passed as both the width and the height when loading a teacher head image.
	 */
	private int headSize = 0;
	
	/**
	 * One flag per group, public so callers can read and write it; it stays null when groups is
	 * null or empty.
	 */
	public boolean[] isOpenPo;
	
	public HomeWorkAdapter(Context context, List groups, Map childs, BitmapManager bmpManager){
		this.context = context;
		this.groups = groups;
		this.childs = childs;
		this.bmpManager = bmpManager;
		headSize = DimensionUtil.getPx(context, 10);
		if(groups != null && groups.size() > 0){
			isOpenPo = new boolean[groups.size()];
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if(groups != null && groups.size() > 0 && childs != null && childs.size() > 0){
			// Returns the group's whole child list; childPosition is not read.
			return childs.get(groups.get(groupPosition));
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		String key = (String) groups.get(groupPosition);
		// The group key must map to a list with at least childPosition+1 entries, which
		// getChildrenCount ensures for the positions the list requests.
		HomeWorkVO vo = (HomeWorkVO) ((List)childs.get(key)).get(childPosition);
		
		HomeWorkChildViewHolder holder = null;
		if(convertView == null){
			holder = new HomeWorkChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_teahome_work, null);
			holder.content = (TextView) convertView.findViewById(R.id.contentText);
			holder.subject = (TextView) convertView.findViewById(R.id.subjectText);
			holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
			holder.teachername = (TextView) convertView.findViewById(R.id.teacherText);
			holder.date = (TextView) convertView.findViewById(R.id.dateText);
			convertView.setTag(holder);
		}else{
			holder = (HomeWorkChildViewHolder)convertView.getTag();
		}
		
		holder.content.setText(vo.getHomework());
		holder.subject.setText(vo.getSubjectname());
		holder.teachername.setText(vo.getTeachername());
		holder.date.setText(DateUtil.getWeekOfDate(vo.getHwdate()));
		// A null or empty teacher URL falls back to the default head for the "teacher" kind
		// instead of a load by URL.
		if (TextUtils.isEmpty(vo.getTeacherUrl())) {
			bmpManager.loadDefaultHead("teacher", holder.headImg);
		} else {
			bmpManager.loadHead(vo.getTeacherUrl(), holder.headImg, headSize,headSize);
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if(groups != null && groups.size() > 0 && childs != null && childs.size() > 0){
			List dd = (List)childs.get(groups.get(groupPosition));
			if(dd != null && dd.size() > 0){
				return dd.size();
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int position) {
		if(groups != null && groups.size() > 0){
			return groups.get(position);
		}
		return null;
	}

	@Override
	public int getGroupCount() {
		// groups must be non-null here, unlike in the guarded accessors.
		return groups.size();
	}

	@Override
	public long getGroupId(int position) {
		return position;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {

		String date = (String) groups.get(groupPosition);
		HomeWorkGroupViewHolder holder = null;
		if(convertView == null){
			holder = new HomeWorkGroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_homework, null);
			holder.date = (TextView) convertView.findViewById(R.id.dateText);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		}else{
			holder = (HomeWorkGroupViewHolder)convertView.getTag();
		}
		
		holder.date.setText(date);
		// The arrow resource is set on every bind, since a recycled group view may carry the other
		// state.
		if(isExpanded){
			holder.arrow.setBackgroundResource(R.drawable.manage_notice_detail_none);
		}else{
		      holder.arrow.setBackgroundResource(R.drawable.manage_notice_detail_plus); 
		  }
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows cannot be selected.
		return false;
	}

}
