/*
 * Receives the reply to a server-side send made by IMActivity.sendMessageRequest; only a
 * non-success OnlyStatusResponse gives feedback, a toast of the server message, while success and
 * other reply types stay silent.
 */
package com.neusoft.xxt.app.im.activities;

import android.os.Handler;
import android.os.Message;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.xxt.common.ConfigInfo;

/**
 * 重新发送服务器响应结果
 *
 */
class SendMessageHandler extends Handler {

	final IMActivity activity;

	SendMessageHandler(IMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Object obj = msg.obj;
		if (obj instanceof OnlyStatusResponse) {
			OnlyStatusResponse response = (OnlyStatusResponse) obj;
			if (!ConfigInfo.SUCCESS.equals(response.getRetcode())) {
				//提示失败原因
				activity.toast(response.getRetmsg());
			}
		}
	}

}
