/*
 * Shows a paged, searchable list of leave words and reloads it by pull or by typing. onCreateView
 * finds the views, opens a waiting dialog, sends the first page request and then attaches
 * listeners. sendGetWordRequest builds each request from the cached account, the login info,
 * currentPage and the search text, and GetWordHandler receives the reply. The handler, the search
 * box and the pull listener all share currentPage, data, wordAdapter and dialog: page 1 replaces
 * the rows, later pages append, and a failed page is rolled back. Tapping a row flips its expanded
 * flag in the adapter.
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.xxt.R;
import com.neusoft.base.activity.BaseFragment;
import com.neusoft.xxt.app.home.networkport.TeacherLoginResponse;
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
 * The Class ParentWordFragment.
 */
public class ParentWordFragment extends BaseFragment {

    PullToRefreshListView wordListView;
    LeaveWordAdapter wordAdapter;

    /**
     * Rows shown by the list; the same list object is handed to the adapter, and only
     * GetWordHandler clears or fills it.
     */
    List data = new ArrayList();
    private Button backBtn;
    /**
     * One-based page sent as p_curpage; it is reset to 1 by every search change and moved by pulls
     * and failures.
     */
    int currentPage = 1;
    private String pageSize = "20";

    private String[] timeStr;

    private View view;

    ImageView clearBtn;

    EditText searchText;
    /**
     * Waiting dialog opened in onCreateView; the handler and the no-login path close it only if it
     * is still showing, since a touch outside may already have cancelled it.
     */
    Dialog dialog;

	private void initListener() {
		searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(searchText.getText())) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
                // Each text change, including the one from the clear icon, restarts at page 1 and
                // sends a new request, so the reply replaces the rows rather than appending.
                currentPage = 1;
                sendGetWordRequest();
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon and reloads
                // page 1 with no keyword.
                searchText.setText("");
            }
        });
		wordListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(id != view.getId()) {
					// position is shifted by one because of the pull-to-refresh header
					if (wordAdapter.isExpand.get(position-1)) {
						wordAdapter.isExpand.set(position-1, false);
					} else {
						wordAdapter.isExpand.set(position-1, true);
					}
					// The adapter keeps one expanded flag per row; notifying it redraws the list
					// with the new flag.
					wordAdapter.notifyDataSetChanged();
				}
			}
		})
		;
        wordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // The page advances only when rows already exist, so a pull on an empty list
                // re-requests the current page. A failed page is rolled back, so the next pull
                // asks for it again.
                if (data != null && data.size() > 0) {
                    currentPage = currentPage + 1;
                }
                sendGetWordRequest();
            }
        });
    }

    private void initView() {
    	backBtn = (Button) view.findViewById(R.id.back_btn);
		backBtn.setVisibility(View.GONE);
        wordListView = (PullToRefreshListView) view.findViewById(R.id.listview_list);

        searchText = (EditText) view.findViewById(R.id.editText_query);
        clearBtn = (ImageView) view.findViewById(R.id.editText_clear);
    }

	final void sendGetWordRequest() {
		GetWordRequest request = new GetWordRequest();
		if (Global.userAccount == null) {
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Login info must be a TeacherLoginResponse or null; any other type throws here.
		TeacherLoginResponse dataInfo = (TeacherLoginResponse) Global.userInfo;
		// Without cached login info no request is sent; the response is rewritten and a message
		// shown, so the list stays as it was and the waiting dialog is closed.
		if (dataInfo == null) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			CurRWUtil.writeResponse();
			toast(this, R.string.error_eduhelp_nouserinfo);
			return;
		}
		request.setP_userid(Global.userAccount);
		request.setP_xxcode(dataInfo.getXxcode());
		request.setP_studentid("");
        request.setP_daterange("0");

        // Example: with currentPage 3 the request asks for page "3" with "20" rows per page.
        request.setP_pagecount(pageSize);
        request.setP_curpage(currentPage + "");
        // The trimmed search text is sent as the keyword, so blank text sends an empty keyword.
        request.setP_keyword(searchText.getText().toString().trim());
        sendRequest(request, new GetWordHandler(this));
    }

    /**
     * Static handler that holds the fragment explicitly; it binds to the Looper of the thread that
     * creates it, and the shown callers are all UI callbacks.
     */
    static class GetWordHandler extends Handler {

        final ParentWordFragment fragment;
        GetWordHandler(ParentWordFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (fragment.dialog != null && fragment.dialog.isShowing()) {
                fragment.dialog.dismiss();
            }
            // The dialog is closed and the pull spinner stopped for every reply, success or not.
            fragment.wordListView.onRefreshComplete();
            Object obj = msg.obj;
            if (obj instanceof GetWordResponse) {
                GetWordResponse res = (GetWordResponse) obj;
                if (ConfigInfo.SUCCESS.equals(res.getRetcode())) {
                    // An empty successful reply leaves later-page rows and currentPage as they
                    // are; only on page 1 are old rows cleared, so a search with no match empties
                    // the list. Data is only filled where the adapter is also created, so
                    // non-empty data means wordAdapter is set.
                    if (res.getMywordlist() == null || res.getMywordlist().size() <= 0) {
                        if(fragment.isAdded()) {
							Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.leaveword_nomessage),
									Toast.LENGTH_SHORT).show();
                        }
                        if (fragment.currentPage == 1 && !fragment.data.isEmpty()) {
                            fragment.data.clear();
                            fragment.wordAdapter.setDataset(fragment.data);
                            fragment.wordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Page 1 replaces the rows: with 20 rows shown, a new search that returns
                        // 5 leaves 5. Later pages append, so page 2 adds its rows after the first
                        // 20.
                        if (fragment.currentPage == 1 && !fragment.data.isEmpty()) {
                            fragment.data.clear();
                        }
                        if (res.getMywordlist() != null && res.getMywordlist().size() > 0) {
                            fragment.data.addAll(res.getMywordlist());
                            // The adapter is built lazily on the first non-empty page; until then
                            // the list has no rows to click.
                            if (fragment.wordAdapter == null) {
                                fragment.wordAdapter = new LeaveWordAdapter(fragment.getActivity(), fragment.data);
                                fragment.wordListView.setAdapter(fragment.wordAdapter);
                            } else {
                                fragment.wordAdapter.setDataset(fragment.data);
                                fragment.wordAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    if(fragment.isAdded()) {
						Toast.makeText(fragment.getActivity(), res.getRetmsg(), Toast.LENGTH_SHORT).show();
                    }
                    // 请求失败的页下次重新请求
                    if (fragment.currentPage > 1) {
                        fragment.currentPage--;
                    }
                    // A failed reply re-enables pulling from the end if pulling had been switched
                    // off, so the user can retry.
                    if (fragment.wordListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
                        fragment.wordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                }
            } else {
            	// Any other object, including null, counts as a timeout: the page is rolled back
            	// the same way, but the pull mode is left alone.
            	if(fragment.isAdded()) {
					Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.request_timeout),
							Toast.LENGTH_SHORT).show();
            	}
            	if (fragment.currentPage > 1) {
            		fragment.currentPage--;
            	}
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.leaveword_submain, container, false);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(R.string.leaveword_name);
        timeStr = getResources().getStringArray(R.array.timearea);
        initView();
        // The dialog is opened before the first request so that the handler and the no-login path
        // can find and close it.
        dialog = ProgressDialog.show(getActivity(), null, getString(R.string.request_waiting));
        dialog.setCanceledOnTouchOutside(true);
        sendGetWordRequest();
        // Listeners are attached after the first request, so only later text changes and pulls
        // send requests through them.
        initListener();
        return view;
    }
}
