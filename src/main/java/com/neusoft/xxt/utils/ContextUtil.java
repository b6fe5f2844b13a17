/*
 * Application subclass that, on start, installs the crash handler and keeps the application
 * context in a static field for code that has no Context of its own. It also keeps a static list
 * of registered activities, which finishActivities closes before clearing Global state and ending
 * the process.
 */
package com.neusoft.xxt.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.neusoft.base.utils.log.CrashHandler;
import com.neusoft.xxt.common.Global;

import java.util.ArrayList;
import java.util.List;

public class ContextUtil extends Application {

	/**
	 * Set in onCreate, so getMyApplicationContext returns null if it is called before that has
	 * run.
	 */
	private static Context			context;

	/** 用于存放打开的Activity */
	public static List				activities		= new ArrayList();

	private static void clearAllStatus() {

		Global.roleStr = null;
		Global.systemTime = null;
		Global.userAccount = null;
		Global.userInfo = null;
		Global.mHandler = null;

	}

	/** 用于结束打开的Activity */
	public static void finishActivities() {
		int size = activities.size();
		if (size >= 0) {
			for (int i = 0; i < size; i++) {
				((Activity) activities.get(i)).finish();
			}

			// 清空公共变量所缓存的值
			clearAllStatus();
			// Ends the process, so nothing placed after this call in a caller will run.
			System.exit(0);
		}
	}

	/**
	 * @return the applicationContext
	 */
	public static Context getMyApplicationContext() {
		return context;
	}

	/** 用于存放前台打开的Activity */
	public void addActivity(Activity act) {
		activities.add(act);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 在Application中，初始化CrashHandler
		CrashHandler.getInstance().init(getApplicationContext());
		context = getApplicationContext();

	}
}
