/*
 * Shows the members of one group, loaded from the local database by the qunid intent extra, and
 * lets each row toggle lahei and jinyan (both kept in one shutup value), pingbi (shielded) and
 * impower (master). A row click reads the action from the clicked view's tag, redraws that row's
 * icons at once and sends the matching server request. Only a success reply reaches refreshUI,
 * which flips the same value on the FriendBean, writes it to the database on a new thread and
 * redraws the list. The group-message button appears only for role "0" on groups whose quntype is
 * not "temp".
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.adapters.ManagerGroupListAdapter;
import com.neusoft.xxt.app.homeschool.networkport.request.AuthorRequest;
import com.neusoft.xxt.app.homeschool.networkport.request.MemberManageRequest;
import com.neusoft.xxt.app.homeschool.networkport.request.ShieldedRequest;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.CurRWUtil;

import java.util.List;

/**
 * @描述: 群成员设置和管理
 */
public class ManagerGroupMemeberActivity extends BaseActivity {
	/**
	 * Group id from the intent; it keys the member query, every server request and every database
	 * write here.
	 */
	String qunid;
	/**
	 * Becomes an empty string when the intent has no quntype extra, so the "temp" check in
	 * onCreate never compares against null.
	 */
	private String quntype;
	// 发送群信息按钮
	private Button sendSMSBtn;
	// 返回按钮
	private Button backBtn;
	// 成员ListView
	private ListView memberListView;
	// 成员List容器
	List memberData;
	// 列表适配器
	ManagerGroupListAdapter memberListAdapter;
	// use to UI sign
	FriendBean currentMember;
	/**
	 * Created in onCreate and handed to the list adapter.
	 */
	private BitmapManager bmpManager;
	// 数据库工具
	DBUtil dbUtil;
	/**
	 * Set on every row click; each request keeps the action and member of its own click for its
	 * reply, whatever is clicked before that reply arrives.
	 */
	String tag;

	/**
	 * @描述: 刷新用户设置状态UI
	 */
	final void refreshUI(String tag, final FriendBean currentMember) {
		// 拉黑
		if ("lahei".equals(tag)) {
			// shutup holds both actions: 2 is lahei, 1 is jinyan, 0 is neither. A lahei success
			// turns any other value into 2, and a lahei on 2 returns it to 0.
			if (currentMember.getShutup() != 2) {
				// 拉黑后,把禁言也解除了
				currentMember.setShutup(2);
				// 将设置入数据库
				new Thread() {
					// Every database write in this method runs on a new thread and passes the
					// value just set on the bean, so the redraw at the end does not wait for the
					// write.
					@Override
					public void run() {
						dbUtil.shutUpOrNot(currentMember.getUserid(), qunid,
								2);
					}
				}.start();
				toast("该用户将不会收发您及本班的消息。");
			} else {
				currentMember.setShutup(0);
				// 将取消入数据库
				new Thread() {
					@Override
					public void run() {
						dbUtil.shutUpOrNot(currentMember.getUserid(), qunid,
								0);
					}
				}.start();

			}
		} else if ("jinyan".equals(tag)) {
			// 禁言
			if (currentMember.getShutup() == 0) {
				// Only 0 moves to 1; from 1 or 2 the value goes to 0. For example, a jinyan
				// success on a member with shutup 2 leaves shutup 0, lifting the lahei too.
				currentMember.setShutup(1);
				new Thread() {
					@Override
					public void run() {
						dbUtil.shutUpOrNot(currentMember.getUserid(), qunid,
								1);
					}
				}.start();
				toast("该用户将不会向您及本班发送消息。");
			} else {
				currentMember.setShutup(0);
				// 将取消入数据库
				new Thread() {
					@Override
					public void run() {
						dbUtil.shutUpOrNot(currentMember.getUserid(), qunid,
								0);
					}
				}.start();
			}
		} else if ("pingbi".equals(tag)) {
			// shielded is separate from shutup, so pingbi leaves the lahei and jinyan state as it
			// is.
			if (currentMember.getShielded() == 0) {
				currentMember.setShielded(1);
				new Thread() {
					@Override
					public void run() {
						dbUtil.shieldedOrNot(currentMember.getUserid(), qunid,
								1);
					}
				}.start();
				toast("该用户将不会向您发送消息。");
			} else {
				currentMember.setShielded(0);
				// 将取消入数据库
				new Thread() {
					@Override
					public void run() {
						dbUtil.shieldedOrNot(currentMember.getUserid(), qunid,
								0);
					}
				}.start();
			}
		} else if ("impower".equals(tag)) {
			// master 0 becomes 1, and any other value becomes 0.
			if (currentMember.getMaster() == 0) {
				currentMember.setMaster(1);
				new Thread() {
					@Override
					public void run() {
						dbUtil.authorOrNot(currentMember.getUserid(), qunid,
								1);
					}
				}.start();
			} else {
				currentMember.setMaster(0);
				new Thread() {
					@Override
					public void run() {
						dbUtil.authorOrNot(currentMember.getUserid(), qunid,
								0);
					}
				}.start();
			}
		}
		// Runs for every tag, including one matching no branch, so the list is redrawn after the
		// bean changes.
		memberListAdapter.notifyDataSetChanged();
	}

