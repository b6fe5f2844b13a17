/*
 * Splash screen that decides where the app goes after a 2-second delay. On first launch it opens
 * Whatsnew. Otherwise it loads the account named by "cur_user" from the database, and either
 * auto-logs in or opens LoginActivity with that user. LoginHandler handles the parent or teacher
 * login reply and starts MessageService. On success it runs a background thread that fills Global
 * and CurRWUtil with session data and syncs group members into the database. That thread then
 * posts what=0 to handler, which starts MainActivity on the main thread. A failure toasts and goes
 * back to the login screen.
 */
package com.neusoft.xxt.app.home.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.utils.log.CrashHandler;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.HelpPager.Whatsnew;
import com.neusoft.xxt.app.home.networkport.LoginRequest;
import com.neusoft.xxt.app.home.networkport.ParentsLoginResponse;
import com.neusoft.xxt.app.home.networkport.TeacherLoginResponse;
import com.neusoft.xxt.app.home.vo.QunVO;
import com.neusoft.xxt.app.home.vo.UserVO;
import com.neusoft.xxt.app.homeschool.receiver.MessageService;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.common.AppSession;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.utils.QunVOToFriendBean;
import com.neusoft.xxt.utils.XmppTool;

import java.io.File;
import java.util.List;

public class LoadingActivity extends BaseActivity {

	DBUtil dbUtil;
	/**
	 * Filled by initUserData from the database. It stays null when no account is stored, and
	 * goToLogin passes it on as is.
	 */
	UserVO lastUser;
	private String accountStr;

