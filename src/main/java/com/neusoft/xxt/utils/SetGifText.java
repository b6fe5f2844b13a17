/*
 * Replaces each face name found in a message with an inline picture sized from the TextView's
 * font.
 */
package com.neusoft.xxt.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * 把消息中的表情文字（如[微笑]）显示成表情图片
 */
public class SetGifText {

	private Context context;

	public SetGifText(Context context) {
		this.context = context;
	}

	public void setSpannableText(TextView textView, String text, int mode) {
		// A null message clears the view instead of throwing.
		if (text == null) {
			textView.setText("");
			return;
		}
		SpannableString spannable = new SpannableString(text);
		// Names and ids are paired by index, so the two FaceUtil arrays must stay in the same
		// order.
		String[] names = FaceUtil.getFaceNames();
		Integer[] ids = FaceUtil.getFaceIds();
		// Icons are 1.5 times the text size: 20 px text gives 30 by 30 icons.
		int size = (int) (textView.getTextSize() * 1.5f);
		for (int i = 0; i < names.length; i++) {
			int start = text.indexOf(names[i]);
			while (start >= 0) {
				Drawable face = context.getResources().getDrawable(ids[i]);
				face.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(face), start,
						start + names[i].length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The search resumes after the end of each match, so every non-overlapping
				// occurrence of a name gets its own span and drawable.
				start = text.indexOf(names[i], start + names[i].length());
			}
		}
		textView.setText(spannable);
	}
}
