/*
 * Lets the user name a new temporary group and create it on the server. The send button checks the
 * name, shows a progress dialog and calls addTempGroup, which sends the request with a
 * CreateTemGroupHandler. That handler dismisses the dialog, records the new group id in this
 * activity and, on success, sends message 0 to this activity's handler, which opens
 * AddTempUsersActivity and closes this screen.
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.networkport.request.CreateTemGroupRequest;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;

public class CreateTemGroupActivity extends BaseActivity {
	/**
	 * Written on send and read by CreateTemGroupHandler, which also stores tempqunid when creation
	 * succeeds.
	 */
	String tempqunName;
	String tempqunid;
	private Button sendBtn;
	EditText editText;
	private Button backBtn;

	/**
	 * Shown on send and dismissed by CreateTemGroupHandler when the reply arrives.
	 */
	AlertDialog dialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creategroup);
		addActivity(this);
		sendBtn = (Button) findViewById(R.id.tongxunlu_btn_send);
		editText = (EditText) findViewById(R.id.tinggroupname_et_sendmessage);
		backBtn = (Button) findViewById(R.id.tongxunlu_btn_cancle);
		
		
		initListener();
	}

	/**
	 * If Global.userAccount is null, it reads the saved cur_user value and stores it back in
	 * Global, so later calls skip the read.
	 */
	final void addTempGroup() {
		CreateTemGroupRequest request = new CreateTemGroupRequest();
		request.setP_tempqunname(tempqunName);
		if (Global.userAccount == null) {
			Global.userAccount = CurRWUtil
					.read("cur_user");
		}
		request.setP_userid(Global.userAccount);
		sendRequest(request, new CreateTemGroupHandler(this));
	}

	private void initListener() {
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tempqunName = editText.getText().toString();
				if (TextUtils.isEmpty(tempqunName)) {
					Toast.makeText(getApplicationContext(), "请输入群名称",
							Toast.LENGTH_LONG).show();
				} else {
					// Only the space character is checked, so a name with tabs or other whitespace
					// passes.
					if (tempqunName.contains(" ")) {
						Toast.makeText(getApplicationContext(), "临时群组不能包含空格",
								Toast.LENGTH_LONG).show();
					} else {
						dialog = ProgressDialog.show(
								CreateTemGroupActivity.this, null,
								getString(R.string.creating_group));
						addTempGroup();
					}
				}
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	 
	// 0: group created, continue to adding members
	@SuppressLint("HandlerLeak") 
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:{
				Intent intent=new Intent(CreateTemGroupActivity.this,AddTempUsersActivity.class);
				intent.putExtra("from", "addUser");
				intent.putExtra("tempqunid", tempqunid);
				intent.putExtra("tempqunname", tempqunName);
				startActivity( intent);
				// Finishing here means going back from member adding skips this screen.
				finish();
				break;
			}
			}
		};
	};
	
	
}
