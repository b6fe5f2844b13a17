/*
 * Loads a member's avatar at headSize square, from the photo url, else the web photo url. Without
 * either it uses a default head: the teacher head for user ids shorter than 11 characters,
 * otherwise by sex, where 1 picks the woman head; e.g. an 11-character id with sex 0 gets the man
 * head.
 */
package com.neusoft.xxt.app.homeschool.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;

/**
 * 群成员头像：有照片显示照片，没有时按老师、男女家长显示默认头像
 */
final class MemberHead {

	private MemberHead() {
	}

	static void show(BitmapManager bmpManager, FriendBean bean,
			ImageView headImg, int headSize) {
		if (!TextUtils.isEmpty(bean.getPhotoUrl())) {
			bmpManager.loadHead(bean.getPhotoUrl(), headImg, headSize, headSize);
		} else if (!TextUtils.isEmpty(bean.getPhotoWebUrl())) {
			bmpManager.loadHead(bean.getPhotoWebUrl(), headImg, headSize, headSize);
		} else if (bean.getUserid().length() < 11) {
			bmpManager.loadDefaultHead("teacher", headImg);
		} else if (bean.getSex() == 1) {
			bmpManager.loadDefaultHead("parent_woman", headImg);
		} else {
			bmpManager.loadDefaultHead("parent_man", headImg);
		}
	}
}
