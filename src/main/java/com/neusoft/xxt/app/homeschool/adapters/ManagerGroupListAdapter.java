/*
 * Binds group members to management rows, each with an avatar, a name and four action views. The
 * actions are found once per inflated row and cached as an array in the row tag. Each is tagged
 * with its name and, under R.id.parent, with the row view. Each bind sets their ids to the row
 * position and attaches the one shared listener, so a click yields action name, row and member
 * index. Action icons and labels follow the member's shutup, shielded and master values.
 */
package com.neusoft.xxt.app.homeschool.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.utils.DimensionUtil;

import java.util.List;

/**
 * 管理群成员列表：每行有拉黑、禁言、屏蔽、授权四个操作，
 * 操作的tag为操作名，id为行号，R.id.parent的tag为整行
 */
public class ManagerGroupListAdapter extends BaseAdapter {

	/** 四个操作：所在布局、操作名 */
	private static final int[] ACTIONS = { R.id.manager_group_lahei,
			R.id.manager_group_jinyan, R.id.manager_group_pingbi,
			R.id.manager_group_impower };
	/**
	 * Names matched by index to ACTIONS; both arrays must keep the same length and order.
	 */
	private static final String[] TAGS = { "lahei", "jinyan", "pingbi",
			"impower" };

	private Context context;
	private List memberData;
	private OnClickListener listener;
	private BitmapManager bmpManager;
	private int headSize;

	public ManagerGroupListAdapter(Context context, List memberData,
			OnClickListener listener, BitmapManager bmpManager) {
		this.context = context;
		this.memberData = memberData;
		this.listener = listener;
		this.bmpManager = bmpManager;
		this.headSize = DimensionUtil.getPx(context, 10);
	}

	public int getCount() {
		return memberData == null ? 0 : memberData.size();
	}

	public Object getItem(int position) {
		return memberData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View[] actions;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.manager_group_item, null);
			// Built only for new rows because the ids set below replace the layout ids, so
			// findViewById could not find these views on a recycled row.
			actions = new View[ACTIONS.length];
			for (int i = 0; i < ACTIONS.length; i++) {
				actions[i] = convertView.findViewById(ACTIONS[i]);
				actions[i].setTag(TAGS[i]);
				// Keyed tag, so the handler can reach the row from the clicked action while the
				// plain tag keeps the action name.
				actions[i].setTag(R.id.parent, convertView);
			}
			convertView.setTag(actions);
		} else {
			actions = (View[]) convertView.getTag();
		}
		FriendBean bean = (FriendBean) memberData.get(position);
		MemberHead.show(bmpManager, bean,
				(ImageView) convertView.findViewById(R.id.member_head), headSize);
		((TextView) convertView.findViewById(R.id.member_id)).setText(bean.getName());
		for (View action : actions) {
			// E.g. on row 4 all four actions get id 4, so the listener tells them apart by tag,
			// not id.
			action.setId(position);
			action.setOnClickListener(listener);
		}

		// Shutup drives two actions: 2 switches the first to its open icon and alternate label,
		// and any nonzero value switches the second; e.g. 2 changes both, 1 only the second, 0
		// neither.
		int shutup = bean.getShutup();
		show(convertView, R.id.manager_group_lahei_img, R.id.manager_group_lahei_text,
				shutup == 2 ? R.drawable.icon_manager_group_slide_open
						: R.drawable.icon_manager_group_slide_closed,
				shutup == 2 ? R.string.dialog_lahei1 : R.string.dialog_lahei);
		show(convertView, R.id.manager_group_jinyan_img, R.id.manager_group_jinyan_text,
				shutup != 0 ? R.drawable.icon_manager_group_close
						: R.drawable.icon_manager_group_open,
				shutup != 0 ? R.string.dialog_jinyan2 : R.string.dialog_jinyan3);
		// Only 1 counts as shielded, and below only 1 counts as master; any other value shows the
		// default state.
		boolean shielded = bean.getShielded() == 1;
		show(convertView, R.id.manager_group_pingbi_img, R.id.manager_group_pingbi_text,
				shielded ? R.drawable.icon_manager_group_closef
						: R.drawable.icon_manager_group_open2,
				shielded ? R.string.dialog_lahei2 : R.string.dialog_lahei3);
		boolean master = bean.getMaster() == 1;
		show(convertView, R.id.manager_group_impower_img, R.id.manager_group_impower_text,
				master ? R.drawable.member_cancel : R.drawable.icon_manager_group_closeu,
				master ? R.string.dialog_guanli2 : R.string.dialog_guanli);
		return convertView;
	}

	/**
	 * Sets the image as a background, not a source, and the label from a string resource id.
	 */
	private void show(View row, int imgId, int textId, int drawable, int text) {
		row.findViewById(imgId).setBackgroundResource(drawable);
		((TextView) row.findViewById(textId)).setText(text);
	}
}
