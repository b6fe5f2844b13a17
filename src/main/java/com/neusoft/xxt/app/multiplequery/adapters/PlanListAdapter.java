/*
 * Feeds a ListView with one row per EduPlanVO, filling the week, date and plan text views of the
 * plan_item layout. The list is kept by reference and read on every call, so rows added to it show
 * up once notifyDataSetChanged is called.
 */
package com.neusoft.xxt.app.multiplequery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.multiplequery.vo.EduPlanVO;

import java.util.List;

/**
 * 教学计划列表：每周一行，显示星期、日期和计划内容；列表由页面持有并追加
 */
public class PlanListAdapter extends BaseAdapter {

	private Context context;
	private List data;

	public PlanListAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is; only a null convertView inflates a new plan_item
			// layout.
			convertView = LayoutInflater.from(context).inflate(R.layout.plan_item, null);
		}
		// Every element must be an EduPlanVO, because the raw list is cast here.
		EduPlanVO plan = (EduPlanVO) data.get(position);
		((TextView) convertView.findViewById(R.id.plan_week)).setText(plan.getWeek());
		((TextView) convertView.findViewById(R.id.plan_date)).setText(plan.getDate());
		((TextView) convertView.findViewById(R.id.plan_content)).setText(plan.getPlan());
		return convertView;
	}
}
