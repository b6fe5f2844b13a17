/*
 * Dialog with a title, a message and one to three labelled buttons. The constructor only stores
 * the texts and the button count; onCreate, which runs when the dialog is first shown or created,
 * inflates the layout and calls init to fill the texts, hide unused buttons and collect the
 * visible ones in bts. Callers fetch bts after that to attach their listeners.
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.xxt.R;

import java.util.ArrayList;
import java.util.List;

public class GrayDialog extends Dialog {
	Context context = null;
	/**
	 * Chooses the layout in init; the constructor always replaces this default.
	 */
	private int btCount = 2;

	private Button leftBtn = null;
	private Button middleBtn = null;
	private Button rightBtn = null;

	private TextView message = null;
	private TextView title = null;
	
	/**
	 * Visible buttons from left to right; stays null until onCreate runs init.
	 */
	public List bts = null;

	private String[] bts_name;

	private String tit;
	private String msg;


	public GrayDialog(Context context, int btCount, String title, String msg, String[] bts_name) {
		super(context, R.style.MyDialogStyle);

		this.context = context;
		this.btCount = btCount;
		this.msg = msg;
		this.tit = title;
		this.bts_name = bts_name;
	}

	private void goneView(View view) {
		view.setVisibility(View.GONE);
	}

	/**
	 * bts_name must hold at least num labels or the indexing throws; for any num other than 1, 2
	 * or 3, all three buttons stay visible with their layout text and bts stays empty.
	 */
	private void init(int num) {
		bts = new ArrayList();
		leftBtn = (Button) findViewById(R.id.positiveButton);
		middleBtn = (Button) findViewById(R.id.UpdateButton);
		rightBtn = (Button) findViewById(R.id.cancelBut);

		message = (TextView) findViewById(R.id.dialog_msg);
		message.setText(msg);

		title = (TextView) findViewById(R.id.dialog_tit);
		title.setText(tit);

		if (num == 1) {
			goneView(leftBtn);
			goneView(rightBtn);

			// A single button uses the middle one, so with num 1 only bts_name[0] is read.
			middleBtn.setText(bts_name[0]);
			bts.add(middleBtn);

		} else if (num == 2) {
			goneView(middleBtn);

			leftBtn.setText(bts_name[0]);
			rightBtn.setText(bts_name[1]);

			bts.add(leftBtn);
			bts.add(rightBtn);

		} else if (num == 3) {
			leftBtn.setText(bts_name[0]);
			middleBtn.setText(bts_name[1]);
			rightBtn.setText(bts_name[2]);

			bts.add(leftBtn);
			bts.add(middleBtn);
			bts.add(rightBtn);

		}

	}

	@Override
	public void dismiss() {
		super.dismiss();

	}

	/**
	 * Returns null before the dialog is first created.
	 */
	public List getBts() {
		return bts;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gray_dialog);

		init(btCount);
	}

	/**
	 * A list set before onCreate is replaced when init runs.
	 */
	public void setBts(List bts) {
		this.bts = bts;
	}


}
