/*
 * Tracks the chat connection's state in Global.isNetConn. On an error it starts the reconnect
 * timer, or on a conflict stream error asks MessageService to show a dialog and stops pinging.
 */
package com.neusoft.xxt.utils;

import android.content.Intent;

import com.neusoft.xxt.app.homeschool.receiver.MessageService;
import com.neusoft.xxt.common.Global;

import org.jivesoftware.smack.ConnectionListener;

class MainConListener implements ConnectionListener{
	/**
	 * Id of the connection this listener was added to; compared with XmppTool.uuid so listeners
	 * left on older connections do nothing.
	 */
	private String uuId = "";
	public MainConListener(String uuid) {
		uuId = uuid;
	}
	@Override
	public void connectionClosed() {
		if (null == XmppTool.uuid) {
			// The stored id is read back when the static field is empty, for example after the
			// process restarts.
			XmppTool.uuid = CurRWUtil.read("conListenerUuid");
		}
		if (XmppTool.uuid.equals(uuId)) {
			Global.isNetConn = false;
		}
	}

	@Override
	public void connectionClosedOnError(Exception exp) {
		if (null == XmppTool.uuid) {
			XmppTool.uuid = CurRWUtil.read("conListenerUuid");
		}
		if (XmppTool.uuid.equals(uuId)) {
			Global.isNetConn = false;
			if ("stream:error (conflict)".equals(exp.toString())) {
				Intent serIntent = new Intent(ContextUtil.getMyApplicationContext(), MessageService.class);
				serIntent.setFlags(1);
				serIntent.setAction("showDalog");
				ContextUtil.getMyApplicationContext().startService(serIntent);
				XmppTool.timer.cancel();
			} else {
				XmppTool.startReConnTimer();
			}
		}
	}

	@Override
	public void reconnectingIn(int time) {
	}

	@Override
	public void reconnectionFailed(Exception exp) {
		Global.isNetConn = false;
		exp.printStackTrace();
	}

	@Override
	public void reconnectionSuccessful() {
		Global.isNetConn = true;
	}
}
