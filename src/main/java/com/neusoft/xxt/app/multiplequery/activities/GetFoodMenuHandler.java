/*
 * Handles the food-menu reply for FoodQueryActivity. It first dismisses the activity's loading
 * dialog if it is showing. Only when the message holds a GetFoodMenuResponse whose retcode equals
 * ConfigInfo.SUCCESS does it store the food list and, if that list is non-null, display it; other
 * replies change nothing else.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.neusoft.xxt.app.multiplequery.networkport.response.GetFoodMenuResponse;
import com.neusoft.xxt.common.ConfigInfo;

class GetFoodMenuHandler extends Handler
{
    final FoodQueryActivity activity;

    GetFoodMenuHandler(FoodQueryActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (null != activity.dialog && activity.dialog.isShowing())
        {
            activity.dialog.dismiss();
        }
        Object obj = msg.obj;
        if (obj instanceof GetFoodMenuResponse)
        {
            GetFoodMenuResponse response = (GetFoodMenuResponse) obj;
            if (TextUtils.equals(ConfigInfo.SUCCESS, response.getRetcode()))
            {
                // foodList may become null here; the display step is then skipped.
                activity.foodList = response.getFoodList();
                if (activity.foodList != null)
                {
                    activity.displayData(activity.foodList);
                }
            }
        }
    }

}
