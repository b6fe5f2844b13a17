/*
 * Handles the timetable reply for CurriculumActivity: it closes the waiting dialog, then fills the
 * day columns only when the result code is a success and the list is non-null.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.os.Handler;
import android.os.Message;

import com.neusoft.xxt.app.multiplequery.networkport.response.GetSubTableResponse;
import com.neusoft.xxt.common.ConfigInfo;

import java.util.List;

class SubTableHandler extends Handler {
	
	SubTableHandler(CurriculumActivity activity){
		owner = activity;
	}
	
	private CurriculumActivity owner;
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(owner.waitingDialog != null && owner.waitingDialog.isShowing())
			owner.waitingDialog.dismiss();
		// Any other outcome leaves the timetable blank and shows no message.
		if (msg.obj instanceof GetSubTableResponse) {
			GetSubTableResponse response = (GetSubTableResponse) msg.obj;
			if (ConfigInfo.SUCCESS.equals(response.getRetcode())) {
				List postdetaillist = response.getPostdetaillist();
				if (postdetaillist != null)
					owner.displayData(postdetaillist);
			}
		}
	}
}
