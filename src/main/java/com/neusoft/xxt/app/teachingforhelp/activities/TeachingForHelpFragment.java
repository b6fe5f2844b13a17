/*
 * Shows a paged list of help questions fetched from the server, with three tabs (all questions, my
 * questions, my answers), a grade picker and a text filter. Each tab tap, filter tap or resume
 * first resets the shared query fields through clearParams, then sets queselect and any filter,
 * shows the shared progress dialog and calls sendGetListRequest. The reply arrives in an
 * EduhelpHandler, which dismisses the dialog, replaces or extends questionlist and rebuilds the
 * adapter. The load-more footer built by addPageMore asks for the next page using the date of the
 * last loaded question and appends the result. Tapping a row opens QuestionDetailActivity with
 * that row's question id.
 */
package com.neusoft.xxt.app.teachingforhelp.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.teachingforhelp.adapters.QuestionListAdapter;
import com.neusoft.xxt.app.teachingforhelp.networkport.request.EduHelpRequest;
import com.neusoft.xxt.app.teachingforhelp.networkport.response.EduHelpListResponse;
import com.neusoft.xxt.app.teachingforhelp.vo.QuestionVO;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.view.CustomDialog;
import com.neusoft.xxt.view.CustomListView;
import com.neusoft.xxt.view.DialogListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线辅导fragment 学生 家长提问询问老师
 */
