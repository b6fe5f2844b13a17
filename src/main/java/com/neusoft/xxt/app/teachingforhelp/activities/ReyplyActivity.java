/*
 * Posts a reply to one question, reusing the ask_question layout with the grade picker hidden and
 * the labels changed. The question id arrives as the "questionid" extra. On confirm, the stored
 * role picks how the login response is read for the school code and mobile number. A
 * ReplyQuestionRequest is then built with the content and the questiontype flag and sent.
 * ReplyResponseHandler closes the progress dialog and either finishes on success or shows the
 * server message.
 */
package com.neusoft.xxt.app.teachingforhelp.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.networkport.ParentsLoginResponse;
import com.neusoft.xxt.app.home.networkport.TeacherLoginResponse;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.teachingforhelp.networkport.request.ReplyQuestionRequest;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;

import java.util.List;

/***
 * 回复答案界面
 ***/
public class ReyplyActivity extends BaseActivity {

	private Button ask_backBtn;
	private RelativeLayout ask_getMore_spinner;
	private Button ask_commit;
	private CheckBox ask_checkbox;
	EditText ask_question_content;

	private TextView gradeText;

	AlertDialog dialog;
	private String[] grades;
	// 提问的ID
	String questionid;
	// 匿名、实名标记
	String questiontype = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as the ask screen; initView hides or relabels the parts a reply does not
		// use.
		setContentView(R.layout.ask_question);

		// 获取问题id
		questionid = getIntent().getStringExtra("questionid");

		initView();
		initListener();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		((TextView)findViewById(R.id.header_tv_title)).setText("问题回复");
		((TextView)findViewById(R.id.header_tv_title2)).setText("匿名回复");

		grades = this.getResources().getStringArray(R.array.qlist);

		ask_backBtn = (Button) findViewById(R.id.ask_backBtn);

		ask_question_content = (EditText) findViewById(R.id.ask_question_content);
		ask_question_content.setHint("请输入回复内容");

		ask_checkbox = (CheckBox) findViewById(R.id.ask_checkbox);

		ask_getMore_spinner = (RelativeLayout) findViewById(R.id.ask_getMore_spinner);
		// Hidden because a reply carries no grade; grades is still loaded only to fill the hidden
		// label.
		ask_getMore_spinner.setVisibility(View.GONE);

		// 用于存储选择的年级
		gradeText = (TextView) findViewById(R.id.selectGrade);
		gradeText.setText(grades[0]);
		gradeText.setVisibility(View.GONE);

		ask_commit = (Button) findViewById(R.id.ask_commit);
		ask_commit.setText("确认");
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {

		// 返回按钮
		ask_backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 匿名、实名选择标记
		ask_checkbox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
												 boolean arg1) {
						// 判断是否勾中
						if (arg0.isChecked()) {
							questiontype = "0";
						} else {
							questiontype = "1";
						}
					}
				});

		ask_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = ask_question_content.getText().toString();
				// Only an exact empty string is rejected; content is not trimmed, so spaces alone
				// are sent as typed.
				if (!"".equals(content) && content != null) {
					String roleStr = null;
					String xxcode = "";
					String mobile = "";
					// Loads the role stored under "roleStr" once, when Global has none cached.
					if (Global.roleStr == null) {
						roleStr = CurRWUtil.read("roleStr");
						Global.roleStr = roleStr;
					}
					// Role "1" casts the login info to the parent type; any other value, including
					// null, takes the teacher branch.
					if ("1".equals(Global.roleStr)) {//家长
						ParentsLoginResponse curLoginResponse = (ParentsLoginResponse) Global.userInfo;
						if (curLoginResponse == null) {
							CurRWUtil.writeResponse();
							toast(R.string.login_again);
							return;
						}
						List<ChildVO> childVOList = curLoginResponse.getStudentlist();
						// With no children listed, both xxcode and mobile stay "".
						if (childVOList != null && childVOList.size() > 0) {
							xxcode = curLoginResponse.getStudentlist().get(0).getXxcode();
							mobile = curLoginResponse.getMobile();
						}
					} else {//老师
						TeacherLoginResponse curLoginResponse = (TeacherLoginResponse) Global.userInfo;
						// Returns before any dialog is shown, so nothing needs closing on this
						// path.
						if (curLoginResponse == null) {
							CurRWUtil.writeResponse();
							toast(R.string.login_again);
							return;
						}
						xxcode = curLoginResponse.getXxcode();
						mobile = curLoginResponse.getMobile();
					}

					ReplyQuestionRequest replyQuestionRequest = new ReplyQuestionRequest();
					replyQuestionRequest.setP_questionid(questionid);
					// Falls back to the account stored under "cur_user" when none is cached in
					// Global.
					if(Global.userAccount == null){
						Global.userAccount = CurRWUtil.read("cur_user");
					}
					replyQuestionRequest.setP_userid(Global.userAccount);//用户名
					replyQuestionRequest.setP_xxcode(xxcode);//学校id
					replyQuestionRequest.setP_mobile(mobile);//电话号码
					replyQuestionRequest.setP_replycontent(content);
					replyQuestionRequest.setP_replytype(questiontype);

					// Shown only after the request is fully built, just before sending;
					// ReplyResponseHandler dismisses it.
					dialog = ProgressDialog.show(ReyplyActivity.this, null, getString(R.string.loading));
					sendRequest(replyQuestionRequest, new ReplyResponseHandler());
				} else {
					toast("请输入回复内容！");
				}
			}
		});


	}

	class ReplyResponseHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			Object object = msg.obj;
			// Other message objects only close the dialog.
			if (object instanceof OnlyStatusResponse) {
				OnlyStatusResponse response = (OnlyStatusResponse) object;
				String retCode = response.getRetcode();
				// On success the screen finishes; QuestionDetailActivity then reloads on resume.
				if (ConfigInfo.SUCCESS.equals(retCode)) {
					toast("回复成功，正在等待审核！");
					finish();
				} else {
					toast(response.getRetmsg());
				}
			}

		}

	}
}
