/*
 * Source of a raw list of children, as ParentsLoginResponse supplies it.
 */
package com.neusoft.xxt.app.home.data;

import java.util.List;

/**
 * 提供孩子列表（ChildVO）的数据来源
 */
public interface ChildListProvider {
	List getChildList();
}
