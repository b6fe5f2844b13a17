/*
 * Login form that prefills the last user passed in the intent and validates the typed account and
 * password. It stores both locally in the database and in CurRWUtil, then sends a LoginRequest
 * whose reply LoginHandler handles. lastUser and dbUtil come from LoadingActivity. login points
 * lastUser at the stored record, and finish uses it to clear the saved password unless either
 * checkbox is ticked.
 */
package com.neusoft.xxt.app.home.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.networkport.LoginRequest;
import com.neusoft.xxt.app.home.vo.UserVO;
import com.neusoft.xxt.utils.CurRWUtil;

/**
 * 登录界面：保存帐号后发送登录请求，返回的处理与启动页的自动登录相同（LoginHandler）
 */
public class LoginActivity extends LoadingActivity {

	private EditText accountEdit;
	private EditText pwdEdit;
	private CheckBox rememberPwdCb;
	private CheckBox autoLoginCb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		accountEdit = (EditText) findViewById(R.id.login_accountEdit);
		pwdEdit = (EditText) findViewById(R.id.login_pwdEdit);
		rememberPwdCb = (CheckBox) findViewById(R.id.remember_pwdCb);
		autoLoginCb = (CheckBox) findViewById(R.id.auto_loginCb);

		// 显示上次登录的用户
		UserVO user = (UserVO) getIntent().getSerializableExtra("user");
		// A non-empty saved password counts as remembered, so the remember box is ticked along
		// with it. The auto-login box is ticked only for the flag value 1.
		if (user != null) {
			accountEdit.setText(user.getAccountStr());
			if (!TextUtils.isEmpty(user.getPwdStr())) {
				pwdEdit.setText(user.getPwdStr());
				rememberPwdCb.setChecked(true);
			}
			autoLoginCb.setChecked(user.getIsAutoLgoin() == 1);
		}

		findViewById(R.id.clear_accountBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						accountEdit.setText("");
					}
				});
		findViewById(R.id.clear_pwdBtn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						pwdEdit.setText("");
					}
				});
		findViewById(R.id.find_pwdText).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(LoginActivity.this,
								ForgetPwdActivity.class));
					}
				});
		findViewById(R.id.login_btn).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});
	}

	/** 登录页不做启动页的跳转 */
	@Override
	void initUserData() {
	}

	private void login() {
		String account = accountEdit.getText().toString().trim();
		String pwd = pwdEdit.getText().toString().trim();
		// Both fields are trimmed first, so input of only spaces counts as empty and no request is
		// sent.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
			toast(R.string.login_empty);
			return;
		}
		int isAuto = autoLoginCb.isChecked() ? 1 : 0;

		// 保存帐号
		lastUser = dbUtil.selectCurrentUser(account);
		// A first-time account gets a new row, which is read back so that lastUser holds the
		// stored record.
		if (lastUser == null) {
			dbUtil.insertUser(account, pwd, isAuto, "1970-01-01 00:00:00", "", "0");
			lastUser = dbUtil.selectCurrentUser(account);
		}
		// The password is always saved here. finish removes it later if neither checkbox is
		// ticked.
		dbUtil.modifyRememberPwd(account, pwd);
		dbUtil.modifyAutoFlag(account, isAuto);
		lastUser.setPwdStr(pwd);
		lastUser.setIsAutoLgoin(isAuto);
		CurRWUtil.write("cur_user", account);
		CurRWUtil.write("cur_pwd", pwd);
		CurRWUtil.write("cur_time", lastUser.getLastUpdateTimeStr());

		LoginRequest request = new LoginRequest();
		request.setP_userid(account);
		request.setP_password(pwd);
		// p_time takes the stored record's last-update time, the same value written to cur_time
		// above.
		request.setP_time(lastUser.getLastUpdateTimeStr());
		sendRequest(request, new LoginHandler());
	}

	/** 不记住密码时，离开登录页后清除保存的密码 */
	@Override
	public void finish() {
		// lastUser is null when no login was attempted, and then nothing is cleared.
		if (lastUser != null && !rememberPwdCb.isChecked()
				&& !autoLoginCb.isChecked()) {
			dbUtil.modifyRememberPwd(lastUser.getAccountStr(), "");
		}
		super.finish();
	}
}
