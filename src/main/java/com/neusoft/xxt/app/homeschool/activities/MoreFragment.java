/*
 * Builds a menu screen of eight rows and routes each tap elsewhere. onCreateView inflates the
 * layout and looks up the rows. initView then hides some views for one role, and initEventListener
 * attaches the click handlers; both read the row fields, so they must run after the lookups. The
 * first row asks the hosting MainActivity to switch tabs, while every other row starts the class
 * it names through an explicit Intent. The role comes from Global.roleStr, which is filled from
 * stored data the first time it is null.
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.activities.MainActivity;
import com.neusoft.base.activity.BaseFragment;
import com.neusoft.xxt.app.AchievementQuery.AchievementQueryActivity;
import com.neusoft.xxt.app.educationemail.activities.EducationemailAction;
import com.neusoft.xxt.app.higherandhigher.activities.HigherandhigherActivity;
import com.neusoft.xxt.app.integral.activity.IntegralFragment;
import com.neusoft.xxt.app.synchronousclassroom.activities.SynchronousclassroomActivity;
import com.neusoft.xxt.app.teachingforhelp.activities.TeachingForHelpFragment;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;

/**
 * The Class MoreFragment.
 */
public class MoreFragment extends BaseFragment {

	/**
	 * Root of the inflated layout; initView looks up the two extra views to hide from it, so it
	 * must be set before initView runs.
	 */
	private View view;

	/**
	 * Application context taken in onCreateView; it only supplies the package for the explicit
	 * Intents, since Fragment.startActivity launches through the host activity.
	 */
	Context context;

	/**
	 * Row fields stay null until onCreateView assigns them, which is why the listeners are
	 * attached there and not earlier.
	 */
	private RelativeLayout more_parentleaveword;
	private RelativeLayout more_higher;
	private RelativeLayout more_multiple;
	private RelativeLayout more_eduhelp;
	private RelativeLayout more_email;
	private RelativeLayout more_scorequery;
	private RelativeLayout more_integral;
	private RelativeLayout more_setting;

	/**
	 * Inits the event listener.
	 *
	 * @return void
	 */
	private void initEventListener() {
		more_parentleaveword.setOnClickListener(new OnClickListener() {

			// The cast requires the fragment to be hosted by MainActivity; under any other host
			// this click throws ClassCastException.
			@Override
			public void onClick(View v) {
				// The leave words are a fragment: they show as the class tab of the main screen.
				((MainActivity) getActivity()).showTab(2);
			}

		});

		more_higher.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent higherIntent = new Intent(context,
						HigherandhigherActivity.class);
				startActivity(higherIntent);
			}

		});

		more_multiple.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent multiIntent = new Intent(context,
						SynchronousclassroomActivity.class);
				startActivity(multiIntent);
			}

		});

		more_eduhelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent eduIntent = new Intent(context,
						TeachingForHelpFragment.class);
				startActivity(eduIntent);
			}

		});

		more_email.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent emailIntent = new Intent(context,
						EducationemailAction.class);
				startActivity(emailIntent);
			}

		});

		more_scorequery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent scoreIntent = new Intent(context,
						AchievementQueryActivity.class);
				startActivity(scoreIntent);
			}

		});

		more_integral.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent integralIntent = new Intent(context,
						IntegralFragment.class);
				startActivity(integralIntent);
			}

		});

		more_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent settingIntent = new Intent(context,
						SettingActivity.class);
				startActivity(settingIntent);
			}

		});
	}

	/**
	 * Inits the view.
	 *
	 * @return void
	 */
	private void initView() {
		// The role is cached in Global after the first stored read, so later screens skip the
		// lookup; if storage has nothing, the value stays null.
		if (Global.roleStr == null) {
			Global.roleStr = CurRWUtil.read("roleStr");
		}
		// Putting the literal first keeps a null role from throwing, and then nothing is hidden.
		// For role "0" the higher row and the views below it and below the help row are removed
		// from layout, while the help row itself stays visible.
		if ("0".equals(Global.roleStr)) {
			more_higher.setVisibility(View.GONE);
			view.findViewById(R.id.more_higherandhigher_down).setVisibility(
					View.GONE);
			view.findViewById(R.id.more_eduhelphome_down).setVisibility(
					View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity().getApplicationContext();
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.more, container, false);
		more_parentleaveword = (RelativeLayout) view
				.findViewById(R.id.parentleaveword_rly);
		more_higher = (RelativeLayout) view.findViewById(R.id.higher_rly);
		more_multiple = (RelativeLayout) view
				.findViewById(R.id.multiple_classroom_rly);
		more_eduhelp = (RelativeLayout) view
				.findViewById(R.id.educational_help_rly);
		more_email = (RelativeLayout) view.findViewById(R.id.email_rly);
		more_scorequery = (RelativeLayout) view
				.findViewById(R.id.score_query_rly);
		more_integral = (RelativeLayout) view
				.findViewById(R.id.integral_query_rly);
		more_setting = (RelativeLayout) view.findViewById(R.id.setting_rly);
		// Both calls come after every findViewById above, since each dereferences the row fields.
		initView();
		initEventListener();
		return view;
	}

}
