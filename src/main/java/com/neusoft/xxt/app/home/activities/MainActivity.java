/*
 * Main screen hosting four tabs in one container. Each tab's view calls showTab with its index,
 * which marks that tab selected, creates its fragment on first use and shows it while hiding the
 * others. The third tab depends on Global.roleStr, which is restored from CurRWUtil when absent,
 * so it must be loaded before the first showTab call.
 */
package com.neusoft.xxt.app.home.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.activities.ContactsFragment;
import com.neusoft.xxt.app.homeschool.activities.InteractionFragment;
import com.neusoft.xxt.app.homeschool.activities.MoreFragment;
import com.neusoft.xxt.app.homeschool.activities.ParentWordFragment;
import com.neusoft.xxt.app.multiplequery.activities.MultipleQueryFragment;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.ContextUtil;
import com.neusoft.xxt.utils.CurRWUtil;

/**
 * 主界面：消息、通讯录、班级、更多四个标签
 */
public class MainActivity extends FragmentActivity {

	/** 标签的id，顺序即标签的序号 */
	private static final int[] TABS = { R.id.homeschool_layout,
			R.id.contacts_layout, R.id.class_layout, R.id.more_layout };
	/**
	 * Indexed like TABS. An entry stays null until its tab is first shown and is reused after
	 * that.
	 */
	private Fragment[] fragments = new Fragment[TABS.length];

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContextUtil.activities.add(this);
		Global.activity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		if (Global.roleStr == null) {
			Global.roleStr = CurRWUtil.read("roleStr");
		}
		for (int i = 0; i < TABS.length; i++) {
			// A final copy of the loop index is needed for the anonymous listener to capture.
			final int index = i;
			findViewById(TABS[i]).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
		showTab(0);
	}

	/** 显示第index个标签，第一次显示时创建它的Fragment */
	public void showTab(int index) {
		for (int i = 0; i < TABS.length; i++) {
			findViewById(TABS[i]).setSelected(i == index);
		}
		if (fragments[index] == null) {
			fragments[index] = newTab(index);
		}
		// 每个标签的Fragment只加入一次，切换时隐藏其他标签
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment != fragments[index]) {
				transaction.hide(fragment);
			}
		}
		// isAdded keeps the same fragment from being added twice, so later visits only hide and
		// show.
		if (!fragments[index].isAdded()) {
			transaction.add(R.id.main_fragment, fragments[index]);
		}
		transaction.show(fragments[index]).commit();
	}

	private Fragment newTab(int index) {
		switch (index) {
		case 0:
			return new InteractionFragment();
		case 1:
			return new ContactsFragment();
		case 2:
			// Role "1" gets MultipleQueryFragment. Any other value, including null, gets
			// ParentWordFragment. Any index other than 0 to 2 falls through to MoreFragment.
			return "1".equals(Global.roleStr) ? new MultipleQueryFragment()
					: new ParentWordFragment();
		default:
			return new MoreFragment();
		}
	}
}
