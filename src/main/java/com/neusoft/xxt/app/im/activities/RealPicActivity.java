/*
 * Shows a full-size picture named by the "pic" intent extra. BitmapManager loads it into a
 * draggable image view while a progress bar is shown. If the extra is empty, an error image
 * appears and the progress bar and save button are hidden. Once layout has run, a global layout
 * listener measures the status bar and passes the usable screen size to the view. The save button
 * takes the file name from the end of the URL and copies that name from the ".xxt" cache folder
 * into the "xxtimg" folder with copyFile. copyFile reports the outcome only through a toast.
 */
package com.neusoft.xxt.app.im.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.neusoft.xxt.R;
import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.view.DragImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 *显示真实图片界面
 * 
 */
public class RealPicActivity extends BaseActivity {
	// 图片控件
	DragImageView realPicImg;
	private BitmapManager bitManager;// 获取图片类
	private ProgressBar loading;// 加载图片的状态
	private Button backBtn;
	private Button savePic_Btn;

	String url;// 图片

	private ViewTreeObserver viewTreeObserver;
	/**
	 * Stays 0 until the first layout pass measures it. The layout listener uses the 0 value as its
	 * "not measured yet" flag.
	 */
	int state_height;// 状态栏的高度
	int window_height;// 窗口高度
	int window_width;// 窗口宽度

	/**
	 * 参数为文件的原始路径和新的保存路径
	 * 
	 * @param old
	 *            the path of source file
	 * @param newPath
	 *            the path of target file
	 */
	public void copyFile(String old, String newPath) {
		// Any exception, including a failure to create the target file, is caught and reported as
		// the same error toast as a missing source. Nothing is returned to the caller. The folder
		// created is always SDPATH plus "xxtimg", so newPath is expected to lie inside it.
		try {
			File file = new File(old);
			// 判断文件是否存在
			if (file.exists()) {
				File sdFile = new File(ConfigInfo.SDPATH + "xxtimg");
				// 判断xxtimg文件夹是否存在，如果不存在，则创建
				if (!sdFile.exists()) {
					sdFile.mkdirs();
				}
				// 创建目标文件
				File targetFile = new File(newPath);
				// If the target already exists, createNewFile just returns false. FileOutputStream
				// then truncates that file, so saving the same picture again overwrites it.
				targetFile.createNewFile();
				try (InputStream plOs = new FileInputStream(old);
						FileOutputStream fs = new FileOutputStream(newPath)) {
					// Data is copied in chunks of at most 1444 bytes. read() returns -1 at end of
					// stream, which ends the loop.
					byte[] buffer = new byte[1444];// 定义缓存
					int byteRead = 0;
					while ((byteRead = plOs.read(buffer)) != -1) {
						fs.write(buffer, 0, byteRead);
					}
				}
				toast("图片已保存到" + ConfigInfo.SDPATH + "xxtimg" + File.separator
						+ "文件夹");
			} else {
				// 原图不在缓存中，没有可保存的文件
				toast("保存图片出错");
			}
		} catch (Exception e) {
			toast("保存图片出错");
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_picture_activity);
		realPicImg = (DragImageView) findViewById(R.id.pic);
		loading = (ProgressBar) findViewById(R.id.loading);
		backBtn = (Button) findViewById(R.id.back_btn);
		savePic_Btn = (Button) findViewById(R.id.savePic_Btn);
		bitManager = new BitmapManager(this);
		window_height = getResources().getDisplayMetrics().heightPixels;
		window_width = getResources().getDisplayMetrics().widthPixels;
		url = getIntent().getStringExtra("pic");// 获取图片
		if (TextUtils.isEmpty(url)) {
			realPicImg.setBackgroundResource(R.drawable.image_err);
			loading.setVisibility(View.GONE);
			savePic_Btn.setVisibility(View.GONE);
		} else {
			bitManager.loadPicBitmap(url, realPicImg, loading);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			realPicImg.setLayoutParams(lp);
			realPicImg.setAdjustViewBounds(true);
			realPicImg.setActivity(this);

			viewTreeObserver = realPicImg.getViewTreeObserver();
			viewTreeObserver
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// The listener stays registered and fires on every layout pass. The
							// zero check limits the measurement to the first pass, unless
							// frame.top itself is 0. Example: heightPixels 1920 and a status bar
							// ending at 72 give a view height of 1848.
							if (state_height == 0) {
								// 获取状况栏高度
								Rect frame = new Rect();
								getWindow().getDecorView()
										.getWindowVisibleDisplayFrame(frame);
								state_height = frame.top;
								realPicImg.setScreen_H(window_height
										- state_height);
								realPicImg.setScreen_W(window_width);
							}

						}
					});
		}

		// 返回
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 保存照片
		savePic_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: a url ending in "img/b.jpg" gives fileName "b.jpg". It is copied from
				// SDPATH + ".xxt/b.jpg" to SDPATH + "xxtimg/b.jpg". A url without a separator is
				// used whole, because lastIndexOf returns -1 and the substring starts at 0.
				String fileName = url.substring(url
						.lastIndexOf(File.separator) + 1);
				String old = ConfigInfo.SDPATH + ".xxt" + File.separator
						+ fileName;
				String newPath = ConfigInfo.SDPATH + "xxtimg" + File.separator
						+ fileName;
				copyFile(old, newPath);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
