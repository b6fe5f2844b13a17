/*
 * Wraps a given view in a dialog styled by MyDialogStyle, built through the nested Builder.
 */
package com.neusoft.xxt.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.neusoft.xxt.R;

/**
 * 无标题的对话框，内容为给定的View
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.MyDialogStyle);
	}

	public static class Builder {
		private Context context;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		/**
		 * Only builds the dialog; the caller still has to show it.
		 */
		public Dialog create() {
			CustomDialog dialog = new CustomDialog(context);
			dialog.setContentView(contentView);
			return dialog;
		}
	}
}
