/*
 * Handles homework replies for HomeworkActivity. Whatever the outcome, it first dismisses the
 * waiting dialog and ends the pull-to-refresh animation. A successful, non-empty list is merged
 * into the activity's date list and map. Otherwise a toast appears: a no-data text for an empty or
 * null list, the server's retmsg for a non-success retcode, or a no-response text when the message
 * holds no GetHomeWorkResponse.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.multiplequery.adapters.HomeWorkAdapter;
import com.neusoft.xxt.app.multiplequery.networkport.response.GetHomeWorkResponse;
import com.neusoft.xxt.common.ConfigInfo;

import java.util.List;

class HomeworkHandler extends Handler
{

    final HomeworkActivity activity;

    HomeworkHandler(HomeworkActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (null != activity.waitingDialog
                && activity.waitingDialog.isShowing())
        {
            activity.waitingDialog.dismiss();
        }
        activity.homeworkList.onRefreshComplete();
        Object obj = msg.obj;
        if (obj instanceof GetHomeWorkResponse)
        {
            GetHomeWorkResponse response = (GetHomeWorkResponse) obj;

            if (ConfigInfo.SUCCESS.equals(response.getRetcode()))
            {
                 List postdetaillist = response.getPostdetaillist();
                 
                 if (postdetaillist != null && postdetaillist.size() > 0)
                 {
                     activity.parseList(postdetaillist);
                     // The adapter is created once over the activity's own dateList and
                     // homeworkMap, so later replies only need notifyDataSetChanged after
                     // parseList has changed them; openToday runs only on this first reply.
                     if (activity.adapter == null)
                     {
                         BitmapManager bmpManager = new BitmapManager(activity);
                         activity.adapter = new HomeWorkAdapter(activity, activity.dateList, activity.homeworkMap, bmpManager);
                         activity.setListAdapter(activity.adapter);
                         activity.openToday();
                     }
                     else
                     {
                         activity.adapter.notifyDataSetChanged();
                     }
                 }else{
                     Toast.makeText(activity, activity.getString(R.string.cb_no_data), Toast.LENGTH_SHORT).show();
                 }
            }
            else
            {
                Toast.makeText(activity, response.getRetmsg(), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(activity, activity.getString(R.string.app_no_response), Toast.LENGTH_SHORT).show();
        }
    }
}
