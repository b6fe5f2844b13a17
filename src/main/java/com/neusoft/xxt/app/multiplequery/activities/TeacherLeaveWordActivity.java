/*
 * Pages through the teacher messages for the child passed in the intent, twenty per request.
 * Results are filtered by the search box keyword and by the time range from the intent. Typing
 * resets to page 1, and pulling at the end asks for the next page. Each request goes through
 * sendGetWordRequest with currentPage, and its handler keeps the page it asked for. Page 1
 * replaces the shared data list; later pages append to it. Tapping a message toggles its expanded
 * state in the adapter.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.multiplequery.adapters.LeaveWordAdapter;
import com.neusoft.xxt.app.multiplequery.networkport.request.GetWordRequest;
import com.neusoft.xxt.app.multiplequery.networkport.response.GetWordResponse;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.view.PullToRefreshBase;
import com.neusoft.xxt.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师留言：所选孩子的老师留言，可按关键字查找，上拉加载下一页
 */
public class TeacherLeaveWordActivity extends BaseActivity {

	private ChildVO child;
	/** R.array.leave_word_time 中的时间范围 */
	private int time;
	/**
	 * Next page to request: raised by a pull, reset by typing, and stepped back by the handler
	 * when a page comes back empty.
	 */
	int currentPage = 1;
	/**
	 * One list object for the whole activity; the adapter is handed it again after each response.
	 */
	final List data = new ArrayList();
	LeaveWordAdapter wordAdapter;
	PullToRefreshListView wordListView;
	private EditText searchText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.teacher_leave_word);
		child = getIntent().getParcelableExtra("child");
		time = getIntent().getIntExtra("time", 1);
		wordListView = (PullToRefreshListView) findViewById(R.id.wordList);
		wordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		wordAdapter = new LeaveWordAdapter(this, data);
		wordListView.setAdapter(wordAdapter);
		searchText = (EditText) findViewById(R.id.search_leaveword);

		findViewById(R.id.leaveword_backBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		searchText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so each keystroke starts a new search from page 1.
				currentPage = 1;
				sendGetWordRequest();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		// 第0行是下拉提示，留言从第1行开始
		wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position > 0) {
					// Position minus one indexes isExpand, which runs parallel to the messages;
					// e.g. tapping row 3 toggles entry 2.
					wordAdapter.isExpand.set(position - 1, !(Boolean) wordAdapter.isExpand.get(position - 1));
					wordAdapter.notifyDataSetChanged();
				}
			}
		});
		wordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh(PullToRefreshBase refreshView) {
				// Raised before sending, so the request asks for the page after the last one
				// loaded.
				currentPage++;
				sendGetWordRequest();
			}
		});
		sendGetWordRequest();
	}

	final void sendGetWordRequest() {
		if (Global.userAccount == null) {
			// Fills the global account from the stored current user when it is null, since the
			// request needs it.
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		GetWordRequest request = new GetWordRequest();
		request.setP_userid(Global.userAccount);
		request.setP_xxcode(child.getXxcode());
		request.setP_studentid(child.getStudentid());
		request.setP_daterange(String.valueOf(time));
		request.setP_pagecount("20");
		request.setP_curpage(String.valueOf(currentPage));
		request.setP_keyword(searchText.getText().toString().trim());
		// Passing the page fixes it in the handler even if currentPage changes before the reply
		// arrives.
		sendRequest(request, new GetWordHandler(currentPage));
	}

	/** 第一页替换列表，以后的页追加到末尾 */
	class GetWordHandler extends Handler {
		private final int page;

		GetWordHandler(int page) {
			this.page = page;
		}

		@Override
		public void handleMessage(Message msg) {
			// Called first so the pull indicator stops on every outcome, including timeouts and
			// error codes.
			wordListView.onRefreshComplete();
			if (!(msg.obj instanceof GetWordResponse)) {
				toast(R.string.request_timeout);
				return;
			}
			GetWordResponse res = (GetWordResponse) msg.obj;
			if (!ConfigInfo.SUCCESS.equals(res.getRetcode())) {
				toast(res.getRetmsg());
				return;
			}
			// Cleared only after a successful reply, so a failed search leaves the previous rows
			// in place.
			if (page == 1) {
				data.clear();
			}
			// An empty page rolls currentPage back so the next pull asks for that page again; e.g.
			// page 3 empty sets 2 and the next pull requests 3, while an empty page 1 stays at 1
			// with the list cleared.
			if (res.getMywordlist() == null || res.getMywordlist().isEmpty()) {
				toast(R.string.leaveword_nomessage);
				// 没有下一页时，下次仍从这一页取
				currentPage = Math.max(1, page - 1);
			} else {
				data.addAll(res.getMywordlist());
			}
			wordAdapter.setDataset(data);
			wordAdapter.notifyDataSetChanged();
		}
	}
}
