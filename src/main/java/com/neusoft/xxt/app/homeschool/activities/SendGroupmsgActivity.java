/*
 * Sends a text message to one group, named by the "qunid" intent extra, and keeps a local record
 * of each message in a database shown as a list. The send button checks the input, records the
 * device time, shows a progress dialog and posts a SendSMSRequest. SendSmsHandler then inserts a
 * new record with state 0 (success) or 1 (failure). Tapping a list row resends that record's text,
 * and ReSendSmsHandler updates the existing record's state instead. The handlers read content,
 * qunid and time from the activity when the reply arrives, so those fields must still hold the
 * values of the send in flight.
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.adapters.SMSListAdapter;
import com.neusoft.xxt.app.homeschool.networkport.request.SendSMSRequest;
import com.neusoft.xxt.app.homeschool.vo.SMSVO;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.CurRWUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SendGroupmsgActivity extends BaseActivity {
	/* 用于操作短信记录的数据库 */
	DBUtil dbUtil;

	/**
	 * Replaced in onCreate by the records loaded from the database; the adapter holds that same
	 * list, and new sends append to it.
	 */
	List smslist = new ArrayList();

	SMSListAdapter adapter;

	/* 默认发送短信是成功的 */
	int state;

	/* 获取发送短信时，设备时间 */
	final String getDeviceTime() {
		// Builds "year-month-day HH:mm:ss": month and day are not zero-padded, but hour, minute
		// and second are, so 9:05:07 gives "09:05:07" after the date part.
		StringBuffer time = new StringBuffer();
		Calendar cal = Calendar.getInstance();
		// Time fields are read from a Date of the same Calendar instant, so every part refers to
		// one moment; getHours and HOUR_OF_DAY both run 0–23.
		Date d = cal.getTime();
		// 年
		time.append(cal.get(Calendar.YEAR) + "-");
		// 月份
		time.append((cal.get(Calendar.MONTH) + 1) + "-");
		// 日
		time.append(cal.get(Calendar.DAY_OF_MONTH));
		time.append(" ");
		// 小时
		if (d.getHours() < 10) {
			time.append("0" + cal.get(Calendar.HOUR_OF_DAY) + ":");
		} else {
			time.append(cal.get(Calendar.HOUR_OF_DAY) + ":");
		}
		// 分钟
		if (d.getMinutes() < 10) {
			time.append("0" + d.getMinutes() + ":");
		} else {
			time.append(d.getMinutes() + ":");
		}
		// 秒钟
		if (d.getSeconds() < 10) {
			time.append("0" + d.getSeconds());
		} else {
			time.append(d.getSeconds());
		}
		return time.toString();
	}

	private Button backBtn;
	private Button setBtn;

	/**
	 * Device time of the latest send or resend; the database write uses it.
	 */
	String time;

	/**
	 * The record picked for a resend; ReSendSmsHandler sets its state so the row redraws without a
	 * reload.
	 */
	SMSVO currentSms;

	private ListView smsListView;

	EditText msgText;

	String content;

	/**
	 * Group id from the intent; it keys both the request and the stored records.
	 */
	String qunid;

	/**
	 * Shown before each request and dismissed by whichever handler gets the reply.
	 */
	AlertDialog dialog;

	/**
	 * 设置事件
	 */
	private void initListener() {
		// 返回
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭当前页面
				finish();
			}
		});
		// 发送
		setBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// 获取输入的内容
				content = msgText.getText().toString().trim();
				// Blank or whitespace-only input is rejected before any request, because content
				// is trimmed first.
				if (TextUtils.isEmpty(content)) {
					toast(2131230882);
				} else if (content.length() > 2000) {
					// Text longer than 2000 characters is refused with a toast, and nothing is
					// sent.
					toast(2131230883);
				} else {
					// 发送请求
					time = getDeviceTime();
					dialog = ProgressDialog.show(SendGroupmsgActivity.this,
							null, getString(2131230884));
					// true selects SendSmsHandler, so a new record is inserted rather than
					// updated.
					sendGroupmsg(true);
				}
			}
		});
	}

	/* 发送消息 */
	final void sendGroupmsg(boolean isNew) {
		SendSMSRequest request = new SendSMSRequest();

		// Falls back to the account saved under "cur_user" when the global is unset.
		if (Global.userAccount == null) {
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		request.setP_userid(Global.userAccount);
		request.setP_qunid(qunid);
		request.setP_msgcontent(content);

		// isNew picks the reply handler: new sends insert a record, resends update an existing
		// one.
		if (isNew) {
			this.sendRequest(request, new SendSmsHandler(this));
		} else {
			// 重新发送
			this.sendRequest(request, new ReSendSmsHandler(this));
		}
	}

	/**
	 * 发信息handler
	 */
	class SendSmsHandler extends Handler {

		final SendGroupmsgActivity activity;

		public SendSmsHandler(SendGroupmsgActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismisses only if the dialog is still up, so a dialog already closed is left alone.
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}

			Object obj = msg.obj;
			// Replies of any other type are ignored: no record is written and the input stays,
			// though the dialog is already dismissed.
			if (obj instanceof OnlyStatusResponse) {
				OnlyStatusResponse response = (OnlyStatusResponse) obj;
				String retCode = response.getRetcode();

				// Calling equals on the constant means a null retcode counts as failure (state 1).
				if (ConfigInfo.SUCCESS.equals(retCode)) {
					activity.state = 0;
				} else {
					activity.state = 1;
					activity.toast(response.getRetmsg());
				}
				if (Global.userAccount == null) {
					Global.userAccount = CurRWUtil.read("cur_user");
				}
				// Failed sends are stored too, with state 1, so they stay in the list and can be
				// resent.
				activity.dbUtil.insertSMS(Global.userAccount, content, qunid,
						time, activity.state);
				// Adds to the list the adapter is bound to, so notifyDataSetChanged shows the new
				// row.
				activity.smslist.add(new SMSVO(Global.userAccount, content,
						qunid, time, activity.state));
				activity.adapter.notifyDataSetChanged();
				// The input is cleared whether the send succeeded or failed.
				activity.msgText.setText("");

			}
		}
	}

	/**
	 * 重发信息handler
	 */
	class ReSendSmsHandler extends Handler {
		final SendGroupmsgActivity activity;

		public ReSendSmsHandler(SendGroupmsgActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}

			Object obj = msg.obj;
			if (obj instanceof OnlyStatusResponse) {
				OnlyStatusResponse response = (OnlyStatusResponse) obj;
				String retCode = response.getRetcode();

				if (ConfigInfo.SUCCESS.equals(retCode)) {
					activity.state = 0;
				} else {
					activity.state = 1;
					activity.toast(response.getRetmsg());
				}

				// Passes the content, group, new state and this resend's time to the database
				// update.
				activity.dbUtil.updateSMSState(content, qunid,
						activity.state, time);

				// Changes the shared list element itself, so the adapter shows the new state.
				activity.currentSms.setState(activity.state);
				activity.adapter.notifyDataSetChanged();
				activity.msgText.setText("");

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903052);

		// 设置软键盘初始情况为被隐藏
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.addActivity(this);

		qunid = getIntent().getStringExtra("qunid");

		dbUtil = DBUtil.getInstance(getApplicationContext());
		// Loaded before the adapter is built so the adapter wraps this list.
		smslist = dbUtil.selectSMSByUser(qunid);

		backBtn = (Button) this.findViewById(2131034208);
		setBtn = (Button) this.findViewById(R.id.titlebar_set_btn);
		msgText = (EditText) this.findViewById(R.id.titlebar_msg_text);
		smsListView = (ListView) this.findViewById(R.id.titlebar_msg_list);

		adapter = new SMSListAdapter(this, smslist, new OnClickListener() {

			@Override
			public void onClick(View view) {
				/* 重新发消息 */
				int index = view.getId();

				// The clicked view's id is used as the position in smslist, so the adapter must
				// set each row's id to its index.
				currentSms = (SMSVO) smslist.get(index);

				// Content comes from the record, not the input box, so the resend repeats the
				// original text.
				content = currentSms.getContent();

				// 获取发信息时,手机时间
				time = getDeviceTime();

				dialog = ProgressDialog.show(SendGroupmsgActivity.this, null,
						getString(2131230884));

				/* 重发信息 */
				sendGroupmsg(false);
			}
		});

		/* 设置数据源 */
		smsListView.setAdapter(adapter);

		// 设置事件监听
		initListener();

	}

}
