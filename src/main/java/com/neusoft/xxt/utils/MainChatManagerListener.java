/*
 * Listens on every Smack chat and turns each incoming message into local state. It first drops any
 * packet ID already in the check table, and records and acknowledges new chat-type IDs to the
 * deliver account. It then parses the sender and body into a MessageBean, choosing between group
 * (qun-prefixed), control ("god") and one-to-one paths, each of which sets a numeric type, a
 * status and a display name. The bean is timestamped from the delay extension or the local clock.
 * It may be announced through MessageService and a broadcast, at most once per five seconds, and
 * may be inserted into the database before the UI handlers are poked.
 */
package com.neusoft.xxt.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Intent;

import com.neusoft.xxt.app.homeschool.receiver.MessageService;
import com.neusoft.xxt.app.homeschool.vo.MessageBean;
import com.neusoft.xxt.app.homeschool.vo.MsgCheckBean;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 消息监听器，查重并应答服务器
 * @ClassName: MainChatManagerListener 
 */
public class MainChatManagerListener implements ChatManagerListener {
	
	/**
	 * Obtained once in the constructor from the application context and reused by every message
	 * listener this instance registers.
	 */
	DBUtil dbUtil = null;
	
	public MainChatManagerListener() {
		dbUtil = DBUtil.getInstance(ContextUtil.getMyApplicationContext());
	}
	
