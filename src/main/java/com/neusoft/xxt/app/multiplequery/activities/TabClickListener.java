package com.neusoft.xxt.app.multiplequery.activities;

import android.view.View;

import com.neusoft.xxt.R;

/**
 * Maps each weekday tab to its page, Monday to 0 through Sunday to 6, matching the order in
 * getToday: the timetable's seven tabs, or the weekly menu's five (Monday to Friday). The page
 * view is read at click time, since both screens make the listener before their pages exist.
 */
class TabClickListener implements View.OnClickListener {
	
	TabClickListener(CurriculumActivity activity){
		owner = activity;
		this.activity = null;
	}
	
	private CurriculumActivity owner;

	TabClickListener(FoodQueryActivity foodqueryactivity)
	{
		super();
		activity = foodqueryactivity;
	}

	final FoodQueryActivity activity;
	
	public void onClick(View v) {
		// Clicks from views other than the tabs change nothing.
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

		// Tab n selects page n, from Monday as 0 to Friday as 4; unknown ids are ignored.
		case R.id.mondayTv:
			activity.fling_layout.setToScreen(0);
			return;

		case R.id.tuesdayTv:
			activity.fling_layout.setToScreen(1);
			return;

		case R.id.WednesdayTv:
			activity.fling_layout.setToScreen(2);
			return;

		case R.id.thursDayTv:
			activity.fling_layout.setToScreen(3);
			return;

		case R.id.fridayTv:
			activity.fling_layout.setToScreen(4);
			return;
		}
	}
}
