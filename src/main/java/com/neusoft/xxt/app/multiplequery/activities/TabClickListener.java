package com.neusoft.xxt.app.multiplequery.activities;

import android.view.View;

import com.neusoft.xxt.R;

/**
 * Maps each weekday tab to its page, Monday to 0 through Sunday to 6, matching the order in
 * getToday.
 */
class TabClickListener implements View.OnClickListener {
	
	TabClickListener(CurriculumActivity activity){
		owner = activity;
	}
	
	private CurriculumActivity owner;
	
	public void onClick(View v) {
		// Clicks from views other than the seven tabs change nothing.
		switch (v.getId()) {
		case R.id.btn_mon:
			owner.fling_layout.setToScreen(0);
			break;
		case R.id.btn_tus:
			owner.fling_layout.setToScreen(1);
			break;
		case R.id.btn_wed:
			owner.fling_layout.setToScreen(2);
			break;
		case R.id.btn_thu:
			owner.fling_layout.setToScreen(3);
			break;
		case R.id.btn_fri:
			owner.fling_layout.setToScreen(4);
			break;
		case R.id.btn_sat:
			owner.fling_layout.setToScreen(5);
			break;
		case R.id.btn_sun:
			owner.fling_layout.setToScreen(6);
			break;
		}
	}
}
