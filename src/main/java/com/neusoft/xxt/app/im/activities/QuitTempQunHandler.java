/*
 * Handles the reply to a quit-temporary-group request. quitDialog is closed first, whatever the
 * reply. On a success code it shows a toast, deletes the group stored under p_Qunid from the local
 * database and finishes IMActivity; a failure code shows the server's message.
 */
package com.neusoft.xxt.app.im.activities;

import android.os.Handler;
import android.os.Message;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.xxt.common.ConfigInfo;

/**
 * 退群
 *
 */
class QuitTempQunHandler extends Handler {

	final IMActivity activity;

	private String p_Qunid;
	
	/**
	 * This form leaves p_Qunid null; IMActivity uses only the two-argument constructor.
	 */
	public QuitTempQunHandler(IMActivity activity) {
		this.activity = activity;
	}

	public QuitTempQunHandler(IMActivity activity, String p_Qunid) {
		this.activity = activity;
		this.p_Qunid = p_Qunid;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.quitDialog != null && activity.quitDialog.isShowing())
			activity.quitDialog.dismiss();
		Object obj = msg.obj;
		if (obj instanceof OnlyStatusResponse) {
			OnlyStatusResponse response = (OnlyStatusResponse) obj;
			if (ConfigInfo.SUCCESS.equals(response.getRetcode())) {
				//提示成功
				activity.toast("退群成功!");
				//删除本地群
				activity.db.deleteQunById(p_Qunid);
				//关闭群信息
				activity.finish();
			} else {
				activity.toast(response.getRetmsg());
			}
		} else {
			//网络不给力
			activity.toast(2131230743);
		}
	}

}
