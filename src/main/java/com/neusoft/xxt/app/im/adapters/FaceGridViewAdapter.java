/*
 * Supplies the face images to a grid from FaceUtil's two static arrays. Each position indexes both
 * arrays. faceIds gives the drawable shown and the item id, and faceNames gives the item object
 * and the view's tag.
 */
package com.neusoft.xxt.app.im.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.neusoft.xxt.utils.FaceUtil;

/**
 * 表情界面GridView的适配器
 * 
 */
public class FaceGridViewAdapter extends BaseAdapter {
	private Context context;
	// 表情图片数组
	private static Integer[] faceIds = FaceUtil.getFaceIds();
	private static String[] faceNames = FaceUtil.getFaceNames();

	public FaceGridViewAdapter(Context context) {
		super();
		this.context = context;
	}

	public int getCount() {
		return faceIds.length;
	}

	public Object getItem(int position) {
		return faceNames[position];
	}

	public long getItemId(int position) {
		return faceIds[position];
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			imageView = (ImageView) convertView;
		}
		// 重新给每张图片设置图片ID
		imageView.setImageResource(faceIds[position]);
		// The face name is stored on the view itself, so it can be read back from a recycled or
		// clicked view.
		imageView.setTag(faceNames[position]);
		return imageView;
	}
}
