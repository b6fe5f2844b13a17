/*
 * On a long press, shows a dialog with one text item; tapping that item copies the bound message
 * text to the clipboard and closes the dialog. The clipboard service is looked up once from the
 * adapter's context at construction.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.neusoft.xxt.R;

class LeaveWordLongClickListener implements View.OnLongClickListener{
	final LeaveWordAdapter adapter;
	ClipboardManager clipboardManager = null;
	TextView tv = null;
	
	/**
	 * Reassigned on each long press; the click handler reads this field, so it dismisses the
	 * dialog created most recently.
	 */
	Dialog dialog = null;
	
	public LeaveWordLongClickListener(LeaveWordAdapter adapter, TextView tv){
		this.adapter = adapter;
		this.tv = tv;
		clipboardManager = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	@Override
	public boolean onLongClick(View v) {
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

		View dialogView = LayoutInflater.from(adapter.context).inflate(R.layout.dialog_leave_word, null);
		builder.setView(dialogView);
		TextView copyTV = (TextView) dialogView.findViewById(R.id.copyTV);
		copyTV.setText(R.string.delete_msg_long_click);
		
		dialog = builder.create();
		
		//点击后复制留言内容
		copyTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread(){
					public void run(){
						// The text is read when the copy runs, so it copies what the view shows at
						// that moment.
						clipboardManager.setText(tv.getText());
					}
				}.start();
				dialog.dismiss();
			}
		});
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}

}
