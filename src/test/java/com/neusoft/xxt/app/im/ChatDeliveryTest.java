/*
 * Covers private and group chat delivery over the message server, picture messages, connection
 * handling in Sender, reconnecting and what arrives while the app is in the background. Tests log
 * in with loggedInAs, which also waits for an authenticated chat connection. They open IMActivity
 * with the extras that select a private or group chat. Outcomes are read from the local message
 * tables, from views and notifications, or through Peer objects for other accounts. The server
 * rule's down and up restart the server on fresh data, which the failed-send and reconnect tests
 * rely on.
 */
package com.neusoft.xxt.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.base.network.Sender;
import com.neusoft.xxt.Peer;
import com.neusoft.xxt.R;
import com.neusoft.xxt.AppTestCase;
import com.neusoft.xxt.StubServerRule;
import com.neusoft.xxt.TestSupport;
import com.neusoft.xxt.app.home.activities.MainActivity;
import com.neusoft.xxt.app.home.networkport.LoginRequest;
import com.neusoft.xxt.app.home.networkport.TeacherLoginResponse;
import com.neusoft.xxt.app.homeschool.networkport.request.DismissGroupRequest;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.app.im.activities.IMActivity;
import com.neusoft.xxt.app.im.activities.ImgCommitActivity;
import com.neusoft.xxt.app.im.activities.RealPicActivity;
import com.neusoft.xxt.app.im.networkport.request.QuitGroupRequest;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Failed sends and resend, group chat, pictures, and what arrives in the background. */
@RunWith(RobolectricTestRunner.class)
public class ChatDeliveryTest extends AppTestCase {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();


	private Intent loggedInAs(String account) throws Exception {
		// Login alone leaves chat unconnected; connectXmpp fires the alarm that login set and
		// waits until the connection is authenticated.
		Intent main = TestSupport.logIn(account, "123456");
		TestSupport.connectXmpp();
		return main;
	}

	private IMActivity openChat(String extraKey, String extra, String kind) {
		// The same value also fills name and qunname, so callers pass one id for either kind of
		// chat.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
				.putExtra(extraKey, extra).putExtra("groupOrMember", kind)
				.putExtra("name", extra).putExtra("qunname", extra);
		return Robolectric.buildActivity(IMActivity.class, open).setup().get();
	}

	private static void send(IMActivity chat, String text) {
		((EditText) chat.findViewById(R.id.pinglun_et)).setText(text);
		chat.findViewById(R.id.chat_send_btn).performClick();
	}

	private static FriendBean last(List<?> rows) {
		// The newest row is last; an empty list throws, so callers wait for a row first.
		return (FriendBean) rows.get(rows.size() - 1);
	}

	@Test
	public void messageSentWhileTheServerIsDownIsMarkedFailedAndResent() throws Exception {
		loggedInAs("13800000001");
		peer = new Peer("t1001");
		peer.send("13800000001", "在吗");
		// Receiving one message first puts a row in the history, so the reply sent later is bubble
		// row 1.
		TestSupport.waitFor(() -> dbUtil.getUserMessages("t1001", 40, 0).size() == 1);
		IMActivity chat = openChat("userid", "t1001", "isMember");
		peer.close();
		peer = null;

		SERVER.down();
		// The app must notice the outage (isNetConn false) before sending, so the send fails
		// instead of racing the disconnect.
		TestSupport.waitFor(() -> !Global.isNetConn);
		send(chat, "在的");
		// Status 3 marks the failed send; the final wait expects 1 once the resend is delivered.
		TestSupport.waitFor(() -> "3".equals(last(dbUtil.getUserMessages("t1001", 40, 0)).getSmsStatus()));

		SERVER.up();
		TestSupport.waitFor(() -> Global.isNetConn);
		// A new peer is created because the server came back on fresh data and the old peer was
		// closed.
		peer = new Peer("t1001");
		ListView bubbles = (ListView) chat.findViewById(R.id.chat_listview);
		View row = bubbles.getAdapter().getView(1, null, bubbles);
		// Long-pressing one's own message shows the menu dialog, whose resend entry must be
		// visible for this failed message.
		row.findViewById(R.id.im_my_content).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView resend = (TextView) dialog.findViewById(R.id.ll_re_send);
		assertEquals(View.VISIBLE, resend.getVisibility());
		resend.performClick();

		Message delivered = peer.next();
		assertNotNull(delivered);
		assertEquals("在的", delivered.getBody());
		TestSupport.waitFor(() -> "1".equals(last(dbUtil.getUserMessages("t1001", 40, 0)).getSmsStatus()));
	}

