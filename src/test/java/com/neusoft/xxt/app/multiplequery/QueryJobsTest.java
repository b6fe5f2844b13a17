/*
 * Covers a parent's class tab and the query screens opened for one child, against the server rule
 * shared by the class. classTab logs in and shows the tab. child logs in again to take a ChildVO
 * from Global.userInfo, and open builds a query screen straight from that child, without the tab.
 * Most screens load asynchronously, so each test waits on view text or adapter counts before it
 * asserts. Pull-to-refresh lists are counted with rows, and their data rows are read from adapter
 * index 1 onward.
 */
package com.neusoft.xxt.app.multiplequery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.xxt.AppTestCase;
import com.neusoft.xxt.R;
import com.neusoft.xxt.StubServerRule;
import com.neusoft.xxt.TestSupport;
import com.neusoft.xxt.app.home.activities.MainActivity;
import com.neusoft.xxt.app.home.networkport.ParentsLoginResponse;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.multiplequery.activities.CurriculumActivity;
import com.neusoft.xxt.app.multiplequery.activities.EduPlanActivity;
import com.neusoft.xxt.app.multiplequery.activities.ExamScoreActivity;
import com.neusoft.xxt.app.multiplequery.activities.FoodQueryActivity;
import com.neusoft.xxt.app.multiplequery.activities.HomeworkActivity;
import com.neusoft.xxt.app.multiplequery.activities.RedFlowerActivity;
import com.neusoft.xxt.app.multiplequery.activities.TeacherLeaveWordActivity;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.view.PullToRefreshExpandableListView;
import com.neusoft.xxt.view.PullToRefreshListView;

