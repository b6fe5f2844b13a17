/*
 * Feeds an expandable list of grouped conversations from a GroupArray. Each group header shows its
 * title with the number of children. Each child row shows one of three things: a group chat, a
 * single contact, or the entry that creates a temporary group. A title ending in the marker suffix
 * means that group's children are chats, and the suffix is stripped before display. The marker
 * also decides each row's avatar, name and name tag. Every row carries its group and child
 * positions as keyed tags, so click handlers can tell header rows from child rows.
 */
package com.neusoft.xxt.app.homeschool.adapters;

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
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.utils.DimensionUtil;

/**
 * 沟通列表：最近联系人、班级群和临时群。标题以"isgroup"结尾的组，组内是群。
 * 每行的R.id.tag_container_group_info/child_info为组号和行号（组标题行的组号为-1），
 * 头像的tag为该行的FriendBean，名字的tag为"isGroup"或"isMember"
 */
public class ContactGroupAdapter extends BaseExpandableListAdapter {

	/**
	 * Matched against the end of a group title; its length is also the number of characters
	 * getGroupView cuts off the title.
	 */
	private static final String GROUP_SUFFIX = "isgroup";

	private Context context;
	private GroupArray data;
	private BitmapManager bmpManager;
	private int headSize;

	public ContactGroupAdapter(Context context, GroupArray data,
			BitmapManager bmpManager) {
		this.context = context;
		this.data = data;
		this.bmpManager = bmpManager;
		// Avatar size, from 10 converted by DimensionUtil, computed once and passed to MemberHead
		// for every contact row.
		this.headSize = DimensionUtil.getPx(context, 10);
	}

	/**
	 * Only swaps the source; the list redraws only after notifyDataSetChanged is called on this
	 * adapter.
	 */
	public void setData(GroupArray data) {
		this.data = data;
	}

	public int getGroupCount() {
		return data.getGroupCount();
	}

	public int getChildrenCount(int groupPosition) {
		return data.getGroup(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return data.getGroup(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return data.getChild(groupPosition, childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds is false, so an id follows the position, not the
	 * item.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Decides whether a group holds chats: a title such as "Classesisgroup" qualifies, "Recent"
	 * does not.
	 */
	private boolean isGroupList(int groupPosition) {
		return data.getTitle(groupPosition).endsWith(GROUP_SUFFIX);
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contact_group_title, null);
		}
		String title = data.getTitle(groupPosition);
		if (isGroupList(groupPosition)) {
			// Cuts the marker off, e.g. "Classesisgroup" becomes "Classes", and a group of three
			// then shows as "Classes (3)".
			title = title.substring(0, title.length() - GROUP_SUFFIX.length());
		}
		((TextView) convertView.findViewById(R.id.group_title)).setText(title
				+ " (" + getChildrenCount(groupPosition) + ")");
		// -1 in both slots marks a header row, so handlers that read these tags can tell it apart
		// from child rows.
		convertView.setTag(R.id.tag_container_group_info, -1);
		convertView.setTag(R.id.tag_container_child_info, -1);
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contact_group_child, null);
		}
		FriendBean bean = data.getChild(groupPosition, childPosition);
		ImageView head = (ImageView) convertView.findViewById(R.id.group_idimage);
		TextView name = (TextView) convertView.findViewById(R.id.group_id);
		TextView body = (TextView) convertView.findViewById(R.id.group_body);
		TextView time = (TextView) convertView.findViewById(R.id.group_time);
		TextView unread = (TextView) convertView.findViewById(R.id.group_unread);
		// The bean and the positions are set before the special-row check, so the create entry
		// carries them too.
		head.setTag(bean);
		convertView.setTag(R.id.tag_container_group_info, groupPosition);
		convertView.setTag(R.id.tag_container_child_info, childPosition);

		// A sentinel user id marks the create-temporary-group entry. It gets a fixed icon and
		// label and a null name tag. Body, time and badge are cleared, and the method returns
		// early.
		if ("add_temp_group".equals(bean.getUserid())) {
			// 新建临时群
			head.setImageResource(R.drawable.add_group_icon);
			name.setText(R.string.create_temp_group);
			name.setTag(null);
			body.setText("");
			time.setText("");
			unread.setVisibility(View.GONE);
			return convertView;
		}
		// Chat groups get the shared group avatar and the group name; other groups get the
		// member's photo or default head and the person's name, and the name tag records which
		// kind the row is.
		if (isGroupList(groupPosition)) {
			bmpManager.loadDefaultHead("group", head);
			name.setText(bean.getQunname());
			name.setTag("isGroup");
		} else {
			MemberHead.show(bmpManager, bean, head, headSize);
			name.setText(bean.getName());
			name.setTag("isMember");
		}
		// Null body or time becomes an empty string, so a recycled row never keeps the previous
		// row's text.
		body.setText(bean.getBody() == null ? "" : bean.getBody());
		time.setText(bean.getTime() == null ? "" : bean.getTime());
		String count = bean.getUnReadCount();
		// Badge is hidden for null, empty or "0"; e.g. "5" shows, "0" hides, and any other string
		// is shown as is.
		boolean hasUnread = !TextUtils.isEmpty(count) && !"0".equals(count);
		unread.setText(count);
		unread.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
