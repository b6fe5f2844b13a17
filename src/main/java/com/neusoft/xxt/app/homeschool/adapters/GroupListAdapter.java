/*
 * Binds group members to rows with an avatar, a name and a shield button. The button is cached in
 * the row tag, because each bind replaces its view id with the row position. The shared shield
 * listener reads that position to find the member. The button's background follows the member's
 * shield flag, and the button is hidden on the current user's own row.
 */
package com.neusoft.xxt.app.homeschool.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.DimensionUtil;

import java.util.List;

/**
 * 群成员列表：头像、名字（tag为用户id）和屏蔽按钮（id为行号）
 */
public class GroupListAdapter extends BaseAdapter {

	private Context context;
	private List memberData;
	private OnClickListener shieldListener;
	private BitmapManager bmpManager;
	private int headSize;

	public GroupListAdapter(Context context, List memberData,
			OnClickListener shieldListener, String quntype,
			BitmapManager bmpManager) {
		this.context = context;
		this.memberData = memberData;
		this.shieldListener = shieldListener;
		this.bmpManager = bmpManager;
		this.headSize = DimensionUtil.getPx(context, 10);
	}

	public int getCount() {
		// A null list counts as empty.
		return memberData == null ? 0 : memberData.size();
	}

	public Object getItem(int position) {
		return memberData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Button shieldBtn;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_member_item, null);
			shieldBtn = (Button) convertView.findViewById(R.id.member_shield_btn);
			// Cached because setId below overwrites the layout id, after which findViewById on a
			// recycled row would no longer find the button.
			convertView.setTag(shieldBtn);
		} else {
			shieldBtn = (Button) convertView.getTag();
		}
		FriendBean bean = (FriendBean) memberData.get(position);
		MemberHead.show(bmpManager, bean,
				(ImageView) convertView.findViewById(R.id.member_head), headSize);
		TextView name = (TextView) convertView.findViewById(R.id.member_id);
		name.setText(bean.getName());
		name.setTag(bean.getUserid());
		// Row position as the id, e.g. the third member's button gets id 2.
		shieldBtn.setId(position);
		// Only a flag of 1 shows the selected background; any other value shows the default.
		shieldBtn.setBackgroundResource(bean.getShielded() == 1 ? R.drawable.green_selected_btn
				: R.drawable.green_default_btn);
		// 自己不能屏蔽自己
		shieldBtn.setVisibility(bean.getUserid().equals(Global.userAccount) ? View.GONE
				: View.VISIBLE);
		// One shared listener for all rows; it tells rows apart only by the id set above.
		shieldBtn.setOnClickListener(shieldListener);
		return convertView;
	}
}
