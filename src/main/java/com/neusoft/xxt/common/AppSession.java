package com.neusoft.xxt.common;

/**
 * 当前会话的数据来源（登录返回），供其他应用的接入页面使用
 */
public class AppSession {
	/** 数据来源：带孩子列表的为ChildListProvider，其他为ProductTypeSource */
	public static Object currentSource;
	/** 当前学生id */
	public static String currentStudentId;
}
