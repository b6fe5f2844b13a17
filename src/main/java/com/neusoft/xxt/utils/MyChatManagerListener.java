/*
 * Parses each incoming chat message into a MessageBean and classifies the sender by substring as
 * group, announcement, god control, pusher or one-to-one. It then timestamps the bean, stores it
 * unless it is pusher or god traffic, pokes the UI handler and sends a broadcast throttled to once
 * per five seconds. It performs no duplicate check or acknowledgement, and god commands do not
 * return early, so they still reach the timestamp and refresh steps.
 */
package com.neusoft.xxt.utils;

import android.content.Intent;

import com.neusoft.xxt.app.homeschool.receiver.MessageService;
import com.neusoft.xxt.app.homeschool.vo.MessageBean;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;

import java.text.ParseException;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 消息监听器
 * 
 * @ClassName: MyChatManagerListener
 */
public class MyChatManagerListener implements ChatManagerListener {

	public void chatCreated(Chat chat, final boolean createdLocally) {
		chat.addMessageListener(new MessageListener() {
			@Override
			public void processMessage(Chat chat, Message message) {
				// 处理接收到的消息
				MessageBean msgBean = new MessageBean();
				// The database helper is fetched again on every message rather than held in a
				// field.
				DBUtil dbUtil = DBUtil.getInstance(ContextUtil.getMyApplicationContext());
				final String from = message.getFrom().split("@")[0];
				String msg = message.getBody();
				// 没有正文的消息（如输入状态）不处理
				if (msg == null) {
					return;
				}
				String chatType = "";
				String userId = "";
				String name = "";
				String groupId = "";
				// Global.userAccount is used here with no reload, so it must be set before
				// messages arrive.
				if (!from.contains(Global.userAccount)) {
					// The tests use contains in this order, so a sender containing qun is treated
					// as a group even if it also contains god or pusher; the group form is
					// qun,groupId,userId.
					if (from.contains("qun")) {
						chatType = "isQun";
						String[] post = from.split(",");
						groupId = post[1];
						String roomName = dbUtil.getQunNameByQunid(post[1]);
						userId = post[2];
						name=roomName;
						// 图片服务器地址开头
						if(msg.startsWith("pic:")){
							msgBean.setBody(msg.substring(4));
							msgBean.setQunid(post[1]);
							msgBean.setStatus(0);
							msgBean.setType(4); // type=4群图片标识
							msgBean.setUserid(post[2]);
						}else{
							msgBean.setBody(msg);
							msgBean.setQunid(post[1]);
							msgBean.setStatus(0);
							msgBean.setType(3); // type=3群文字标识
							msgBean.setUserid(post[2]);
						}
						
					}else if(from.contains("announcement")) {
						//转成对象->写入SQLITE
						msgBean.setBody(msg);
						msgBean.setStatus(0);
						msgBean.setType(5);
						msgBean.setUserid(from);
						chatType="isAnnouncement";
						userId = from;
					}else if(from.contains("god")) {
						chatType = "isGod";
						// The three commands are tested one after another rather than as an else
						// chain. updatequnname:id:name renames a stored group, and the other two
						// start MessageService with the command as the action.
						if(msg.startsWith("updatequnname")){
							String[] temp = msg.split(":");
							String qunid=temp[1];
							String qunname=temp[2];
							dbUtil.updateQunName(qunid, qunname);
						}
						if(msg.startsWith("updateincrement")){
							Intent startIntent = new Intent(ContextUtil.getMyApplicationContext(),MessageService.class);
							startIntent.setFlags(1);
							startIntent.setAction("updateincrement");
							ContextUtil.getMyApplicationContext().startService(startIntent);
						}
						if(msg.startsWith("updateallqun")){
							Intent startIntent = new Intent(ContextUtil.getMyApplicationContext(),MessageService.class);
							startIntent.setFlags(1);
							startIntent.setAction("updateallqun");
							ContextUtil.getMyApplicationContext().startService(startIntent);
						}
						userId = from;
					}else if(from.contains("pusher")) {
						//不写入数据库
						msgBean.setBody(msg);
						msgBean.setUserid(from);
						chatType = "isPusher";
						userId = from;
					} else {
						chatType = "isOne";
						userId = from;
						dbUtil.addRecentContacts(from);
						String name_1 = dbUtil.getFriendNameByUserid(from);
						name=name_1;
						PacketExtension groupIdPacketExtension = message.getExtension("proxy", "6"); //群组转发（群id为userId）
						PacketExtension groupNamePacketExtension = message.getExtension("proxy", "7");//群组转发（群名为userId）
						// Proxy extensions 6 and 7 mark a relayed group message: type 11 or 12 (12
						// when both are present), with the whole body kept as text.
						if(groupIdPacketExtension!=null||groupNamePacketExtension!=null) {
							if(groupIdPacketExtension!=null) {
								msgBean.setType(11);
							}
							if(groupNamePacketExtension!=null) {
								msgBean.setType(12); 
							}
							
							msgBean.setBody(msg);
							msgBean.setStatus(0);
							msgBean.setUserid(from);
						}else {
							// 图片服务器地址开头
							if(msg.startsWith("pic:")){
								msgBean.setBody(msg.substring(4));
								msgBean.setStatus(0);
								msgBean.setType(2); // type=2图片标识
								msgBean.setUserid(from);
							}else{
								msgBean.setBody(msg);
								msgBean.setStatus(0);
								msgBean.setType(1); // type=1文字标识
								msgBean.setUserid(from);
							}
						}
					}
					// 获取服务器时间
					PacketExtension packetExtension = message.getExtension("delay", "urn:xmpp:delay");
					String sendTime = "";
					if (packetExtension == null) {
						sendTime = TimeRender.getDateTime();
						msgBean.setTime(sendTime);
					} else {
						// A fixed 19-character slice of the delay XML, with T turned into a space,
						// is corrected by TimeRender; a parse failure falls back to the local
						// clock.
						sendTime = packetExtension.toXML().substring(37, 56).replace("T", " ");
						try {
							sendTime = TimeRender.correctTime(sendTime);
							msgBean.setTime(sendTime);
						} catch (ParseException e) {
							e.printStackTrace();
							msgBean.setTime(TimeRender.getDateTime());
						}
					}
					//pusher消息和god的控制消息不插入数据库
					if(!from.contains("pusher") && !"isGod".equals(chatType)){
						dbUtil.insertMessage(msgBean);
					}
					
					// 判断是否要更新UI
					if(Global.refreshFlag){Global.mHandler.sendEmptyMessage(Global.WHAT);}
						// 判断是否要发送系统广播
						if (!Global.userAccount.equals(msgBean.getUserid()) && !"isGod".equals(chatType)) {
							// A broadcast needs a user ID other than the own account, a non-god
							// chatType, and five seconds passed since the last one;
							// ReceiverTimeFlag advances only when a broadcast is sent.
							if ((System.currentTimeMillis() - Global.ReceiverTimeFlag) > 5000) {
								String body = msgBean.getBody();
								// Only a sender exactly equal to pusher keeps the full body; any
								// other body over 12 characters becomes its first 12 plus an
								// ellipsis.
								if(!"pusher".equals(from)&&body.length()>12){
									body=body.substring(0, 12)+"...";
								}
								Intent intent_1 = new Intent();
								intent_1.putExtra("chatType", chatType);
								intent_1.putExtra("userId", userId);
								intent_1.putExtra("qunId", groupId);
								intent_1.putExtra("msg", body);
								intent_1.putExtra("name", name);
								intent_1.setAction("com.neusoft.msgbroadcast");
								ContextUtil.getMyApplicationContext().sendBroadcast(intent_1);
								Global.ReceiverTimeFlag = System.currentTimeMillis();
							}
						}
				}
			}
		});
	}
}
