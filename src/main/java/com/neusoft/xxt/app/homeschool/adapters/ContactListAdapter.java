/*
 * Lists contacts in the order given, with a member avatar and name on every row. A letter header
 * marks the first row of each run that shares the same first-spell string. The same letterAt
 * conversion drives both the headers and the SectionIndexer lookups, so the list must already be
 * sorted by it for headers and jumps to line up. Subclasses turn headers off through showsLetters.
 */
package com.neusoft.xxt.app.homeschool.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.utils.DimensionUtil;
import com.neusoft.xxt.utils.PingYinUtil;

import java.util.List;

/**
 * 通讯录：按拼音排好的联系人，首字母变化处显示字母；名字的tag为用户id。
 * 侧边字母栏通过SectionIndexer找到字母的第一行
 */
public class ContactListAdapter extends BaseAdapter implements SectionIndexer {

	private Context context;
	private List<FriendBean> contacts;
	private BitmapManager bmpManager;
	private int headSize;

	public ContactListAdapter(Context context, List<FriendBean> contacts,
			BitmapManager bmpManager) {
		this.context = context;
		this.contacts = contacts;
		this.bmpManager = bmpManager;
		this.headSize = DimensionUtil.getPx(context, 10);
	}

	/** 是否在首字母变化处显示字母 */
	protected boolean showsLetters() {
		return true;
	}

	public int getCount() {
		return contacts.size();
	}

	public Object getItem(int position) {
		return contacts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * First-spell string of the row's name from PingYinUtil; the indexer methods use only its
	 * first character.
	 */
	private String letterAt(int position) {
		return PingYinUtil.converterToFirstSpell(contacts.get(position).getName());
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contact_item, null);
		}
		FriendBean bean = contacts.get(position);
		TextView letter = (TextView) convertView.findViewById(R.id.contact_letter);
		String current = letterAt(position);
		// Header shows on row 0 and wherever the whole string differs from the row above; e.g.
		// "A","A","B" puts headers on rows 0 and 2, and the else branch hides it on recycled rows.
		if (showsLetters() && (position == 0 || !current.equals(letterAt(position - 1)))) {
			letter.setText(current);
			letter.setVisibility(View.VISIBLE);
		} else {
			letter.setVisibility(View.GONE);
		}
		MemberHead.show(bmpManager, bean,
				(ImageView) convertView.findViewById(R.id.contact_head), headSize);
		TextView name = (TextView) convertView.findViewById(R.id.qunlistname);
		name.setText(bean.getName());
		// The user id rides on the name view for click handlers to read.
		name.setTag(bean.getUserid());
		return convertView;
	}

	public Object[] getSections() {
		return null;
	}

	/** section为字母（如'A'），返回以它开头的第一行，没有时为-1 */
	public int getPositionForSection(int section) {
		// Linear scan where the first match wins; the int section is compared as a character code,
		// so 'A' is 65.
		for (int i = 0; i < contacts.size(); i++) {
			if (letterAt(i).charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	public int getSectionForPosition(int position) {
		// Returns the first character's code, e.g. 65 for a row starting with 'A', the same form
		// getPositionForSection expects.
		return letterAt(position).charAt(0);
	}
}
