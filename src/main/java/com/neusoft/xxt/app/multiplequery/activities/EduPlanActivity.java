/*
 * Shows a class teaching plan one week at a time. The school code and class number come from the
 * ChildVO in the "child" intent extra. The first load uses week 0 and a progress dialog. Each
 * pull-to-refresh lowers currentWeek by one and requests that earlier week, and GetPlanHandler
 * appends the results to data.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.multiplequery.adapters.PlanListAdapter;
import com.neusoft.xxt.app.multiplequery.networkport.request.GetEduPlanRequest;
import com.neusoft.xxt.view.PullToRefreshBase;
import com.neusoft.xxt.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**		教学计划	**/
public class EduPlanActivity extends BaseActivity {
	
	
	/**
	 * Created lazily by GetPlanHandler on the first non-empty reply; it wraps the same data list
	 * that later replies append to.
	 */
	PlanListAdapter adapter;
	
	//xml控件
	private Button backBtn;
	PullToRefreshListView planListView;
	/** 进度条 */
	Dialog dialog;

	
	/**
	 * Every fetched week accumulates here, and it is never cleared.
	 */
	List data = new ArrayList(0);
	
	
	//	当前周次，网络参数都需要的
	int currentWeek = 0;
	private String xxcode;
	private String classno;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eduplan_dialog);
		ChildVO child=getIntent().getParcelableExtra("child");
		xxcode=child.getXxcode();
		classno=child.getClassno();
		initView();
		initListener();
		sendGetPlanRequest(true);
	}
	
	
	
	
	private void initListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView(){
		//通过ID找到控件
		backBtn = (Button)findViewById(R.id.eduback_btn);
		planListView = (PullToRefreshListView) findViewById(R.id.eduplan_listview);
		//刷新时允许滚动
		planListView.setScrollingWhileRefreshingEnabled(true);
		
		//设置下拉刷新事件，加载上一周
		planListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				currentWeek--;
				sendGetPlanRequest(false);
			}
		});
	}

	
	final void sendGetPlanRequest(boolean isAll)
	{
		// Only the first load uses the blocking dialog; a pull refresh relies on the list's own
		// indicator. The dialog is created once and then reused.
		if(isAll)
		{
			if(dialog == null)
			{
				dialog = ProgressDialog.show(this,null,this.getString(R.string.msg_loading));
			}
			else
			{
				dialog.show();
			}
		}

		GetEduPlanRequest request = new GetEduPlanRequest();
		request.setP_xxcode(xxcode);
		request.setP_classno(classno);
		
		request.setP_weeks(String.valueOf(currentWeek));	//请求周次

		sendRequest(request, new GetPlanHandler(this));
	}
	
	
}
