/*
 * Draws one dot per FlingLayout page and marks the current one; it also sets the selected state of
 * the tab views with the same index.
 */
package com.neusoft.xxt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.xxt.R;

/**
 * FlingLayout的页码：每页一个圆点，当前页的圆点和标签突出显示
 */
public class PageControlView extends LinearLayout {

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void bindScrollLayout(FlingLayout flingLayout, final TextView[] tabs) {
		removeAllViews();
		// The number of dots is fixed when binding, so the FlingLayout's pages must already be
		// added.
		for (int i = 0; i < flingLayout.getChildCount(); i++) {
			addView(new ImageView(getContext()));
		}
		// Registering triggers an immediate callback, so the dots and tabs show the current page
		// straight away.
		flingLayout.setOnScreenChangeListener(new FlingLayout.OnScreenChangeListener() {
			public void onScreenChange(int screen) {
				for (int i = 0; i < getChildCount(); i++) {
					((ImageView) getChildAt(i)).setImageResource(i == screen ? R.drawable.page_now
							: R.drawable.page);
				}
				for (int i = 0; i < tabs.length; i++) {
					tabs[i].setSelected(i == screen);
				}
			}
		});
	}
}