import java.util.Calendar;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The class tab of a parent: the child chooser and the query screens for the chosen child. */
@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest extends AppTestCase {

	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/** The parent's class tab, after logging in. */
	private MainActivity classTab() throws Exception {
		// Logs in as the parent and sets up MainActivity, then switches to the class tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				TestSupport.logIn("13800000001", "123456")).setup().get();
		main.findViewById(R.id.class_layout).performClick();
		// Idling the main looper runs the work the tab click posted, so the tab's views are filled
		// in before the caller reads them.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Logs in only to fill Global.userInfo, which is then cast to the parent login response. An
	 * index past the end of the student list throws.
	 */
	private ChildVO child(int index) throws Exception {
		TestSupport.logIn("13800000001", "123456");
		return ((ParentsLoginResponse) Global.userInfo).getStudentlist().get(index);
	}

	private <T extends Activity> T open(Class<T> screen, ChildVO child) {
		// time and year are both 1. Calendar.MONTH counts from 0, so in March the month extra is 2
		// + 1 = 3.
		Intent intent = new Intent().putExtra("child", child).putExtra("time", 1)
				.putExtra("year", 1).putExtra("month", Calendar.getInstance().get(Calendar.MONTH) + 1);
		// An explicit class name in the app package lets the screen start without a click from the
		// tab.
		return Robolectric.buildActivity(screen, intent.setClassName("com.neusoft.xxt", screen.getName()))
				.setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		// Searches the window's decor view, so ids anywhere in the screen are found.
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The rows of a pull-to-refresh list, without its loading row. */
	private static int rows(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		// Subtracts 1 for the loading row, so a list showing 3 entries has a count of 4. With no
		// adapter yet it returns 0, so waits can start early.
		return adapter == null ? 0 : adapter.getCount() - 1;
	}

	@Test
	public void choosingAChildShowsTheEntriesOfItsSchoolType() throws Exception {
		MainActivity main = classTab();
		View middle = main.findViewById(R.id.middle_child_layout);
		View little = main.findViewById(R.id.little_child_layout);
		assertEquals("张小明", text(main, R.id.current_child_text));
		// The first child starts selected, so the middle-school layout shows and the little-child
		// layout is hidden.
		assertEquals(View.VISIBLE, middle.getVisibility());
		assertEquals(View.GONE, little.getVisibility());

		main.findViewById(R.id.choice_child_btn).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		ListView children = (ListView) chooser.findViewById(R.id.multiplequery_list);
		// Choosing item 2 switches the current child and flips which of the two layouts is
		// visible.
		children.performItemClick(children.getAdapter().getView(2, null, children), 2, 2);
		assertEquals("张小红", text(main, R.id.current_child_text));
		assertEquals(View.GONE, middle.getVisibility());
		assertEquals(View.VISIBLE, little.getVisibility());
	}

	@Test
	public void timetableShowsSevenDaysAndTheTabSelectsItsPage() throws Exception {
		CurriculumActivity timetable = open(CurriculumActivity.class, child(0));
		LinearLayout wednesday = (LinearLayout) timetable.findViewById(R.id.layout_wed);
		// Each day column has numbered lesson slots, and Wednesday's first slot is polled until
		// the timetable has loaded.
		TestSupport.waitFor(() -> text(wednesday, R.id.textview_num1).length() > 0);
		assertEquals("英语", text(wednesday, R.id.textview_num1));
		assertEquals("班会", text(timetable.findViewById(R.id.layout_mon), R.id.textview_num8));
		assertEquals("兴趣小组", text(timetable.findViewById(R.id.layout_sat), R.id.textview_num1));

		timetable.findViewById(R.id.btn_wed).performClick();
		// Only the tapped day tab reads as selected, and Monday's tab is checked as not selected.
		assertTrue(timetable.findViewById(R.id.btn_wed).isSelected());
		assertFalse(timetable.findViewById(R.id.btn_mon).isSelected());
	}

	@Test
	public void weeklyMenuShowsFiveDaysAndTheTabSelectsItsPage() throws Exception {
		FoodQueryActivity menu = open(FoodQueryActivity.class, child(1));
		View tuesday = menu.findViewById(R.id.linearlayout_tuesday);
		// The second child's menu has breakfast and snack fields for each weekday.
		TestSupport.waitFor(() -> text(tuesday, R.id.tv_breakfast).length() > 0);
		assertEquals("豆浆 包子", text(tuesday, R.id.tv_breakfast));
		assertEquals("饼干", text(menu.findViewById(R.id.linearlayout_friday), R.id.tv_snack));

		menu.findViewById(R.id.tuesdayTv).performClick();
		assertTrue(menu.findViewById(R.id.tuesdayTv).isSelected());
	}

	@Test
	public void teachingPlansLoadThisWeekAndOlderWeeksPastAnEmptyOne() throws Exception {
		EduPlanActivity plans = open(EduPlanActivity.class, child(1));
		PullToRefreshListView list = (PullToRefreshListView) plans.findViewById(R.id.eduplan_listview);
		// The first load shows only this week's plan.
		TestSupport.waitFor(() -> rows(list) == 1);
		TestSupport.pull(list, false);
		TestSupport.waitFor(() -> rows(list) == 2);
		// Each pull asks for the week before the last one loaded.
		TestSupport.pull(list, false); // three weeks ago has no plan
		TestSupport.waitFor(() -> plans.getString(R.string.msg_no_more_datas).equals(ShadowToast.getTextOfLatestToast()));
		// After the empty week, the next pull goes past it, so the older plan adds a third row.
		TestSupport.pull(list, false);
		TestSupport.waitFor(() -> rows(list) == 3);
		// Index 0 is the loading row, so index 3 is the third and oldest plan.
		View oldest = list.getRefreshableView().getAdapter().getView(3, null, list.getRefreshableView());
		assertEquals("认识颜色，手工剪纸", text(oldest, R.id.plan_content));
	}

	@Test
	public void examScoresShowTheLatestTermAndPullingLoadsTheTermBefore() throws Exception {
		MainActivity main = classTab();
		main.findViewById(R.id.exam_score_layout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Opened from the tab, so the screen gets the extras the tab sends instead of those from
		// open.
		ExamScoreActivity scores = Robolectric.buildActivity(ExamScoreActivity.class, intent).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) scores.findViewById(R.id.score_listview);
		TestSupport.waitFor(() -> rows(list) == 1);
		View exam = list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView());
		assertEquals("期中考试", text(exam, R.id.tv_exam_name));
		LinearLayout subjects = (LinearLayout) exam.findViewById(R.id.ll_subject_score);
		// Child 1 of the subjects layout holds the first row of scores. Each cell in it holds the
		// subject name at child 0 and the score at child 1.
		LinearLayout first = (LinearLayout) ((LinearLayout) subjects.getChildAt(1)).getChildAt(0);
		assertEquals("  语文", ((TextView) first.getChildAt(0)).getText().toString());
		LinearLayout decimal = (LinearLayout) ((LinearLayout) subjects.getChildAt(1)).getChildAt(1);
		// A score with a fraction keeps its decimal digit.
		assertEquals("88.5", ((TextView) decimal.getChildAt(1)).getText().toString());
		// drawn again, the first subject keeps one indent
		View again = list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView());
		LinearLayout firstAgain = (LinearLayout) ((LinearLayout) ((LinearLayout) again
				.findViewById(R.id.ll_subject_score)).getChildAt(1)).getChildAt(0);
		assertEquals("  语文", ((TextView) firstAgain.getChildAt(0)).getText().toString());

		TestSupport.pull(list, false);
		// Pulling loads the term before as a second row.
		TestSupport.waitFor(() -> rows(list) == 2);
	}

	@Test
	public void homeworkIsGroupedByDateWithTodayOpenAndOlderPagesLoad() throws Exception {
		HomeworkActivity homework = open(HomeworkActivity.class, child(0));
		PullToRefreshExpandableListView list = (PullToRefreshExpandableListView) homework
				.findViewById(R.id.homeworkListView);
		ExpandableListView groups = list.getRefreshableView();
		TestSupport.waitFor(() -> groups.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		assertEquals(2, adapter.getChildrenCount(0));
		// The list shows three date groups, and the first holds two entries and is expanded on
		// load.
		assertTrue(groups.isGroupExpanded(0));
		View work = adapter.getChildView(0, 0, false, null, groups);
		// Each entry's teacher line ends with the same suffix after the name.
		assertTrue(text(work, R.id.teacherText).endsWith("老师"));

		TestSupport.pull(list, false);
		// Pulling loads older homework and brings the groups to five in all.
		TestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 5);
	}

	@Test
	public void teachersMessagesForTheChildAreListedAndSearched() throws Exception {
		TeacherLeaveWordActivity words = open(TeacherLeaveWordActivity.class, child(0));
		PullToRefreshListView list = (PullToRefreshListView) words.findViewById(R.id.wordList);
		// The child has two teacher messages, read from index 1 past the loading row.
		TestSupport.waitFor(() -> rows(list) == 2);
		View first = list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView());
		assertEquals("王老师", text(first, R.id.nameText));

		((EditText) words.findViewById(R.id.search_leaveword)).setText("数学");
		// The search filters as the text changes, leaving the one message that contains the term.
		TestSupport.waitFor(() -> rows(list) == 1);
		View found = list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView());
		assertEquals("请督促小明完成数学练习册。", text(found, R.id.contentText));
	}

	@Test
	public void redFlowersOfTheChildInAMonth() throws Exception {
		RedFlowerActivity flowers = open(RedFlowerActivity.class, child(1));
		ListView list = (ListView) flowers.findViewById(R.id.flowerList);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		// The total and the teacher's remark sit outside the list and are set alongside it.
		assertEquals("3", text(flowers, R.id.flower_total));
		assertEquals("小红这个月表现很棒，继续加油！", text(flowers, R.id.teacher_remark));
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("按时午睡", text(first, R.id.titleText));
		// The adapter returns a row at index 2 whose visibility is GONE, so a third entry exists
		// but is hidden.
		assertEquals(View.GONE, list.getAdapter().getView(2, null, list).getVisibility());
	}

	@Test
	public void aChildWithNothingOnTheServerShowsTheEmptyState() throws Exception {
		// Each child has data on one of these screens only. Child 0 has no red flowers and child 1
		// has no homework, so each screen is opened with the child that has none.
		ChildVO withNothing = child(1);
		RedFlowerActivity flowers = open(RedFlowerActivity.class, child(0));
		ListView list = (ListView) flowers.findViewById(R.id.flowerList);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
		// An empty result still sets an adapter, with zero rows, and shows the no-data toast.
		assertEquals(flowers.getString(R.string.cb_no_data), ShadowToast.getTextOfLatestToast());

		HomeworkActivity homework = open(HomeworkActivity.class, withNothing);
		// For homework, the same toast shows but no adapter is set at all.
		TestSupport.waitFor(() -> homework.getString(R.string.cb_no_data).equals(ShadowToast.getTextOfLatestToast())
				&& homework.getExpandableListAdapter() == null);
		// An empty result leaves the screen open rather than finishing it.
		assertFalse(homework.isFinishing());
	}
}
