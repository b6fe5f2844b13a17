/*
 * Handles a teaching-plan reply for EduPlanActivity by changing the activity's package-visible
 * fields directly.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.multiplequery.adapters.PlanListAdapter;
import com.neusoft.xxt.app.multiplequery.networkport.response.GetEduPlanResponse;
import com.neusoft.xxt.common.ConfigInfo;

class GetPlanHandler extends Handler {
	
	GetPlanHandler(EduPlanActivity activity){
		owner = activity;
	}
	
	private EduPlanActivity owner;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		//进度动画停止
		if(owner.dialog != null && owner.dialog.isShowing())
			owner.dialog.dismiss();
		owner.planListView.onRefreshComplete();
		
		if(msg.obj instanceof GetEduPlanResponse)
		{
			GetEduPlanResponse response = (GetEduPlanResponse)msg.obj;
			// TextUtils.equals accepts a null retcode.
			if(TextUtils.equals(ConfigInfo.SUCCESS, response.getRetcode()))
			{
				if(response.getPostdetaillist() != null && response.getPostdetaillist().size() >0)
				{
					owner.data.addAll(response.getPostdetaillist());
					// The adapter is made once over owner.data, so later appends only need
					// notifyDataSetChanged.
					if(owner.adapter == null)
					{
						owner.adapter = new PlanListAdapter(owner,owner.data);
						owner.planListView.setAdapter(owner.adapter);
					}
					else
					{
						
						owner.adapter.notifyDataSetChanged();
					}
				}
				else
				{
					// An empty or null list keeps the existing entries and only shows a notice.
					Toast.makeText(owner, owner.getString(R.string.msg_no_more_datas), Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(owner, response.getRetmsg(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			// Any msg.obj that is not a plan response is reported as a network error.
			Toast.makeText(owner,owner.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}
}
