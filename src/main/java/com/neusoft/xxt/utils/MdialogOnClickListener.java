/*
 * A click listener that dismisses the AlertDialog passed to its constructor; with the no-argument
 * constructor the public dialog field must be assigned before any click.
 */
package com.neusoft.xxt.utils;

import android.app.AlertDialog;
import android.view.View;

public class MdialogOnClickListener implements View.OnClickListener {
	public AlertDialog dialog = null;

	public MdialogOnClickListener() {
	}

	public MdialogOnClickListener(AlertDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
