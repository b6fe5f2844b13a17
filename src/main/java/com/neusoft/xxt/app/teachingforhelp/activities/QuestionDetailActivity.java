/*
 * Shows one question with its replies and links to the reply screen. onCreate reads the question
 * id from the intent and wires the buttons. Every onResume shows a progress dialog and sends a
 * GetQuestionDetailRequest. GetDetailHandler fills question and replylist and rebuilds the list
 * adapter from them.
 */
package com.neusoft.xxt.app.teachingforhelp.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.teachingforhelp.adapters.DetailAdapter;
import com.neusoft.xxt.app.teachingforhelp.networkport.request.GetQuestionDetailRequest;
import com.neusoft.xxt.app.teachingforhelp.networkport.response.GetQuestionDetailResponse;
import com.neusoft.xxt.app.teachingforhelp.vo.QuestionVO;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;

import java.util.List;

public class QuestionDetailActivity extends BaseActivity {

	ListView listview;

	DetailAdapter adapter;

	/**
	 * Comes from the "questionid" extra; null if the starting intent lacks it.
	 */
	private String questionid;

	/**
	 * Null until a load succeeds; the reply button checks it to tell whether the details have
	 * loaded.
	 */
	QuestionVO question;

	List replylist;

	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_detail);
		listview = (ListView) findViewById(R.id.listView);

		// 获取问题ID
		questionid = getIntent().getStringExtra("questionid");

		initReplyEvent();
		initBack();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 加载详情数据；离开前未关闭的提示框先关闭
		if (dialog != null) {
			dialog.dismiss();
		}
		// Reloading on every resume also refreshes the list when returning from the reply screen.
		dialog = ProgressDialog.show(QuestionDetailActivity.this, null,
				getString(R.string.loading_detail));

		// The progress dialog is dismissed in GetDetailHandler, whatever the result.
		sendGetDetailRequest();
	}

	// 返回事件
	private void initBack() {

		((Button) findViewById(R.id.back_quesiontDetail))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

	// 回复事件
	private void initReplyEvent() {

		((Button) findViewById(R.id.reply_qusetion)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 详情尚未加载成功时不可回复
				if (question == null) {
					return;
				}
				Intent explainIntent = new Intent(QuestionDetailActivity.this,
						ReyplyActivity.class);
				// Passes the id from the loaded question rather than the intent value.
				explainIntent.putExtra("questionid", question.getQuestionid());
				startActivity(explainIntent);
			}
		});

	}


	/**
	 * 获取问题详情
	 */
	private void sendGetDetailRequest() {
		GetQuestionDetailRequest request = new GetQuestionDetailRequest();
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		request.setP_userid(Global.userAccount);//用户id
		request.setP_questionid(questionid);//问题id
		sendRequest(request, new GetDetailHandler());
	}

	class GetDetailHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			Object object = msg.obj;
			if (object instanceof GetQuestionDetailResponse) {
				GetQuestionDetailResponse response = (GetQuestionDetailResponse) object;
				String retCode = response.getRetcode();
				if (ConfigInfo.SUCCESS.equals(retCode)) {
					question = response.getQuestion();
					replylist = response.getReplylist();
					// A new adapter is built on each successful load, so the list always shows the
					// latest reply list.
					adapter = new DetailAdapter(QuestionDetailActivity.this,question,replylist);
					listview.setAdapter(adapter);
				} else {
					toast(response.getRetmsg());
				}
			}

		}

	}

}
