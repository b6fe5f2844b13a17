/*
 * Reuses the contact list rows for search results and overrides only showsLetters, so no letter
 * headers appear while the section lookups stay inherited.
 */
package com.neusoft.xxt.app.homeschool.adapters;

import android.content.Context;

import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;

import java.util.List;

/**
 * 通讯录搜索结果：与通讯录同样的行，不分字母
 */
public class ContactSearchListAdapter extends ContactListAdapter {

	public ContactSearchListAdapter(Context context, List<FriendBean> contacts,
			BitmapManager bmpManager) {
		super(context, contacts, bmpManager);
	}

	@Override
	protected boolean showsLetters() {
		return false;
	}
}
