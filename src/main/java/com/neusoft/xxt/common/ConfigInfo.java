/*
 * Holds fixed settings that any class can read as static members: service addresses, charset, key,
 * storage path, success code, version and other constants.
 */
package com.neusoft.xxt.common;

import android.os.Environment;

import java.io.File;

/**
 * 类名：ConfigInfo.java 描述：Api定义类
 * 
 */
public class ConfigInfo
{	
	// debug模式
	public static final boolean DEBUG_MODE = false;

	/**
	 * Base address of the HTTP services; it ends with a slash, so request paths can be appended
	 * directly.
	 */
	public static final String URL = "http://www.school-portal.example/xxt-im-httpservices/";

	//openfire ip
	public static final String OPENFIRE_URL = "im.school-portal.example";

	public static final String CHARSET_UTF8 = "UTF-8";
	//默认暗码
	public static final String KEY = "YOUR_KEY_HERE";

	// 默认SDPATH
	public static String SDPATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator;

	/** 返回成功代码 **/
	public final static String SUCCESS = "00";

	/** 版本号 **/
	public static final String VERSION_CODE = "1.2";
	
	/**
	 * An int constant used as is; no unit is given for it here.
	 */
	public static final int HEART_BEAT = 50;
	
	// Openfire服务器名称
	public static final String OPENFIRE_NAME = "app1";
}
