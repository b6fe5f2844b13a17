/*
 * Exercises temporary groups, class-group member lists, the manager's member actions and class
 * SMS, all through real activities against one server process per class. Server-side effects are
 * read back by sending the group-sync request directly through Sender (syncOf, rowOf) and
 * filtering its rows by group and member. This lets a test wait until a change reached the server,
 * not only the local database. Screens are chained with next, which takes the last started intent,
 * checks its target class and builds it. Peer objects for other accounts show what the app sends
 * and send group messages back.
 */
package com.neusoft.xxt.app.homeschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.base.network.Sender;
import com.neusoft.xxt.AppTestCase;
import com.neusoft.xxt.Peer;
import com.neusoft.xxt.R;
import com.neusoft.xxt.StubServerRule;
import com.neusoft.xxt.TestSupport;
import com.neusoft.xxt.app.home.activities.MainActivity;
import com.neusoft.xxt.app.home.vo.QunVO;
import com.neusoft.xxt.app.homeschool.activities.AddTempUsersActivity;
import com.neusoft.xxt.app.homeschool.activities.CreateTemGroupActivity;
import com.neusoft.xxt.app.homeschool.activities.GroupMemeberActivity;
import com.neusoft.xxt.app.homeschool.activities.ManagerGroupMemeberActivity;
import com.neusoft.xxt.app.homeschool.activities.SendGroupmsgActivity;
import com.neusoft.xxt.app.homeschool.networkport.request.UpdateQunInfoRequest;
import com.neusoft.xxt.app.homeschool.networkport.response.UpdateQunInfoResponse;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.app.im.activities.IMActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Temporary groups, group members and their management, and class messages by SMS. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest extends AppTestCase {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/** The rows a member's next sync brings (versiongoup), for one group. */
	@SuppressWarnings("unchecked")
	private static List<QunVO> syncOf(String account, String qunid) {
		UpdateQunInfoRequest request = new UpdateQunInfoRequest();
		request.setP_userid(account);
		// A fixed epoch time, the same as in the user rows inserted elsewhere, so every call asks
		// from the same starting point.
		request.setP_time("1970-01-01 00:00:00");
		List<QunVO> rows = new ArrayList<>();
		List<QunVO> all = ((UpdateQunInfoResponse) Sender.getInstance().send(request)).getQueslist();
		// A null list from the server counts as no rows, so callers get an empty list instead of
		// an exception.
		for (QunVO row : all == null ? new ArrayList<QunVO>() : all) {
			if (row.getQunid().equals(qunid)) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static QunVO rowOf(String account, String qunid, String member) {
		for (QunVO row : syncOf(account, qunid)) {
			if (row.getQunuserid().equals(member)) {
				return row;
			}
		}
		// A missing row gives null; callers that read a field of it throw a NullPointerException,
		// which waitFor lets through.
		return null;
	}

	private IMActivity groupChat(String qunid) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
				.putExtra("qunid", qunid).putExtra("groupOrMember", "isGroup")
				.putExtra("qunname", qunid);
		return Robolectric.buildActivity(IMActivity.class, open).setup().get();
	}

	private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		// Consumes the queued start, so two calls expect two starts; a wrong screen fails on the
		// class-name assertion, and no start at all fails with a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void teacherCreatesATemporaryGroupAndInvitesAMember() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				TestSupport.logIn("t1001", "123456")).setup().get();
		TestSupport.connectXmpp();
		peer = new Peer("13800000001");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.group_explist);
		// Child 0 of group 2 is the row that adds a group; getFlatListPosition turns the packed
		// group/child pair into the list position performItemClick needs.
		int addRow = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0));
		list.performItemClick(list.getExpandableListAdapter().getChildView(2, 0, false, null, list),
				addRow, 0);
		CreateTemGroupActivity create = next(main, CreateTemGroupActivity.class);

		EditText name = (EditText) create.findViewById(R.id.tinggroupname_et_sendmessage);
		// Three presses check the name rules in order: an empty name, then one with a space, then
		// a valid name that creates the group.
		create.findViewById(R.id.tongxunlu_btn_send).performClick();
		assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
		name.setText("春 游");
		create.findViewById(R.id.tongxunlu_btn_send).performClick();
		assertEquals("临时群组不能包含空格", ShadowToast.getTextOfLatestToast());
		name.setText("春游小组");
		create.findViewById(R.id.tongxunlu_btn_send).performClick();
		TestSupport.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
		AddTempUsersActivity add = next(create, AddTempUsersActivity.class);
		// The new group's id is known only from the extra the create screen passes on.
		String qunid = add.getIntent().getStringExtra("tempqunid");

		ExpandableListView members = (ExpandableListView) add.findViewById(R.id.memberlistview);
		// Typing a search character filters the list; waitFor polls until the filtered adapter
		// still has two groups and group 0 holds exactly one child.
		assertEquals(2, members.getExpandableListAdapter().getGroupCount());
		((EditText) add.findViewById(R.id.edittext)).setText("张");
		TestSupport.waitFor(() -> members.getExpandableListAdapter().getGroupCount() == 2
				&& members.getExpandableListAdapter().getChildrenCount(0) == 1);
		ExpandableListAdapter found = members.getExpandableListAdapter();
		View row = found.getChildView(0, 0, false, null, members);
		assertEquals("张明爸爸", ((TextView) row.findViewById(R.id.member_nametxt)).getText());
		row.findViewById(0).performClick(); // the adapter gives each checkbox its row's number as id
		add.findViewById(R.id.sendinm).performClick();
		// The screen finishing is the sign that the invitation request was answered.
		TestSupport.waitFor(add::isFinishing);

		assertEquals(1, dbUtil.getQunMember(qunid).size());
		assertEquals("春游小组", rowOf("13800000001", qunid, "13800000001").getQunname());
		// The invited account, watched through peer, must receive the group-update notice message.
		assertNotNull(peer.next("god:updatealltempqun"));
	}

	@Test
	public void memberUncheckedUnderItsSecondClassIsNotInvited() throws Exception {
		TestSupport.logIn("t1002", "123456");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AddTempUsersActivity.class)
				.putExtra("tempqunid", "none").putExtra("tempqunname", "x");
		AddTempUsersActivity add = Robolectric.buildActivity(AddTempUsersActivity.class, open)
				.setup().get();
		ExpandableListView members = (ExpandableListView) add.findViewById(R.id.memberlistview);
		ExpandableListAdapter adapter = members.getExpandableListAdapter();
		// 张明爸爸 is in both of t1002's classes: checked under one, unchecked under the other
		for (int pass = 0; pass < 2; pass++) {
			int group = pass;
			for (int child = 0; child < adapter.getChildrenCount(group); child++) {
				View row = adapter.getChildView(group, child, false, null, members);
				if ("张明爸爸".contentEquals(((TextView) row.findViewById(R.id.member_nametxt)).getText())) {
					// The checkbox id is the child index inside its group, so this clicks the same
					// member once in each of the two groups.
					row.findViewById(child).performClick();
				}
			}
		}
		// An empty choice map shows that the click in the second group undid the choice made in
		// the first.
		assertTrue(add.choiceMembers.isEmpty());
	}

	@Test
	public void masterAddsToATemporaryGroupWhoseMemberIsNotActivated() throws Exception {
		TestSupport.logIn("t1001", "123456");
		// Changes the app's database file directly after login, so tg01's members are stored as
		// not activated; the try block closes this second handle.
		try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("xxt.db", 0, null)) {
			db.execSQL("update friend set activation = 0 where qunid = 'tg01'");
		}
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AddTempUsersActivity.class)
				.putExtra("from", "addUser").putExtra("tempqunid", "tg01").putExtra("tempqunname", "家委会");
		AddTempUsersActivity add = Robolectric.buildActivity(AddTempUsersActivity.class, open)
				.setup().get();
		// The addUser screen still preselects one member of tg01, although the activation flag was
		// cleared above.
		assertEquals(1, ((List<?>) add.choiceMembers.get("tg01")).size());
	}

	/** Logs in, and leaves temporary group tg01 from its chat's menu (quit, or dismiss for its master). */
	private void leaveTg01As(String account) throws Exception {
		// Both resets run so that a second login in the same test starts without the first
		// account's connection, static globals or cached database.
		TestSupport.freshProcess0();
		TestSupport.freshProcess();
		TestSupport.logIn(account, "123456");
		TestSupport.connectXmpp();
		IMActivity chat = groupChat("tg01");
		chat.findViewById(R.id.dropdown_btn_2).performClick();
		chat.findViewById(R.id.id_operation_menu_btn2).performClick();
		// The menu's second item asks for confirmation; the positive button sends the request, and
		// the chat finishing marks the reply.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(chat::isFinishing);
	}

	@Test
	public void masterDismissesAndMemberQuitsATemporaryGroup() throws Exception {
		leaveTg01As("13800000001");
		// The parent is a plain member, so this is a quit: its local tg01 members are gone while
		// the master's sync still returns one row.
		assertEquals(0, dbUtil.getQunMember("tg01").size());
		assertEquals(1, syncOf("t1001", "tg01").size());

		leaveTg01As("t1001");
		// The master leaving dismisses the group, so the master's own sync has no row left.
		assertTrue(syncOf("t1001", "tg01").isEmpty());
	}

	@Test
	public void groupMembersOpenAPrivateChatAndABlockStopsThatMember() throws Exception {
		TestSupport.logIn("13800000001", "123456");
		TestSupport.connectXmpp();
		IMActivity chat = groupChat("c101");
		chat.findViewById(R.id.dropdown_btn_1).performClick();
		GroupMemeberActivity members = next(chat, GroupMemeberActivity.class);
		ListView list = (ListView) members.findViewById(R.id.group_member_list);
		assertEquals(3, list.getAdapter().getCount());

		int teacher = -1;
		int parent = -1;
		// Positions are found by user id instead of adapter order; if an id is missing, its index
		// stays -1 and getView below fails.
		for (int i = 0; i < 3; i++) {
			String userid = ((FriendBean) list.getAdapter().getItem(i)).getUserid();
			if ("t1002".equals(userid)) {
				teacher = i;
			} else if ("13800000002".equals(userid)) {
				parent = i;
			}
		}
		View row = list.getAdapter().getView(teacher, null, list);
		// Tapping a member's row opens a private chat with that member.
		list.performItemClick(row, teacher, teacher);
		Intent privateChat = shadowOf(members).getNextStartedActivity();
		assertEquals("t1002", privateChat.getStringExtra("userid"));
		assertEquals("isMember", privateChat.getStringExtra("groupOrMember"));

		// As with the checkboxes, the block button's id is its row position.
		row.findViewById(teacher).performClick();
		// a second member blocked before the first reply: each reply marks its own member
		list.getAdapter().getView(parent, null, list).findViewById(parent).performClick();
		FriendBean teacherBean = (FriendBean) list.getAdapter().getItem(teacher);
		FriendBean parentBean = (FriendBean) list.getAdapter().getItem(parent);
		TestSupport.waitFor(() -> teacherBean.getShielded() == 1 && parentBean.getShielded() == 1);
		// The beans change locally first; the server-side flag is then checked through the
		// parent's sync row for the blocked teacher.
		TestSupport.waitFor(() -> "1".equals(rowOf("13800000001", "c101", "t1002").getQunsheilded()));
		peer = new Peer("t1002");
		Peer other = new Peer("t1001");
		try {
			peer.send("qun", "c101:周末作业");
			assertNotNull(other.next("周末作业"));
			other.send("qun", "c101:好的");
			// The blocked teacher's message still reaches the other teacher, but only the
			// unblocked member's reply is stored in the app's group history, so the count is one.
			TestSupport.waitFor(() -> dbUtil.getGroupMessages("c101", 40, 0).size() == 1);
			assertEquals("好的", ((FriendBean) dbUtil.getGroupMessages("c101", 40, 0).get(0)).getBody());
		} finally {
			other.close();
		}
	}

	@Test
	public void managerMutesBlacklistsBlocksAndGrantsAdmin() throws Exception {
		TestSupport.logIn("t1001", "123456");
		IMActivity chat = groupChat("c101");
		chat.findViewById(R.id.dropdown_btn_1).performClick();
		ManagerGroupMemeberActivity manage = next(chat, ManagerGroupMemeberActivity.class);
		ListView list = (ListView) manage.findViewById(R.id.manager_group_memeber_listview);
		int parent = -1; // a parent of the class
		int other = -1; // and another
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String userid = ((FriendBean) list.getAdapter().getItem(i)).getUserid();
			if ("13800000002".equals(userid)) {
				parent = i;
			} else if ("13800000001".equals(userid)) {
				other = i;
			}
		}
		View row = list.getAdapter().getView(parent, null, list);
		// The row's tag holds its action buttons; the waits below show index 1 mutes (shutup 1), 0
		// sets shutup to 2, 2 blocks and 3 toggles admin.
		View[] actions = (View[]) row.getTag();
		TextView muteText = (TextView) row.findViewById(R.id.manager_group_jinyan_text);

		actions[1].performClick();
		assertEquals(manage.getString(R.string.dialog_jinyan2), muteText.getText().toString());
		TestSupport.waitFor(() -> "1".equals(rowOf("13800000002", "c101", "13800000002").getShutup()));
		actions[0].performClick();
		TestSupport.waitFor(() -> "2".equals(rowOf("13800000002", "c101", "13800000002").getShutup()));
		actions[2].performClick();
		// The block is read from the teacher's own row for that parent, while mute and admin are
		// read from the parent's own row.
		TestSupport.waitFor(() -> "1".equals(rowOf("t1001", "c101", "13800000002").getQunsheilded()));
		actions[3].performClick();
		TestSupport.waitFor(() -> "1".equals(rowOf("13800000002", "c101", "13800000002").getMaster()));
		assertEquals(manage.getString(R.string.dialog_guanli2),
				((TextView) row.findViewById(R.id.manager_group_impower_text)).getText().toString());

		// another member muted before the first reply: each reply changes its own member
		FriendBean blocked = (FriendBean) list.getAdapter().getItem(parent);
		FriendBean muted = (FriendBean) list.getAdapter().getItem(other);
		TestSupport.waitFor(() -> blocked.getMaster() == 1);
		// Pressing admin again on the member who now has it revokes it (master back to 0), and
		// muting the other member right away checks that each reply lands on its own bean.
		actions[3].performClick();
		((View[]) list.getAdapter().getView(other, null, list).getTag())[1].performClick();
		TestSupport.waitFor(() -> blocked.getMaster() == 0 && muted.getShutup() == 1);
	}

	@Test
	public void teacherSendsAClassMessageAndResendsAFailedOne() throws Exception {
		TestSupport.logIn("t1001", "123456");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SendGroupmsgActivity.class)
				.putExtra("qunid", "c101");
		SendGroupmsgActivity sms = Robolectric.buildActivity(SendGroupmsgActivity.class, open)
				.setup().get();
		EditText text = (EditText) sms.findViewById(R.id.titlebar_msg_text);
		sms.findViewById(R.id.titlebar_set_btn).performClick();
		assertEquals(sms.getString(R.string.groupmsg_empty), ShadowToast.getTextOfLatestToast());

		text.setText("明天放假");
		sms.findViewById(R.id.titlebar_set_btn).performClick();
		ListView list = (ListView) sms.findViewById(R.id.titlebar_msg_list);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		for (String member : new String[] { "t1002", "13800000001", "13800000002" }) {
			// Each member of c101 other than the sender must get its own SMS, which the server
			// prints as one line per member.
			TestSupport.waitFor(() -> SERVER.printed("sms to " + member + ": 明天放假"));
		}

		// With the gateway down, the message is still listed, but its row shows the resend
		// control, whose id is the row position, 1 here.
		gateway("0");
		text.setText("带雨伞");
		sms.findViewById(R.id.titlebar_set_btn).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		View failed = list.getAdapter().getView(1, null, list);
		View resend = failed.findViewById(1);
		assertEquals(View.VISIBLE, resend.getVisibility());

		gateway("1");
		resend.performClick();
		TestSupport.waitFor(() -> SERVER.printed("sms to 13800000002: 带雨伞"));
		// getView is called again on each poll, so the row's current state is read rather than the
		// stale view kept above.
		TestSupport.waitFor(() -> list.getAdapter().getView(1, null, list).findViewById(1)
				.getVisibility() == View.GONE);
		// Neither sending nor resending closes the screen.
		assertFalse(sms.isFinishing());
	}

	/** The school's SMS gateway going down ("0") or coming back ("1"). */
	private static void gateway(String up) throws Exception {
		HttpURLConnection school = (HttpURLConnection) new URL(
				"http://www.school-portal.example/school/smsgateway").openConnection();
		school.setDoOutput(true);
		school.getOutputStream().write(("up=" + up).getBytes(StandardCharsets.UTF_8));
		assertEquals(200, school.getResponseCode());
	}
}
