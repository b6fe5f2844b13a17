/*
 * Shows a class timetable as seven day pages, one per weekday, each page with eight lesson slots.
 * The school code and class number come from the ChildVO in the "child" intent extra. A queued
 * message triggers toSendRequest, which shows a waiting dialog and sends GetSubTableRequest.
 * SubTableHandler then dismisses that dialog and passes the rows to displayData. Tab buttons, the
 * FlingLayout and the PageControlView are linked in initView, and getToday opens the page for the
 * current day.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.multiplequery.networkport.request.GetSubTableRequest;
import com.neusoft.xxt.app.multiplequery.vo.SubTableVO;
import com.neusoft.xxt.view.FlingLayout;
import com.neusoft.xxt.view.PageControlView;

import java.util.Calendar;
import java.util.List;

public class CurriculumActivity extends BaseActivity {
	
	/**	发送请求	**/
	private static final int msgwhat_send =1;
	
	/**
	 * Empty until onCreate copies the child's codes in; both are sent with the timetable request.
	 */
	private String p_xxcode="";
	private String p_classno="";
	
	/**
	 * Package-visible so SubTableHandler can dismiss it when the reply arrives.
	 */
	Dialog waitingDialog;
	
	private TextView[] tabbtn;
	FlingLayout fling_layout;
	
	
	private PageControlView pagectrl_weekday;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_main);
		ChildVO child=getIntent().getParcelableExtra("child");
		p_xxcode=child.getXxcode();
		p_classno=child.getClassno();
		// The message is only handled after onCreate returns, so the views set up below already
		// exist when the request starts.
		initSubTableHandler.sendEmptyMessage(msgwhat_send);
		initTabBtn();
		// Must follow initTabBtn, because bindScrollLayout is given the tabbtn array.
		initView();
		initBack();
		// Must follow initView, since it uses fling_layout.
		getToday();
	}
	
	private Handler initSubTableHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == msgwhat_send){
				toSendRequest();
			}
		}
	};
	
	final void toSendRequest()
	{
		GetSubTableRequest request = new GetSubTableRequest();
		request.setP_xxcode(p_xxcode);
		request.setP_classno(p_classno);
		waitingDialog = ProgressDialog.show(this, null, getString(R.string.waitting_loaddata));
		sendRequest(request, new SubTableHandler(this));
	}

	
	
	
	private void initBack(){
		Button back=(Button) findViewById(R.id.btn_back1);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	//初始化TabBtn
	private void initTabBtn() {
		// The array runs from Monday to Sunday, matching the page order and the layout order in
		// displayData; a single TabClickListener serves all seven buttons.
		tabbtn = new TextView[]{
				(TextView) findViewById(R.id.btn_mon),
				(TextView) findViewById(R.id.btn_tus),
				(TextView) findViewById(R.id.btn_wed),
				(TextView) findViewById(R.id.btn_thu),
				(TextView) findViewById(R.id.btn_fri),
				(TextView) findViewById(R.id.btn_sat),
				(TextView) findViewById(R.id.btn_sun) };
		TabClickListener mTabClickListener = new TabClickListener(this);
		for (TextView btn : tabbtn) {
			View.OnClickListener mOnClickListener = mTabClickListener;
			btn.setOnClickListener(mOnClickListener);
		}
	}
	
	/*处理FlingLayout与PageControlView*/
	private void initView(){
		fling_layout=(FlingLayout) findViewById(R.id.viewswitcher_body);
		pagectrl_weekday=(PageControlView) findViewById(R.id.pagectrl_weekday);
		fling_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				v.getVisibility();
			}
		});
		pagectrl_weekday.bindScrollLayout(fling_layout, tabbtn);
	}
	
	/*初始化表格数据*/
	final void displayData(List postdetaillist) {
		LinearLayout[] linelayouts = new LinearLayout[]{
				(LinearLayout) findViewById(R.id.layout_mon),
				(LinearLayout) findViewById(R.id.layout_tus),
				(LinearLayout) findViewById(R.id.layout_wed),
				(LinearLayout) findViewById(R.id.layout_thu),
				(LinearLayout) findViewById(R.id.layout_fri),
				(LinearLayout) findViewById(R.id.layout_sat),
				(LinearLayout) findViewById(R.id.layout_sun) 
		};
		for (int i = 0; i < postdetaillist.size(); i++) {
			SubTableVO vo = (SubTableVO)postdetaillist.get(i);
			String lcode = vo.getLcode();
			int k = 1;
			if(lcode != null && !"".equals(lcode))
				k = Integer.parseInt(lcode);
			LinearLayout linelayout = linelayouts[(k-1)];
			createLinearLayout(vo, linelayout);
		}
	}
	
	
	private void createLinearLayout(SubTableVO vo, LinearLayout linelayout){
		// The eight slot IDs repeat in every day layout, so each one is looked up inside the given
		// linelayout rather than across the whole activity.
		TextView tv1 = (TextView) linelayout.findViewById(R.id.textview_num1);
		TextView tv2 = (TextView) linelayout.findViewById(R.id.textview_num2);
		TextView tv3 = (TextView) linelayout.findViewById(R.id.textview_num3);
		TextView tv4 = (TextView) linelayout.findViewById(R.id.textview_num4);
		TextView tv5 = (TextView) linelayout.findViewById(R.id.textview_num5);
		TextView tv6 = (TextView) linelayout.findViewById(R.id.textview_num6);
		TextView tv7 = (TextView) linelayout.findViewById(R.id.textview_num7);
		TextView tv8 = (TextView) linelayout.findViewById(R.id.textview_num8);
		
		tv1.setText(vo.getSubjectname1());
		tv2.setText(vo.getSubjectname2());
		tv3.setText(vo.getSubjectname3());
		tv4.setText(vo.getSubjectname4());
		tv5.setText(vo.getSubjectname5());
		tv6.setText(vo.getSubjectname6());
		tv7.setText(vo.getSubjectname7());
		tv8.setText(vo.getSubjectname8());
	}
	
	
	//设置判断今日
	private void getToday(){
		  Calendar c= Calendar.getInstance();
		  // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, but the pages start at Monday = 0.
		  // Sunday therefore goes to page 6, and every other day subtracts 2: Monday (2) goes to
		  // page 0 and Saturday (7) to page 5.
		  int iWeekDay = c.get(Calendar.DAY_OF_WEEK);
		  if(iWeekDay==1){
			  fling_layout.snapToScreen(6);
		  }
		  else{
			  fling_layout.snapToScreen(iWeekDay-2);
		  }
	}
}
