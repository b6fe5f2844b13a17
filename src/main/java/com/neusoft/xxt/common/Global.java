/*
 * Holds mutable static state shared across the whole app: user info, role, server time, handlers,
 * flags and paths. Any class can read or overwrite these at any time, and no access here is
 * synchronized.
 */
package com.neusoft.xxt.common;

import android.app.Activity;
import android.os.Handler;

import com.neusoft.base.network.Response;

/**
 * 类名：Global.java 描述：全局变量类
 * 
 */
public class Global {
	// 用户信息
	public static Response userInfo;
	// 角色
	public static String roleStr;
	// 服务器返回的系统当前时间
	public static String systemTime;

	/**
	 * Starts as an empty string, not null, so equals calls on it do not throw before it is first
	 * set.
	 */
	public static String focusActivitySign = "";

	public static String focusNotification = "";

	//广播回调
	public static Handler mHandler;

	//广播回调(即时通信)
	public static Handler mChatHandler;
	
	// 计算接收时间
	public static long ReceiverTimeFlag = 0;

	public static String soundFlag = "0";

	public static Activity activity;
	
	//是否连接
	public static boolean isNetConn = true;

	//广播回调Hanlder异常情配标识
		public static int WHAT = 0x123456;
		public static boolean refreshFlag=false;
		//主页面后台保活，刷新标识
		public static boolean refreshChatFlag=false;
	/**相册全路径*/
	public static String photoUrl;
	/**相册Web url*/
	public static String photoWebUrl;
	/**手机时间*/
	public static String phoneTime="0";
	public static String userAccount;
	/**
	 * This field is not final, unlike the ConfigInfo values, so it can be changed at run time.
	 */
	public static int OPENFIRE_PORT = 8864;
}
