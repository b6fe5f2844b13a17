/*
 * Android started service that runs one task per start intent, chosen by the intent's action
 * string: registering a broadcast receiver, refreshing group or temporary-group data into the
 * local database, logging in again with saved credentials, checking for an upgrade, or showing a
 * system-level dialog. Network calls go through sendRequest, which sends the request on a worker
 * thread and posts the Response (or an empty message when offline) to one of the inner Handler
 * classes. Those handlers check the response type and success code, then do database and file
 * writes on another new thread. When Global.refreshFlag is set, they notify Global.mHandler.
 * Shared state lives in Global's static fields such as userAccount and systemTime; whenever the
 * code reads one of them and finds it null, it first reloads it from CurRWUtil.
 */
package com.neusoft.xxt.app.homeschool.receiver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.Sender;
import com.neusoft.base.utils.log.LogUtils;
import com.neusoft.xxt.app.home.activities.LoginActivity;
import com.neusoft.xxt.app.home.networkport.LoginRequest;
import com.neusoft.xxt.app.home.networkport.ParentsLoginResponse;
import com.neusoft.xxt.app.home.networkport.TeacherLoginResponse;
import com.neusoft.xxt.app.home.vo.QunVO;
import com.neusoft.xxt.app.homeschool.networkport.request.GetTempqunDataRequest;
import com.neusoft.xxt.app.homeschool.networkport.request.UpdateQunInfoRequest;
import com.neusoft.xxt.app.homeschool.networkport.request.UpdateSoftwareRequest;
import com.neusoft.xxt.app.homeschool.networkport.response.GetTempqunDataResponse;
import com.neusoft.xxt.app.homeschool.networkport.response.UpdateQunInfoResponse;
import com.neusoft.xxt.app.homeschool.networkport.response.UpdateSoftwareResponse;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.common.AppSession;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.ContextUtil;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.utils.MyPhoneStateListener;
import com.neusoft.xxt.utils.QunVOToFriendBean;
import com.neusoft.xxt.utils.XmppTool;

import java.util.List;

/**
 * 获取群组或者临时群组信息服务
 */
public class MessageService extends Service {

	/**
	 * Set lazily in onStartCommand and overwritten again by each UpdateQunInfoHandler constructor;
	 * the worker threads in the handlers use it.
	 */
	DBUtil dbUtil;
	
	/**
	 * Application context, assigned on every non-null start command; the toasts in
	 * UpdateQunInfoHandler use it.
	 */
	Context context;
	
	// 全部更新群组时是否显示返回的提示信息
	boolean isShowToast; 
	
	/**
	 * Holds the receiver from the most recent registration; onDestroy unregisters whatever
	 * instance this field references.
	 */
	private MessageReceiver receiver;
	
	/**
	 * 注册广播标志
	 */
	private boolean isReceiverRegistered = false;

	/** 通话状态监听，服务销毁时取消 */
	private final MyPhoneStateListener phoneStateListener = new MyPhoneStateListener();

	/**
	 * Returning null means clients can only start this service, never bind to it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/** 
	 * @see android.app.Service#onCreate() 
	 */ 
	@Override 
	public void onCreate() {  
		// 实例化一个 TelephonyManager 对象并申请PhoneState 
		TelephonyManager telephoneManager =  (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
		// 通过TelephonyManager对象来为对象来为PhoneStateListener指定LISTEN_CALL_STATE事件. 
		telephoneManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE); 
		super.onCreate(); 
	}

