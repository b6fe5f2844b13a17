/*
 * Handles the server reply to the dismiss request built in IMActivity.sendDismissTempQun. On a
 * success code it deletes the group locally on a worker thread, then posts what 0 so
 * IMActivity.handler finishes the screen and shows a toast.
 */
package com.neusoft.xxt.app.im.activities;

import android.os.Handler;
import android.os.Message;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.xxt.common.ConfigInfo;

/**
 * 解散临时群后处理
 *
 */
class DismissTempQunHandler extends Handler {
	
	final IMActivity activity;

	DismissTempQunHandler(IMActivity activity) {
		this.activity = activity;
	} 
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Object obj = msg.obj;
		// Replies of any other type are dropped with no toast.
		if (obj instanceof OnlyStatusResponse) {
			OnlyStatusResponse response = (OnlyStatusResponse) obj;
			if (ConfigInfo.SUCCESS.equals(response.getRetcode())) {
				new Thread() {
					public void run() {
						//删除群
						activity.db.deleteQunById(activity.qunid);
						//更新界面
						activity.handler.sendEmptyMessage(0);
					};
				}.start();
			} else {
				//提示失败原因
				activity.toast(response.getRetmsg());
			}
		}
	}
}
