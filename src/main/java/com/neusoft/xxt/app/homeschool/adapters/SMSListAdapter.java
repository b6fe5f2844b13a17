/*
 * Binds SMS records to rows showing content and time, plus a resend button only for records whose
 * state is 1. The button is cached in the row tag, because each bind sets its id to the row
 * position. The shared resend listener reads that position to find the record.
 */
package com.neusoft.xxt.app.homeschool.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.vo.SMSVO;

import java.util.List;

/**
 * 班级短信记录：内容、时间，发送失败（state为1）的显示重发按钮（id为行号）
 */
public class SMSListAdapter extends BaseAdapter {

	private Context context;
	private List smslist;
	private OnClickListener resendListener;

	public SMSListAdapter(Context context, List smslist,
			OnClickListener resendListener) {
		this.context = context;
		this.smslist = smslist;
		this.resendListener = resendListener;
	}

	public int getCount() {
		// A null list counts as empty, so the list shows nothing rather than failing.
		return smslist == null ? 0 : smslist.size();
	}

	public Object getItem(int position) {
		return smslist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Button resendBtn;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sms_item, null);
			resendBtn = (Button) convertView.findViewById(R.id.sms_resend_btn);
			// Cached because setId below replaces the layout id, after which findViewById would
			// miss the button on recycled rows.
			convertView.setTag(resendBtn);
		} else {
			resendBtn = (Button) convertView.getTag();
		}
		SMSVO sms = (SMSVO) smslist.get(position);
		((TextView) convertView.findViewById(R.id.sms_content)).setText(sms.getContent());
		((TextView) convertView.findViewById(R.id.sms_time)).setText(sms.getTime());
		// Row position as id, e.g. the first record's button gets 0, letting the listener index
		// smslist.
		resendBtn.setId(position);
		// Any state other than 1 hides the button; the hide matters on recycled rows that showed
		// it before.
		resendBtn.setVisibility(sms.getState() == 1 ? View.VISIBLE : View.GONE);
		resendBtn.setOnClickListener(resendListener);
		return convertView;
	}
}
