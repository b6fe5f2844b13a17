/*
 * Lets a user ask for a password to be sent by SMS. The send button reads the phone number, checks
 * it with DataValidator and picks "parent" or "teacher" from flag, which the two toggle click
 * handlers set. It then shows a progress dialog and sends a ForgetPwdRequest. SendMsgHandler
 * dismisses that dialog and either closes the screen on success or toasts the server's message.
 */
package com.neusoft.xxt.app.home.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.networkport.ForgetPwdRequest;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.utils.DataValidator;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {

	/** 发送密码按钮 **/
	private Button sendButton;
	/** 返回按钮 **/
	private Button backBtn;
	/** 家长复选框 **/
	private ToggleButton parentToggle;
	/** 老师复选框 **/
	private ToggleButton teacherToggle;
	/** 手机号码编辑框 **/
	EditText editText;
	/** 工具 **/
	DataValidator dataValidator;
	/** 手机号码 **/
	String phoneNum;

	/** 身份 (家长或者老师) **/
	String identity;
	/**
	 * Role selector shared by the toggle handlers and the send button: 1 means parent and 0 means
	 * teacher. It starts at 1, so a user who never touches a toggle is sent as a parent.
	 */
	int flag = 1;
	/**
	 * Kept as a field so SendMsgHandler, which runs after the request returns, can dismiss the
	 * dialog opened by the send button.
	 */
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd);
		addActivity(this);
		// 初始化组件
		sendButton = (Button) findViewById(R.id.forgetpwd_sendpass);
		backBtn = (Button) findViewById(R.id.forgetpwd_back);
		parentToggle = (ToggleButton) findViewById(R.id.forgetpwd_isparent);
		teacherToggle = (ToggleButton) findViewById(R.id.forgetpwd_isteacher);
		editText = (EditText) findViewById(R.id.et_pwd_phone);
		dataValidator = new DataValidator();
		// Runs after every view is looked up, because the listeners read editText and use the
		// buttons.
		initListener();
	}

	/**
	 * 设置事件监听
	 * 
	 */
	private void initListener() {
		editText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// 发送密码按钮
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取手机号码
				phoneNum = editText.getText().toString();
				// 判断手机号码是否合法
				if (dataValidator.isPhoneNumType(phoneNum)) {
					// 判断身份
					if (flag == 1) {
						// These two strings are what sendpass() puts into p_identity; flag is only
						// ever set to 1 or 0, so one of the branches always assigns identity.
						identity = "parent";
					} else if (flag == 0) {
						identity = "teacher";
					}
					// 显示提示框
					dialog = ProgressDialog.show(ForgetPwdActivity.this, null,
							getString(R.string.sendmessaging));
					// 将手机号码和身份传送给服务器，发送短信
					sendpass();
				} else {
					// 提示输入正确的手机号码
					Toast.makeText(getApplicationContext(), "请输入正确的手机号",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// 返回键
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 将手机号码和身份传送给服务器，发送短信
	 * 
	 */
	final void sendpass() {
		// 访问网络接口
		ForgetPwdRequest request = new ForgetPwdRequest();
		request.setP_identity(identity);// 家长身份 == parent
		request.setP_usermobile(phoneNum);
		// The reply comes back to a fresh SendMsgHandler, which reads it from msg.obj.
		sendRequest(request, new SendMsgHandler());

	}

	/** 选择家长 **/
	public void onClick_isParents(View v) {
		parentToggle.isChecked();
		// The two toggles work as a radio pair: checking one unchecks the other, and flag mirrors
		// the choice.
		parentToggle.setChecked(true);
		teacherToggle.setChecked(false);
		flag = 1;
	}

	/** 选择老师 **/
	public void onClick_isTeacher(View v) {
		teacherToggle.isChecked();
		teacherToggle.setChecked(true);
		parentToggle.setChecked(false);
		flag = 0;
	}

	/**
	 * 忘记密码网络监听类
	 */
	class SendMsgHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 结束提示
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			Object obj = msg.obj;
			// A msg.obj that is not an OnlyStatusResponse is ignored after the dialog is closed.
			if (obj instanceof OnlyStatusResponse) {
				OnlyStatusResponse sendMsgResponse = (OnlyStatusResponse) obj;
				String retcode = sendMsgResponse.getRetcode();
				// ConfigInfo.SUCCESS is the receiver of equals, so a null retcode counts as
				// failure and shows retmsg. Success closes the screen without a toast.
				if (ConfigInfo.SUCCESS.equals(retcode)) {
					finish();
				} else {
					toast(sendMsgResponse.getRetmsg());
				}
			}
		}
	}
}
