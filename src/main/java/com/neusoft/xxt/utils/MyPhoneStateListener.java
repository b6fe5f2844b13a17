/*
 * Ties the XMPP connection to the phone's call state. Ringing or off-hook closes the connection,
 * clears Global.isNetConn and records phoneTime 1 both in memory and in storage. Idle starts the
 * reconnect timer and records phoneTime 0.
 */
package com.neusoft.xxt.utils;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.neusoft.xxt.common.Global;

public class MyPhoneStateListener extends PhoneStateListener {
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			//初始化断线重连
			XmppTool.startReConnTimer();
			Global.phoneTime="0";
			CurRWUtil.write("phoneTime", "0");
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			//断开连接
			XmppTool.closeConnection();
			Global.isNetConn = false;
			Global.phoneTime="1";
			CurRWUtil.write("phoneTime", "1");
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			//断开连接
			XmppTool.closeConnection();
			Global.isNetConn = false;
			Global.phoneTime="1";
			CurRWUtil.write("phoneTime", "1");
			break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}
