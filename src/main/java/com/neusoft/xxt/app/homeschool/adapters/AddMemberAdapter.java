/*
 * Backs an expandable list of groups, each a FriendBean with a qunid, whose children are
 * FriendBean members, with a check box on every row. Selection lives in three shared structures:
 * isGroupChecked (indexed by group position), isChildChecked (qunid to a boolean array indexed by
 * child position), and the activity's choiceMembers (qunid to the chosen members). The same userid
 * may appear in several groups, so both click listeners match members by userid across all groups.
 * They then recompute each affected group box as checked only when all of its children are.
 * refresh goes through a Handler so the redraw runs on the thread that built the adapter.
 */
package com.neusoft.xxt.app.homeschool.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.activities.AddTempUsersActivity;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.utils.DimensionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能: 群创建或者群成员邀请界面
 *
 */
public class AddMemberAdapter extends BaseExpandableListAdapter {
	/**
	 * @uml.property  name="groups"
	 */
	List groups;
	/**
	 * @uml.property  name="childs"
	 */
	Map childs;
	
	/**
	 * Cast from the context in the constructor, so the adapter only works inside an
	 * AddTempUsersActivity.
	 */
	AddTempUsersActivity activity;
	
	private Context context;
	
	/**
	 * Must have one entry per group, in the same order as groups.
	 */
	public boolean[] isGroupChecked;
	/**
	 * Each array must be as long as that group's child list, since entries are addressed by child
	 * position.
	 */
	public Map isChildChecked;
	private BitmapManager bmpManager;
	/**
	 * Avatar size: 10 converted to pixels by DimensionUtil.
	 */
	private int headSize;
	
	/**
	 * Created in the constructor with the no-argument Handler, so it belongs to the constructing
	 * thread's looper.
	 */
	private Handler handler;
	
