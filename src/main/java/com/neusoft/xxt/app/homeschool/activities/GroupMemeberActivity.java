/*
 * Shows the members of one group, loaded from the local database by the "qunid" intent extra, and
 * lets the user block or unblock each member's messages. Tapping a member's button recolours it at
 * once and sends a ShieldedRequest. The ShieldedHandler built for that request changes the
 * member's shielded flag only when the reply code equals ConfigInfo.SUCCESS, then refreshes the
 * list and saves the new flag on a background thread. The send-message button and the member chat
 * are both unavailable in "temp" groups, and the button is shown only for role "0".
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.adapters.GroupListAdapter;
import com.neusoft.xxt.app.homeschool.networkport.request.ShieldedRequest;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.app.im.activities.IMActivity;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.CurRWUtil;

import java.util.List;

/**
 * 群成员显示界面
 */
public class GroupMemeberActivity extends BaseActivity{
	GroupListAdapter memberListAdapter;	//群成员Adapter
	List memberData;					//群成员列表
	private ListView memberListView;	//群成员列表控件
	private Button sendSMSBtn;			//发短信按钮
	private Button backBtn;				//返回按钮
	DBUtil dbUtil;
	String qunid;//群id
	FriendBean bean;
	private BitmapManager bmpManager;
	/**
	 * Group type from the intent, empty when the extra is absent; the value "temp" hides the
	 * send-message button and disables opening a member chat.
	 */
	String quntype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bmpManager=new BitmapManager(this);
		setContentView(R.layout.activity_groupmemeber);
		addActivity(this);
		Intent intent=this.getIntent();
		qunid=intent.getStringExtra("qunid");
		quntype="";
		if(intent.getStringExtra("quntype")!=null)
			quntype=intent.getStringExtra("quntype");	
		bmpManager=new BitmapManager(this);
		dbUtil=DBUtil.getInstance(getApplicationContext());
		memberData=dbUtil.getQunMember(qunid);
		memberListView=(ListView) findViewById(R.id.group_member_list);
	    memberListAdapter = new GroupListAdapter(this, memberData,
				new View.OnClickListener() {			//设置群成员Adapter
					@Override
					public void onClick(View v) {
						// The clicked view's id is used directly as the row index into memberData.
						int position=v.getId();
						// The clicked member is kept in a field; each reply handler keeps the one
						// its request was for.
						bean=(FriendBean)memberData.get(position);
						// yesorno is the requested new state: "1" asks to block a member whose
						// flag is 0, "0" asks to unblock; the flag itself changes only when the
						// reply reports success.
						String yesorno="0";
				        if(bean.getShielded()==0){
				        	yesorno="1";
				        	v.setBackgroundResource(R.drawable.green_selected_btn);
				        }else{
				        	yesorno="0";
				        	v.setBackgroundResource(R.drawable.green_default_btn);
				        }
						sendShieldedRequest(yesorno,bean.getUserid());
					}

				},quntype,bmpManager);
	    memberListView.setAdapter(memberListAdapter);
        sendSMSBtn= (Button) findViewById(R.id.send_sms_btn);
        
        // The role is cached in Global and read from storage only when it is not yet set there.
        if(Global.roleStr == null){
			Global.roleStr = CurRWUtil.read("roleStr");
		}
        //老师并且不是临时群才能发短信
        if (("0".equals(Global.roleStr)) && !("temp".equals(quntype)))
        {
        	sendSMSBtn.setVisibility(View.VISIBLE);
        	sendSMSBtn.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				//跳至"发送群消息"界面
    				Intent sendSmsIntent= new Intent(GroupMemeberActivity.this, SendGroupmsgActivity.class);
    				sendSmsIntent.putExtra("qunid", qunid);
    				startActivity(sendSmsIntent);
    			}
    		});
        }
        else
        {
        	sendSMSBtn.setVisibility(View.GONE);
        }
		backBtn = (Button) findViewById(R.id.back_button);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//点击对方头像查看信息
		memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long l) {
				if(!("temp".equals(quntype))) { //不是临时群时做此操作
					TextView mTextView = (TextView)view.findViewById(R.id.member_id);
					// The member's user id comes from the tag of the member_id text view, and that
					// view's text is sent as the display name.
					String userID = (String) mTextView.getTag();
	    			String name=mTextView.getText().toString();
					Intent intent=new Intent(GroupMemeberActivity.this,IMActivity.class);
					intent.putExtra("qunid", qunid);
					intent.putExtra("userid", userID);
					intent.putExtra("groupOrMember", "isMember");
					intent.putExtra("name", name);
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Builds a request with the current user as receiver and the chosen member as sender, scoped
	 * to this group. The account falls back to the stored "cur_user" value when Global.userAccount
	 * is not set.
	 */
	final void sendShieldedRequest(String yesorno,String userid){
		ShieldedRequest shieldedRequest=new ShieldedRequest();
		shieldedRequest.setP_allshielded("0");
		shieldedRequest.setP_qunid(qunid);
		if(Global.userAccount == null){
			//获取当前登陆的用户
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		shieldedRequest.setP_receiver(Global.userAccount);
		shieldedRequest.setP_sender(userid);
		shieldedRequest.setP_yesorno(yesorno);
		sendRequest(shieldedRequest, new ShieldedHandler(this));
	}
	
	/**
	 * Handles the status-only reply to a single shielding request and applies it to the member
	 * captured when the handler was built.
	 */
	class ShieldedHandler extends Handler{
		final GroupMemeberActivity activity;
		final FriendBean bean;
		ShieldedHandler(GroupMemeberActivity activity){
			this.activity=activity;
			this.bean=activity.bean;
		}
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Object obj = msg.obj;
			if (obj instanceof OnlyStatusResponse) {
			OnlyStatusResponse resp = (OnlyStatusResponse) obj;
				//判断屏蔽是否成功
				String retcode = resp.getRetcode();
				if (ConfigInfo.SUCCESS.equals(retcode)) { //屏蔽成功
					// On success the flag is toggled from its current value: 0 becomes 1 and a
					// toast is shown, while 1 becomes 0 with no message.
					if (bean.getShielded()==0) {
						bean.setShielded(1);
						toast("该用户将不会向您发送消息。");
					}
					else
						bean.setShielded(0);
					activity.memberListAdapter.notifyDataSetChanged(); //显示结果（更新checkBox）
					// The thread runs after the in-memory toggle and reads the updated flag, so
					// the stored value matches what the list now shows.
					new Thread(){ 
						public void run() {   
							if(bean.getShielded()==0)
								dbUtil.shieldedOrNot(bean.getUserid(),bean.getQunid(),0);
							else				
								dbUtil.shieldedOrNot(bean.getUserid(),bean.getQunid(),1);
						}; 
					}.start(); 
					//数据库在后台线程更新
				} else {
					// On failure the flag is left as it was, the list is refreshed, and the
					// server's message is shown to the user.
					activity.memberListAdapter.notifyDataSetChanged(); //显示结果（更新checkBox）
					activity.toast(resp.getRetmsg());
				}
				
			}
		}
	}
}
