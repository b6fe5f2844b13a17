/*
 * Turns message broadcasts into status-bar notifications. onReceive accepts only the
 * com.neusoft.msgbroadcast action, reads chat type, ids, text and name from the extras, and picks
 * one of three builders. One-to-one and group chat notifications open IMActivity for that
 * conversation and are skipped when its id equals Global.focusActivitySign. Announcement and
 * pusher messages open MainActivity. All builders share one notification id, one LED pattern and a
 * sound setting cached in Global.
 */
package com.neusoft.xxt.app.homeschool.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.neusoft.xxt.app.home.activities.MainActivity;
import com.neusoft.xxt.app.im.activities.IMActivity;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.CurRWUtil;

/**
 * 消息广播接收器
 */
public class MessageReceiver extends BroadcastReceiver {

	/**
	 * Assigned from DBUtil.getInstance in onReceive right before each builder call. The builders
	 * read it only while Global.soundFlag is still null.
	 */
	private DBUtil dbUtil;
	/**
	 * 添加到通知栏（主入口）
	 */
	private void addNotificationHome(Context context, String msg) {
		String result = msg;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// All three builders post under this same id, so a new notification replaces whichever one
		// is showing.
		int id = 45781245;// 通知号
		Notification notification = new Notification();
		// 应用图标
		notification.icon = 2130837636;
		notification.tickerText = result;
		// Plain assignment resets the flags before FLAG_SHOW_LIGHTS is added below.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.ledARGB = 0x0000ff00; // 指示灯使用绿色
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.ledOnMS = 300; // 自定义设定点亮时长
		notification.ledOffMS = 1000;
		// On first use, the account is read from the cur_user entry if unknown and the flag is
		// fetched from the database. Later notifications reuse the cached value and skip both
		// lookups.
		if(Global.soundFlag == null) {
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			Global.soundFlag = dbUtil.getSoundFlag(Global.userAccount);
		}
		// Only "0" adds the default sound; any other value, including null, adds none.
		if ("0".equals(Global.soundFlag)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		// -1 equals Notification.STREAM_DEFAULT.
		notification.audioStreamType = -1;
		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.setAction("com.neusoft.msgbroadcast");
		// Request codes 0, 1 and 2 keep the three builders' PendingIntents apart.
		// FLAG_CANCEL_CURRENT replaces an earlier one with the same code, so the newest extras are
		// delivered.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		// The message is used as the title and no content text is shown.
		notification.setLatestEventInfo(context, result, null, contentIntent);
		mNotificationManager.notify(id, notification);
	}
	
	/**
	 * 添加到通知栏（单聊）
	 */
	private void addNotificationOne(Context context, String msg,
			String qunId, String userId, String name) {
		String result = msg;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int id = 45781245;// 通知号
		Notification notification = new Notification();
		// 应用图标
		notification.icon = 2130837636;
		notification.tickerText = result;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.ledARGB = 0x0000ff00; // 指示灯使用绿色
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.ledOnMS = 300; // 自定义设定点亮时长
		notification.ledOffMS = 1000;
		if(Global.soundFlag == null) {
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			Global.soundFlag = dbUtil.getSoundFlag(Global.userAccount);
		}
		if ("0".equals(Global.soundFlag)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		notification.audioStreamType = -1;
		Intent notificationIntent = new Intent(context, IMActivity.class);
		notificationIntent.putExtra("qunid", qunId);
		notificationIntent.putExtra("userid", userId);
		// isMember marks a one-to-one chat; the group builder sends isGroup instead.
		notificationIntent.putExtra("groupOrMember", "isMember");
		notificationIntent.putExtra("name", name);
		notificationIntent.setAction("com.neusoft.msgbroadcast");
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(context, result, null, contentIntent);
		mNotificationManager.notify(id, notification);
	}
	
	/**
	 * 添加到通知栏（群聊）
	 */
	private void addNotificationQun(Context context, String msg,
			String qunId, String userId, String qunName) {
		String result = msg;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int id = 45781245;// 通知号
		Notification notification = new Notification();
		// 应用图标
		notification.icon = 2130837636;
		notification.tickerText = result;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.ledARGB = 0x0000ff00; // 指示灯使用绿色
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.ledOnMS = 300; // 自定义设定点亮时长
		notification.ledOffMS = 1000;
		if(Global.soundFlag == null) {
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			Global.soundFlag = dbUtil.getSoundFlag(Global.userAccount);
		}
		if ("0".equals(Global.soundFlag)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		notification.audioStreamType = -1;
		Intent notificationIntent = new Intent(context, IMActivity.class);
		notificationIntent.putExtra("qunid", qunId);
		notificationIntent.putExtra("userid", userId);
		notificationIntent.putExtra("groupOrMember", "isGroup");
		// The group name arrives as onReceive's name extra and is sent under the qunname key.
		notificationIntent.putExtra("qunname", qunName);
		
		notificationIntent.setAction("com.neusoft.msgbroadcast");
		PendingIntent contentIntent = PendingIntent.getActivity(context, 2,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(context, result, null, contentIntent);
		mNotificationManager.notify(id, notification);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.neusoft.msgbroadcast".equals(intent.getAction())) {
			// The chatType checks are separate ifs, but each compares against a different string,
			// so at most one branch runs.
			String chatType = intent.getStringExtra("chatType");
			String userId = intent.getStringExtra("userId");
			String qunId = intent.getStringExtra("qunId");
			String msg = intent.getStringExtra("msg");
			String name = intent.getStringExtra("name");	
			
			if("isOne".equals(chatType)) {
				// The id of the chat shown in front is read from stored state when Global does not
				// hold it yet.
				if(Global.focusActivitySign == null) {
					Global.focusActivitySign = CurRWUtil.read("focusActivitySign");
				}
				// Example: with focusActivitySign "u1", a message from userId "u2" posts a
				// notification, while one from "u1" posts none.
				if (!Global.focusActivitySign.equals(userId)) {
					// 如果此不在前台显示，点亮状态栏，发出声音
					dbUtil = DBUtil.getInstance(context.getApplicationContext());
					addNotificationOne(context, msg, qunId, userId, name);
					// The notified conversation id is kept in Global and persisted under
					// focusNotificaction.
					Global.focusNotification = userId;
					CurRWUtil.write("focusNotificaction", userId);
				}
			}
			if("isQun".equals(chatType)) {
				if(Global.focusActivitySign == null) {
					Global.focusActivitySign = CurRWUtil.read("focusActivitySign");
				}
				// Group chats compare the group id instead of the sender id.
				if (!Global.focusActivitySign.equals(qunId)) {
					dbUtil = DBUtil.getInstance(context.getApplicationContext());
					addNotificationQun(context, msg, qunId, userId, name);
					// 如果此不在前台显示，点亮状态栏，发出声音
					Global.focusNotification = qunId;
					CurRWUtil.write("focusNotificaction", qunId);
				}
			}
			// Announcements and pusher messages notify every time, whatever chat is in front.
			if("isAnnouncement".equals(chatType)) {
				dbUtil = DBUtil.getInstance(context.getApplicationContext());
				addNotificationHome(context, msg);
			}
			// isGod is matched but posts nothing.
			if("isGod".equals(chatType)) {
				
			}
			if("isPusher".equals(chatType)) {
				dbUtil = DBUtil.getInstance(context.getApplicationContext());
				addNotificationHome(context, msg);
			}
		}
	}
}