	public AddMemberAdapter(Context context,List groups,Map childs,boolean[] isGroupChecked,Map isChildChecked,BitmapManager bmpManager){
		this.context = context;
		this.groups = groups;
		this.childs = childs;
		this.activity = (AddTempUsersActivity) this.context;
		this.isGroupChecked = isGroupChecked;
		this.isChildChecked = isChildChecked;
		this.bmpManager = bmpManager;
		//默认设置headSize为10
		this.headSize = DimensionUtil.getPx(context, 10);
		
		//创建handler
		this.handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				AddMemberAdapter.this.notifyDataSetChanged();
				super.handleMessage(msg);
			}
		};
	}

	//返回组成员对象
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null when there are no groups or no children at all.
		if(groups!=null&&groups.size()>0
				&&childs!=null&&childs.size()>0){
			List children = (List) childs.get(((FriendBean)groups.get(groupPosition)).getQunid());
			// A group with no entry in childs yields null instead of throwing.
			return children!=null ? children.get(childPosition) : null;
		}
		return null;
	}

	//返回组成员id
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions; hasStableIds returns false to match.
		return childPosition;
	}

	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHolder childHolder;
		String qunid = ((FriendBean)groups.get(groupPosition)).getQunid();
		// Unlike getChild, there is no null check here, so every group that is shown needs a child
		// list.
		FriendBean bean = ((List<FriendBean>)childs.get(qunid)).get(childPosition);
		
		if(convertView == null){
			childHolder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(2130903075, null);
			childHolder.childname = (TextView) convertView.findViewById(R.id.member_nametxt);
	        childHolder.childcb = (CheckBox) convertView.findViewById(R.id.member_icb);
	        childHolder.headImg = (ImageView) convertView.findViewById(R.id.member_iconimg);
	        convertView.setTag(childHolder);
		}else{
			childHolder = (ChildViewHolder) convertView.getTag();
		}
		
		childHolder.childname.setText(bean.getName());
		// The box carries the child position as its id and the group position as its tag.
		childHolder.childcb.setId(childPosition);
		childHolder.childcb.setTag(groupPosition);
		
		//显示用户头像
		if(TextUtils.isEmpty(bean.getPhotoWebUrl())
				&& TextUtils.isEmpty(bean.getPhotoUrl())){
			// With no photo URLs, a userid shorter than 11 characters gets the "teacher" head;
			// longer ones choose by sex: 0 "parent_man", 1 "parent_woman", otherwise "default".
			if(bean.getUserid().length()<11){
				bmpManager.loadDefaultHead("teacher", childHolder.headImg);
			}else{
				if(bean.getSex()==0){
					//男家长
					bmpManager.loadDefaultHead("parent_man", childHolder.headImg);
				}else if(bean.getSex()==1){
					//女家长
					bmpManager.loadDefaultHead("parent_woman", childHolder.headImg);
				}else{
					bmpManager.loadDefaultHead("default", childHolder.headImg);
				}
			}
		}else{
			// The photo URL takes precedence over the web photo URL when both are set.
			if(!TextUtils.isEmpty(bean.getPhotoUrl())){
				//显示人脸
				bmpManager.loadHead(bean.getPhotoUrl(), childHolder.headImg, headSize, headSize);
			}else if(!TextUtils.isEmpty(bean.getPhotoWebUrl())){
				//显示人脸
				bmpManager.loadHead(bean.getPhotoWebUrl(), childHolder.headImg, headSize, headSize);
			}else{
				bmpManager.loadDefaultHead("default", childHolder.headImg);
			}
		}
		//是否是选中状态
		boolean[] choiceChild = (boolean[]) isChildChecked.get(qunid);
		// Throws if the group's flag array is missing or shorter than its child list.
		childHolder.childcb.setChecked(choiceChild[childPosition]);
        // 为选组框绑定事件监听器
		childHolder.childcb.setOnClickListener(new AddMemberAdapter.ChildCheckedListener(groupPosition,childPosition));
        return convertView;
	}

	//返回组成员数量
	public int getChildrenCount(int groupPosition) {
		int num = 0;
		if(groups!=null&&groups.size()>0
				&&childs!=null&&childs.size()>0){
			String qunid = ((FriendBean)groups.get(groupPosition)).getQunid();
			List children = (List) childs.get(qunid);
			// A missing or empty child list counts as zero children.
			if(children!=null&&children.size()>0){
				num = children.size();
			}
		}
		return num;
	}

	//返回组对象
	public Object getGroup(int groupPosition) {
		if(groups!=null&&groups.size()>0){
			return groups.get(groupPosition);
		}
		return null;
	}

	//返回组数量
	public int getGroupCount() {	
		// A null or empty groups list gives zero groups.
		if(groups!=null&&groups.size()>0){
			return groups.size();
		}
		return 0;
	}

	//返回组id
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	//获取组目录使用的样式
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupViewHolder groupHolder;
		FriendBean bean = (FriendBean)groups.get(groupPosition);
		if(convertView == null){
			groupHolder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(2130903076, null);
			groupHolder.groupname = (TextView) convertView.findViewById(R.id.group_nametxt);
	        groupHolder.groupcb = (CheckBox) convertView.findViewById(R.id.group_cb);
	        convertView.setTag(groupHolder);
		}else{
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		
		groupHolder.groupname.setText(bean.getQunname());
		// Sets the group check box from isGroupChecked[groupPosition] on every bind, so recycled
		// views show current state.
		groupHolder.groupcb.setId(groupPosition);
		//是否是选中状态
		groupHolder.groupcb.setChecked(isGroupChecked[groupPosition]);
        // 为选组框绑定事件监听器
		groupHolder.groupcb.setOnClickListener(new AddMemberAdapter.GroupCheckedListener(groupPosition));
        return convertView;
	}

	//判断组成员是否可选
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; selection changes only through the check box listeners.
		return false;
	}

	public boolean hasStableIds() {
		return false;
	}
	
	class ChildViewHolder{
		public TextView childname;
		public CheckBox childcb;
		public ImageView headImg;
	}
	
	class GroupViewHolder{
		public TextView groupname;
		public CheckBox groupcb;		
	}
	
	//添加组事件监听器
	class GroupCheckedListener implements View.OnClickListener{
		private int groupPosition;
		
		public GroupCheckedListener(int groupPosition){
			this.groupPosition = groupPosition;
		}
		
		/**
		 * Flips the group flag, updates choiceMembers and this group's children, then syncs every
		 * other group that shares those members.
		 */
		public void onClick(View v) {
			//修改选取，非常重要
			AddMemberAdapter.this.isGroupChecked[groupPosition] = !AddMemberAdapter.this.isGroupChecked[groupPosition];
			//拿出当前组别的好友观察是否选中
			String qunid = ((FriendBean)groups.get(groupPosition)).getQunid();
			boolean[] choiceChild = (boolean[]) isChildChecked.get(qunid);
			List groupMember;
			List friends;
			
			
			// Checking stores a new copy of the whole member list under this qunid and marks every
			// child true.
			if(true==AddMemberAdapter.this.isGroupChecked[groupPosition]){
				groupMember = new ArrayList();
				groupMember.addAll((List<FriendBean>)AddMemberAdapter.this.childs.get(qunid));
				activity.choiceMembers.put(qunid, groupMember);
				//所有current好友对应选中
				for(int i=0;i<choiceChild.length;i++){
					choiceChild[i] = true;
				}
			}else{
				//所有current好友对应不选中
				activity.choiceMembers.remove(qunid);
				// Unchecking drops this group's entry, clears its flags, and strips each member by
				// userid from every other group's selection.
				for(int i=0;i<choiceChild.length;i++){
					choiceChild[i] = false;
				}
				List<FriendBean> removeMembers = (List<FriendBean>) AddMemberAdapter.this.childs.get(qunid);
				for(FriendBean removedFriend:removeMembers){
					String userid = removedFriend.getUserid();
					// Empty groups are collected and removed after the key loop, because removing
					// keys while iterating keySet would throw ConcurrentModificationException.
					List<String> emptyGroups = new ArrayList<String>();
					for (String key : (Set<String>) AddMemberAdapter.this.activity.choiceMembers.keySet()) {
						groupMember = (List) AddMemberAdapter.this.activity.choiceMembers.get(key);
						for(FriendBean bean:(List<FriendBean>)groupMember){
							if(bean.getUserid().equals(userid)){
								groupMember.remove(bean);
								// Leaving right after the remove avoids advancing an iterator over
								// a list that was just changed; only the first match is removed.
								break;
							}
						}
						if(groupMember.size()==0)
							emptyGroups.add(key);
						else
							AddMemberAdapter.this.activity.choiceMembers.put(key, groupMember);
					}
					for(String key:emptyGroups){
						AddMemberAdapter.this.activity.choiceMembers.remove(key);
					}
				}
			}
			
			//取出该组所有成员，遍历全部同成员好友
			List<FriendBean> members = (List<FriendBean>) AddMemberAdapter.this.childs.get(qunid);
			// For each member, every copy with the same userid in any group takes this group's new
			// state. That group's box is then recomputed; for example, checking A sets user U in
			// B, but B's box becomes true only if all of B's flags are true.
			for(FriendBean groupMBean:members){
				String friendID = groupMBean.getUserid();
				for (String key : (Set<String>) AddMemberAdapter.this.childs.keySet()) {
					friends = (List)AddMemberAdapter.this.childs.get(key);
					for(int i=0;i<friends.size();i++){
						if(((FriendBean)friends.get(i)).getUserid().equals(friendID)){
							boolean[] keyChoice = (boolean[]) AddMemberAdapter.this.isChildChecked.get(key);
							keyChoice[i] = AddMemberAdapter.this.isGroupChecked[groupPosition];
							AddMemberAdapter.this.isChildChecked.put(key, keyChoice);
							for(int j=0;j<groups.size();j++){
								if(((FriendBean)groups.get(j)).getQunid().equals(key)){
									isGroupChecked[j] = true;
									for(int k=0;k<keyChoice.length;k++){
										if(!keyChoice[k]){
											isGroupChecked[j] = false;
											break;
										}
									}
								}
							}
						}
					}
				}
			}
			
			// Puts back the same array object that was changed in place.
			AddMemberAdapter.this.isChildChecked.put(qunid, choiceChild);
			//重新装配listview
			AddMemberAdapter.this.notifyDataSetChanged();
		}
	}
	
	class ChildCheckedListener implements View.OnClickListener{
		private int childPosition;
		private int groupPosition;
		
		public ChildCheckedListener(int groupPosition,int childPosition){
			this.childPosition = childPosition;
			this.groupPosition = groupPosition;
		}
		
		/**
		 * Flips the clicked member everywhere by userid, adjusts choiceMembers, and recomputes the
		 * group boxes.
		 */
		public void onClick(View v) {
			List<FriendBean> childGroupsFriends;
			String qunid = ((FriendBean)groups.get(groupPosition)).getQunid();
			//拿出当前组别的好友观察是否选中
			boolean[] choiceChild = (boolean[]) AddMemberAdapter.this.isChildChecked.get(qunid);
			String friendID = ((FriendBean)((List)AddMemberAdapter.this.childs.get(qunid)).get(childPosition)).getUserid();			
			//修改选取,非常重要
			for(String childGroups : (Set<String>)AddMemberAdapter.this.childs.keySet()){
				childGroupsFriends = (List)AddMemberAdapter.this.childs.get(childGroups);
				for(int i=0;i<childGroupsFriends.size();i++){
					if(((FriendBean)childGroupsFriends.get(i)).getUserid().equals(friendID)){
						boolean[] groupChoice = (boolean[]) AddMemberAdapter.this.isChildChecked.get(childGroups);
						// Each matching copy is flipped rather than set to a shared value.
						groupChoice[i] = !groupChoice[i];
						AddMemberAdapter.this.isChildChecked.put(childGroups, groupChoice);
						for(int j=0;j<groups.size();j++){
							if(((FriendBean)groups.get(j)).getQunid().equals(childGroups)){
								isGroupChecked[j] = true;
								for(int k=0;k<groupChoice.length;k++){
									if(!groupChoice[k]){
										isGroupChecked[j] = false;
										break;
									}
								}
							}
						}
					}
				}
			}
			
			//修改选取,确定加入或者去除选取的成员
			List saveMembers = new ArrayList();
			// The group's own list is the start, empty on the first selection in a group. An uncheck
			// removes the member from every group it was chosen under, even when this group holds
			// no selection of its own (the member was chosen under another class).
			if(AddMemberAdapter.this.activity.choiceMembers.containsKey(qunid)){
				saveMembers.addAll((Collection)AddMemberAdapter.this.activity.choiceMembers.get(qunid));
			}
			// choiceChild[childPosition] already holds the new state, so false means this click
			// unchecked the member.
			if(!choiceChild[childPosition]){
				// Removes by object from this group's copy; the loop below also strips the userid
				// from every group's selection.
				saveMembers.remove(((List)AddMemberAdapter.this.childs.get(qunid)).get(childPosition));
				String groupMemberID = ((FriendBean)((List)AddMemberAdapter.this.childs.get(qunid)).get(childPosition)).getUserid();		
				List<String> emptyGroups = new ArrayList<String>();
				
				List groupMember;
				for (String key : (Set<String>) AddMemberAdapter.this.activity.choiceMembers.keySet()) {
					groupMember = (List) AddMemberAdapter.this.activity.choiceMembers.get(key);
					for(FriendBean bean:(List<FriendBean>)groupMember){
						if(bean.getUserid().equals(groupMemberID)){
							groupMember.remove(bean);
							break;
						}
					}
					if(groupMember.size()==0)
						emptyGroups.add(key);
					else
						AddMemberAdapter.this.activity.choiceMembers.put(key, groupMember);
				}
				for(String key:emptyGroups){
					AddMemberAdapter.this.activity.choiceMembers.remove(key);
				}
			}else{
				// Checking appends the member to this group's selection.
				saveMembers.add(((List)AddMemberAdapter.this.childs.get(qunid)).get(childPosition));
			}
			// An empty selection removes the key, so choiceMembers never keeps an empty list for
			// this group.
			if(saveMembers.size()==0){
				AddMemberAdapter.this.activity.choiceMembers.remove(qunid);
			}else{
				AddMemberAdapter.this.activity.choiceMembers.put(qunid, saveMembers);
			}
			
			
			// The group box is checked only when every child flag is true.
			isGroupChecked[groupPosition]=true;
			for(int i=0;i<choiceChild.length;i++){
				if(!choiceChild[i]){
					isGroupChecked[groupPosition]=false;
					break;
				}
			}
			//修改选取，非常重要
			AddMemberAdapter.this.isChildChecked.put(qunid, choiceChild);
			//重新装配listview
			AddMemberAdapter.this.notifyDataSetChanged();	
		}
	}
	
	/**
	 * Can be called from any thread: the empty message makes the handler call notifyDataSetChanged
	 * on its own looper thread.
	 */
	public void refresh(){
		Message msg = new Message();
		this.handler.sendMessage(msg);
	}
}