	/**
	 * Stops call-state updates by passing LISTEN_NONE for the same listener instance. The receiver
	 * is unregistered only when the flag is set, because unregisterReceiver throws
	 * IllegalArgumentException for a receiver that was never registered.
	 */
	@Override
	public void onDestroy() {  
		super.onDestroy();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		if (isReceiverRegistered) {
			unregisterReceiver(receiver);
			isReceiverRegistered = false;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which the system may pass when it restarts the service, skips all work.
		if (intent != null) {
			
			context = this.getApplicationContext();
			if (dbUtil == null)
				this.dbUtil = DBUtil.getInstance(this);
			
			// Exactly one branch runs per command; an action matching none of the strings does
			// nothing.
			String action = intent.getAction();
			
			// 如果是登录
			if ("login".equals(action)) {
				// 注册广播
				IntentFilter intentFilter = new IntentFilter();
				// 注册自定义Action
				intentFilter.addAction("com.neusoft.msgbroadcast");
				
				// Creates a new receiver for "com.neusoft.msgbroadcast" and marks it registered,
				// so onDestroy knows to unregister it.
				receiver = new MessageReceiver();
				this.registerReceiver(receiver, intentFilter);
				isReceiverRegistered = true;
			}
			
			// 如果是增量更新数据
			else if ("updateincrement".equals(action)) {
				// 获取更新信息
				getNewData();
			}
			
			// 如果是全部更新数据
			else if ("updateallqun".equals(action)) {
				// Defaults to false, so the full-update toast appears only when the caller asks
				// for it.
				isShowToast = intent.getBooleanExtra("update_method", false);
				getAllQunDate();
			}
			
			// 如果为重新登陆
			else if ("relogin".equals(action)) {
				relogin();
			}
			
			// 如果是弹出
			else if ("showDalog".equals(action)) {
				showDalog();
			}
			else if ("updatealltempqun".equals(action)) {
				getAllTempQunDate();
			}
			
			// 尚未注册广播时注册广播
			else if ("topMessage".equals(action)) {
				showOnTop();
			}
			
			// 轮询器，查询消息
			else if ("com.neusoft.im.startPollingService".equals(action)) {
				// Polling is delegated entirely to XmppTool through lookForTimer.
				lookForTimer();
			} 
			// 注册广播并检查新版本
			else if ("firstLognAndCheck".equals(action)) {
				// 注册广播
				IntentFilter intentFilter = new IntentFilter();
				// 注册自定义Action
				intentFilter.addAction("com.neusoft.msgbroadcast");
				
				// Same registration as the "login" branch, followed by the upgrade check.
				receiver = new MessageReceiver();
				this.registerReceiver(receiver, intentFilter);
				isReceiverRegistered = true;
				
				// 检查新版本
				checkNewVersion();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 检查是否有网络
	 * @return
	 */
	private boolean hasInternet() {
    	// Returns true for any connected active network; the roaming check does not change the
    	// result, and a null NetworkInfo counts as offline.
    	ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo netInfo = cm.getActiveNetworkInfo();
    	if (netInfo != null && netInfo.isConnected()) {
	        if (netInfo.isRoaming()) {
//	            漫游
	        } else {
//	            非漫游
	        }
	        return true;
	    } else {
	        return false;
	    }
    }
	
	/**
	 * Written by the checkNewVersion worker thread and read on the main thread when the user
	 * confirms the upgrade dialog.
	 */
	String downloadurl;
	
	String update_remark;

	/**
	 * Waits 3 seconds on a new thread, then asks the server about software type "0" at version
	 * "1.2". On success it stores the URL and remark and posts to the handler whenever the
	 * returned version differs from "1.2" in any way. For example, "1.3" shows the dialog, while
	 * "1.2" or a failed retcode shows nothing.
	 */
	public void checkNewVersion() {
		new Thread() {
			public void run() {
				try {
					sleep(3000);

					// 构造升级检查请求
					UpdateSoftwareRequest request = new UpdateSoftwareRequest();
					request.setP_softtype("0");
					request.setP_vesion("1.2");

					// 发送请求
					Response response = Sender.getInstance().send(request);
					if (response instanceof UpdateSoftwareResponse) {
						UpdateSoftwareResponse resp = (UpdateSoftwareResponse) response;
						String retcode = resp.retcode;
						// 成功
						if (ConfigInfo.SUCCESS.equals(retcode)) {
							downloadurl = resp.downloadurl;
							update_remark = resp.remark;

							String versionStr = resp.getVersion();
							if (!"1.2".equals(versionStr)) {
								checkNewVersionHandler.sendEmptyMessage(0);
							}
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Created with the default Handler constructor while the service is built, so updateDialog
	 * runs on the main thread; the message's what value is ignored.
	 */
	Handler checkNewVersionHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			updateDialog();
		}
	};

	AlertDialog updateShowDialog;

	/**
	 * The dialog text joins a fixed heading, a string resource and the server's remark. The window
	 * type TYPE_SYSTEM_ALERT lets a Service, which has no activity window, show a dialog; on
	 * Android this needs the SYSTEM_ALERT_WINDOW permission.
	 */
	public void updateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MessageService.this);
		builder.setTitle("提示").setMessage(
				"校讯通版本升级，点击确定进行升级\n"
						+ getResources().getString(2131230985)
						+ "\n" + update_remark);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Opens the download URL in whatever app handles ACTION_VIEW.
						// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
						// non-activity context.
						Uri uri = Uri.parse(downloadurl);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(it);
						if (updateShowDialog != null) {
							updateShowDialog.dismiss();
						}
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						if (updateShowDialog != null) {
							updateShowDialog.dismiss();
						}
					}
				});
		// Kept in a field so both button listeners can dismiss the same dialog instance.
		updateShowDialog = builder.create();
		updateShowDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		updateShowDialog.setCanceledOnTouchOutside(false);
		updateShowDialog.show();
	}
	
	/**
	 * 查询一次全新数据
	 */
	public void getAllQunDate() {
		UpdateQunInfoRequest request = new UpdateQunInfoRequest();
		// The fixed earliest timestamp, used instead of Global.systemTime, is the only request
		// difference between this full refresh and getNewData.
		request.setP_time("1970-01-01 00:00:00");
		if (Global.userAccount == null)
			Global.userAccount = CurRWUtil.read("cur_user");
		request.setP_userid(Global.userAccount);
		
		// The "updateallqun" tag makes the handler delete all groups before inserting the returned
		// list.
		sendRequest(request, new UpdateQunInfoHandler(this, "updateallqun"));
	}
	
	/**
	 * 查询一次全新临时群组数据
	 */
	public void getAllTempQunDate() {
		// Sends only the user id; the handler replaces every temporary group with the returned
		// list.
		GetTempqunDataRequest request = new GetTempqunDataRequest();
		if (Global.userAccount == null)
			Global.userAccount = CurRWUtil.read("cur_user");
		request.setP_userid(Global.userAccount);
		sendRequest(request, new GetTempqunDataHandler());
	}

	/**
	 * 查询数据
	 */
	public void getNewData() {
		// Asks for changes since the last stored server time. After a success, the handler saves
		// the response's systemtime, so the next call starts from there. For example, a stored "2"
		// time becomes the new p_time only after the response is processed.
		UpdateQunInfoRequest request = new UpdateQunInfoRequest();
		if (Global.systemTime == null)
			Global.systemTime = CurRWUtil.read("systemTime");
		request.setP_time(Global.systemTime);
		if (Global.userAccount == null)
			Global.userAccount = CurRWUtil.read("cur_user");
		request.setP_userid(Global.userAccount);
		sendRequest(request, new UpdateQunInfoHandler(this, "updateincrement"));
	}
	
	/**
	 * 发送请求
	 * @param request
	 * @param handler
	 */
	@SuppressLint("HandlerLeak")
	protected void sendRequest(final Request request, final Handler handler) {

		// Obtained before any thread starts. obj stays null when offline or when send throws, so
		// the handlers' instanceof checks fail and they do nothing.
		final Message message = Message.obtain();
		if (hasInternet()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Response response = Sender.getInstance().send(request);
						message.obj = response;
					} catch (Exception e) {
						LogUtils.saveLog(e, "getUpdateDataUtil", "sendRequest");
					}
					// Sits after the catch, so the handler always receives exactly one message per
					// request, even on failure.
					handler.sendMessage(message);
				}
			}).start();
		} else {
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 解析返回结果的Handler
	 * 
	 * 
	 */
	@SuppressLint("HandlerLeak")
	class UpdateQunInfoHandler extends Handler {
		
		/**
		 * "updateallqun" or "updateincrement" selects the database branch; any other value skips
		 * the database writes but still triggers the refresh notice.
		 */
		String doWhat = "";
		
		/**
		 * Binding to the main looper makes handleMessage and its Toast run on the UI thread
		 * whichever thread builds the handler; it also resets the outer dbUtil.
		 */
		public UpdateQunInfoHandler(Context context, String doWhat) {
			super(context.getMainLooper());
			dbUtil = DBUtil.getInstance(context);
			this.doWhat = doWhat;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Object obj = msg.obj;
			if (obj instanceof UpdateQunInfoResponse) {
				final UpdateQunInfoResponse response = (UpdateQunInfoResponse) obj;
				// On success the database work moves to a new thread, so handleMessage returns
				// immediately and the toast decision below runs before the writes finish.
				if (ConfigInfo.SUCCESS.equals(response.getRetcode())) {
					new Thread() {
						@Override
						public void run() {
							// Full refresh saves the server time to memory, the file and the
							// database, then deletes every group before re-adding the returned
							// ones. A successful empty list therefore leaves no groups. Recent
							// contacts no longer among friends are pruned last, after the new
							// members exist.
							if ("updateallqun".equals(doWhat)) {
								// 把最新的更新系统时间，存到内存和文件中
								Global.systemTime = response.getSystemtime();
								CurRWUtil.write("systemTime", response.getSystemtime());
								
								if (Global.userAccount == null)
									Global.userAccount = CurRWUtil.read("cur_user");
								dbUtil.modifyUpdateTime(Global.userAccount, response.getSystemtime());
								
								List<QunVO> queslist = response.getQueslist();
								// 删除所有的群组
								dbUtil.deleteAllQun();
								// 把vo转化成bean的形式，add到数据库中
								if (queslist != null && queslist.size() > 0) {
									for (QunVO qunVO : queslist) {
										dbUtil.addQunMember(QunVOToFriendBean.turnToFriendBean(qunVO));
									}
								}
								// 删除非群好友的联系人
								dbUtil.deleteRecentContactsNotInFriends();
								
							} else if ("updateincrement".equals(doWhat)) {
								// 把最新的更新系统时间，存到内存和文件中
								Global.systemTime = response.getSystemtime();
								CurRWUtil.write("systemTime", response.getSystemtime());
								
								if (Global.userAccount == null)
									Global.userAccount = CurRWUtil.read("cur_user");
								dbUtil.modifyUpdateTime(Global.userAccount, response.getSystemtime());
								
								// Each item's handle picks the change: "0" adds, "1" deletes by
								// group id and member id, "2" deletes then re-adds and updates the
								// identity. Any other handle value is skipped.
								List<QunVO> queslist = response.getQueslist();
								if (queslist != null && queslist.size() > 0) {
									for (QunVO qunVO : queslist) {
										String handleValue = qunVO.getHandle();
										if ("0".equals(handleValue)) {		// 增加
											dbUtil.addQunMember(QunVOToFriendBean.turnToFriendBean(qunVO));
										} else if ("1".equals(handleValue)) {	// 删除
											
											dbUtil.deleteQunMember(qunVO.getQunid(), qunVO.getQunuserid());
											
										} else if ("2".equals(handleValue)) {	// 变更
											// 先删除 后添加
											dbUtil.deleteQunMember(qunVO.getQunid(), qunVO.getQunuserid());
											dbUtil.addQunMember(QunVOToFriendBean.turnToFriendBean(qunVO));
											dbUtil.updateIdentify(QunVOToFriendBean.turnToFriendBean(qunVO));
										}
									}
								}
								dbUtil.deleteRecentContactsNotInFriends();
							}

							
							// Listeners are notified only after all writes on this thread are
							// done, and only while Global.refreshFlag is set.
							if (Global.refreshFlag) {
								Global.mHandler
										.sendEmptyMessage(Global.WHAT);
							}
						}
					}.start();
					
					// A success returns early unless this is a full update with isShowToast set; a
					// failed retcode always falls through to the toast. For example, a successful
					// incremental update shows nothing, a failed one shows retmsg, and a
					// successful full update shows retmsg only if update_method was true.
					if (!isShowToast || !"updateallqun".equals(doWhat))
						return;
				}
				// 显示返回的提示信息
				Toast.makeText(context, response.getRetmsg(),
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/**
	 * Built with the default constructor, so it uses the looper of the creating thread, which is
	 * the main thread when called from onStartCommand.
	 */
	@SuppressLint("HandlerLeak")
	class GetTempqunDataHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Object obj = msg.obj;
			if (obj instanceof GetTempqunDataResponse) {
				final GetTempqunDataResponse response = (GetTempqunDataResponse) obj;
				if (ConfigInfo.SUCCESS.equals(response.getRetcode())) {
					// Deletes all temporary groups first, then inserts the converted members. A
					// successful empty list leaves none stored.
					new Thread() {
						@Override
						public void run() {
							// 删除所有临时群组
							dbUtil.deleteAllTempQun();
							List<QunVO> queslist = response.getQunlist();
							// 把vo转化成bean的形式，add到数据库中
							if (queslist != null && queslist.size() > 0) {
								// 转化临时群组VO 为 联系人bean
								List<FriendBean> temp = QunVOToFriendBean.turnToFriends(queslist);
								for (FriendBean friendBean : temp) {
									dbUtil.addQunMember(friendBean);
								}
							}		
							if (Global.refreshFlag) {
								Global.mHandler
										.sendEmptyMessage(Global.WHAT);
							}
						}
					}.start();
				}
			}
		}
	}

	/**
	 * 重新登陆
	 */
	public void relogin(){

		// 发送登陆请求
		SharedPreferences settings = getSharedPreferences("curuser.xml", 0);
		// With no saved user, no request is sent and no handler message ever arrives; a missing
		// password or time is sent as an empty string.
		String user = settings.getString("cur_user", "");

		if (!TextUtils.isEmpty(user)) {
			LoginRequest request = new LoginRequest();

			request.setP_userid(user);
			request.setP_password(settings.getString("cur_pwd", ""));
			request.setP_time(settings.getString("cur_time", ""));

			sendRequest(request, new LoginHandler());
		}
	}
	
	/**
	 * 登陆返回Handler
	 * 
	 * 
	 */
	@SuppressLint("HandlerLeak")
	class LoginHandler extends Handler {

		/**
		 * Acts only when the retcode is success and Global.isNetConn is true. A parent response
		 * sets roleStr "1" and AppSession.currentSource; a teacher response sets roleStr "0" and
		 * leaves AppSession unchanged.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Object obj = msg.obj;
			// 家长返回对象
			if (obj instanceof ParentsLoginResponse) {
				final ParentsLoginResponse response = (ParentsLoginResponse) obj;
				// 登录成功
				if (ConfigInfo.SUCCESS.equals(response.getRetcode())
						&& Global.isNetConn) {

					new Thread() {
						@Override
						public void run() {
							// 保存用户相关信息到文件
							Global.userInfo = response;
							AppSession.currentSource = response;
							Global.userAccount = response.getUserid();
							Global.systemTime = response.getSystemtime();
							// A non-empty ofno replaces the port; a non-numeric value makes
							// parseInt throw NumberFormatException on this worker thread.
							// Otherwise the current port is written back unchanged.
							if (response.getOfno() != null
									&& !"".equals(response.getOfno())) {
								Global.OPENFIRE_PORT = Integer
										.parseInt(response.getOfno());
							}
							CurRWUtil.writeInt("openfire_port", Global.OPENFIRE_PORT);
							CurRWUtil.write("systemTime", response.getSystemtime());
							Global.roleStr = "1";
							CurRWUtil.write("roleStr", "1");
							// Photo URLs come from the user's own entry in the local friend table;
							// when that entry is absent, empty strings are stored.
							FriendBean db = dbUtil.getFriend(Global.userAccount);
							Global.photoUrl = db == null ? "" : db.getPhotoUrl();
							CurRWUtil.write("photoUrl", Global.photoUrl);
							Global.photoWebUrl =  db == null ? "" : db.getPhotoWebUrl();
							CurRWUtil.write("photoWebUrl", Global.photoWebUrl);
						}
					}.start();
				}
			}
			// 老师返回对象
			else if (obj instanceof TeacherLoginResponse) {
				final TeacherLoginResponse response = (TeacherLoginResponse) obj;
				// 登录成功
				if (ConfigInfo.SUCCESS.equals(response.getRetcode())
						&& Global.isNetConn) {

					new Thread() {
						@Override
						public void run() {
							// 保存用户相关信息到文件
							Global.userInfo = response;
							Global.userAccount = response.getUserid();
							Global.systemTime = response.getSystemtime();
							if (response.getOfno() != null
									&& !"".equals(response.getOfno())) {
								Global.OPENFIRE_PORT = Integer
										.parseInt(response.getOfno());
							}
							CurRWUtil.writeInt("openfire_port", Global.OPENFIRE_PORT);
							CurRWUtil.write("systemTime", response.getSystemtime());
							Global.roleStr = "0";
							CurRWUtil.write("roleStr", "0");
							FriendBean db = dbUtil.getFriend(Global.userAccount);
							Global.photoUrl = db == null ? "" : db.getPhotoUrl();
							CurRWUtil.write("photoUrl", Global.photoUrl);
							Global.photoWebUrl = db == null ? "" : db.getPhotoWebUrl();
							CurRWUtil.write("photoWebUrl", Global.photoWebUrl);
						}
					}.start();
				}
			}
			
		}
	}

	/*
	 * 弹出dialog
	 */
	public void showDalog() {
		// The XMPP connection and polling stop before the dialog appears. stopSelf runs right
		// after show, not after the click, and the click listener still uses this service as its
		// context.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 关闭长链接和轮询，要重新登录
		XmppTool.closeConnection();
		XmppTool.stopPollingService();
		builder.setTitle("校讯通客户端").setMessage("本次登录异常,请重新登录！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The account is read before the globals are cleared below, so
						// LoginActivity receives the current user's record.
						if (Global.userAccount == null)
							Global.userAccount = CurRWUtil.read("cur_user");
						String cur_user = Global.userAccount;

						Intent intent = new Intent();
						intent.setClass(MessageService.this, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(
								"user",
								dbUtil.selectCurrentUser(cur_user));
						startActivity(intent);
						// 清空用户相关信息
						Global.roleStr = null;
						Global.userAccount = null;
						Global.userInfo = null;
						Global.systemTime = null;

						// 点击之后取消该通知，结束其他Activity
						if (Global.activity != null) {
							Global.activity.finish();
						}
						// The database is closed only after the login activity has been started
						// with the user record read from it.
						DBUtil.getInstance(MessageService.this).close();
						NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
						// Cancels the notification posted under this fixed id before the remaining
						// activities are finished.
						nm.cancel(45781245);
						ContextUtil.finishActivities();
						
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();

		stopSelf();
	}
	
	public void showOnTop(){
		// Registers only when nothing is registered yet, unlike the "login" and
		// "firstLognAndCheck" branches, which register every time they run.
		if (!isReceiverRegistered) {
			// 注册广播
			IntentFilter intentFilter = new IntentFilter();
			// 注册自定义Action
			intentFilter.addAction("com.neusoft.msgbroadcast");
			
			receiver = new MessageReceiver();
			this.registerReceiver(receiver, intentFilter);
			isReceiverRegistered = true;
		}
	}
	
	public void lookForTimer(){
		XmppTool.lookForTimer();
	}
}
