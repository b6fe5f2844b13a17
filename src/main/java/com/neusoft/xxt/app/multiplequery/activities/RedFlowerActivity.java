/*
 * Lets the user pick a year and month for the child passed in the intent. It fetches that month's
 * flowers, total count and teacher remark. The year and month fields are indices into option
 * arrays built in onCreate, and the buttons, the choice dialog and the request all read them
 * through those arrays. A query runs once on start and again on each search tap; picking a value
 * only updates the buttons.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.multiplequery.adapters.FlowerListAdapter;
import com.neusoft.xxt.app.multiplequery.networkport.request.GetRedFlowerRequest;
import com.neusoft.xxt.app.multiplequery.networkport.response.GetRedFlowerResponse;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.view.CustomDialog;
import com.neusoft.xxt.view.DialogListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 小红花：所选孩子某年某月得到的小红花和老师评语
 */
public class RedFlowerActivity extends BaseActivity {

	private ChildVO child;
	/** 年的选项：第0项是提示，第1项是今年，以后是前四年 */
	private String[] yearArray;
	/** 月的选项：第0项是提示，第m项是m月 */
	private String[] monthArray;
	/**
	 * Index into yearArray, not a calendar year; it must be 1 to 5 for showChoice and the request
	 * to index the array.
	 */
	int year;
	/**
	 * Index into monthArray from 1 to 12, which is also the month number sent.
	 */
	int month;
	private Button yearBtn;
	private Button monthBtn;
	private TextView remarkText;
	private ListView flowerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.red_flower);
		child = getIntent().getParcelableExtra("child");
		// Defaults of 1 select the current year and January.
		year = getIntent().getIntExtra("year", 1);
		month = getIntent().getIntExtra("month", 1);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		yearArray = new String[6];
		yearArray[0] = "请选择年！";
		for (int i = 1; i < yearArray.length; i++) {
			// Index i holds thisYear - i + 1, so index 1 is the current year and index 5 is four
			// years back.
			yearArray[i] = (thisYear - i + 1) + "年";
		}
		monthArray = new String[13];
		monthArray[0] = "请选择月！";
		for (int i = 1; i < monthArray.length; i++) {
			monthArray[i] = i + "月";
		}
		yearBtn = (Button) findViewById(R.id.flower_yearBtn);
		monthBtn = (Button) findViewById(R.id.flower_monthBtn);
		remarkText = (TextView) findViewById(R.id.teacher_remark);
		flowerList = (ListView) findViewById(R.id.flowerList);
		showChoice();

		findViewById(R.id.redflower_backBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		yearBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				choose(yearArray, true);
			}
		});
		monthBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				choose(monthArray, false);
			}
		});
		findViewById(R.id.flower_searchBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendGetRedFlowerRequest();
			}
		});
		sendGetRedFlowerRequest();
	}

	private void showChoice() {
		yearBtn.setText(yearArray[year]);
		monthBtn.setText(monthArray[month]);
	}

	/** 在对话框中选择年或月，第0项是提示不可选 */
	private void choose(String[] items, final boolean isYear) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View layout = LayoutInflater.from(this).inflate(R.layout.multiplequery_choice, null);
		builder.setContentView(layout);
		ListView lv = (ListView) layout.findViewById(R.id.multiplequery_list);
		lv.setAdapter(new DialogListAdapter(this, items));
		final Dialog dialog = builder.create();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the prompt, so tapping it leaves the dialog open and the choice
				// unchanged.
				if (position != 0) {
					if (isYear) {
						year = position;
					} else {
						month = position;
					}
					showChoice();
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	final void sendGetRedFlowerRequest() {
		GetRedFlowerRequest request = new GetRedFlowerRequest();
		request.setP_xxcode(child.getXxcode());
		request.setP_studentid(child.getStudentid());
		// Strips the year suffix from the chosen label, so only the digits are sent.
		request.setP_year(yearArray[year].replace("年", ""));
		request.setP_month(String.valueOf(month));
		sendRequest(request, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any object other than the expected response is reported as a timeout.
				if (!(msg.obj instanceof GetRedFlowerResponse)) {
					toast(R.string.request_timeout);
					return;
				}
				GetRedFlowerResponse res = (GetRedFlowerResponse) msg.obj;
				if (!ConfigInfo.SUCCESS.equals(res.getRetcode())) {
					toast(res.getRetmsg());
					return;
				}
				// Only a success code reaches here; a failure code shows the server message and
				// keeps the old results.
				remarkText.setText(res.getRemark());
				((TextView) findViewById(R.id.flower_total)).setText(res.getTotalcount());
				// A new adapter per query replaces the old rows; a null list becomes an empty one
				// so earlier rows are cleared, and the user is told there is no data.
				flowerList.setAdapter(new FlowerListAdapter(RedFlowerActivity.this,
						res.getPostdetaillist() == null ? new ArrayList() : res.getPostdetaillist()));
				if (res.getPostdetaillist() == null) {
					toast(R.string.cb_no_data);
				}
			}
		});
	}
}