	/**
	 * @描述: 群授权操作 0是不可进行群管理操作，1是可进行管理操作
	 */
	final void sendAuthorRequest(String userID, String status) {
		final String tag = this.tag;
		final FriendBean member = currentMember;
		AuthorRequest authorRe = new AuthorRequest();

		// Global.userAccount is refilled from the stored "cur_user" value only when it is null,
		// then sent as the admin id.
		if (Global.userAccount == null) {
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		authorRe.setP_adminid(Global.userAccount);
		authorRe.setP_qunid(qunid);
		authorRe.setP_userid(userID);
		authorRe.setP_status(status);

		// Only an OnlyStatusResponse is handled; any other reply object changes nothing, leaving
		// the row icons as the click drew them.
		sendRequest(authorRe, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Object obj = msg.obj;
				if (obj instanceof OnlyStatusResponse) {
					OnlyStatusResponse local = (OnlyStatusResponse) obj;
					// 授权成功则更新此user的身份
					if (ConfigInfo.SUCCESS.equals(local.getRetcode())) {
						refreshUI(tag, member);
					} else {

						// On failure the bean keeps its old value and only the server message is
						// shown before the list is redrawn.
						toast(local.getRetmsg());
						memberListAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * @描述: 屏蔽和取消屏蔽请求
	 */
	final void sendShieldedRequest(String yesOrNo, String userSender) {
		final String tag = this.tag;
		final FriendBean member = currentMember;

		ShieldedRequest shieldedReq = new ShieldedRequest();
		// p_allshielded is always "0" here; the current user goes in as receiver and the clicked
		// member as sender.
		shieldedReq.setP_allshielded("0");
		shieldedReq.setP_qunid(qunid);
		shieldedReq.setP_yesorno(yesOrNo);

		if (Global.userAccount == null) {
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		shieldedReq.setP_receiver(Global.userAccount);
		shieldedReq.setP_sender(userSender);
		sendRequest(shieldedReq, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Object obj = msg.obj;
				if (obj instanceof OnlyStatusResponse) {
					OnlyStatusResponse local = (OnlyStatusResponse) obj;
					// 操作成功刷新UI
					if (ConfigInfo.SUCCESS.equals(local.getRetcode())) {
						// Same success and failure handling as the grant request, using the tag
						// and member captured when this request was built.
						refreshUI(tag, member);
					} else {
						toast(local.getRetmsg());
						memberListAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * 禁言
	 */
	final void sendShutUpRequest(String shutUp, String userID) {
		final String tag = this.tag;
		final FriendBean member = currentMember;
		// shutUp is "0", "1" or "2" as chosen in the row click, the same values refreshUI then
		// stores in the bean.
		MemberManageRequest memManReq = new MemberManageRequest();
		if (Global.userAccount == null) {
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		memManReq.setP_adminid(Global.userAccount);
		memManReq.setP_qunid(qunid);
		memManReq.setP_shutup(shutUp);
		memManReq.setP_userid(userID);

		sendRequest(memManReq, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Object obj = msg.obj;
				if (obj instanceof OnlyStatusResponse) {
					OnlyStatusResponse local = (OnlyStatusResponse) obj;
					// 操作成功刷新UI
					if (ConfigInfo.SUCCESS.equals(local.getRetcode())) {
						refreshUI(tag, member);
					} else {
						toast(local.getRetmsg());
						memberListAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bmpManager = new BitmapManager(this);
		setContentView(R.layout.manager_group_memeber);
		addActivity(this);
		// A missing extra leaves qunid null, and it is passed on as is to the member query and the
		// requests.
		qunid = this.getIntent().getStringExtra("qunid");
		quntype = "";
		if (this.getIntent().getStringExtra("quntype") != null) {
			quntype = this.getIntent().getStringExtra("quntype");
		}
		dbUtil = DBUtil.getInstance(this.getApplicationContext());
		// Loaded once; the row click looks members up in this list by index, and refreshUI changes
		// those same bean objects.
		memberData = dbUtil.getQunMember(qunid);
		memberListView = (ListView) findViewById(R.id.manager_group_memeber_listview);
		memberListAdapter = new ManagerGroupListAdapter(
				ManagerGroupMemeberActivity.this, memberData,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The action comes from the clicked view's tag and the member index from
						// its id, so both must be set on each clickable row view.
						tag = (String) v.getTag();
						int posi = v.getId();
						currentMember = (FriendBean) memberData.get(posi);
						// 操作用户userID
						String userID = currentMember.getUserid();
						// 拉黑
						if ("lahei".equals(tag)) {
							// Icons change before the request is sent. Lahei finds its own icon in
							// the clicked view and jinyan's through the row parent stored under
							// R.id.parent, since blocking also draws jinyan as off.
							TextView iconTextAll = (TextView) v
									.findViewById(R.id.manager_group_lahei_text);
							ImageView iconImgAll = (ImageView) v
									.findViewById(R.id.manager_group_lahei_img);
							// 拿到整个父布局
							View viewAll = (View) v.getTag(R.id.parent);
							// 拉黑时同时更新禁言的显示
							ImageView iconImg = (ImageView) viewAll
									.findViewById(R.id.manager_group_jinyan_img);
							TextView iconText = (TextView) viewAll
									.findViewById(R.id.manager_group_jinyan_text);
							String shutupStr;
							// Example: shutup 1 and lahei clicked: shutup is not 2, so "2" is sent
							// and jinyan is drawn off; a second lahei click on shutup 2 sends "0".
							if (currentMember.getShutup() != 2) {
								iconImgAll
										.setBackgroundResource(R.drawable.icon_manager_group_slide_open);
								iconTextAll.setText(R.string.dialog_lahei1);
								// 关闭禁言
								iconImg.setBackgroundResource(R.drawable.icon_manager_group_close);
								iconText.setText(R.string.dialog_jinyan2);
								shutupStr = "2";
							} else {
								iconImgAll
										.setBackgroundResource(R.drawable.icon_manager_group_slide_closed);
								iconTextAll.setText(R.string.dialog_lahei);
								// 开启禁言
								iconImg.setBackgroundResource(R.drawable.icon_manager_group_open);
								iconText.setText(R.string.dialog_jinyan3);
								shutupStr = "0";
							}
							sendShutUpRequest(shutupStr, userID);
						} else if ("jinyan".equals(tag)) { // 禁言
							TextView iconTextAll = (TextView) v
									.findViewById(R.id.manager_group_jinyan_text);
							ImageView iconImgAll = (ImageView) v
									.findViewById(R.id.manager_group_jinyan_img);

							View viewAll = (View) v.getTag(R.id.parent);
							// 拉黑
							ImageView iconImg = (ImageView) viewAll
									.findViewById(R.id.manager_group_lahei_img);
							TextView iconText = (TextView) viewAll
									.findViewById(R.id.manager_group_lahei_text);
							String shutupStr;
							// Both branches draw lahei as off, because a jinyan request only ever
							// asks for 0 or 1.
							if (currentMember.getShutup() == 0) {
								iconImg.setBackgroundResource(R.drawable.icon_manager_group_slide_closed);
								iconText.setText(R.string.dialog_lahei);
								iconImgAll
										.setBackgroundResource(R.drawable.icon_manager_group_close);
								iconTextAll.setText(R.string.dialog_jinyan2);
								shutupStr = "1";
							} else {
								iconImg.setBackgroundResource(R.drawable.icon_manager_group_slide_closed);
								iconText.setText(R.string.dialog_lahei);
								iconImgAll
										.setBackgroundResource(R.drawable.icon_manager_group_open);
								iconTextAll.setText(R.string.dialog_jinyan3);
								shutupStr = "0";
							}
							sendShutUpRequest(shutupStr, userID);
						} else if ("pingbi".equals(tag)) { // 被屏蔽。。。
							TextView iconTextAll = (TextView) v
									.findViewById(R.id.manager_group_pingbi_text);
							ImageView iconImgAll = (ImageView) v
									.findViewById(R.id.manager_group_pingbi_img);
							String yesOrNo;
							// shielded 0 sends "1" to start shielding; any other value sends "0"
							// to stop it.
							if (currentMember.getShielded() == 0) {
								yesOrNo = "1";
								iconImgAll
										.setBackgroundResource(R.drawable.icon_manager_group_closef);
								iconTextAll.setText(R.string.dialog_lahei2);
							} else {
								yesOrNo = "0";
								iconImgAll
										.setBackgroundResource(R.drawable.icon_manager_group_open2);
								iconTextAll.setText(R.string.dialog_lahei3);
							}
							sendShieldedRequest(yesOrNo, userID);

						} else if ("impower".equals(tag)) { // 管理。。。
							TextView iconTextAll = (TextView) v
									.findViewById(R.id.manager_group_impower_text);
							ImageView iconImg = (ImageView) v
									.findViewById(R.id.manager_group_impower_img);

							String status;
							// Sends "1" to grant group management when master is 0 and "0" to
							// remove it otherwise; the icon follows the requested state.
							if (currentMember.getMaster() == 0) {
								status = "1";
								iconImg.setBackgroundResource(2130837616);
								iconTextAll.setText(R.string.dialog_guanli2);
							} else {
								status = "0";
								iconImg.setBackgroundResource(R.drawable.icon_manager_group_closeu);
								iconTextAll.setText(R.string.dialog_guanli);
							}
							// 向服务器发送更新请求
							sendAuthorRequest(userID, status);
						}

					}

				}, bmpManager);
		memberListView.setAdapter(memberListAdapter);
		// 发群短信
		sendSMSBtn = (Button) findViewById(R.id.manager_group_memeber_btn_sms);
		// The role is refilled from the stored "roleStr" value only when null, before it decides
		// whether the message button shows.
		if (Global.roleStr == null) {
			Global.roleStr = CurRWUtil.read("roleStr");
		}

		// 仅角色为"0"且非临时群时显示
		if ("0".equals(Global.roleStr) && !"temp".equals(quntype)) {
			sendSMSBtn.setVisibility(View.VISIBLE);
			sendSMSBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(ManagerGroupMemeberActivity.this,
							SendGroupmsgActivity.class);
					// Only the group id is passed to the group message screen.
					it.putExtra("qunid", qunid);
					startActivity(it);
				}
			});
		} else {
			sendSMSBtn.setVisibility(View.GONE);
		}
		// back
		backBtn = (Button) findViewById(R.id.manager_group_memeber_btn_back);
		// Back just finishes this screen; replies still in flight keep their own tag and member.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
