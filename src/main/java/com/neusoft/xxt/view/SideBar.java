/*
 * Draws the 27 index characters from top to bottom in equal cells and maps the height of a touch
 * to one of them. While touched, it shows that character in the optional TextView and, if the list
 * adapter is a SectionIndexer, jumps the list to the row the adapter returns. Lifting the finger
 * hides the TextView.
 */
package com.neusoft.xxt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 通讯录右侧的A-Z字母栏：按住时在TextView中显示字母，并把列表滚到该字母的第一行
 */
public class SideBar extends View {

	private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private ListView listView;
	private TextView textView;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each cell is height / 27. The text is 80% of a cell high, and its baseline sits 20% of a
		// cell above the cell's bottom.
		float cell = (float) getHeight() / LETTERS.length();
		paint.setTextSize(cell * 0.8f);
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f,
					cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		// With height 540 and y 100, 100 / 540 × 27 = 5, which is E, because index 0 is #.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		// Touches dragged above or below the bar map to the first or last character.
		index = Math.max(0, Math.min(LETTERS.length() - 1, index));
		char letter = LETTERS.charAt(index);
		if (textView != null) {
			textView.setText(String.valueOf(letter));
			textView.setVisibility(View.VISIBLE);
		}
		if (listView != null) {
			ListAdapter adapter = listView.getAdapter();
			if (adapter instanceof SectionIndexer) {
				// The char is passed as its int code, so the adapter must read sections as
				// character codes, such as 65 for A.
				int position = ((SectionIndexer) adapter).getPositionForSection(letter);
				// A negative position leaves the list where it is.
				if (position >= 0) {
					listView.setSelection(position);
				}
			}
		}
		// Consumes DOWN and MOVE so that later moves in the same gesture keep arriving.
		return true;
	}
}
