/*
 * Handles the server's reply to the create-group request on behalf of CreateTemGroupActivity,
 * reading and writing that activity's fields directly. On success it stores the group id, writes
 * the current user into the database as the group's master on a worker thread, then signals the
 * activity to go on.
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.os.Handler;
import android.os.Message;

import com.neusoft.xxt.app.homeschool.networkport.response.CreateTemGroupResponse;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.db.DBUtil;

import java.util.List;

class CreateTemGroupHandler extends Handler {

	final CreateTemGroupActivity activity;

	CreateTemGroupHandler(CreateTemGroupActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs before the type check, so any message, even one with no response object, closes the
		// progress dialog.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		Object obj = msg.obj;
		if (obj instanceof CreateTemGroupResponse) {
			CreateTemGroupResponse response = (CreateTemGroupResponse) obj;
			if (ConfigInfo.SUCCESS.equals(response.getRetcode())) {
				activity.tempqunid = response.getTempqunid();
			
				// store the current user as master of the new temporary group
				new Thread() {
					public void run() {
						DBUtil db = DBUtil.getInstance(activity.getApplicationContext());
						// Only the first row is used; if none comes back, no member row is stored
						// but message 0 is still sent.
						List<FriendBean> list = db.getUserById();
						if (list != null && list.size() > 0) {
							FriendBean bean = list.get(0);
							bean.setQunid(activity.tempqunid);
							bean.setQunname(activity.tempqunName);
							bean.setMaster(1);
							bean.setShutup(0);
							bean.setShielded(0);
							bean.setQuntype(2);
							db.addQunMember(bean);
						}
						// Sent from the worker thread; activity.handler was created with the
						// activity on the main thread, so the screen change runs there.
						activity.handler.sendEmptyMessage(0);
					};
				}.start();
			} else {
				// On failure the server's message is shown and the activity stays open with the
				// name still entered.
				activity.toast(response.getRetmsg());
			}
		}
	}
}