	/**
	 * Hands lastUser (possibly null) to LoginActivity under "user". Finishing removes the splash
	 * screen from the back stack.
	 */
	final void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("user", lastUser);
		startActivity(intent);
		finish();
	}

	void initUserData() {
		SharedPreferences preferences = getSharedPreferences("curuser.xml",
				Context.MODE_PRIVATE);
		// The key is kept as a string. A missing key defaults to "false", so a fresh install
		// always shows Whatsnew first.
		String alreadyShow = preferences.getString("alreadyShow", "false");
		if ("false".equals(alreadyShow)) {
			Intent intent = new Intent(LoadingActivity.this, Whatsnew.class);
			intent.putExtra("from", "loading");
			startActivity(intent);
			finish();
		} else {
			
			// With no stored account, the block below is skipped and the method falls through to
			// goToLogin with lastUser null.
			accountStr = preferences.getString("cur_user", "");

			if (!TextUtils.isEmpty(accountStr)) {
				lastUser = dbUtil.selectCurrentUser(accountStr);

				// 数据库中没有该用户,进入登录界面
				if (lastUser == null) {
					goToLogin();
					return;
				}
				// Auto-login applies only when the flag is exactly 1. Without a network, it toasts
				// and falls through to the login screen below.
				if (lastUser.getIsAutoLgoin() == 1) {
					// 有网络，自动登录
					if (hasInternet()) {
						login();
						return;
					} else {
						toast(R.string.nonet);
					}

				} else {
					// 补全上次登录用户的头像和性别
					List<FriendBean> userList = dbUtil.selectUser(accountStr);
					if (userList != null && userList.size() > 0) {
						FriendBean current = userList.get(0);
						lastUser.setPhotoUrl(current.getPhotoUrl());
						lastUser.setPhotoWebUrl(current.getPhotoWebUrl());
						lastUser.setSex(current.getSex());
					}
					goToLogin();
					return;
				}
			}
			// 若没有设置自动登录默认显示上次登录用户信息，进入登录页。
			goToLogin();
			return;
		}

	}

	/**
	 * 自动登陆
	 */
	private void login() {
		// Logs in again with the password and last-update time saved in the user's database row.
		LoginRequest request = new LoginRequest();
		request.setP_userid(lastUser.getAccountStr());
		request.setP_password(lastUser.getPwdStr());
		request.setP_time(lastUser.getLastUpdateTimeStr());
		sendRequest(request, new LoginHandler());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 把当前activity放入管理类中
		addActivity(this);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置当前view
		setContentView(R.layout.activity_loading);

		// Crash异常信息收集
		CrashHandler.getInstance().init(getApplicationContext());
		// 初始化DBUtil
		dbUtil = DBUtil.getInstance(getApplicationContext());

		// 等待2秒后初始化用户数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				initUserData();
				dbUtil.deleteMsgCheck("");
			}
		}, 2000);

		// Runs at once, before the delayed work, and creates the .xxt folder only when external
		// storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File destDir = new File(ConfigInfo.SDPATH + ".xxt"
					+ File.separator);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
		}
	}

	/**
	 * Picks the branch by the reply's class: ParentsLoginResponse or TeacherLoginResponse. Any
	 * other object is ignored and the splash screen stays open.
	 */
	class LoginHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Object obj = msg.obj;
			if (obj instanceof ParentsLoginResponse) {// 家长登陆返回
				final ParentsLoginResponse loginResponse = (ParentsLoginResponse) obj;
				String resultCode = loginResponse.getRetcode();

				// 获得当前用户声音设置
				Global.soundFlag = dbUtil.getSoundFlag(lastUser.getAccountStr());

				// 开启服务
				final Intent service = new Intent(LoadingActivity.this,
						MessageService.class);
				service.setFlags(0);
				service.setAction("firstLognAndCheck");
				startService(service);
				// On a failed code Global.isNetConn keeps its earlier value, and that value picks
				// which toast the else branch shows.
				if (ConfigInfo.SUCCESS.equals(resultCode)) {
					try {
						Global.isNetConn = true;
					} catch (Exception e) {
						if (!e.getMessage().equals(
								"Already logged in to server.")) {
							Global.isNetConn = false;
							stopService(service);
						}
					}
				}

				// 成功登陆
				if (ConfigInfo.SUCCESS.equals(resultCode) && Global.isNetConn) {
					// Database and preference work runs off the UI thread. The UI step is handed
					// back through handler.sendEmptyMessage(0).
					new Thread() {
						public void run() {
							Global.userInfo = loginResponse;
							AppSession.currentSource = loginResponse;
							Global.userAccount = lastUser.getAccountStr();
							Global.systemTime = loginResponse.getSystemtime();

							if (loginResponse.getOfno() != null
									&& !"".equals(loginResponse.getOfno())) {
								// When ofno is empty or null, the earlier Global.OPENFIRE_PORT is
								// kept and still written to CurRWUtil.
								Global.OPENFIRE_PORT = Integer
										.parseInt(loginResponse.getOfno());
							}
							CurRWUtil.writeInt("openfire_port",
									Global.OPENFIRE_PORT);
							CurRWUtil.write("systemTime",
									loginResponse.getSystemtime());

							// 设置登录状态为user
							Global.roleStr = "1";
							CurRWUtil.write("roleStr", "1");
							dbUtil.modifyLoginParam(
									lastUser.getAccountStr(),
									lastUser.getPwdStr(),
									lastUser.getIsAutoLgoin(),
									loginResponse.getSystemtime(),
									loginResponse.getReceivivetype());

							// 处理用户群表，add、modify和delete相应的数据
							List<QunVO> qunlist = loginResponse.getQunlist();
							if (qunlist != null && qunlist.size() > 0) {
								// The first entry's handle picks the mode. If it is empty, the
								// whole list is a full member list and every entry is added.
								// Otherwise each entry carries its own command: "0" adds, "1"
								// deletes by qunid and qunuserid, "2" deletes, re-adds and updates
								// the identity, and any other code is skipped. For example,
								// handles "0","1" give one add and one delete.
								String handle = qunlist.get(0).getHandle();
								if ("".equals(handle)) {
									List<FriendBean> fbs = QunVOToFriendBean
											.turnToFriends(qunlist);
									for (FriendBean friendBean : fbs) {
										dbUtil.addQunMember(friendBean);
									}
								} else {

									for (QunVO qunVO : qunlist) {

										String commond = qunVO.getHandle();
										if ("0".equals(commond)) {
											// add
											FriendBean fb = QunVOToFriendBean
													.turnToFriendBean(qunVO);
											dbUtil.addQunMember(fb);
										} else if ("1".equals(commond)) {
											// delete
											dbUtil.deleteQunMember(
													qunVO.getQunid(),
													qunVO.getQunuserid());
										} else if ("2".equals(commond)) {
											// modify
											dbUtil.deleteQunMember(
													qunVO.getQunid(),
													qunVO.getQunuserid());
											FriendBean fb = QunVOToFriendBean
													.turnToFriendBean(qunVO);
											dbUtil.addQunMember(fb);
											dbUtil.updateIdentify(QunVOToFriendBean
													.turnToFriendBean(qunVO));
										}
									}
								}

							}

							Global.roleStr = "1";
							CurRWUtil.write("roleStr", "1");
							// MainActivity can start while this thread is still reading and
							// writing photoUrl and photoWebUrl below.
							handler.sendEmptyMessage(0);

							if (Global.userAccount == null)
								Global.userAccount = CurRWUtil.read("cur_user");
							// When the account has no friend record, both photo fields are stored
							// as empty strings.
							FriendBean parentInfo = dbUtil
									.getFriend(Global.userAccount);
							Global.photoUrl = parentInfo == null ? ""
									: parentInfo.getPhotoUrl();
							CurRWUtil.write("photoUrl", Global.photoUrl);
							Global.photoWebUrl = parentInfo == null ? ""
									: parentInfo.getPhotoWebUrl();
							CurRWUtil.write("photoWebUrl", Global.photoWebUrl);
						};
					}.start();
				} else {
					// The connection-error string is shown when isNetConn is false; otherwise the
					// server's retmsg is shown.
					if (!Global.isNetConn) {
						toast(R.string.connerr);
					} else {
						toast(loginResponse.getRetmsg());
					}
					goToLogin();
					finish();
				}
			}
			// 老师登陆
			if (obj instanceof TeacherLoginResponse) {
				// Same flow as the parent branch, with role "0". It does not set
				// AppSession.currentSource, and on failure it also closes the XMPP connection.
				final TeacherLoginResponse loginResponse = (TeacherLoginResponse) obj;
				String resultCode = loginResponse.getRetcode();

				// 获得当前用户声音设置
				Global.soundFlag = dbUtil.getSoundFlag(lastUser.getAccountStr());

				// 开启服务
				final Intent service = new Intent(LoadingActivity.this,
						MessageService.class);
				service.setFlags(0);
				service.setAction("firstLognAndCheck");
				startService(service);
				if (ConfigInfo.SUCCESS.equals(resultCode)) {
					try {
						Global.isNetConn = true;
					} catch (Exception e) {
						if (!e.getMessage().equals(
								"Already logged in to server.")) {
							Global.isNetConn = false;
							stopService(service);
						}
					}
				}
				if (ConfigInfo.SUCCESS.equals(resultCode) && Global.isNetConn) {
					new Thread() {
						public void run() {
							Global.userInfo = loginResponse;
							Global.userAccount = lastUser.getAccountStr();
							Global.systemTime = loginResponse.getSystemtime();

							if (loginResponse.getOfno() != null
									&& !"".equals(loginResponse.getOfno())) {
								Global.OPENFIRE_PORT = Integer
										.parseInt(loginResponse.getOfno());
							}
							CurRWUtil.writeInt("openfire_port",
									Global.OPENFIRE_PORT);
							CurRWUtil.write("systemTime",
									loginResponse.getSystemtime());
							// 设置登录状态为teacher
							Global.roleStr = "0";
							CurRWUtil.write("roleStr", "0");
							dbUtil.modifyLoginParam(
									lastUser.getAccountStr(),
									lastUser.getPwdStr(),
									lastUser.getIsAutoLgoin(),
									loginResponse.getSystemtime(),
									loginResponse.getReceivivetype());
							// 处理用户群表，add、modify和delete相应的数据
							List<QunVO> qunlist = loginResponse.getQunlist();
							if (qunlist != null && qunlist.size() > 0) {
								String handle = qunlist.get(0).getHandle();
								if ("".equals(handle)) {
									List<FriendBean> fbs = QunVOToFriendBean
											.turnToFriends(qunlist);
									for (FriendBean friendBean : fbs) {
										dbUtil.addQunMember(friendBean);
									}
								} else {

									for (QunVO qunVO : qunlist) {

										String commond = qunVO.getHandle();
										if ("0".equals(commond)) {
											// add
											FriendBean fb = QunVOToFriendBean
													.turnToFriendBean(qunVO);
											dbUtil.addQunMember(fb);
										} else if ("1".equals(commond)) {
											// delete
											dbUtil.deleteQunMember(
													qunVO.getQunid(),
													qunVO.getQunuserid());
										} else if ("2".equals(commond)) {
											// modify
											dbUtil.deleteQunMember(
													qunVO.getQunid(),
													qunVO.getQunuserid());
											FriendBean fb = QunVOToFriendBean
													.turnToFriendBean(qunVO);
											dbUtil.addQunMember(fb);
											dbUtil.updateIdentify(QunVOToFriendBean
													.turnToFriendBean(qunVO));
										}
									}
								}

							}
							Global.roleStr = "0";
							CurRWUtil.write("roleStr", "0");
							handler.sendEmptyMessage(0);

							if (Global.userAccount == null)
								Global.userAccount = CurRWUtil.read("cur_user");
							FriendBean parentInfo = dbUtil
									.getFriend(Global.userAccount);
							Global.photoUrl = parentInfo == null ? ""
									: parentInfo.getPhotoUrl();
							CurRWUtil.write("photoUrl", Global.photoUrl);
							Global.photoWebUrl = parentInfo == null ? ""
									: parentInfo.getPhotoWebUrl();
							CurRWUtil.write("photoWebUrl", Global.photoWebUrl);
						};
					}.start();

				} else {
					// Closes the XMPP connection before returning to the login screen; only the
					// teacher branch does this.
					XmppTool.closeConnection();
					if (!Global.isNetConn) {

						toast(R.string.connerr);
					} else {
						toast(loginResponse.getRetmsg());
					}
					goToLogin();
					finish();
				}
			}
		}
	}

	// 自动登陆进入MainActivity
	Handler handler = new Handler() {
		// Acts only on what=0. It restores roleStr from CurRWUtil if it is null, then starts XMPP
		// polling before opening MainActivity and closing the splash screen.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				Intent intent = new Intent();
				// 读取登录角色
				if (Global.roleStr == null) {
					Global.roleStr = CurRWUtil.read("roleStr");
				}
				intent.setClass(LoadingActivity.this, MainActivity.class);

				XmppTool.startPollingService();
				startActivity(intent);
				finish();
			}
		};
	};

}
