/*
 * Sends one chat text on a worker thread and then records it. The text goes either as an XMPP chat
 * packet over the Smack connection or through the server by posting what 3 to IMActivity.handler.
 * It reads state shared with the UI: smsList, map, groupOrMember, userid, qunid and smsType. A
 * non-null time marks a resend of an existing row, which is updated in memory and in the database
 * and never inserted again. Texts starting with "pic:" are not stored here, because showPic
 * already inserted their row.
 */
package com.neusoft.xxt.app.im.activities;

import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.app.homeschool.vo.MessageBean;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.utils.MyExtension;
import com.neusoft.xxt.utils.TimeRender;
import com.neusoft.xxt.utils.XmppTool;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

class SendMessageThread implements Runnable {
	
	final IMActivity activity;
	
	/** 短息信息*/
	private String sms;
	private String time;
	
	/**
	 * 发送消息构造函数
	 * @param sms 短信息
	 * @param time 消息补发时，消息原大发送时间
	 */
	public SendMessageThread(IMActivity activity, String sms, String time) {
		this.activity = activity;
		this.sms = sms;
		this.time = time;
	}

	public void run() {
		int status = 1;	
		//1:发送成功，3:发送失败
		boolean sendByClient = true;
		// A last message of type "11" or "12" routes through the server, unless roleStr "0" forces
		// the client path below.
		if (activity.smsList.size() > 0) {
			FriendBean fb = (FriendBean) activity.smsList.get(activity.smsList.size()-1);
			if ("11".equals(fb.getSmsType()) || "12".equals(fb.getSmsType()))
				sendByClient = false;
		}
		//判断是否需要发送短信
		String xxcode = (String) activity.map.get("xxcode");
		String activation = (String) activity.map.get("activation");
		if(Global.roleStr == null)
			Global.roleStr = CurRWUtil.read("roleStr");
		if ("0".equals(Global.roleStr))
			sendByClient = true;
		if (sendByClient) {
			//使用客户端发送消息
			Message message = new Message();
			message.setType(Message.Type.chat);
			// An empty xxcode posts toast 5 and stops before any database write; a null xxcode, as
			// before map is loaded, does not take this exit.
			if ("".equals(xxcode)) {
				activity.handler.sendEmptyMessage(5);
				return;
			}
			message.addExtension(new MyExtension("xxcode", xxcode));
			if ("isGroup".equals(activity.groupOrMember)) {
				message.addExtension(new MyExtension("activity", activation));
				// Group packets go to the shared "qun@" address with the group id prefixed, so
				// group 123 and "hi" give the body "123:hi".
				message.setTo("qun@" + ConfigInfo.OPENFIRE_NAME);						
				message.setBody(activity.qunid + ":" + sms);
			} else {
				if(Global.userAccount == null)
					Global.userAccount = CurRWUtil.read("cur_user");
				// An empty activation means the peer has no active client. If the own account is
				// longer than 10 characters, a peer id under 10 posts toast 8 and any other peer
				// posts toast 9, and both return. If the own account is under 10 characters, toast
				// 8 is shown but sending continues. An account of exactly 10 characters shows
				// nothing and continues.
				if ("".equals(activation)) {
					//判断手机用户是否需要下发短消息
					if (Global.userAccount.length() > 10) {
						//说明客户端手机号码是手机号
						if (activity.userid.length() < 10) {
							//对方是组织机构用户ID,需要发送短信
							activity.handler.sendEmptyMessage(8);
							return;
						} else {  
							activity.handler.sendEmptyMessage(9);
							return;
						}
					} else {
						//我是组织机构id
						if (Global.userAccount.length() < 10) {							
							activity.handler.sendEmptyMessage(8);
							
						}
					}						
				} else
					message.addExtension(new MyExtension("activity", activation));					
				message.setTo(activity.userid + "@" + ConfigInfo.OPENFIRE_NAME);
				message.setBody(sms);
			}
			//判断是否有网络
			if(Global.userAccount == null)
				Global.userAccount = CurRWUtil.read("cur_user");
			try {
				if (Global.isNetConn) {
					XMPPConnection connection = XmppTool.getConnection();
					// Logs in again with the stored password when needed; "Already logged in to
					// server." is tolerated, while any other failure reaches the outer catch,
					// which sets status 3 and posts toast 7.
					if (!connection.isAuthenticated()) {
						try {
							connection.login(Global.userAccount, CurRWUtil.read("cur_pwd"));
						} catch (Exception e) {
							if (!"Already logged in to server.".equals(e.getMessage())) {
								throw new Exception();
							}
						}
					}
					connection.sendPacket(message);
					if (this.time != null) {
						// A resend marks rows whose body and time both match, and the refresh is
						// posted once for every list item.
						for (Object o : activity.smsList) {
							FriendBean fb = (FriendBean) o;
							if (fb.getBody().equals(this.sms) && fb.getTime().equals(this.time)) {
								fb.setSmsStatus("1");
								activity.db.updateResendSuccess(this.time, this.sms);
							}						
							activity.listViewHandler.sendEmptyMessage(4660);
						}
					}
				} else {
					status = 3;
					activity.handler.sendEmptyMessage(6);
					XmppTool.startReConnTimer();
				}
			} catch (Exception e) {
				status = 3;
				activity.handler.sendEmptyMessage(7);
				XmppTool.startReConnTimer();
			}
		} else {
			//发送服务器发送短消息
			android.os.Message msg = new android.os.Message();
			if(Global.userAccount == null)
				Global.userAccount = CurRWUtil.read("cur_user");
			msg.obj = new String[]{Global.userAccount, activity.userid, xxcode, sms};
			msg.what = 3;
			activity.handler.sendMessage(msg);
		}
		//不是图片类型,需要存入数据库
		if (!sms.startsWith("pic:")) {
			MessageBean message = new MessageBean();
			if (activity.smsList.size() > 0) {
				FriendBean fb = (FriendBean) activity.smsList.get(activity.smsList.size()-1);
				if ("11".equals(fb.getSmsType()) || "12".equals(fb.getSmsType()))
					message.setType(Integer.parseInt("11"));
				else
					message.setType(Integer.parseInt(activity.smsType));
			} else
				message.setType(Integer.parseInt(activity.smsType));
			if(Global.userAccount == null)
				Global.userAccount = CurRWUtil.read("cur_user");
			//时间为空，则需要存入数据库
			if (this.time == null) {
				// The row layout follows IMActivity's send button: one-to-one stores the peer in
				// userid and the own account in qunid, and group mode the reverse.
				if (!"isGroup".equals(activity.groupOrMember)) {
					message.setBody(sms);
					message.setStatus(status);
					message.setTime(TimeRender.getDateTime());
					message.setUserid(activity.userid);
					message.setQunid(Global.userAccount);
					activity.db.insertMessage(message);
				} else {
					message.setBody(sms);
					message.setStatus(status);
					message.setTime(TimeRender.getDateTime());						
					message.setUserid(Global.userAccount);
					message.setQunid(activity.qunid);
					activity.db.insertMessage(message);
				}
			}
		}
	}
}
