/*
 * Holds two parallel raw lists: titles by group position and, at the same position, that group's
 * list of FriendBean items. The group count comes from groups, so titles needs at least as many
 * entries, and each child must be a FriendBean for getChild's cast.
 */
package com.neusoft.xxt.app.homeschool.adapters;

import com.neusoft.xxt.app.homeschool.vo.FriendBean;

import java.util.List;

/**
 * 沟通列表的分组：每组的标题和组内的联系人或群
 */
public class GroupArray {

	private List titles;
	private List groups;

	public GroupArray(List titles, List groups) {
		this.titles = titles;
		this.groups = groups;
	}

	public String getTitle(int groupPosition) {
		return (String) titles.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public List getGroup(int groupPosition) {
		return (List) groups.get(groupPosition);
	}

	public FriendBean getChild(int groupPosition, int childPosition) {
		return (FriendBean) getGroup(groupPosition).get(childPosition);
	}
}