	@Test
	public void groupMessageReachesEveryOtherMemberOnce() throws Exception {
		loggedInAs("t1001");
		peer = new Peer("13800000001");
		Peer other = new Peer("t1002");
		try {
			IMActivity chat = openChat("qunid", "c101", "isGroup");
			send(chat, "明天开会");

			Message got = peer.next();
			// The from address carries the group id and the sending account.
			assertEquals("qun,c101,t1001@app1", got.getFrom());
			assertEquals("明天开会", got.getBody());
			assertEquals("明天开会", other.next().getBody());

			peer.send("qun", "c101:收到");
			TestSupport.waitFor(() -> dbUtil.getGroupMessages("c101", 40, 0).size() == 2);
			// After the expected two rows appear, the half-second pause gives a duplicate time to
			// arrive, so the second count shows each message is stored once.
			Thread.sleep(500);
			List<?> rows = dbUtil.getGroupMessages("c101", 40, 0);
			assertEquals(2, rows.size());
			assertEquals("明天开会", ((FriendBean) rows.get(0)).getBody());
			assertEquals("收到", ((FriendBean) rows.get(1)).getBody());
		} finally {
			other.close();
		}
	}

	/** The album, as a picker would answer: the media table, the file under its _data column. */
	public static class Album extends ContentProvider {
		/**
		 * Static, because Robolectric creates the provider instance; the test sets the path before
		 * registering it.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Every query returns the same single row, whatever the uri or selection, with the
			// picture's path in _data.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_display_name", "_data" });
			cursor.addRow(new Object[] { 1, "photo.jpg", path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void pictureIsUploadedSentShownSmallAndOpensFullSize() throws Exception {
		loggedInAs("13800000001");
		peer = new Peer("t1001");
		File picture = new File(ConfigInfo.SDPATH, "photo.jpg");
		picture.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (OutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Album.path = picture.getAbsolutePath();
		// Registers the provider under the authority that the picked uri below uses.
		Robolectric.buildContentProvider(Album.class).create("test.album");

		IMActivity chat = openChat("userid", "t1001", "isMember");
		GridView functions = (GridView) chat.findViewById(R.id.function_grid);
		// Grid item 0 starts the picker for a result; answering with the album uri makes the chat
		// start the preview, whose result is then passed back the same way.
		functions.performItemClick(null, 0, 0);
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.album/images/1")));
		Intent preview = shadowOf(chat).getNextStartedActivityForResult().intent;
		ImgCommitActivity commit = Robolectric.buildActivity(ImgCommitActivity.class, preview)
				.setup().get();
		commit.findViewById(R.id.commit).performClick();
		shadowOf(chat).receiveResult(preview, shadowOf(commit).getResultCode(),
				shadowOf(commit).getResultIntent());

		// both sizes are uploaded before the message goes out
		TestSupport.waitFor(() -> {
			List<?> rows = dbUtil.getUserMessages("t1001", 40, 0);
			return !rows.isEmpty() && last(rows).getWeb_big() != null && last(rows).getBody() != null;
		});
		Message sent = peer.next();
		assertNotNull(sent);
		// The body must hold two uploaded file addresses joined by three dashes; passing the body
		// as the assertion message shows what was sent on a mismatch.
		assertTrue(sent.getBody(), sent.getBody().matches(
				"pic:http://www\\.school-portal\\.example/files/\\S+---http://www\\.school-portal\\.example/files/\\S+"));

		ListView bubbles = (ListView) chat.findViewById(R.id.chat_listview);
		View row = bubbles.getAdapter().getView(bubbles.getAdapter().getCount() - 1, null, bubbles);
		ImageView small = (ImageView) row.findViewById(R.id.im_my_img);
		TestSupport.waitFor(() -> small.getDrawable() != null);
		small.performClick();
		Intent full = shadowOf(chat).getNextStartedActivity();
		assertEquals(RealPicActivity.class.getName(), full.getComponent().getClassName());
		RealPicActivity viewer = Robolectric.buildActivity(RealPicActivity.class, full).setup().get();
		ImageView big = (ImageView) viewer.findViewById(R.id.pic);
		TestSupport.waitFor(() -> big.getDrawable() != null);
		// A width of 400 matches the created bitmap, so the viewer shows the full-size upload.
		assertEquals(400, big.getDrawable().getIntrinsicWidth());

		// saving copies the cached picture; one that is not cached is reported, not claimed saved
		viewer.findViewById(R.id.savePic_Btn).performClick();
		// The saved file name is the last path segment of the picture's address.
		String saved = full.getStringExtra("pic").substring(full.getStringExtra("pic").lastIndexOf('/') + 1);
		assertTrue(new File(ConfigInfo.SDPATH + "xxtimg", saved).isFile());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存到"));
		RealPicActivity uncached = Robolectric.buildActivity(RealPicActivity.class, new Intent()
				.putExtra("pic", "http://www.school-portal.example/files/none.jpg")).setup().get();
		uncached.findViewById(R.id.savePic_Btn).performClick();
		assertEquals("保存图片出错", ShadowToast.getTextOfLatestToast());

		// a file that is no picture: the preview's back key still closes it
		File broken = new File(ConfigInfo.SDPATH, "broken.jpg");
		try (OutputStream out = new FileOutputStream(broken)) {
			out.write("no picture".getBytes(StandardCharsets.UTF_8));
		}
		ImgCommitActivity none = Robolectric.buildActivity(ImgCommitActivity.class,
				new Intent().putExtra("picpath", broken.getAbsolutePath())).setup().get();
		// onKeyDown is called directly, so back handling is tested even though no picture could be
		// decoded.
		none.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(none.isFinishing());
	}

	@Test
	public void missingPicturesAndUnservedRequestsGiveTheirConnectionsBack() throws Exception {
		Sender sender = Sender.getInstance();
		LoginRequest login = new LoginRequest();
		login.setP_userid("t1001");
		login.setP_password("123456");
		login.setP_time("1970-01-01 00:00:00");
		// Each fetch of a missing picture returns null; the login sent afterwards must still get a
		// teacher response, which is how this test checks that the misses gave their connections
		// back.
		for (int i = 0; i < 3; i++) {
			assertNull(sender.getNetBitmap("http://www.school-portal.example/files/gone" + i + ".jpg"));
		}
		assertTrue(sender.send(login) instanceof TeacherLoginResponse);
		for (int i = 0; i < 3; i++) {
			// A QuitGroupRequest with no fields set returns null three times before the login is
			// checked again.
			assertNull(sender.send(new QuitGroupRequest()));
		}
		assertTrue(sender.send(login) instanceof TeacherLoginResponse);
	}

	@Test
	public void chatComesUpWhenTheMessageServerReturnsAfterAFailedFirstConnect() throws Exception {
		TestSupport.logIn("13800000001", "123456");
		SERVER.down();
		// The server returns after three seconds on another thread while connectXmpp already waits
		// on this one, so its 20-second limit covers the failed first connect and the retry.
		Thread back = new Thread(() -> {
			try {
				Thread.sleep(3000);
				SERVER.up();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		back.start();
		TestSupport.connectXmpp();
		// join makes sure up has finished before a peer is created.
		back.join();
		peer = new Peer("t1001");
		peer.send("13800000001", "收到请回复");
		TestSupport.waitFor(() -> dbUtil.getUserMessages("t1001", 40, 0).size() == 1);
	}

	@Test
	public void backgroundNotificationAnnouncementGroupRemovalAndForcedLogout() throws Exception {
		Intent mainIntent = loggedInAs("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		peer = new Peer("t1001");

		peer.send("13800000001", "请回电话");
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		TestSupport.waitFor(() -> {
			// The message service runs only when the test starts it, so each poll first runs any
			// services the app asked for.
			TestSupport.runStartedServices();
			return shadowOf(notifications).getNotification(45781245) != null;
		});
		// The notification's pending intent must open the private chat with the sender.
		Intent opens = shadowOf(shadowOf(notifications).getNotification(45781245).contentIntent)
				.getSavedIntent();
		assertEquals(IMActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("t1001", opens.getStringExtra("userid"));

		HttpURLConnection school = (HttpURLConnection) new URL(
				"http://www.school-portal.example/school/announcement").openConnection();
		school.setDoOutput(true);
		school.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		school.getOutputStream().write("text=本周五放假".getBytes(StandardCharsets.UTF_8));
		assertEquals(200, school.getResponseCode());
		TextView banner = (TextView) main.findViewById(R.id.tv);
		// The announcement posted to the school endpoint must end up as the main screen's banner
		// text.
		TestSupport.waitFor(() -> "本周五放假".equals(banner.getText().toString()));

		DismissGroupRequest dismiss = new DismissGroupRequest();
		dismiss.setP_userid("t1001");
		dismiss.setP_tempqunid("tg01");
		// Dismissing tg01 directly through Sender must leave group 2 of the main screen's list
		// with no children.
		Sender.getInstance().send(dismiss);
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.group_explist);
		TestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(2) == 0);

		Peer second = new Peer("13800000001");
		try {
			// the update offer of the service may show too: look for the logout dialog among all
			TestSupport.waitFor(() -> {
				TestSupport.runStartedServices();
				// Matches the alert whose message is the re-login text, after a second connection
				// as the same account.
				return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog
						&& "本次登录异常,请重新登录！".equals(shadowOf((AlertDialog) dialog).getMessage().toString()));
			});
		} finally {
			// The second peer is closed even if the wait times out, so its connection does not
			// outlive the test.
			second.close();
		}
	}
}
