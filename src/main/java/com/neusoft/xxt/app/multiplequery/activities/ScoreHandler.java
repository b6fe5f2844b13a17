/*
 * Handles exam score replies for ExamScoreActivity. It dismisses the waiting dialog if it is
 * showing and ends the pull refresh, whatever the outcome. On a successful non-empty list it calls
 * parseStrArray and sets a fresh ExamScoreAdapter over examids and examObject. A non-success
 * retcode shows the server message, a message without a SearchScoreResponse shows the no-response
 * text, and a successful but empty list shows nothing.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.multiplequery.adapters.ExamScoreAdapter;
import com.neusoft.xxt.app.multiplequery.networkport.response.SearchScoreResponse;
import com.neusoft.xxt.common.ConfigInfo;

import java.util.List;

class ScoreHandler extends Handler
{

    final ExamScoreActivity activity;

    ScoreHandler(ExamScoreActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        if (null != activity.waitingDialog && activity.waitingDialog.isShowing()){
            activity.waitingDialog.dismiss();
        }
        activity.listView.onRefreshComplete();
        Object obj = msg.obj;
        if (obj instanceof SearchScoreResponse)
        {
            SearchScoreResponse response = (SearchScoreResponse) obj;
            if (ConfigInfo.SUCCESS.equals(response.getRetcode()))
            {
                List postdetaillist = response.getPostdetaillist();
                if (postdetaillist != null && postdetaillist.size() > 0)
                {
                    
                    activity.parseStrArray(postdetaillist);
                    // Both branches do the same: the list view gets a new adapter, built from the
                    // accumulated examids and examObject, after each successful non-empty reply.
                    if (activity.adapter == null)
                    {
                        activity.adapter = new ExamScoreAdapter(activity.context, activity.examids, activity.examObject);
                        activity.listView.setAdapter(activity.adapter);
                    }
                    else
                    {
                        activity.adapter = new ExamScoreAdapter(activity.context, activity.examids, activity.examObject);
                        activity.listView.setAdapter(activity.adapter);
                    }
                }
            }else{
                Toast.makeText(activity, response.getRetmsg(), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(activity, activity.getString(R.string.app_no_response), Toast.LENGTH_SHORT).show();
        }
    }

}
