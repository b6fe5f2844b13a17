/*
 * Parent login reply. It first collects each studentlist entry into a ChildVO, then lets
 * LoginResponse parse the shared fields. The same list is offered through ChildListProvider.
 */
package com.neusoft.xxt.app.home.networkport;

import com.neusoft.xxt.app.home.data.ChildListProvider;
import com.neusoft.xxt.app.home.vo.ChildVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长登录返回，另有孩子列表
 */
public class ParentsLoginResponse extends LoginResponse implements ChildListProvider {

	private static final long serialVersionUID = 1L;
	/**
	 * Transient, so the children are not part of the response's serialized form.
	 */
	private transient List<ChildVO> studentlist = new ArrayList<ChildVO>();

	public List<ChildVO> getStudentlist() {
		return studentlist;
	}

	public List getChildList() {
		return studentlist;
	}

	@Override
	protected void parseJSONData(String data) throws JSONException {
		JSONArray students = new JSONObject(data).optJSONArray("studentlist");
		// A missing studentlist leaves the list empty. Every entry must carry all seven keys, or
		// getString throws JSONException. Each call appends, so parsing twice lists every child
		// twice.
		for (int i = 0; students != null && i < students.length(); i++) {
			JSONObject object = students.getJSONObject(i);
			studentlist.add(new ChildVO(object.getString("studentid"),
					object.getString("studentname"), object.getString("xxcode"),
					object.getString("xxname"), object.getString("classno"),
					object.getString("classname"), object.getString("schooltype")));
		}
		super.parseJSONData(data);
	}
}
