/*
 * Shows a four-page swipe guide of new features with a row of indicator images; the start button
 * either leads to login or just closes the guide. onCreate inflates the four page layouts once
 * into a list, which a PagerAdapter adds to and removes from the ViewPager. MyOnPageChangeListener
 * swaps the indicator images to mark the selected page. The "from" extra read in onCreate decides,
 * in startbutton, whether the guide is marked as shown in the "curuser.xml" preferences before
 * LoginActivity starts.
 */
package com.neusoft.xxt.app.HelpPager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.activities.LoginActivity;

import java.util.ArrayList;

/**
 * 新功能引导
 * 
 * @包名 com.neusoft.xxt.app.HelpPager
 * @类名 Whatsnew.java 
 */
public class Whatsnew extends Activity {

	private Context mCon;

	/** 重写 Activity 类的方法 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsnew);

		Whatsnew.this.mCon = Whatsnew.this;

		// 获取从哪里过来的
		Intent intent = this.getIntent();
		// from is null when the launching Intent carries no "from" extra; startbutton tests it
		// with "loading".equals, so a null value just skips the login step.
		from = intent.getStringExtra("from");

		mViewPager = (ViewPager) this.findViewById(R.id.whatsnew_viewpager);
		// 设置ViewPager的滑动监听
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener(
				Whatsnew.this));

		mPage0 = (ImageView) findViewById(R.id.page0);
		mPage1 = (ImageView) findViewById(R.id.page1);
		mPage2 = (ImageView) findViewById(R.id.page2);
		// The four indicators match pages 0 to 3 in order, and mPage5 is the one for the last
		// page.
		mPage5 = (ImageView) findViewById(R.id.page5);

		LayoutInflater mLi = LayoutInflater.from(mCon);
		View view1 = mLi.inflate(R.layout.whatsnew_page1, null);
		View view2 = mLi.inflate(R.layout.whatsnew_page2, null);
		View view3 = mLi.inflate(R.layout.whatsnew_page3, null);
		View view4 = mLi.inflate(R.layout.whatsnew_page4, null);

		// The views are created once and kept in this list, so when a page comes back the adapter
		// re-adds the same object instead of inflating a new one.
		final ArrayList<View> list = new ArrayList<View>();
		list.add(view1);
		list.add(view2);
		list.add(view3);
		list.add(view4);

		mViewPager.setAdapter(new PagerAdapter() {

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(list.get(position));
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(list.get(position));
				// The page view itself serves as the key object, which is why isViewFromObject
				// below can compare by identity.
				return list.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == (object);
			}

		});

	}

	/** 点击开始按钮 **/
	public void startbutton(View v) {
		// 确认从哪里过来的
		if ("loading".equals(from)) {
			// 记录 已经显示过了
			SharedPreferences mSp = this.getSharedPreferences("curuser.xml",
					MODE_PRIVATE);
			SharedPreferences.Editor mEditor = mSp.edit();
			mEditor.putString("alreadyShow", "true");
			// commit writes the "alreadyShow" flag, stored as the string "true", synchronously
			// before LoginActivity is started.
			mEditor.commit();
			// 正常跳转到登录
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);

		}
		// The guide closes on every tap, whether or not login was started.
		Whatsnew.this.finish();
	}

	private ViewPager mViewPager;
	ImageView mPage0;
	ImageView mPage1;
	ImageView mPage2;
	ImageView mPage5;
	private String from;

	/**
	 * ViewPager 的页面切换监听，更新页码指示图片
	 **/
	public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Holds the activity so the listener can reach its indicator fields and resources.
		 */
		private Whatsnew whatsnew;

		public MyOnPageChangeListener(Whatsnew whatsnew) {
			this.whatsnew = whatsnew;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Each case marks one indicator with page_now and resets the other three to page.
			// Positions outside 0 to 3 leave the images unchanged, and the adapter has exactly
			// four pages.
			switch (position) {
			case 0:
				this.whatsnew.mPage0.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page_now));
				this.whatsnew.mPage1.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));
				this.whatsnew.mPage2.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));
				this.whatsnew.mPage5.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));

				break;
			case 1:
				this.whatsnew.mPage0.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));
				this.whatsnew.mPage1.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page_now));
				this.whatsnew.mPage2.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));
				this.whatsnew.mPage5.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));
				break;
			case 2:
				this.whatsnew.mPage0.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));
				this.whatsnew.mPage1.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));
				this.whatsnew.mPage2.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page_now));
				this.whatsnew.mPage5.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));
				break;
			case 3:
				this.whatsnew.mPage0.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));
				this.whatsnew.mPage1.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));
				this.whatsnew.mPage2.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page));
				this.whatsnew.mPage5.setImageDrawable(this.whatsnew.getResources().getDrawable(
						R.drawable.page_now));
				break;

			}
		}
	}
}
