/*
 * Reads and writes single string or int values in one private SharedPreferences store named
 * curuser.xml. It reaches that store through the context ContextUtil saved in its onCreate, so
 * every method needs that to have run first. It can also start MessageService with a relogin
 * action.
 */
package com.neusoft.xxt.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.neusoft.xxt.app.homeschool.receiver.MessageService;

/**
 * 用SharedPreferences 来保存当前登录用户信息。
 */
public class CurRWUtil {
	
	/** 读当前用户信息 */
	public static String read(String key){
		Context context = ContextUtil.getMyApplicationContext();
		SharedPreferences sp = context.getSharedPreferences("curuser.xml", Context.MODE_PRIVATE);
		// A missing key yields an empty string, not null.
		return sp.getString(key,"");
	}
	
	/** 读当前身份信息 */
	public static int readInt(String key){
		Context context = ContextUtil.getMyApplicationContext();
		SharedPreferences sp = context.getSharedPreferences("curuser.xml", Context.MODE_PRIVATE);
		// A missing key yields 8864.
		return sp.getInt(key,8864);
	}
	
	/** 写当前用户信息 */
	public static void write(String key,String value){
		Context context = ContextUtil.getMyApplicationContext();
		SharedPreferences sp = context.getSharedPreferences("curuser.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning, and its boolean result is ignored.
		editor.commit();
	}
	
	/** 写当前身份信息 */
	public static void writeInt(String key , int value){
		Context context = ContextUtil.getMyApplicationContext();
		SharedPreferences sp = context.getSharedPreferences("curuser.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/** 启动消息服务，执行重登陆   */
	public static void writeResponse() {
		Intent w_intent = new Intent(ContextUtil.getMyApplicationContext(),MessageService.class);
		w_intent.setAction("relogin");
		ContextUtil.getMyApplicationContext().startService(w_intent);
	}
}
