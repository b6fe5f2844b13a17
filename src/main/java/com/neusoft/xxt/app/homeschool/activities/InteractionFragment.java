/*
 * Builds the contact screen as an expandable list of groups read from the local database: recent
 * contacts, class groups and temporary groups. For role "0", the temporary list starts with an
 * "add_temp_group" placeholder. mHandler is published through Global.mHandler so other code can
 * ask for a refresh. Message 1 creates the list and its adapter, and Global.WHAT reloads data into
 * that existing adapter, so message 1 must be handled first. Both paths also show or hide the
 * announcement banner. Long-pressing a recent contact offers to delete it, and tapping any other
 * child opens IMActivity or, for teachers, the create-temp-group screen.
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.base.activity.BaseFragment;
import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.adapters.ContactGroupAdapter;
import com.neusoft.xxt.app.homeschool.adapters.GroupArray;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.app.homeschool.vo.MessageBean;
import com.neusoft.xxt.app.im.activities.IMActivity;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 沟通界面的Fragment
 * 
 */
public class InteractionFragment extends BaseFragment {
	private Context context;
	// 定义动态化 ExpandListView
	ExpandableListView mExpandableListView;
	ContactGroupAdapter groupAdapter;
	GroupArray contactGroupArray;
	View view;
	DBUtil dbUtil;
	List groupTitle;
	List allGroupList;//所有组
	
	private BitmapManager bmpManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		context =this.getActivity().getApplicationContext();
		bmpManager = new BitmapManager(context);
		view = inflater.inflate(R.layout.fragment_interaction,container ,false);
		
		view.findViewById(R.id.rytitle).setBackgroundColor(getResources().getColor(R.color.indexpageColor));
		
