/*
 * Shows the current user's points screen. onCreate wires the back and exchange buttons, fills six
 * rule labels according to the stored role, and then calls getData. getData shows a progress
 * dialog and sends a PointRuleRequest for the user id kept in shared preferences. The nested
 * PointRuleHandler receives the reply, closes the dialog, writes the total and today's points, and
 * rebuilds the detail list with one inflated row per score entry. Failures are shown as toasts.
 */
package com.neusoft.xxt.app.integral.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.vo.ScorelistVO;
import com.neusoft.xxt.app.integral.networkport.PointRuleRequest;
import com.neusoft.xxt.app.integral.networkport.PointRuleResponse;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;

import java.util.List;

public class IntegralFragment extends BaseActivity {
	private Button backBtn;
	private Button exchangeBtn; // 积分兑换
	private TextView ruleText0;
	private TextView ruleText1;
	private TextView ruleText2;
	private TextView ruleText3;
	private TextView ruleText4;
	private TextView ruleText5;
	TextView totalPointsText; // 总积分
	TextView todayIncrease; // 今日新增
	LinearLayout integralDetail;
	/**
	 * Progress dialog shared with PointRuleHandler, which dismisses it whenever a reply message
	 * arrives.
	 */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		backBtn = (Button) findViewById(R.id.integral_activity_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntegralFragment.this.finish();
			}
		});

		// 积分兑换页面
		exchangeBtn = (Button) findViewById(R.id.exchange_integral_btn);
		exchangeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent integralExchange = new Intent(IntegralFragment.this,
						IntegralExchangeActivity.class);
				startActivity(integralExchange);
			}
		});

		totalPointsText = (TextView) findViewById(R.id.integral_text);
		todayIncrease = (TextView) findViewById(R.id.today_integral_text);
		ruleText0 = (TextView) findViewById(R.id.integral_rule_0);
		ruleText1 = (TextView) findViewById(R.id.integral_rule_1);
		ruleText2 = (TextView) findViewById(R.id.integral_rule_2);
		ruleText3 = (TextView) findViewById(R.id.integral_rule_3);
		ruleText4 = (TextView) findViewById(R.id.integral_rule_4);
		ruleText5 = (TextView) findViewById(R.id.integral_rule_5);

		// Falls back to the value stored under roleStr when the global is unset; if that read also
		// gives null, the check below takes the else branch.
		if (Global.roleStr == null) {
			Global.roleStr = CurRWUtil.read("roleStr");
		}
		// Role "0" gets the integral_rule_* texts with a green +5分 suffix, and any other role gets
		// the integral_rule_t_* texts with +3分; Html.fromHtml turns the font tag into coloured
		// text.
		if ("0".equals(Global.roleStr)) {
			ruleText0.setText(R.string.integral_rule_left_pre);

			ruleText1.setText(Html.fromHtml(getString(R.string.integral_rule_1)
					+ "<font color='#66a60a'>+5分</font>"));
			ruleText2.setText(Html.fromHtml(getString(R.string.integral_rule_2)
					+ "<font color='#66a60a'>+5分</font>"));
			ruleText3.setText(Html.fromHtml(getString(R.string.integral_rule_3)
					+ "<font color='#66a60a'>+5分</font>"));
			ruleText4.setText(Html.fromHtml(getString(R.string.integral_rule_4)
					+ "<font color='#66a60a'>+5分</font>"));
			ruleText5.setText(Html.fromHtml(getString(R.string.integral_rule_5)
					+ "<font color='#66a60a'>+5分</font>"));
		} else {
			ruleText0.setText(R.string.integral_rule_left_t);

			ruleText1.setText(Html.fromHtml(getString(R.string.integral_rule_t_1)
					+ "<font color='#66a60a'>+3分</font>"));
			ruleText2.setText(Html.fromHtml(getString(R.string.integral_rule_t_2)
					+ "<font color='#66a60a'>+3分</font>"));
			ruleText3.setText(Html.fromHtml(getString(R.string.integral_rule_t_3)
					+ "<font color='#66a60a'>+3分</font>"));
			ruleText4.setText(Html.fromHtml(getString(R.string.integral_rule_t_4)
					+ "<font color='#66a60a'>+3分</font>"));
			ruleText5.setText(Html.fromHtml(getString(R.string.integral_rule_t_5)
					+ "<font color='#66a60a'>+3分</font>"));
		}

		integralDetail = (LinearLayout) findViewById(R.id.integral_middle_linearlayout);
		// Runs after every view is looked up, because the reply handler writes to totalPointsText,
		// todayIncrease and integralDetail.
		getData();
	}

	/**
	 * 请求数据
	 */
	public void getData() {
		// A new dialog is created only while the field is null, so the activity keeps a single
		// dialog object.
		if (dialog == null) {
			dialog = ProgressDialog.show(this, null, "正在请求数据，请稍候...");
		}
		// Reads the user id from the private curuser.xml preferences (mode 0); if no id is stored,
		// an empty string is sent.
		String send_id = this.getSharedPreferences("curuser.xml", 0)
				.getString("cur_user", "");
		PointRuleRequest pointRuleRequest = new PointRuleRequest();
		pointRuleRequest.setP_userid(send_id);
		// The no-argument Handler binds to the calling thread's looper, which is the main thread
		// when called from onCreate, so handleMessage can update views.
		this.sendRequest(pointRuleRequest, new PointRuleHandler(this));
	}

	/**
	 * A static nested handler that holds an explicit reference to the activity instead of an
	 * implicit outer one, and applies each reply to its views.
	 */
	static class PointRuleHandler extends Handler {
		final IntegralFragment fragment;

		PointRuleHandler(IntegralFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);// 摧毁对话框
			// The dialog is dismissed before the reply is checked, so it closes on success, on
			// error codes and on unexpected message objects alike.
			if (fragment.dialog != null && fragment.dialog.isShowing()) {
				fragment.dialog.dismiss();
			}
			Object responseContent = msg.obj;
			// Any msg.obj that is not a PointRuleResponse, including null, is reported as a failed
			// request.
			if (responseContent instanceof PointRuleResponse) {
				PointRuleResponse pointRuleResponse = (PointRuleResponse) responseContent;
				if (ConfigInfo.SUCCESS.equals(pointRuleResponse.getRetcode())) {
					// 设置 积分记录总积分 和新增积分
					fragment.totalPointsText.setText(pointRuleResponse.getTotality());
					fragment.todayIncrease.setText(pointRuleResponse.getIncrementscore());

					// 获取积分记录的list，并逐条添加布局
					List<ScorelistVO> integralList = pointRuleResponse.getScorelist();
					// A null or empty list leaves rows from an earlier load on screen, because
					// removeAllViews runs only inside this branch.
					if (integralList != null && integralList.size() > 0) {
						int scoreLength = integralList.size();
						ScorelistVO integralVo = null;
						LinearLayout container = null;
						TextView ruleName = null;
						TextView creditValue = null;
						// 每次刷新积分详情要先删除子View再列表中添加
						fragment.integralDetail.removeAllViews();
						for (int i = 0; i < scoreLength; i++) {
							integralVo = integralList.get(i);
							// Each entry gets its own row, inflated with no parent, and its rule
							// name and credit are set on it; for example, three entries add three
							// rows in list order.
							container = (LinearLayout) LayoutInflater.from(
									fragment).inflate(
									R.layout.activity_integral_detail, null);
							ruleName = (TextView) container
									.findViewById(R.id.integraldetail_q);
							creditValue = (TextView) container
									.findViewById(R.id.integraldetail_a);
							ruleName.setText(integralVo.getRulename());
							creditValue.setText(integralVo
									.getCredit());
							// 将积分详情添加到父控件
							fragment.integralDetail.addView(container);
						}
					}
				} else {
					// On a failure code, the reply's retmsg is shown as a toast and the points
					// already on screen stay unchanged.
					fragment.toast(pointRuleResponse.getRetmsg());
				}
			} else {
				fragment.toast("请求失败");
			}
		}

	}
}
