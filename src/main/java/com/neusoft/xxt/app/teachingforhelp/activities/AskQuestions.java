/*
 * Lets a parent post a question with a chosen grade and a real-name or anonymous flag. onCreate
 * binds the views, then registers the listeners. The grade dialog and checkbox store their choices
 * in the grade and questiontype fields. Submitting trims the text, shows a progress dialog, takes
 * the school code from the first child of the parent login, and calls sendpass. sendpass builds a
 * PublishQuestionRequest from those fields, and SendMsgHandler closes the dialog and either
 * finishes on success or shows the server message.
 */
package com.neusoft.xxt.app.teachingforhelp.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.networkport.ParentsLoginResponse;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.teachingforhelp.networkport.request.PublishQuestionRequest;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.view.CustomDialog;
import com.neusoft.xxt.view.DialogListAdapter;

import java.util.List;

/**
 * @description 提问界面
 ***/
public class AskQuestions extends BaseActivity {

	private Button ask_backBtn;
	private RelativeLayout ask_getMore_spinner;
	private Button ask_commit;
	private CheckBox ask_checkbox;
	EditText ask_question_content;

	TextView gradeText;

	AlertDialog dialog;
	/**
	 * Grade labels from R.array.qlist; index 0 is only the initial label, so list position p maps
	 * to grade code p - 1.
	 */
	String[] grades;

	//问题类型，1实名，0匿名
	String questiontype = "1";
	//年级
	String grade = "0";
	//问题内容
	String questioncontent;
	//学校编号
	String xxcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_question);
		initView();
		initListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		((TextView)findViewById(R.id.header_tv_title2)).setText("匿名提问 ");

		grades = this.getResources().getStringArray(R.array.qlist);

		ask_backBtn = (Button) findViewById(R.id.ask_backBtn);

		ask_question_content = (EditText) findViewById(R.id.ask_question_content);

		ask_checkbox = (CheckBox) findViewById(R.id.ask_checkbox);

		ask_getMore_spinner = (RelativeLayout) findViewById(R.id.ask_getMore_spinner);

		// 用于存储选择的年级
		gradeText = (TextView) findViewById(R.id.selectGrade);
		// Until a grade is picked the label shows grades[0] while grade keeps its default "0".
		gradeText.setText(grades[0]);

		ask_commit = (Button) findViewById(R.id.ask_commit);
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		//返回
		ask_backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//实名、匿名标记
		ask_checkbox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
												 boolean arg1) {
						// 是否勾选
						if (arg0.isChecked()) {
							// Only stored here; sendpass reads the field when the request is
							// built.
							questiontype = "0";
						} else {
							questiontype = "1";
						}
					}
				});

		//点击选择年级
		ask_getMore_spinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						AskQuestions.this);
				LayoutInflater mInflater = LayoutInflater
						.from(AskQuestions.this);
				View view = mInflater.inflate(R.layout.dlg_list, null);
				builder.setContentView(view);

				// Created before the item listener is set so the listener can capture it as final
				// and dismiss it after a pick.
				final Dialog gradeDialog = builder.create();
				ListView gradelistview = (ListView) view
						.findViewById(R.id.list);
				gradelistview.setMinimumWidth(280);
				DialogListAdapter gradeListAdapter = new DialogListAdapter(
						AskQuestions.this, grades);
				gradelistview.setAdapter(gradeListAdapter);
				gradelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
						// Tapping the first row changes nothing and leaves the dialog open.
						if (position == 0) {
							return;
						}
						gradeText.setText(grades[position]);

						// Example: tapping position 3 shows grades[3] and sends grade "2".
						grade = position - 1 + "";

						gradeDialog.dismiss();
					}
				});
				gradeDialog.setCanceledOnTouchOutside(true);
				gradeDialog.show();
			}
		});

		//提交
		ask_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed, so text made only of spaces counts as empty and is rejected.
				questioncontent = ask_question_content.getText().toString().trim();
				if (TextUtils.isEmpty(questioncontent))
					toast(R.string.questioncontent_notnull);
				else {
					// Shown before the login check; every later path must close it.
					dialog = ProgressDialog.show(
							AskQuestions.this,
							null,
							getString(R.string.loading));
					dialog.setCanceledOnTouchOutside(true);
					//获得第一个小孩所在学校编号
					ParentsLoginResponse curLoginResponse = (ParentsLoginResponse) Global.userInfo;
					// With no login info the progress dialog opened above is closed and nothing is
					// sent; the user is told to log in again.
					if (curLoginResponse == null) {
						dialog.dismiss();
						CurRWUtil.writeResponse();
						toast(R.string.login_again);
						return;
					}
					List<ChildVO> childVOList = curLoginResponse.getStudentlist();
					// With an empty or null child list, xxcode is not assigned and keeps its
					// earlier value, null on a first submit.
					if (childVOList != null && childVOList.size() > 0) {
						xxcode = curLoginResponse.getStudentlist().get(0).getXxcode();
					}
					sendpass();
				}
			}
		});

	}

	/**
	 * 提交问题处理类
	 */
	class SendMsgHandler extends Handler {

		/**
		 * Runs with the response as msg.obj; the progress dialog is closed first so it never
		 * outlives the request.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			Object object = msg.obj;
			// Any other object is ignored apart from closing the dialog.
			if (object instanceof OnlyStatusResponse) {
				OnlyStatusResponse response = (OnlyStatusResponse) object;
				String retCode = response.getRetcode();
				if (ConfigInfo.SUCCESS.equals(retCode)) {
					toast("提问成功，正在等待审核！");
					finish();
				} else {
					toast(response.getRetmsg());
				}
			}

		}

	}

	/**
	 * 发送提问请求
	 */
	final void sendpass() {
		// Relies on the submit listener having set questioncontent and xxcode just before this
		// call.
		PublishQuestionRequest request = new PublishQuestionRequest();
		// Falls back to the account stored under "cur_user" when none is cached in Global.
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		request.setP_userid(Global.userAccount);//用户名
		request.setP_fatherid("");// 父节点
		request.setP_questiontitle("");//问题标题
		request.setP_questioncontent(questioncontent);//问题内容
		request.setP_questiontype(questiontype);//问题类型 0：匿名 1：实名
		request.setP_grade(grade);//年级
		request.setP_xxcode(xxcode);//学校编号，来自于学生表
		this.sendRequest(request, new SendMsgHandler());
	}
}
