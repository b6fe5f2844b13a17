/*
 * Shows a static settings "about" screen whose title-bar button closes it.
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;

public class Settingabout extends BaseActivity {
	private Button backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903040);
		backBtn = (Button) this.findViewById(R.id.return_titlebar_btn1);
		// The title-bar button only finishes the activity; there is no other behaviour.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
