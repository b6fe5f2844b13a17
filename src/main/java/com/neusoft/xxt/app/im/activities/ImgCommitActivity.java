/*
 * Shows the picture whose path arrives in the "picpath" intent extra and lets the user either
 * confirm it or leave. Confirming sends result code 2 back to the calling activity, with the path
 * under "commit"; the back button and the back key just close the screen. Each of these exits
 * recycles the decoded bitmap before finish().
 */
package com.neusoft.xxt.app.im.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.neusoft.xxt.R;
import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.utils.bitmap.BitmapUtil;

/**
 * 图片提交界面
 * 
 */
public class ImgCommitActivity extends BaseActivity {
	private ImageView imgView;
	private Button backBtn;
	private Button commitBtn;
	/**
	 * Shared by the three exit handlers. Each handler recycles it only when it is non-null.
	 */
	Bitmap bitmap;
	String picpath = ""; // 图片路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		setContentView(R.layout.img_commit_activity);
		imgView = (ImageView) findViewById(R.id.commit_picture);
		commitBtn = (Button) findViewById(R.id.commit);
		picpath = getIntent().getStringExtra("picpath");
		// A null result here means the picture could not be decoded. The exit handlers then skip
		// recycling, and the commit handler leaves out the path.
		bitmap = BitmapUtil.getBigPicFromPath(picpath);
		imgView.setImageBitmap(bitmap);
		imgView.setAdjustViewBounds(true);
		// 返回按钮
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (bitmap != null) {
					bitmap.recycle();
				}
				finish();
			}
		});
		// 提交图片路径并返回
		commitBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mIntent = new Intent();
				if (bitmap != null) {
					mIntent.putExtra("commit", picpath);
				}
				// Result code 2 is set even when decoding failed. In that case the intent has no
				// "commit" extra, so the caller has to check whether the extra is present.
				setResult(2, mIntent);
				if (bitmap != null) {
					bitmap.recycle();
				}
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// As with the buttons, an undecoded picture leaves nothing to recycle.
			if (bitmap != null) {
				bitmap.recycle();
			}
			finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
