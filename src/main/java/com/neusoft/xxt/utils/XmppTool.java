/*
 * Keeps one static XMPP connection for the app. getConnection opens it and starts a ping timer
 * (first after 1 s, then every two minutes) that starts MessageService when needed, sends a Ping
 * and clears Global.isNetConn. If the flag is still false at the next tick, startReConnTimer
 * retries login every six seconds until it succeeds. A partial wake lock is held from
 * getConnection until closeConnection.
 */
package com.neusoft.xxt.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;

import com.neusoft.xxt.app.homeschool.receiver.MessageService;
import com.neusoft.xxt.common.Global;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public class XmppTool {
	static XMPPConnection con = null;
	/**
	 * Ping timer; public so MainConListener can cancel it on a conflict error.
	 */
	public static Timer timer = null;
	static Timer reConnTimer = null;
	/**
	 * Random id of the current connection, also saved under conListenerUuid, so MainConListener
	 * can ignore callbacks from replaced connections.
	 */
	public static String uuid = null;
	static MainPacketListener mainPacketListener = null;
	private static WakeLock wakeLock = null;
	private static void acquireWakeLock() {
		if (null == wakeLock) {
			PowerManager pm = (PowerManager) ContextUtil.getMyApplicationContext().getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "XmppTool");
			if (null != wakeLock) {
				wakeLock.acquire();
			}
		}
	}
	/**
	 * Releases the wake lock, disconnects while ignoring errors and cancels pinging. Nulling con
	 * makes the next getConnection open a new connection and timer.
	 */
	public static void closeConnection() {
		releaseWakeLock();
		if (null != con) {
			try {
				con.disconnect();
			} catch (Exception e) {
			}
		}
		if (null != timer) {
			timer.cancel();
		}
		con = null;
		timer = null;
	}
	
	/**
	 * Sends one Ping outside the timer, but only while the flag is true and a connection exists. A
	 * send failure starts the reconnect timer.
	 */
	public static void doPing() {
		if (Global.isNetConn && null != con) {
			try {
				if (null == mainPacketListener) {
					mainPacketListener = new MainPacketListener();
					con.addPacketListener(mainPacketListener, null);
				}
				con.sendPacket(new Ping());
				Global.isNetConn = false;
			} catch (Exception e) {
				startReConnTimer();
			}
		}
	}
	
	/**
	 * Each call holds the wake lock. An XMPPException from opening or reconnecting reaches the
	 * caller; the reconnect timer catches it and retries.
	 */
	public static XMPPConnection getConnection() throws XMPPException {
		acquireWakeLock();
		if (null == con) {
			openConnection();
			startPingTimer();
		} else if (!con.isConnected()) {
			// A dropped connection is reconnected in place, keeping its listeners and uuid, so no
			// second ping timer starts.
			con.connect();
		}
		return con;
	}
	
	public static void lookForTimer() {
		if (null == Global.phoneTime) {
			Global.phoneTime = CurRWUtil.read("phoneTime");
		}
		// Unless phoneTime is "1", re-registers a fresh packet listener, cancels pending reconnect
		// attempts and restarts pinging.
		if (!"1".equals(Global.phoneTime)) {
			if (null != con) {
				if (null != mainPacketListener) {
					con.removePacketListener(mainPacketListener);
				}
				mainPacketListener = new MainPacketListener();
				con.addPacketListener(mainPacketListener, null);
			}
			if (null != timer) {
				timer.cancel();
			}
			if (null != reConnTimer) {
				reConnTimer.cancel();
			}
			startPingTimer();
		}
	}
	private static void openConnection() throws XMPPException {
		// While the port still equals 8864, it is replaced by the value saved under openfire_port.
		if (Global.OPENFIRE_PORT == 8864) {
			Global.OPENFIRE_PORT = CurRWUtil.readInt("openfire_port");
		}
		ConnectionConfiguration cfg = new ConnectionConfiguration("im.chat-server.example", Global.OPENFIRE_PORT);

		// Automatic reconnection is off; reconnects come only from startReConnTimer and
		// getConnection.
		cfg.setReconnectionAllowed(false);
		cfg.setSecurityMode(SecurityMode.enabled);
		cfg.setSASLAuthenticationEnabled(true);
		// 连接成功后才保存，失败时下次重新建立连接并注册监听
		XMPPConnection connection = new XMPPConnection(cfg);
		connection.connect();
		con = connection;
		// A new uuid per connection, saved before the listener is added, lets listeners of earlier
		// connections tell that they are stale.
		uuid = UUID.randomUUID().toString();
		CurRWUtil.write("conListenerUuid", uuid);
		con.addConnectionListener(new MainConListener(uuid));
		Global.isNetConn = true;
		con.getChatManager().addChatListener(new MainChatManagerListener());
		mainPacketListener = new MainPacketListener();
		con.addPacketListener(mainPacketListener, null);
	}
	private static void releaseWakeLock() {
		if (null != wakeLock) {
			// With reference counting off, this single release frees the lock however many times
			// it was acquired.
			wakeLock.setReferenceCounted(false);
			wakeLock.release();
			wakeLock = null;
		}
	}
	public static void startPingTimer() {
		if (null != timer) {
			timer.cancel();
		}
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				ActivityManager activityManager = (ActivityManager) ContextUtil.getMyApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
				// Starts MessageService with action login when the running-services list is
				// non-empty but lacks it. A null or empty list skips this check.
				if (null != serviceList && !(serviceList.size() <= 0)) {
					boolean start = false;
					for (RunningServiceInfo serviceInfo : serviceList) {
						if (MessageService.class.getName().equals(serviceInfo.service.getClassName())) {
							start = true;
							break;
						}
					}
					if (!start) {
						Intent serIntent = new Intent(ContextUtil.getMyApplicationContext(), MessageService.class);
						serIntent.setFlags(0);
						serIntent.setAction("login");
						ContextUtil.getMyApplicationContext().startService(serIntent);
					}
				}
				if (null == Global.userInfo) {
					Intent serIntent = new Intent(ContextUtil.getMyApplicationContext(), MessageService.class);
					serIntent.setAction("relogin");
					ContextUtil.getMyApplicationContext().startService(serIntent);
				}
				if (Global.isNetConn && null != con) {
					try {
						if (null == mainPacketListener) {
							mainPacketListener = new MainPacketListener();
							con.addPacketListener(mainPacketListener, null);
						}
						con.sendPacket(new Ping());
						Global.isNetConn = false;
					} catch (Exception e) {
						Global.isNetConn = false;
						startReConnTimer();
					}
				} else {
					Global.isNetConn = false;
					startReConnTimer();
				}
			}
		}, 1000, 120000);
	}
	public static void startPollingService() {
		AlarmManager alarmManager = (AlarmManager) ContextUtil.getMyApplicationContext().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ContextUtil.getMyApplicationContext(), MessageService.class);
		intent.setAction("com.neusoft.im.startPollingService");
		PendingIntent pendingIntent = PendingIntent.getService(ContextUtil.getMyApplicationContext(), 91991,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// ELAPSED_REALTIME alarms don't wake the device. The first alarm fires at once, then every
		// 300 000 ms.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 300000L, pendingIntent);
	}
	public static void startReConnTimer() {
		if (null != reConnTimer) {
			reConnTimer.cancel();
		}
		reConnTimer = new Timer();
		// Tries to log in after 1 s and then every 6 s. Success, or the "Already logged in to
		// server." error, cancels and clears the timer and sets the flag true. Any other failure
		// waits for the next attempt.
		reConnTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					if (null == Global.userAccount) {
						Global.userAccount = CurRWUtil.read("cur_user");
					}
					getConnection().login(Global.userAccount, CurRWUtil.read("cur_pwd"));
					if (null != reConnTimer) {
						reConnTimer.cancel();
					}
					reConnTimer = null;
					Global.isNetConn = true;
				} catch (Exception e) {
					if ("Already logged in to server.".equals(e.getMessage())) {
						if (null != reConnTimer) {
							reConnTimer.cancel();
						}
						reConnTimer = null;
						Global.isNetConn = true;
					}
				}
			}
		}, 1000, 6000L);
	}
	public static void stopPollingService() {
		if (null != timer) {
			timer.cancel();
		}
		if (null != reConnTimer) {
			reConnTimer.cancel();
		}
		AlarmManager alarmManager = (AlarmManager) ContextUtil.getMyApplicationContext().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ContextUtil.getMyApplicationContext(), MessageService.class);
		intent.setAction("com.neusoft.im.startPollingService");
		// The same request code and action make this PendingIntent match the one from
		// startPollingService, so the alarm is cancelled.
		PendingIntent pendingIntent = PendingIntent.getService(ContextUtil.getMyApplicationContext(), 91991,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pendingIntent);
	}
}
