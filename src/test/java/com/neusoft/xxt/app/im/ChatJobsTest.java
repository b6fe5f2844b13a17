/*
 * Drives the main screen and the chat screen under Robolectric against the server rule shared by
 * the class. The tests cover the messages tab's grouped list, the contacts tab's sorting, index
 * bar and search, and a one-to-one chat in both directions. Each test logs in through
 * TestSupport.logIn and builds MainActivity from the intent that login returns. Tests that need
 * live messages then connect XMPP and put a Peer in the inherited peer field to send or receive.
 * Lists fill asynchronously, so assertions on them come after TestSupport.waitFor polls on the
 * inherited dbUtil or on the adapters.
 */
package com.neusoft.xxt.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.neusoft.xxt.Peer;
import com.neusoft.xxt.R;
import com.neusoft.xxt.AppTestCase;
import com.neusoft.xxt.StubServerRule;
import com.neusoft.xxt.TestSupport;
import com.neusoft.xxt.app.home.activities.MainActivity;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.app.im.activities.IMActivity;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.view.SideBar;

import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The messages and contacts tabs and the one-to-one chat, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AppTestCase {

	/**
	 * As a JUnit ClassRule, one server instance wraps the whole class: it is set up before the
	 * first test and torn down after the last.
	 */
	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();


	/**
	 * Logs in with a fixed password, then runs MainActivity through create, start and resume with
	 * the intent the login returns.
	 */
	private MainActivity mainAs(String account) throws Exception {
		Intent next = TestSupport.logIn(account, "123456");
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/**
	 * Inflates a new child row with no recycled view and no parent each time, and reads the text
	 * of its group_id view.
	 */
	private static String childName(ExpandableListAdapter adapter, int group, int child) {
		View row = adapter.getChildView(group, child, false, null, null);
		return ((TextView) row.findViewById(R.id.group_id)).getText().toString();
	}

	@Test
	public void messagesTabListsChatsAndGroupsAndLongPressRemovesAChat() throws Exception {
		MainActivity main = mainAs("13800000001");
		TestSupport.connectXmpp();
		peer = new Peer("t1001");
		// The teacher account sends one text to the parent, and the wait on recent contacts makes
		// sure it was stored before the list is read.
		peer.send("13800000001", "明天家长会");
		TestSupport.waitFor(() -> dbUtil.getRecentContacts().size() == 1);

		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.group_explist);
		// The adapter is read again only after group 0 shows the one conversation, because the
		// list fills after the message is stored.
		TestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals("王老师", childName(adapter, 0, 0));
		assertEquals(2, adapter.getChildrenCount(1));
		assertEquals("一年级一班", childName(adapter, 1, 0));
		assertEquals("家委会", childName(adapter, 2, 0));

		// With group 0 expanded and no header views, flat position 1 is the first child under
		// group 0's header row.
		View row = adapter.getChildView(0, 0, false, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
		// The long press shows a dialog, and the most recent dialog is taken as the delete prompt.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.delete_button).performClick();
		// Both the adapter and the stored recent contacts must become empty, so deleting removes
		// the chat from the database as well as from the list.
		TestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 0);
		TestSupport.waitFor(() -> dbUtil.getRecentContacts().isEmpty());
	}

	@Test
	public void teachersMessagesTabOffersANewTemporaryGroup() throws Exception {
		MainActivity main = mainAs("t1001");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.group_explist);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();

		// For a teacher, group 2 starts with the create-temporary-group entry from string
		// resources, which pushes the named group down to row 1.
		assertEquals(1, adapter.getChildrenCount(1));
		assertEquals(main.getString(R.string.create_temp_group), childName(adapter, 2, 0));
		assertEquals("家委会", childName(adapter, 2, 1));
	}

	@Test
	public void contactsTabSortsByPinyinSearchesAndOpensAChat() throws Exception {
		MainActivity main = mainAs("t1001");
		// a name that opens with a full-width bracket has no pinyin: it goes under # at the end
		FriendBean bracketed = new FriendBean();
		bracketed.setUserid("13800000009");
		bracketed.setName("（新）家长");
		bracketed.setQunid("c101");
		// Written straight to the database before the contacts tab opens, so the tab reads it on
		// its first load.
		dbUtil.addTempQunMember(bracketed);
		main.findViewById(R.id.contacts_layout).performClick();
		// Switching tabs posts work to the main looper, and idling runs it so the contacts views
		// exist before they are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView contacts = (ListView) main.findViewById(R.id.tongxunlu_list0);
		TestSupport.waitFor(() -> contacts.getAdapter() != null);

		// The member added above counts among the four entries and sorts last.
		assertEquals(4, contacts.getAdapter().getCount());
		String[] names = new String[4];
		for (int i = 0; i < 4; i++) {
			names[i] = ((FriendBean) contacts.getAdapter().getItem(i)).getName();
		}
		assertEquals("张明爸爸", names[2]);
		assertEquals("（新）家长", names[3]);
		View last = contacts.getAdapter().getView(3, null, contacts);
		// The bracketed name has no pinyin initial, so its row shows the # section letter.
		assertEquals("#", ((TextView) last.findViewById(R.id.contact_letter)).getText().toString());
		SideBar bar = (SideBar) main.findViewById(R.id.tongxunlu_sidrbar);
		// The bar is given a 30 by 270 pixel frame so touch heights map onto letters. A down event
		// at x 15, y 265 is expected to pick Z, which the tongxunlu_dialog view then shows.
		bar.layout(0, 0, 30, 270);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 265, 0));
		assertEquals("Z", ((TextView) main.findViewById(R.id.tongxunlu_dialog)).getText().toString());
		// Cast to SectionIndexer, the adapter maps section Z to index 2, the same entry checked as
		// names[2].
		assertEquals(2, ((SectionIndexer) contacts.getAdapter()).getPositionForSection('Z'));

		((EditText) main.findViewById(R.id.addnewtongxunlu_et_sendmessage)).setText("刘");
		ListView results = (ListView) main.findViewById(R.id.tongxunlu_search_list);
		// Typing fills a separate results list, which is polled until it holds exactly one match.
		TestSupport.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
		View row = results.getAdapter().getView(0, null, results);
		results.performItemClick(row, 0, 0);
		// Robolectric records the intent instead of starting the screen, so the test reads its
		// target class and its userid extra.
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("13800000002", chat.getStringExtra("userid"));
	}

	@Test
	public void oneToOneTextAndFaceArriveAndTheChatSendsBack() throws Exception {
		// Only the login matters here, and the MainActivity it returns is not used.
		mainAs("13800000001");
		TestSupport.connectXmpp();
		peer = new Peer("t1001");
		// The body ends in a bracketed face code, and the stored body must keep it exactly as
		// sent.
		peer.send("13800000001", "作业写完了吗[微笑]");
		TestSupport.waitFor(() -> dbUtil.getUserMessages("t1001", 40, 0).size() == 1);

		// Opens the chat directly with the extras a one-to-one chat takes: the userid, isMember
		// and a display name.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
				.putExtra("userid", "t1001").putExtra("groupOrMember", "isMember")
				.putExtra("name", "王老师");
		IMActivity chat = Robolectric.buildActivity(IMActivity.class, open).setup().get();
		ListView bubbles = (ListView) chat.findViewById(R.id.chat_listview);
		List<?> rows = dbUtil.getUserMessages("t1001", 40, 0);
		assertEquals("作业写完了吗[微笑]", ((FriendBean) rows.get(0)).getBody());
		// The bubble list shows the one stored message.
		assertEquals(1, bubbles.getAdapter().getCount());

		((EditText) chat.findViewById(R.id.pinglun_et)).setText("写完了");
		chat.findViewById(R.id.chat_send_btn).performClick();
		// The reply is read on the peer's side, so a non-null message means the send went out over
		// XMPP.
		Message reply = peer.next();
		assertNotNull(reply);
		assertEquals("写完了", reply.getBody());
		// Sending also adds the outgoing text as a second bubble.
		TestSupport.waitFor(() -> bubbles.getAdapter().getCount() == 2);
		// Only the prefix is compared, so a resource after the account and domain is allowed.
		assertTrue(reply.getFrom().startsWith("13800000001@app1"));
		// keys other than back, such as the volume, are left to the system
		assertFalse(chat.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}
}