	/**
	 * Attaches a fresh listener to each chat; createdLocally is not consulted, so chats opened
	 * from either side get the same handling.
	 */
	public void chatCreated(Chat chat, final boolean createdLocally) {
		chat.addMessageListener(new MessageListener() {
			public void processMessage(Chat chat, Message message) {
				// 查重
				List<MsgCheckBean> list = dbUtil.getMsgCheckById(message.getPacketID());
				// A stored row for this packet ID means the message was already handled, so a
				// re-delivery is dropped before any acknowledgement, parsing or storage.
				if(list.size() > 0){
					return;
				}
				// Only chat-type messages get a check row and an acknowledgement; other types go
				// on to parsing without being recorded, so their repeats are not filtered.
				if(message.getType() == Message.Type.chat){
					MsgCheckBean msgCheckBean = new MsgCheckBean();
					// The ID is stored before the acknowledgement is sent, so a failed send still
					// leaves the message marked as seen.
					msgCheckBean.setMessageid(message.getPacketID());
					dbUtil.insertMsgCheck(msgCheckBean);
					ChatManager cm = null;
					try {
						 cm = XmppTool.getConnection().getChatManager();
					} catch (XMPPException e1) {
						e1.printStackTrace();
					}
					// 应答服务器：回传消息id
					Chat deliverChat =cm.createChat("deliver@" + ConfigInfo.OPENFIRE_NAME, null);
					try {
						deliverChat.sendMessage(message.getPacketID());
					} catch (XMPPException e) {
						e.printStackTrace();
					}
				}
			
				// 判断是否是发送失败消息
				PacketExtension extension = message.getExtension("error");
				// When the error extension is present the body is never parsed; only the last
				// stored outgoing message is marked as failed.
				if (extension != null) {
					// 发送消息失败
					dbUtil.lastMessageSendFail();
				} else {
					
					// from keeps only the text before the first @, e.g. qun,g1,u2@host becomes
					// qun,g1,u2.
					MessageBean msgBean = new MessageBean();
					// 处理接收到的消息
					String from = message.getFrom().split("@")[0];
					String msg = message.getBody();
					// 没有正文的消息（如输入状态）不处理
					if (msg == null) {
						return;
					}
					String chatType = "";
					String name = "";
					String groupId = "";
					boolean insertSqLite = false;
					boolean showNotification = false;
					// The account is reloaded from the stored cur_user entry when the global is
					// null, because the sender test just below compares against it.
					if (Global.userAccount == null) {
						Global.userAccount = CurRWUtil.read("cur_user");
					}
					// A sender whose local part contains the own account is skipped entirely: it
					// is not timestamped, announced or stored.
					if (!from.contains(Global.userAccount)) {
						
						if (from.startsWith("qun")) {
							chatType = "isQun";
							insertSqLite=true;
							showNotification=true;
							// A group sender has the form qun,groupId,userId, so qun,g1,u2 gives
							// groupId g1 and from u2; the display name is the stored group name.
							String[] post = from.split(",");
							groupId = post[1];
							from = post[2]; //发消息人userId
							String roomName = dbUtil.getQunNameByQunid(post[1]);
							name=roomName;
							// 图片服务器地址开头
							if(msg.startsWith("pic:") && msg.contains("http://") && msg.contains("---")){
								String[] msgArr = (msg.substring("pic:".length())).split("---");
								msgBean.setBody(msgArr[0]);
								msgBean.setWebBig(msgArr[1]); // 原图
								msgBean.setType(4); // type=4群图片标识
							}else{
								msgBean.setBody(msg);
								msgBean.setType(3); // type=3群文字标识
							}
							msgBean.setQunid(post[1]);
							msgBean.setStatus(0);
							msgBean.setUserid(post[2]);
						}else if(from.equals("god")) {
							chatType = "isGod";
							// Control bodies carry function:content, and content is everything
							// after the first colon, so announcement:hi gives function
							// announcement and content hi. The body must contain a colon after the
							// function word for that substring to exist.
							String[] msgs = msg.split(":");
							String function =msgs[0];//功能字符
							String content = msg.substring(function.length()+1);//功能内容
							if("announcement".equals(function)){
								chatType="isAnnouncement";
								showNotification=true;
								insertSqLite=true;
								//转成对象->写入SQLITE
								msgBean.setBody(content);
								msgBean.setStatus(0);
								msgBean.setType(5);
								msgBean.setUserid(function);
							}else if("pusher".equals(function)){
								chatType="isPusher";
								showNotification=true;
								//不写入数据库
								msgBean.setBody(content);
								msgBean.setUserid(function);
							}else if("god".equals(function)){
								chatType="isGod";
								// Each recognised god command returns right after acting and skips
								// every later step. updatequnname:g1:NewName splits into id g1 and
								// name NewName.
								if(content.startsWith("updatequnname")){//修改群组id和名称
									String[] temp = content.split(":");
									String qunid=temp[1];
									String qunname=temp[2];
									dbUtil.updateQunName(qunid, qunname);
									//联系人界面，消息界面刷新
									if(Global.refreshFlag){Global.mHandler.sendEmptyMessage(Global.WHAT);}
									return;
								}else if(content.startsWith("updateincrement")){//全文更新增量用户信息
									// The update commands are passed to MessageService as an
									// intent whose action is the command word, with flag value 1.
									Intent startIntent = new Intent(ContextUtil.getMyApplicationContext(),MessageService.class);
									startIntent.setFlags(1);
									startIntent.setAction("updateincrement");
									ContextUtil.getMyApplicationContext().startService(startIntent);
									return;
								}else if(content.startsWith("updateallqun")){//全文更新多人群组
									Intent startIntent = new Intent(ContextUtil.getMyApplicationContext(),MessageService.class);
									startIntent.setFlags(1);
									startIntent.setAction("updateallqun");
									ContextUtil.getMyApplicationContext().startService(startIntent);
									return;
								}else if(content.startsWith("updatealltempqun")){//全文更新临时组
									Intent startIntent = new Intent(ContextUtil.getMyApplicationContext(),MessageService.class);
									startIntent.setFlags(1);
									startIntent.setAction("updatealltempqun");
									ContextUtil.getMyApplicationContext().startService(startIntent);
									return;
								}else if(content.startsWith("delqun")){//删除群组，联系人和会话中也删除
									String qunid = content.split(":")[1];
									
									// Deleting the group is followed by pruning recent contacts
									// that are not among the friends; the UI handler is poked only
									// when refreshFlag is set.
									dbUtil.deleteQunById(qunid);
									
									dbUtil.deleteRecentContactsNotInFriends();
									//联系人界面，消息界面刷新
									if(Global.refreshFlag){Global.mHandler.sendEmptyMessage(Global.WHAT);}
									return;
								}
							} else {
								// Any other function word is a relayed message. The function is
								// then qun, the peer's user ID, or the own account for a copy of
								// something sent from another device.
								insertSqLite = true;
								showNotification=true;
								PacketExtension groupIdPacketExtension = message.getExtension("proxy", "6"); //群组转发（群id为userId）
								PacketExtension groupNamePacketExtension = message.getExtension("proxy", "7");//群组转发（群名为userId）
								PacketExtension activityMsgIdPacketExtension = message.getExtension("proxy", "8");//群组转发（活动）
								// Proxy extension 6 sets type 11 and extension 7 sets type 12, so
								// 12 wins when both are present; the later branches replace the
								// type only when extension 8 is present.
								if(groupIdPacketExtension!=null) {
									msgBean.setType(11);
								}
								if(groupNamePacketExtension!=null) {
									msgBean.setType(12);
								}
								if("qun".equals(function)) {
									chatType = "isQun";
									groupId = msgs[1];
									String sendPerson = msgs[2]; //发消息人userId
									// The prefix qun: plus two more colons is six characters, so
									// qun:g1:u2:hello gives an offset of 2+2+6=10 and msg2 hello.
									String msg2 = msg.substring(groupId.length()+sendPerson.length()+6);
									name = dbUtil.getQunNameByQunid(groupId);
									msgBean.setQunid(groupId);
									msgBean.setUserid(sendPerson);
									if(sendPerson.equals(Global.userAccount)) {
										//自己从另一个设备上发出的群消息
										showNotification=false;
										msgBean.setStatus(1);
									} else {
										msgBean.setStatus(0);
									}
									if(msg2.startsWith("pic:http://") && msg2.contains("---http://")){
										if(activityMsgIdPacketExtension!=null) {
											msgBean.setType(4); 
										}
										String[] msgArr = msg2.split("---");
										msgBean.setBody(msgArr[0].substring("pic:".length()));
										msgBean.setWebBig(msgArr[1]); // 原图
									}else{
										if(activityMsgIdPacketExtension!=null) {
											msgBean.setType(3); 
										}
										msgBean.setBody(msg2);
									}
								} else {
									chatType = "isOne";
									if(activityMsgIdPacketExtension!=null) {
										msgBean.setType(1); 
									}
									// When the function word is the peer's ID, the text after the
									// first colon is the body and the conversation is keyed by
									// that peer.
									if (!function.equals(Global.userAccount)) {
										//对方的信息
										dbUtil.addRecentContacts(function);
										String name_1 = dbUtil.getFriendNameByUserid(function);
										name=name_1;
										if(content.startsWith("pic:http://") && content.contains("---http://")){
											if(activityMsgIdPacketExtension!=null) {
												msgBean.setType(2); 
											}
											String[] msgArr = content.split("---");
											msgBean.setBody(msgArr[0].substring("pic:".length()));
											msgBean.setWebBig(msgArr[1]); // 原图
										}else{
											if(activityMsgIdPacketExtension!=null) {
												msgBean.setType(1); 
											}
											msgBean.setBody(content);
										}
										msgBean.setStatus(0);
										msgBean.setUserid(function);
										from = function;
									} else {
										showNotification=false;
										//自己手机上从另一个设备上发出的消息
										final String tuserid = msgs[0];
										from = msgs[2];
										
										// The offset adds fields 0 and 2 plus six characters,
										// which matches the real prefix only when field 1 is three
										// characters long; me:abc:peer:hi gives 2+4+6=12 and msg2
										// hi.
										final String msg2 = msg.substring(tuserid.length()+from.length()+6);
										
										dbUtil.addRecentContacts(from);
										String name_1 = dbUtil.getFriendNameByUserid(from);
										name=name_1;
										if(msg2.startsWith("pic:http://") && msg2.contains("---http://")){
											if(activityMsgIdPacketExtension!=null) {
												msgBean.setType(2); 
											}
											String[] msgArr = msg2.split("---");
											msgBean.setBody(msgArr[0].substring("pic:".length()));
											msgBean.setWebBig(msgArr[1]); // 原图
										}else{
											if(activityMsgIdPacketExtension!=null) {
												msgBean.setType(1); 
											}
											msgBean.setBody(msg2);
										}
										msgBean.setStatus(1);
										msgBean.setUserid(from);
										msgBean.setQunid(tuserid);
									}
								}
							}
						} else {
							// Any other sender is a plain one-to-one peer; it is added to recent
							// contacts and its name is looked up in the friend list.
							chatType = "isOne";
							insertSqLite = true;
							showNotification=true;
							//对方的信息
							dbUtil.addRecentContacts(from);
							String name_1 = dbUtil.getFriendNameByUserid(from);
							name=name_1;
							if(msg.startsWith("pic:") && msg.contains("http://") && msg.contains("---")){
								String[] msgArr = (msg.substring("pic:".length())).split("---");
								msgBean.setBody(msgArr[0]);
								msgBean.setWebBig(msgArr[1]); // 原图
								msgBean.setType(2); // type=2图片标识
								msgBean.setUserid(from);
							}else{
								msgBean.setBody(msg);
								msgBean.setType(1); // type=1文字标识
							}
							msgBean.setStatus(0);
							msgBean.setUserid(from);
						}
						// 获取服务器时间
						PacketExtension packetExtension = message.getExtension("delay", "urn:xmpp:delay");
						// The delay extension's XML is cut at a fixed 19-character slice, T is
						// replaced with a space, and TimeRender corrects the result; a parse
						// failure falls back to the local clock.
						String sendTime = "";
						if (packetExtension == null) {
							sendTime = TimeRender.getDateTime();
							msgBean.setTime(sendTime);
						} else {
							sendTime = packetExtension.toXML().substring(37, 56).replace("T", " ");
							try {
								sendTime = TimeRender.correctTime(sendTime);
								msgBean.setTime(sendTime);
							} catch (ParseException e) {
								e.printStackTrace();
								msgBean.setTime(TimeRender.getDateTime());
							}
						}
						//陌生人信息留痕
						if(dbUtil.strangerFilter(msgBean)){
							name = "通知";
							from = "stranger";
						}
						//来的消息提示和语音
						if(showNotification){
							
    						// Notices are throttled to one per five seconds since
    						// Global.ReceiverTimeFlag; messages inside that window get no
    						// broadcast.
    						if ((System.currentTimeMillis() - Global.ReceiverTimeFlag) > 5000) {
    							String body = msgBean.getBody();
    							int type = msgBean.getType();
    							// Picture types 2 and 4 show a fixed picture label. Text longer
    							// than 12 characters is cut to 12 plus an ellipsis, so a
    							// 20-character body becomes 15 characters.
    							if(type==2 || type==4){
    								body="  图片";
    							} else {
    								if(body.length()>12){
    									body=body.substring(0, 12)+"...";
    								} 
    							}
        	    		    	ActivityManager activityManager = (ActivityManager)ContextUtil.getMyApplicationContext().
    		    						getSystemService(ContextUtil.getMyApplicationContext().ACTIVITY_SERVICE);
    	    		        	List<ActivityManager.RunningServiceInfo> service = activityManager.
    	    		        			getRunningServices(Integer.MAX_VALUE);
    	    		        	boolean isServiceRun = false;
    	    		    		// The login restart happens only when the running-service list is
    	    		    		// non-empty and lacks MessageService; a null or empty list skips
    	    		    		// it.
    	    		    		if (service != null && service.size()>0) {  
    	    		    			for (Iterator iterator = service.iterator(); iterator.hasNext();) {  
    	    		    				RunningServiceInfo info = (RunningServiceInfo) iterator.next();  
    	    		    				if (MessageService.class.getName().equals(info.service.getClassName())) {  
    	    		    					isServiceRun = true;  
    	    		    				}  
    	    		    			}  
    	    		    			// 消息服务未运行时重新登录
    	    		    			if(!isServiceRun){
    	    		    				Intent startIntent = new Intent(ContextUtil.getMyApplicationContext(),MessageService.class);
    	    		    				startIntent.setFlags(0);
    	    		    				startIntent.setAction("login");
    	    		    				ContextUtil.getMyApplicationContext().startService(startIntent);
    	    		    			}
    	    		    		}
    	    		    		// topMessage is sent to MessageService for every announced
    	    		    		// message, whatever the service check above found.
    	    		    		Intent startIntent = new Intent(ContextUtil.getMyApplicationContext(),MessageService.class);
    	    		    		startIntent.setFlags(1);
    	    		    		startIntent.setAction("topMessage");
    	    		    		ContextUtil.getMyApplicationContext().startService(startIntent);
        						//发广播消息到通知
        						Intent intent_1 = new Intent();
								intent_1.putExtra("chatType", chatType);
								intent_1.putExtra("userId", from);
								intent_1.putExtra("qunId", groupId);
								intent_1.putExtra("msg", body);
								intent_1.putExtra("name", name);
								intent_1.setAction("com.neusoft.msgbroadcast");
								ContextUtil.getMyApplicationContext().sendBroadcast(intent_1);
    							
    							// The timestamp moves only when a broadcast went out, so the
    							// five-second window counts from the last notification.
    							Global.ReceiverTimeFlag = System.currentTimeMillis();
    						}
    					}
						//是否插入数据库
						if(insertSqLite) {
							// The handlers are poked only after the insert, so a refresh reads the
							// new row; the chat screen gets a message with arg2 9527 only when
							// refreshChatFlag is set.
							dbUtil.insertMessage(msgBean);
							if(Global.refreshFlag){Global.mHandler.sendEmptyMessage(Global.WHAT);}
							if(Global.refreshChatFlag) {
								android.os.Message msg_1 = new android.os.Message();
								msg_1.arg2 = 9527;
								Global.mChatHandler.sendMessage(msg_1);
							}
						}
					}
				}
			}
		});
	}
}
