package com.neusoft.xxt.app.multiplequery.activities;

import android.view.View;

import com.neusoft.xxt.R;

class TabClickListener
    implements android.view.View.OnClickListener
{

    final FoodQueryActivity activity;

    TabClickListener(FoodQueryActivity foodqueryactivity)
    {
        super();
        activity = foodqueryactivity;
    }

    public void onClick(View view)
    {
        // Tab n selects page n, from Monday as 0 to Friday as 4; unknown ids are ignored.
        switch (view.getId())
        {
        default:
            break;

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
