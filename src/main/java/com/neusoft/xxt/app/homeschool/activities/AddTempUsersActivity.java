/*
 * Lets the user pick class members for a temporary group and sends them to the server. onCreate
 * reads the group id, name and source flag from the intent and calls initData, which loads classes
 * and activated members from DBUtil into groups and childs and builds the check flags that
 * AddMemberAdapter shows; in addUser mode it also ticks the group's current members. Typing in the
 * search box replaces groups, childs and the flags with search results on the main thread, and
 * clearing the box reloads everything through initData. The OK button calls adduserOk, which sends
 * the de-duplicated ids from choiceMembers and, on success, rewrites the group's stored members on
 * a worker thread before handler message 2 closes the screen.
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.adapters.AddMemberAdapter;
import com.neusoft.xxt.app.homeschool.networkport.request.InviteJoinGroupRequest;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.CurRWUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 班级临时群组添加成员
 */

public class AddTempUsersActivity extends BaseActivity {
	/**
	 * Classes as FriendBean rows; position i matches isGroupChecked[i] and the adapter's group row
	 * i.
	 */
	List groups; // 存放班级
	/**
	 * Keyed by qunid; each boolean[] lines up index by index with the member list that childs
	 * holds under the same qunid.
	 */
	Map isChildChecked = new HashMap(); // 班级成员的是否选中标志
	Map childs; // 存放班级下的班级成员

	/**
	 * Read by getUserIds as qunid to a list of chosen FriendBean; the same person may appear under
	 * several classes, and getUserIds collapses those copies.
	 */
	public Map choiceMembers = new HashMap(); // 已经选中的班级成员
	boolean[] isGroupChecked; // 班级的是否选中标志
	/**
	 * Rebuilt by getUserIds from choiceMembers and then saved by adduserOk's worker thread; in
	 * addUser mode initData first fills it with the group's stored members.
	 */
	List allchoiceMember; // 所有已选班级成员的列表

	private Button backBtn, okBtn;
	private BitmapManager bmpManager;
	EditText editText;
	ImageView searchBtn;
	ExpandableListView memberlistview;
	AddMemberAdapter adapter;
	DBUtil dbUtil;
	AlertDialog dialog;
	String tempqunName;
	String tempqunId;
	String flag; // 来源标识（addUser:向已有临时群组添加人员）

