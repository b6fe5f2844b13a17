/*
 * Exercises screens reached from the more tab of MainActivity against the server rule shared by
 * the class. It covers the teacher's list of parents' leave words with paging, retry and search,
 * and the help board with asking, filtering and replying across two accounts. It also covers the
 * points page and the web screens that load fixed addresses. fromMoreTab and next share a pattern:
 * a click, then the intent Robolectric records instead of starting a screen, then a check of its
 * target class, then that screen built and set up from the intent. rows and contentOf skip header
 * and footer views, so counts and positions refer to data rows only. SERVER.down and SERVER.up
 * switch the server off and on in mid-test to drive the failure path.
 */
package com.neusoft.xxt.app.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.xxt.AppTestCase;
import com.neusoft.xxt.R;
import com.neusoft.xxt.StubServerRule;
import com.neusoft.xxt.TestSupport;
import com.neusoft.xxt.app.AchievementQuery.AchievementQueryActivity;
import com.neusoft.xxt.app.educationemail.activities.EducationemailAction;
import com.neusoft.xxt.app.higherandhigher.activities.HigherandhigherActivity;
import com.neusoft.xxt.app.home.activities.MainActivity;
import com.neusoft.xxt.app.integral.activity.IntegralExchangeActivity;
import com.neusoft.xxt.app.integral.activity.IntegralFragment;
import com.neusoft.xxt.app.synchronousclassroom.activities.SynchronousclassroomActivity;
import com.neusoft.xxt.app.teachingforhelp.activities.AskQuestions;
import com.neusoft.xxt.app.teachingforhelp.activities.QuestionDetailActivity;
import com.neusoft.xxt.app.teachingforhelp.activities.ReyplyActivity;
import com.neusoft.xxt.app.teachingforhelp.activities.TeachingForHelpFragment;
import com.neusoft.xxt.view.PullToRefreshListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The more tab: leave words, the help board, points, the score portal and the link screens. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest extends AppTestCase {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/**
	 * Logs in with a fixed password and sets up MainActivity from the intent that login returns.
	 */
	private MainActivity mainAs(String account) throws Exception {
		return Robolectric.buildActivity(MainActivity.class, TestSupport.logIn(account, "123456"))
				.setup().get();
	}

	/** Taps a row of the more tab and opens the screen it starts. */
	private <T extends Activity> T fromMoreTab(MainActivity main, int row, Class<T> screen) {
		main.findViewById(R.id.more_layout).performClick();
		// Switching tabs posts work to the main looper, and idling runs it so the row exists
		// before it is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(row).performClick();
		// If the click started nothing, the intent is null and the next line throws. If it started
		// another screen, the class-name assertion fails.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Works like fromMoreTab without the tab switch, for screens opened from a screen other than
	 * MainActivity.
	 */
	private <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * A ListView with headers or footers wraps its adapter, so getCount includes them. For
	 * example, one header and 20 entries give a count of 21 and a result of 20. With no adapter
	 * yet the result is 0, so polls can start before the first load.
	 */
	private static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String contentOf(ListView list, int row) {
		// The row number is offset past the header views, so row 0 is the first data row. A new
		// view is inflated on each call.
		View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
		return ((TextView) view.findViewById(R.id.detailadapter_content)).getText().toString();
	}

	@Test
	public void teacherReadsSearchesAndPagesParentsLeaveWords() throws Exception {
		MainActivity main = mainAs("t1001");
		main.findViewById(R.id.more_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.parentleaveword_rly).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView words = (PullToRefreshListView) main.findViewById(R.id.listview_list);
		// The first page holds 20 entries.
		TestSupport.waitFor(() -> rows(words.getRefreshableView()) == 20);

		// a page that fails is asked for again by the next pull
		SERVER.down();
		// With the server down this pull fails and only the timeout toast appears.
		TestSupport.pull(words, false);
		TestSupport.waitFor(() -> main.getString(R.string.request_timeout).equals(ShadowToast.getTextOfLatestToast()));
		SERVER.up();
		TestSupport.pull(words, false);
		// With the server back, the same pull adds 2 more rows, 22 in all, so the failed page was
		// asked for again rather than skipped.
		TestSupport.waitFor(() -> rows(words.getRefreshableView()) == 22);

		((EditText) main.findViewById(R.id.editText_query)).setText("感冒");
		TestSupport.waitFor(() -> rows(words.getRefreshableView()) == 1);
		// Index 1 is read as the first data row, past the header view at index 0.
		View row = words.getRefreshableView().getAdapter().getView(1, null, words.getRefreshableView());
		assertEquals("张明家长", ((TextView) row.findViewById(R.id.nameText)).getText().toString());
	}

	@Test
	public void parentAsksAQuestionAndAnotherAccountReplies() throws Exception {
		TeachingForHelpFragment board = fromMoreTab(mainAs("13800000001"), R.id.educational_help_rly,
				TeachingForHelpFragment.class);
		ListView list = (ListView) board.findViewById(R.id.teaching_draglist);
		// The parent's board starts with two questions.
		TestSupport.waitFor(() -> rows(list) == 2);
		// a text filter with no grade chosen searches every grade
		((EditText) board.findViewById(R.id.filter_edit)).setText("数学");
		board.findViewById(R.id.filter_btn).performClick();
		// The filter leaves the one question whose content starts with the grade label.
		TestSupport.waitFor(() -> rows(list) == 1 && contentOf(list, 0).startsWith("三年级"));
		((EditText) board.findViewById(R.id.filter_edit)).setText("");

		board.findViewById(R.id.search).performClick();
		AskQuestions ask = next(board, AskQuestions.class);
		ask.findViewById(R.id.ask_commit).performClick();
		// Committing with no content is refused with a toast, and the screen stays open.
		assertEquals(ask.getString(R.string.questioncontent_notnull), ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.ask_question_content)).setText("二年级的孩子每天读多少书合适？");
		ask.findViewById(R.id.ask_getMore_spinner).performClick();
		ListView grades = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		// Item 3 of the grade dialog is chosen, and the new question's content is later expected
		// to start with that grade's label.
		grades.performItemClick(grades.getAdapter().getView(3, null, grades), 3, 3);
		ask.findViewById(R.id.ask_commit).performClick();
		// Commit succeeds once both content and grade are set, which finishes the screen.
		TestSupport.waitFor(ask::isFinishing);

		board.findViewById(R.id.my_ask).performClick();
		// The parent's own questions now number two, with the new one at row 0.
		TestSupport.waitFor(() -> rows(list) == 2 && contentOf(list, 0).startsWith("二年级"));
		board.findViewById(R.id.grade_layout).performClick();
		ListView filter = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		// The board's grade filter opens its own dialog, and the same item 3 is chosen so only the
		// new question is left.
		filter.performItemClick(filter.getAdapter().getView(3, null, filter), 3, 3);
		board.findViewById(R.id.filter_btn).performClick();
		TestSupport.waitFor(() -> rows(list) == 1 && contentOf(list, 0).startsWith("二年级"));

		TestSupport.freshProcess0();
		TestSupport.freshProcess();
		TeachingForHelpFragment other = fromMoreTab(mainAs("t1002"), R.id.educational_help_rly,
				TeachingForHelpFragment.class);
		ListView all = (ListView) other.findViewById(R.id.teaching_draglist);
		// The other account sees three questions, the parent's two plus the one just asked.
		TestSupport.waitFor(() -> rows(all) == 3);
		View question = all.getAdapter().getView(1, null, all);
		all.performItemClick(question, 1, 1);
		Intent open = shadowOf(other).getNextStartedActivity();
		org.robolectric.android.controller.ActivityController<QuestionDetailActivity> detailScreen =
				Robolectric.buildActivity(QuestionDetailActivity.class, open).setup();
		QuestionDetailActivity detail = detailScreen.get();
		detailScreen.pause().resume(); // left and back before the detail arrived
		ListView thread = (ListView) detail.findViewById(R.id.listView);
		// The thread starts with one entry, the question itself.
		TestSupport.waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 1);
		// Also waits until no progress dialog that is still showing carries the loading-detail
		// message, so the early pause and resume must not leave it up.
		TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown.isShowing()
				&& shown instanceof ProgressDialog && detail.getString(R.string.loading_detail).equals(
						shadowOf((ProgressDialog) shown).getMessage().toString())));

		detail.findViewById(R.id.reply_qusetion).performClick();
		ReyplyActivity reply = next(detail, ReyplyActivity.class);
		((EditText) reply.findViewById(R.id.ask_question_content)).setText("每天半小时，读绘本就好。");
		reply.findViewById(R.id.ask_commit).performClick();
		// A non-empty reply commits and the reply screen finishes.
		TestSupport.waitFor(reply::isFinishing);
		detailScreen.pause().resume(); // back from the reply screen
		// On resume the thread loads again and gains the answer as its second entry.
		TestSupport.waitFor(() -> thread.getAdapter().getCount() == 2);
		View answer = thread.getAdapter().getView(1, null, thread);
		assertEquals("每天半小时，读绘本就好。",
				((TextView) answer.findViewById(R.id.detailadapter_content)).getText().toString());
	}

	@Test
	public void pointsShowTheRulesAndRowsAndTheExchangePageOpens() throws Exception {
		IntegralFragment points = fromMoreTab(mainAs("13800000001"), R.id.integral_query_rly,
				IntegralFragment.class);
		TextView total = (TextView) points.findViewById(R.id.integral_text);
		// The total arrives asynchronously, so the text is polled until it reads 11.
		TestSupport.waitFor(() -> "11".equals(total.getText().toString()));
		LinearLayout rows = (LinearLayout) points.findViewById(R.id.integral_middle_linearlayout);
		// The point rows are added as child views of a LinearLayout, not through an adapter, so
		// they are counted directly.
		assertEquals(3, rows.getChildCount());
		assertTrue(((TextView) points.findViewById(R.id.integral_rule_1)).getText().length() > 0);

		points.findViewById(R.id.exchange_integral_btn).performClick();
		IntegralExchangeActivity exchange = next(points, IntegralExchangeActivity.class);
		// The exchange screen loads its page into link_web, and the check reads the last address
		// the shadow recorded.
		assertEquals("http://www.school-portal.example/links/exchange",
				shadowOf((WebView) exchange.findViewById(R.id.link_web)).getLastLoadedUrl());
	}

	@Test
	public void scorePortalAndLinkScreensOpenTheirPages() throws Exception {
		MainActivity main = mainAs("13800000001");
		AchievementQueryActivity portal = fromMoreTab(main, R.id.score_query_rly, AchievementQueryActivity.class);
		WebView portalPage = (WebView) portal.findViewById(R.id.achievementquery_webview);
		// The portal loads its page during setup, with no polling needed.
		assertEquals("http://wap.school-portal.example/igf", shadowOf(portalPage).getLastLoadedUrl());
		// on a second page the volume key is the system's; back returns to the first page
		shadowOf(portalPage).setCanGoBack(true);
		assertFalse(portal.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// Back is consumed and calls goBack once, because the shadow reports a page to go back to.
		assertTrue(portal.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(portalPage).getGoBackInvocations());

		// Each call switches to the more tab again on the same MainActivity before tapping its
		// row.
		Activity[] links = { fromMoreTab(main, R.id.higher_rly, HigherandhigherActivity.class),
				fromMoreTab(main, R.id.multiple_classroom_rly, SynchronousclassroomActivity.class),
				fromMoreTab(main, R.id.email_rly, EducationemailAction.class) };
		// Paths are relative to one base address. Each carries the logged-in account as user, and
		// the classroom page also adds identify=1.
		String[] pages = { "links/higher?user=13800000001", "links/classroom?user=13800000001&identify=1",
				"links/mail?user=13800000001" };
		for (int i = 0; i < links.length; i++) {
			WebView web = (WebView) links[i].findViewById(R.id.link_web);
			String expected = "http://www.school-portal.example/" + pages[i];
			// Each address is polled because the pages may load after setup. expected is a new
			// final local on each pass, so the lambda captures the right one.
			TestSupport.waitFor(() -> expected.equals(shadowOf(web).getLastLoadedUrl()));
		}
	}
}