		// 初始化数据库
		dbUtil = DBUtil.getInstance(context);
		// Publishing the handler lets other code post refresh messages to this fragment. The
		// queued message 1 runs after onCreateView returns, when view is already set, and builds
		// the list.
		Global.mHandler = mHandler;
		Global.refreshFlag = true;
		mHandler.sendEmptyMessage(1);
		return view;
	}
 
	/**
	 * 恢复时，更新通知
	 */
	@Override
	public void onResume() {
		// The handler is re-published only when Global.mHandler has been cleared elsewhere; an
		// existing handler is left in place.
		if (Global.mHandler == null) {
			Global.mHandler = mHandler;
			Global.refreshFlag = true;
		}
		super.onResume();
	}

	/**
	 * 用于处理 更新数据 通知消息 
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Group data is reloaded from the database on every message, whatever its what value.
			initQunData();//初始化群数据
			if (msg.what == Global.WHAT) { //显示家长通讯录
				contactGroupArray = new GroupArray(groupTitle,allGroupList);
				groupAdapter.setData(contactGroupArray);
				groupAdapter.notifyDataSetChanged();
				initAnnouncement();
			}
			if (msg.what == 1) {
				initExpandList();// 初始化ExpandList
				initAnnouncement();
			}
		}
	};

	/**
	 * 初始化群数据
	 */
	final void initQunData()
	{
		// Both lists are rebuilt together, so the title at index i of groupTitle names the list at
		// index i of allGroupList. Roles "1" and "0" each get three groups in the same order. When
		// roleStr is neither value, both lists stay empty.
		allGroupList = new ArrayList();
		groupTitle = new ArrayList();
		
		if (Global.roleStr == null) {
			// 从SharedPreferences里面读取信息
			Global.roleStr =CurRWUtil.read("roleStr");
		}
				
		if ("1".equals(Global.roleStr)) {
			// 获取个人最近联系人
			List recentContacts = dbUtil.getRecentContacts();
			allGroupList.add(recentContacts);
			groupTitle.add("最近联系人");

			// 获取个人参与的群组
			List mainGroup = dbUtil.getGroupByType("0");
			allGroupList.add(mainGroup);
			groupTitle.add("班级群组isgroup");
			
			// 获取个人参与的临时群组
			List tempGroup = dbUtil.getGroupByType("2");
			allGroupList.add(tempGroup);
			groupTitle.add("临时群组isgroup");
			
			if (Global.roleStr == null) {
				// 从SharedPreferences里面读取信息
				Global.roleStr =CurRWUtil.read("cur_user");
			}
			if ("0".equals(Global.roleStr)) {
				FriendBean addFriendGroup = new FriendBean();
				addFriendGroup.setUserid("add_temp_group");
				tempGroup.add(0, addFriendGroup);
			}
		}
				
		if (Global.roleStr == null) {
			// 从SharedPreferences里面读取信息
			Global.roleStr =CurRWUtil.read("roleStr");
		}
				
		if ("0".equals(Global.roleStr)) {
			// 获取个人最近联系人
			List recentContacts = dbUtil.getRecentContacts();
			allGroupList.add(recentContacts);
			groupTitle.add("最近联系人");

			// 获取个人参与的群组
			List mainGroup = dbUtil.getGroupByType("0");
			allGroupList.add(mainGroup);
			groupTitle.add("班级群组isgroup");
			// 获取老师参与的临时群组
			List tempGroup = dbUtil.getGroupByType("2");
			allGroupList.add(tempGroup);
			groupTitle.add("临时群组isgroup");
			// This placeholder at child 0 of the last group is what the child-click handler treats
			// as the entry for creating a temporary group.
			FriendBean addFriendGroup = new FriendBean();
			addFriendGroup.setUserid("add_temp_group");
			tempGroup.add(0, addFriendGroup);
		}
	}
	final void initExpandList() {

		// 获取展开列表
		mExpandableListView = (ExpandableListView) view.findViewById(R.id.group_explist);
		
		// 通过GroupArray的构造方法把组标题和组成员传给contactGroupArray对象
		contactGroupArray = new GroupArray(groupTitle,allGroupList);

		// 设置图片异步加载   bmpManager
		groupAdapter = new ContactGroupAdapter(context, contactGroupArray,bmpManager);

		// 设置列表样式
		mExpandableListView.setGroupIndicator(null);
		mExpandableListView.setAdapter(groupAdapter);
		mExpandableListView.setDividerHeight(0); 
		// 默认展开所有组
		if(allGroupList.size()!=0){
			for (int i = 0, count = allGroupList.size(); i < count; i++) { 
				mExpandableListView.expandGroup(i); 
			}
		}
		

		// 给展开列表监听点击事件 找到家长的id;
		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view,int groupPosi, int childPosi, long id) {

				if(Global.roleStr ==null){
					// 从SharedPreferences里面读取信息
					Global.roleStr = CurRWUtil.read("roleStr");
				}
				
				if("0".equals(Global.roleStr)){//老师
					// The last group is the temporary group list, and its child 0 is the
					// placeholder from initQunData. With three groups, groupPosi 2 and childPosi 0
					// opens the create screen.
					if(groupPosi==groupTitle.size()-1&&childPosi==0){//点击新增群组，跳转到新增群组页面
						Intent addGroupIntent = new Intent(InteractionFragment.this.getActivity(),CreateTemGroupActivity.class);
						startActivity(addGroupIntent);
					}else{
						mEvent(parent, view, groupPosi, childPosi, id);
					}
				}else{
					mEvent(parent, view, groupPosi, childPosi, id);
				}
				
				return false;
			}
		});
		
		mExpandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				if(view!=null){
					// Group and child positions are read from tags on the row view rather than
					// from the flat position i.
					final int groupPosi = (Integer)view.getTag(R.id.tag_container_group_info);
					// 只有最近联系人组可以删除
					if(0==groupPosi){
						final int childPosi = (Integer)view.getTag(R.id.tag_container_child_info);
						final FriendBean child = contactGroupArray.getChild(groupPosi, childPosi);
						final Dialog dialog = new Dialog(InteractionFragment.this.getActivity());
						LayoutInflater inflater = LayoutInflater.from(InteractionFragment.this.getActivity());  
					    View myView = inflater.inflate(R.layout.dialogview,null);  
					    dialog.addContentView(myView, new ViewGroup.LayoutParams(  
	                            ViewGroup.LayoutParams.WRAP_CONTENT,  
	                            ViewGroup.LayoutParams.WRAP_CONTENT));  
					    dialog.setTitle(child.getName());
			            TextView deleteButton = (TextView)myView.findViewById(R.id.delete_button);  
			            deleteButton.setOnClickListener(new View.OnClickListener() {  
                              
                            @Override  
                            public void onClick(View v) {  
    							// The in-memory entry goes here on the main thread, with the list
    							// told at once; the database row is removed on a background
    							// thread, which then posts another refresh.
    							contactGroupArray.getGroup(groupPosi).remove(childPosi);
    							groupAdapter.notifyDataSetChanged();
    							new Thread(){ 
									public void run() {   
		    							dbUtil.deleteRecentContactsById(child.getUserid());
		    							handler.sendEmptyMessage(0);
									}; 
								}.start(); 
                                dialog.dismiss();  
                            }  
                        });  
			            
			            dialog.setCanceledOnTouchOutside(true);  
			            dialog.show();
					}
				}
				// The long press is consumed for every row, including rows outside the
				// recent-contacts group.
				return true;
			}
			
		});
	}
	/**
	 * Receives message 0 from the delete thread so the adapter refresh runs on the main thread
	 * rather than on that background thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				groupAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	/*
	 * 判断是否有通告
	 */
	final void initAnnouncement(){
		// Only the first announcement is used. Its full body is kept in buffer for the expanded
		// view, and the banner shows it cut by StringUtil.subString with 30.
		final RelativeLayout layout_ll = (RelativeLayout)view.findViewById(R.id.layout_ll);
		TextView tv = (TextView)view.findViewById(R.id.tv);
		final StringBuffer buffer = new StringBuffer("");
		List announcesInfo = dbUtil.getAnnouncement();
		if(announcesInfo.size() ==0){//没有通告
			layout_ll.setVisibility(View.GONE);
		}else{//有新的通告
			layout_ll.setVisibility(View.VISIBLE);
			buffer.append(((MessageBean)announcesInfo.get(0)).getBody());
			
			tv.setText(StringUtil.subString(((MessageBean)announcesInfo.get(0)).getBody(), 30));
		}
		
		// The listener is replaced on each call. Expand or collapse state is kept in the banner's
		// tag: "to_open" expands, and any other tag, including none, collapses.
		layout_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if("to_open".equals(v.getTag())){
					//通告伸展
					TranslateAnimation itemAnim = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, -1.0f,
							Animation.RELATIVE_TO_SELF, 0.0f);
					itemAnim.setDuration(300);
					
					TextView tv = (TextView)view.findViewById(R.id.layout_ll_tv);
					
					final LinearLayout layout_ll_expand = (LinearLayout)view.findViewById(R.id.layout_ll_expand);
					layout_ll_expand.startAnimation(itemAnim);
					mExpandableListView.startAnimation(itemAnim);
					layout_ll_expand.setVisibility(View.VISIBLE);
					tv.setText(buffer.toString());
					v.setTag("to_close");
				}else{
					//通告收起
					TranslateAnimation itemAnim = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 1.0f,
							Animation.RELATIVE_TO_SELF, 0.0f);
					itemAnim.setDuration(300);
					
					final LinearLayout layout_ll_expand = (LinearLayout)view.findViewById(R.id.layout_ll_expand);
					layout_ll_expand.startAnimation(itemAnim);
					mExpandableListView.startAnimation(itemAnim);
					layout_ll_expand.setVisibility(View.GONE);
					v.setTag("to_open");
				}
			}
			
		});
	}

	/**
	 * 家长展开列表，某个家长的点击事件，点击跳转到IMActivity
	 * @param parent
	 * @param v
	 * @param groupPosition
	 * @param childPosition
	 * @param id
	 */
	final void mEvent(ExpandableListView parent,View v,int groupPosition,int childPosition,long id){
		// The row's FriendBean is taken from the tag of its image view, and the group-or-member
		// marker from the tag of the group_id text. A row whose image has no bean tag opens
		// nothing.
		ImageView imageView = (ImageView) v.findViewById(R.id.group_idimage);
		Object tag = imageView.getTag();
		FriendBean bean = null;
		
		if (tag != null) {
			bean = (FriendBean) tag;
		}
		
		TextView idtext=(TextView) v.findViewById(R.id.group_id);
		
		String groupOrMember=(String) idtext.getTag();
		
		if (bean != null) { 
			String qunid = bean.getQunid();
			String userid = bean.getUserid();
			//启动IMActivity
			Intent intent = new Intent(context, IMActivity.class);
			intent.putExtra("userid", userid);
			intent.putExtra("qunid", qunid);
			// The group index is passed along so IMActivity receives which section the tapped row
			// came from.
			intent.putExtra("groupPosi", groupPosition);
			intent.putExtra("groupOrMember", groupOrMember);
			intent.putExtra("qunname", bean.getQunname());
			intent.putExtra("name", bean.getName());
			startActivity(intent);
		}
	}
}