	// 向服务器发送请求
	final void adduserOk() {
		InviteJoinGroupRequest req = new InviteJoinGroupRequest();
		// Falls back to the stored current user when the global account has not been set yet.
		if (Global.userAccount == null)
			Global.userAccount = CurRWUtil.read("cur_user");
		req.setP_adminid(Global.userAccount);
		
		// getUserIds must run before the request is sent, because it also rebuilds
		// allchoiceMember, which the success thread stores.
		req.setP_userids(getUserIds());
		req.setP_tempqunid(tempqunId);
		
		sendRequest(req, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Object res = msg.obj;
				if (res instanceof OnlyStatusResponse) {
					OnlyStatusResponse statusRes = (OnlyStatusResponse) res;
					String retcode = statusRes.getRetcode();
					// On success the stored membership is replaced, not appended to: all rows for
					// tempqunId are deleted, then every chosen member is saved with this group's
					// id, type 2 and name. The sent list is therefore the whole membership, and in
					// addUser mode it includes the existing members that initData put into
					// choiceMembers.
					if (ConfigInfo.SUCCESS.equals(retcode)) {
						// 开启线程，存入数据库
						Thread thread = new Thread() {
							public void run() {
								// 先删除临时群组成员
								dbUtil.deleteTempMember(tempqunId);

								if (allchoiceMember != null
										&& allchoiceMember.size() > 0) {
									for (int i = 0, len = allchoiceMember
											.size(); i < len; i++) {
										FriendBean friendBean = (FriendBean) allchoiceMember
												.get(i);
										friendBean.setQunid(tempqunId);
										friendBean.setQuntype(2);
										friendBean.setQunname(tempqunName);
										// 往数据库存入临时群组成员
										dbUtil.addTempQunMember(friendBean);
									}
								}
								// Another screen's handler is told to reload only when
								// Global.refreshFlag is set.
								if (Global.refreshFlag) {
									Global.mHandler
											.sendEmptyMessage(Global.WHAT);
								}
								// Message 2 goes through handler, which was created on the main
								// thread, so the dialog is dismissed and the activity finished
								// there rather than on this worker thread.
								handler.sendEmptyMessage(2);
							}
						};
						thread.start();
					} else {
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
						toast(statusRes.getRetmsg());
					}
				} else {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					toast("连接超时");
				}
			}
		});
	}

	// 获取需要的参数
	private String getUserIds() {
		// Builds the ids as each userid followed by a slash, then cuts the last slash. Example:
		// choiceMembers {A:[u1,u2], B:[u2,u3]} gives allchoiceMember [u1,u2,u3] and "u1/u2/u3"
		// when A is iterated first; HashMap key order decides the order. With no chosen members
		// the result is "".
		String userids = "";
		StringBuffer sb = new StringBuffer();
		if (allchoiceMember == null)
			allchoiceMember = new ArrayList();
		else
			allchoiceMember.clear();
		Set<String> keySet = choiceMembers.keySet();
		List memberIds = new ArrayList();
		for (String qunid : keySet) {
			List members = (List) choiceMembers.get(qunid);
			if (members != null && members.size() > 0) {
				for (int i = 0, len = members.size(); i < len; i++) {
					FriendBean member = (FriendBean) members.get(i);
					// De-duplicates by userid: the first FriendBean seen for an id is kept, and
					// later copies from other classes are skipped.
					if (!memberIds.contains(member.getUserid())) {
						memberIds.add(member.getUserid());
						allchoiceMember.add(member);
					}
				}
			}
		}
		if (allchoiceMember.size() > 0) {
			for (int i = 0, len = allchoiceMember.size(); i < len; i++) {
				FriendBean member = (FriendBean) allchoiceMember.get(i);
				sb.append(member.getUserid() + "/");
			}
			sb = new StringBuffer(sb.substring(0, sb.length() - 1));
		}
		userids = sb.toString();
		return userids;
	}

	// 获取数据
	final void initData(String flag) {
		// Reloads into the existing list and map objects when they exist, so an adapter already
		// built with these objects sees the new contents.
		if (groups == null)
			groups = dbUtil.getGroups();
		else {
			groups.clear();
			groups.addAll(dbUtil.getGroups());
		}
		if (childs == null)
			childs = dbUtil.getActivityQunMember();
		else {
			childs.clear();
			childs.putAll(dbUtil.getActivityQunMember());
		}
		// 只列出有已激活成员的班级，使班级与childs中的成员一一对应
		for (Iterator it = groups.iterator(); it.hasNext();) {
			if (!childs.containsKey(((FriendBean) it.next()).getQunid())) {
				it.remove();
			}
		}
		if (isGroupChecked != null)
			isGroupChecked = null;

		// Because isChildChecked is nulled here, a new map is always made below; the adapter keeps
		// the map it was built with, which is why the adapter branch at the end copies the entries
		// into it.
		if (isChildChecked != null)
			isChildChecked = null;
		// With no classes left, isGroupChecked stays null.
		if (groups != null && groups.size() > 0) {
			int groupCount = groups.size();
			if (isGroupChecked != null) {
				isGroupChecked = null;
			}
			isGroupChecked = new boolean[groupCount];

		}
		if (isChildChecked == null)
			isChildChecked = new HashMap();
		else
			isChildChecked.clear();
		for (String qunid : (Set<String>) childs.keySet()) {
			boolean[] childChecked = new boolean[((List) childs.get(qunid))
					.size()];
			isChildChecked.put(qunid, childChecked);
		}
		// 添加人员
		if ("addUser".equals(flag)) {
			if (allchoiceMember == null)
				allchoiceMember = dbUtil.getQunMember(tempqunId);
			else {
				allchoiceMember.clear();
				allchoiceMember.addAll(dbUtil.getQunMember(tempqunId));
			}
			if (allchoiceMember != null && allchoiceMember.size() > 0) {
				// The group's own members go into childs under tempqunId and, as a copy, into
				// choiceMembers, so they count as chosen even if the user ticks nothing.
				childs.put(tempqunId, allchoiceMember); // 临时群组树显示
				int memberSize = allchoiceMember.size();
				List memberList = new ArrayList(); // 存放已选人员
				memberList.addAll(allchoiceMember);
				choiceMembers.put(tempqunId, memberList); // 存储已选
				// The group's flags are made for its whole member list, which the classes'
				// flags above do not cover when it has no other activated member.
				boolean[] isChoiceChecked = new boolean[memberSize];
				for (int i = 0; i < memberSize; i++) {
					isChoiceChecked[i] = true;
				}
				isChildChecked.put(tempqunId, isChoiceChecked);
				// Ticks every place a group member appears in any class. Example: class A holds
				// [u1,u2,u3] and the group holds u1 and u3, so A's flags become [true,false,true].
				// indexOf gives the position of the first element equal to mem.
				for (int i = 0; i < memberSize; i++) {
					FriendBean tempMem = (FriendBean) allchoiceMember.get(i);
					Set<String> ch = childs.keySet();
					for (String qunid : ch) {
						List memlist = (List) childs.get(qunid);
						boolean[] isChecked = (boolean[]) isChildChecked
								.get(qunid);
						for (Iterator it = memlist.iterator(); it.hasNext();) {
							FriendBean mem = (FriendBean) it.next();
							if (tempMem.getUserid().equals(mem.getUserid())) {
								int index = memlist.indexOf(mem);
								isChecked[index] = true;
							}
						}
						isChildChecked.put(qunid, isChecked);
					}
				}
				// A class is ticked only when all its member flags are true, so in the example
				// above A stays unticked. Every class left in groups has an entry in childs, so
				// currentChild is found.
				for (Iterator it = groups.iterator(); it.hasNext();) {
					FriendBean bean = (FriendBean) it.next();
					String qunid = bean.getQunid();
					boolean[] currentChild = (boolean[]) isChildChecked
							.get(qunid);
					int index = groups.indexOf(bean);
					isGroupChecked[index] = true;
					for (int i = 0, len = currentChild.length; i < len; i++) {
						if (!currentChild[i]) {
							isGroupChecked[groups.indexOf(bean)] = false;
							break;
						}
					}
				}
			}
		}

		// The first call builds the adapter with these objects; later calls push the new flags
		// into the adapter's own fields and refresh it.
		if (adapter == null) {
			adapter = new AddMemberAdapter(this, groups, childs,
					isGroupChecked, isChildChecked, bmpManager);
			memberlistview.setAdapter(adapter);
		} else {
			adapter.isChildChecked.clear();
			adapter.isChildChecked.putAll(isChildChecked);
			adapter.isGroupChecked = null;
			adapter.isGroupChecked = isGroupChecked;
			adapter.refresh();
		}

	}

	private void initListener() {
		// Collapses every expanded class when the search box is touched; returning false leaves
		// the touch to the EditText, so it still gets focus.
		editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (groups != null && groups.size() > 0) {
					for (int i = 0, len = groups.size(); i < len; i++) {
						if (memberlistview.isGroupExpanded(i)) {
							memberlistview.collapseGroup(i);
						}
					}
				}
				return false;
			}
		});
		// 返回
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 完成
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The progress dialog stays up until one of adduserOk's reply paths or handler
				// message 2 dismisses it.
				dialog = ProgressDialog.show(AddTempUsersActivity.this, null,
						getString(2131230923));
				adduserOk();
			}
		});
		// 模糊查询
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				final String keyword = editText.getText().toString();
				// Empty box: collapse all classes, hide the clear icon and rebuild the full lists
				// with initData.
				if (TextUtils.isEmpty(keyword)) {
					if (groups != null && groups.size() > 0) {
						for (int i = 0, len = groups.size(); i < len; i++) {
							if (memberlistview.isGroupExpanded(i)) {
								memberlistview.collapseGroup(i);
							}
						}
					}
					searchBtn.setVisibility(View.GONE);
					initData(flag);
				} else {
					searchBtn.setVisibility(View.VISIBLE);
					// The search changes the lists the adapter reads, so it runs on the main
					// thread, and only while its keyword is still the one in the box.
					Runnable search = new Runnable() {
						public void run() {
							if (!keyword.equals(editText.getText().toString())) {
								return;
							}
							// 清空数据
							if (!childs.isEmpty())
								childs.clear();
							// Search results replace the contents of childs. Each result key
							// becomes a new class row named after its first member's qunname,
							// since the result has no class rows of its own.
							childs.putAll(dbUtil.getSearchResult(keyword));
							if (childs != null && childs.size() > 0) {
								Set<String> keyset = childs.keySet();
								List group = new ArrayList(); // 临时存放
								if (keyset != null && keyset.size() > 0) {
									for (String qunid : keyset) {
										if (childs.get(qunid) != null
												&& ((List) childs.get(qunid))
														.size() > 0) {
											FriendBean friendBean = new FriendBean();
											friendBean.setQunid(qunid);
											friendBean
													.setQunname(((FriendBean) ((List) childs
															.get(qunid)).get(0))
															.getQunname());
											group.add(friendBean);
										}
									}
								}
								// 对groups进行重新赋值
								groups.clear();
								groups.addAll(group);

								// The flags are rebuilt twice, once in the activity's fields and
								// once in the adapter's own fields, each sized from the search
								// result.
								if (groups != null && groups.size() > 0) {
									int groupsize = groups.size();
									if (isGroupChecked != null)
										isGroupChecked = null;
									isGroupChecked = new boolean[groupsize];
									if (isChildChecked == null)
										isChildChecked = new HashMap();
									else
										isChildChecked.clear();
									// 获得班级成员
									for (String qunid : (Set<String>) childs
											.keySet()) {
										boolean[] childChecked = new boolean[((List) childs
												.get(qunid)).size()];
										isChildChecked.put(qunid, childChecked);
									}
									if (adapter.isGroupChecked != null)
										adapter.isGroupChecked = null;
									adapter.isGroupChecked = new boolean[groupsize];
									adapter.isChildChecked.clear();
									for (String qunid : (Set<String>) childs
											.keySet()) {
										boolean[] childChecked = new boolean[((List) childs
												.get(qunid)).size()];
										adapter.isChildChecked.put(qunid,
												childChecked);
									}
								}

								// 如果在已选成员中有当前参与人，更新子和父的勾选
								List tempMembers = (List) childs.get(tempqunId);
								// Runs only when the result contains the temporary group: matched
								// members are ticked in the activity's arrays, and those same
								// arrays are put into the adapter's map, so both refer to them.
								if (tempMembers != null && tempMembers.size() > 0) {
									for (int i = 0, len = tempMembers.size(); i < len; i++) {
										FriendBean temp = (FriendBean) tempMembers
												.get(i);
										List memlist = new ArrayList();
										for (String qunid : keyset) {

											if (!memlist.isEmpty())
												memlist.clear();
											memlist.addAll((Collection) childs
													.get(qunid));
											boolean[] isChecked = (boolean[]) isChildChecked
													.get(qunid);
											for (Iterator it = memlist
													.iterator(); it.hasNext();) {
												FriendBean mem = (FriendBean) it
														.next();
												if (temp.getUserid().equals(
														mem.getUserid())) {
													int index = memlist
															.indexOf(mem);
													isChecked[index] = true;
												}
											}
											adapter.isChildChecked.put(qunid,
													isChecked);
										}
									}
									// Same all-ticked rule as in initData, applied to the
									// adapter's flags.
									for (Iterator it = groups.iterator(); it
											.hasNext();) {
										FriendBean groupName = (FriendBean) it
												.next();
										String id = groupName.getQunid();
										boolean[] currentChild = (boolean[]) adapter.isChildChecked
												.get(id);
										adapter.isGroupChecked[groups
												.indexOf(groupName)] = true;
										for (int i = 0, len = currentChild.length; i < len; i++) {
											if (!currentChild[i]) {
												adapter.isGroupChecked[groups
														.indexOf(groupName)] = false;
												break;
											}
										}
									}
								}
								// Message 0 refreshes the list and expands every class so the
								// matches are visible; an empty result sends 1 instead.
								handler.sendEmptyMessage(0);
							} else
								handler.sendEmptyMessage(1);

						}
					};
					handler.post(search);
				}
			}
		});
		// Clears the box and reloads the full lists; setting empty text also runs the watcher's
		// empty branch.
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (groups != null && groups.size() > 0) {
					for (int i = 0, len = groups.size(); i < len; i++) {
						if (memberlistview.isGroupExpanded(i)) {
							memberlistview.collapseGroup(i);
						}
					}
				}
				searchBtn.setVisibility(View.GONE);
				editText.setText("");
				initData(flag);
			}
		});
	}
	
	/**
	 * Created while the activity is built on the main thread, so its messages and posted runnables
	 * run there: 0 means the search is done, 1 means no result, 2 means the members were saved.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter.notifyDataSetChanged();
				if (groups != null && groups.size() > 0) {
					int groupCount = groups.size();
					for (int i = 0; i < groupCount; i++) {
						memberlistview.expandGroup(i);
					}
				}
				break;
			case 1:
				// The search found nothing: only the message is shown, the screen stays.
				toast(2131230898);
				break;
			case 2:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				finish();
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		bmpManager = new BitmapManager(this);
		setContentView(2130903042);
		dbUtil = DBUtil.getInstance(getApplicationContext());
		Intent intent = getIntent();
		tempqunId = intent.getStringExtra("tempqunid");
		tempqunName = intent.getStringExtra("tempqunname");
		// The "from" extra carries the source flag; only "addUser" pre-ticks the group's current
		// members.
		flag = intent.getStringExtra("from");
		memberlistview = (ExpandableListView) findViewById(R.id.memberlistview);
		initData(flag);
		editText = (EditText) findViewById(R.id.edittext);
		searchBtn = (ImageView) findViewById(R.id.searccancle);
		backBtn = (Button) findViewById(R.id.groupback);
		okBtn = (Button) findViewById(R.id.sendinm);

		initListener();
	}
}