public class TeachingForHelpFragment extends BaseActivity {
	private Button detail_backBtn;// 返回键
	private Button filter_btn;// 筛选按钮
	private ImageView filter_iv_temp1;
	private RelativeLayout gradeLayout;
	String queselect;// 问题类型 0：全部问题1：我的提问2：我的回答
	String grade;// 问题归属年级
	String replystatus;// 提问状态
	String content;// 搜索问题内容
	private String curpage;// 问题页码
	String pagecount = "20";// 每页属性
	String p_questiondate;// 最后一行问题提交时间
	/**
	 * Progress dialog created on the first load and reused after that; each load path shows it,
	 * and EduhelpHandler dismisses it when a reply arrives.
	 */
	AlertDialog dialog;
	/**
	 * Questions shown in the list. A fresh load clears it and load-more appends to it, and its
	 * last item supplies the date sent with the next page request.
	 */
	List questionlist;
	Button myAskBtn;// 我的提问
	Button myAnswerBtn;// 我的回答
	Button all_questionBtn;// 所有问题
	Context context;
	int curPage = 1;// 当前页码
	/**
	 * Row the list scrolls to after a reply. It grows by pagecount after each reply: 0 for the
	 * first load, then 20 for the first appended page. clearParams resets it to 0.
	 */
	int selection = 0;// 数据量
	CustomListView teachingDragListView;// 上拉下拉刷新listview
	EditText filterEdit;// 筛选编辑框
	/**
	 * Id of the selected tab. changeBtnBg styles it, and onResume uses it to choose which list to
	 * reload, defaulting to all questions.
	 */
	int currentBtn = R.id.all_btn;
	String gradeTemp = "0";// 暂存用户选择的年纪，等点击筛选的时候赋值给grade
	TextView filter_grade;// 显示用户选择的年级 初始为所有
	String[] grades;
	/**
	 * Index into grades of the last picked grade. clearParams uses it to restore the label and
	 * does not reset it.
	 */
	int gradePo = 0;
	String replyStatusTemp = "0";// 暂存用户选择的状态，等点击筛选的时候，赋值给replystatus
	/**
	 * Message code handled by teachingHandler to start a fresh all-questions load.
	 */
	private static final int msgwhat_send = 1;
	// 刷新之后重新设置当前在线辅导页面
	Handler teachingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msgwhat_send:
				// clearParams sets queselect to "0", so this path loads all questions from page 1
				// with no filter.
				clearParams();
				if (dialog == null) {
					dialog = ProgressDialog.show(TeachingForHelpFragment.this,
							null, getString(R.string.teachingforhelp_loading));
					dialog.setCanceledOnTouchOutside(true);
				} else {
					dialog.show();
				}
				sendGetListRequest();
				break;
			}
		}

	};
	// 上拉加载切换按钮状态
	TextView moreTextView;
	LinearLayout loadProgressBar;
	LinearLayout listMoreView;

	// 上拉加载更多内容
	private void addPageMore() {
		listMoreView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.load_more, null);
		moreTextView = (TextView) listMoreView
				.findViewById(R.id.list_more_text);
		loadProgressBar = (LinearLayout) listMoreView
				.findViewById(R.id.list_more_progressbar);
		moreTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding the text removes the only clickable part of the footer until
				// EduhelpHandler makes it visible again, so a page request can't be sent twice by
				// repeated taps.
				moreTextView.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				EduHelpRequest request = new EduHelpRequest();
				// The account is cached in Global and read from storage only while it is still
				// null.
				if (Global.userAccount == null)
					Global.userAccount = CurRWUtil.read("cur_user");
				request.setP_userid(Global.userAccount);
				request.setP_queselect(queselect);
				request.setP_grade(grade);
				request.setP_replystatus(replystatus);
				request.setP_content(content);
				// curPage is advanced before building the request, so the first tap asks for page
				// 2. clearParams resets it to 1 with the string curpage.
				curPage = curPage + 1;
				String strcurpage = curPage + "";
				request.setP_curpage(strcurpage);
				request.setP_pagecount(pagecount);
				// The date of the last loaded question is sent with the page number; on an empty
				// list no date is set on the request.
				if (questionlist != null && questionlist.size() > 0) {
					QuestionVO questionVO = (QuestionVO) questionlist
							.get(questionlist.size() - 1);
					p_questiondate = questionVO.getQuestiondate();
					request.setP_questiondate(p_questiondate);
				}
				// true makes the handler append this page instead of replacing the list.
				sendRequest(request, new EduhelpHandler(true));
			}
		});
		teachingDragListView.addFooterView(listMoreView);
	}

	/**
	 * 动态改变按钮的状态
	 */
	final void changeBtnBg(int whichBtn) {
		// One of the three tab buttons gets the selected style and the other two the plain style;
		// an id outside these cases changes nothing.
		switch (whichBtn) {
		case R.id.my_ask:
			onClickStyle(myAskBtn);
			notOnClickStyle(all_questionBtn);
			notOnClickStyle(myAnswerBtn);
			break;
		case R.id.my_answer:
			onClickStyle(myAnswerBtn);
			notOnClickStyle(myAskBtn);
			notOnClickStyle(all_questionBtn);
			break;
		case R.id.all_btn:
			onClickStyle(all_questionBtn);
			notOnClickStyle(myAskBtn);
			notOnClickStyle(myAnswerBtn);
			break;
		}
	}

	final void clearParams() {

		// Resets every query field to the unfiltered first page. Callers overwrite only the fields
		// they need after this call, so it must run before them.
		queselect = "0";
		grade = "0";
		replystatus = "0";
		content = "";
		curpage = "1";
		curPage = 1;
		pagecount = "20";
		p_questiondate = "";
		selection = 0;
		// gradePo and gradeTemp are left as they are, so the label keeps showing the last picked
		// grade while grade itself is back to "0".
		if (filter_grade != null)
			filter_grade.setText(grades[gradePo]);
	}

	// 按钮点击事件
	private void initListener() {
		// 我的提问
		myAskBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearParams();
				// Set after clearParams, which would otherwise put it back to "0".
				queselect = "1";
				if (dialog == null) {
					dialog = ProgressDialog.show(TeachingForHelpFragment.this,
							null, getString(R.string.teachingforhelp_loading));
					dialog.setCanceledOnTouchOutside(true);
				} else {
					dialog.show();
				}
				sendGetListRequest();
				currentBtn = myAskBtn.getId();
				changeBtnBg(currentBtn);
			}
		});
		// 我的回答
		myAnswerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearParams();
				queselect = "2";
				if (dialog == null) {
					dialog = ProgressDialog.show(TeachingForHelpFragment.this,
							null, getString(R.string.teachingforhelp_loading));
					dialog.setCanceledOnTouchOutside(true);
				} else {
					dialog.show();
				}
				sendGetListRequest();
				currentBtn = myAnswerBtn.getId();
				changeBtnBg(currentBtn);
			}
		});
		// 所有问题
		all_questionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This tab hands off to teachingHandler, which does the reset, the dialog and the
				// request itself.
				currentBtn = all_questionBtn.getId();
				changeBtnBg(currentBtn);
				teachingHandler.sendEmptyMessage(msgwhat_send);
			}
		});

		// 年级选择对话框
		gradeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						context);
				View view = LayoutInflater.from(context).inflate(
						R.layout.list_dialog, null);
				builder.setContentView(view);
				// This local dialog shadows the progress dialog field, so the dismiss below closes
				// only the grade picker.
				final Dialog dialog = builder.create();
				ListView desclist = (ListView) view
						.findViewById(R.id.dialog_list);

				desclist.setMinimumWidth(280);
				desclist.setAdapter(new DialogListAdapter(context, grades));
				desclist.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Row 0 is ignored and leaves the picker open. Any other row shows its
						// label and stores position minus one: tapping row 3 shows grades[3] and
						// stores "2". The stored value is only sent when the filter button is
						// tapped.
						if (position != 0) {
							filter_grade.setText(grades[position - 0]);
							gradeTemp = (position - 1) + "";
							gradePo = position;
							dialog.dismiss();
						}
					}
				});
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		});
		// 筛选按钮
		filter_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String contentStr = filterEdit.getText().toString();
				clearParams();

				// The filter applies the stored grade, the reply status choice and the typed text
				// on top of a reset first page.
				grade = gradeTemp;// 问题归属年级
				replystatus = replyStatusTemp;
				content = contentStr;
				dialog.show();
				if (dialog == null) {
					dialog = ProgressDialog.show(TeachingForHelpFragment.this,
							null, getString(R.string.teachingforhelp_loading));
					dialog.setCanceledOnTouchOutside(true);
				} else {
					dialog.show();
				}
				sendGetListRequest();
			}
		});

		// 点击每一个问题详情事件
		teachingDragListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only rows containing the question's content view open details; other rows, such as a
				// header or the load-more footer, are ignored. The question id is carried in that
				// view's tag.
				if (view.findViewById(R.id.detailadapter_content) != null) {
					View questionContentTx = view
							.findViewById(R.id.detailadapter_content);
					String questionid = (String) questionContentTx.getTag();
					Intent intent = new Intent(context,
							QuestionDetailActivity.class);
					intent.putExtra("questionid", questionid);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 判断用户的角色，进行搜索事件
	 */
	private void searchEvent() {
		Button searchBtn = (Button) findViewById(R.id.search);
		if (Global.roleStr == null) {
			Global.roleStr = CurRWUtil.read("roleStr");
		}
		// Role "0" gets no ask-a-teacher button. Any other value, including null when nothing
		// could be read, opens AskQuestions.
		if ("0".equals(Global.roleStr)) {
			searchBtn.setVisibility(View.GONE);
		} else {
			// 求助老师按钮事件
			searchBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AskQuestions.class);
					startActivity(intent);
				}
			});
		}

	}

	/**
	 * 获得所有点击返回的问题列表
	 */
	final void sendGetListRequest() {
		// Builds a first-page style request from the current query fields. The handler is created
		// with increment false, so its reply replaces the list.
		EduHelpRequest request = new EduHelpRequest();
		if (Global.userAccount == null)
			Global.userAccount = CurRWUtil.read("cur_user");
		request.setP_userid(Global.userAccount);
		request.setP_queselect(queselect);
		request.setP_grade(grade);
		request.setP_replystatus("0");// 此处代表默认所有
		request.setP_content(content);
		request.setP_curpage(curpage);
		request.setP_pagecount(pagecount);
		request.setP_questiondate(p_questiondate);
		sendRequest(request, new EduhelpHandler(false));

	}

	/**
	 * 未被点击按钮的样式
	 */
	public void notOnClickStyle(Button btn) {
		btn.setBackgroundColor(this.getResources().getColor(R.color.no_click));
		btn.setTextColor(Color.BLACK);
	}

	/**
	 * 被点击按钮样式
	 */
	public void onClickStyle(Button btn) {
		btn.setBackgroundColor(this.getResources().getColor(R.color.on_click));
		btn.setTextColor(Color.WHITE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachingforhelp_fragment);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		context = this;
		// Loaded before filter_grade is set, because the label text comes from grades[gradePo];
		// gradePo starts at 0, so index 0 is shown before any pick.
		grades = getResources().getStringArray(R.array.filter_grade);
		// 返回按钮
		detail_backBtn = (Button) findViewById(R.id.details_backbtn);
		detail_backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TeachingForHelpFragment.this.finish();
			}
		});
		// 我的提问
		myAskBtn = (Button) findViewById(R.id.my_ask);
		if (Global.roleStr == null) {
			Global.roleStr = CurRWUtil.read("roleStr");
		}
		// Role "0" hides the my-questions tab, just as searchEvent hides the search button for the
		// same role.
		if ("0".equals(Global.roleStr)) {
			myAskBtn.setVisibility(View.GONE);
		}
		// 我的回答
		myAnswerBtn = (Button) findViewById(R.id.my_answer);
		// 所有问题
		all_questionBtn = (Button) findViewById(R.id.all_btn);
		// listView
		teachingDragListView = (CustomListView) findViewById(R.id.teaching_draglist);
		questionlist = new ArrayList();
		// 年级选择
		gradeLayout = (RelativeLayout) findViewById(R.id.grade_layout);
		// 年级回复状态
		filter_grade = (TextView) findViewById(R.id.filter_grade);
		filter_grade.setText(grades[gradePo]);
		// 内容
		filterEdit = (EditText) findViewById(R.id.filter_edit);
		filterEdit.clearFocus();
		// 筛选按钮
		filter_btn = (Button) findViewById(R.id.filter_btn);
		searchEvent();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reloads the selected tab from page 1, so returning from the detail or ask
		// screen shows fresh data.
		changeBtnBg(currentBtn);
		if (currentBtn == R.id.my_ask) {// 我的提问
			clearParams();
			queselect = "1";
			if (dialog == null) {
				dialog = ProgressDialog
						.show(TeachingForHelpFragment.this,
								null,
								TeachingForHelpFragment.this
										.getString(R.string.teachingforhelp_loading));
				dialog.setCanceledOnTouchOutside(true);
			} else {
				dialog.show();
			}
			sendGetListRequest();
		} else if (currentBtn == R.id.my_answer) {// 我的回答
			clearParams();
			queselect = "2";
			if (dialog == null) {
				dialog = ProgressDialog
						.show(TeachingForHelpFragment.this,
								null,
								TeachingForHelpFragment.this
										.getString(R.string.teachingforhelp_loading));
				dialog.setCanceledOnTouchOutside(true);
			} else {
				dialog.show();
			}
			sendGetListRequest();
		} else {// 所有问答
			teachingHandler.sendEmptyMessage(msgwhat_send);
		}

		// The footer is added only while the list has none, so repeated resumes don't stack
		// footers.
		if (teachingDragListView.getFooterViewsCount() == 0) {
			addPageMore();
		}
	}

	// 请求的网络数据
	class EduhelpHandler extends Handler {
		/**
		 * false replaces questionlist with the reply; true, used by the load-more footer, appends
		 * to it.
		 */
		boolean increment = false;

		public EduhelpHandler(boolean increment) {
			this.increment = increment;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 取消进度条
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// The refresh state and footer controls are reset on every reply, including one whose
			// object is not an EduHelpListResponse.
			teachingDragListView.onRefreshComplete();

			// 恢复More为可点击并显示
			if (moreTextView != null) {
				moreTextView.setVisibility(View.VISIBLE);
			}
			// 让加载动画消失
			if (loadProgressBar != null) {
				loadProgressBar.setVisibility(View.GONE);
			}

			if (msg.obj instanceof EduHelpListResponse) {
				if (!increment) {
					questionlist.clear();
				}
				EduHelpListResponse eduHelpListResponse = (EduHelpListResponse) msg.obj;
				List questiontemplist = eduHelpListResponse.getQuestionlist();
				// A null or empty page hides the footer, which stops further load-more taps until
				// a later non-empty reply shows it again.
				if (questiontemplist != null && questiontemplist.size() > 0) {
					// 添加结果的数据 代表能够点击按钮
					questionlist.addAll(questiontemplist);
					// 上拉加载更多按钮显示
					listMoreView.setVisibility(View.VISIBLE);
				} else {
					// 上拉加载更多按钮隐藏
					listMoreView.setVisibility(View.GONE);
				}
				// A new adapter is set on each reply, and setSelection then moves to the saved
				// row. For example, it moves to row 20 after the second reply, because the first
				// reply left selection at 20.
				QuestionListAdapter questionListAdapter = new QuestionListAdapter(
						context, questionlist);
				teachingDragListView.setAdapter(questionListAdapter);
				teachingDragListView.setSelection(selection);
				questionListAdapter.setList(questionlist);
				questionListAdapter.notifyDataSetChanged();
				// Grows by the full page size even when the page was empty or shorter than
				// pagecount.
				selection = selection + Integer.parseInt(pagecount);
			}
		}
	}
}
