package com.neusoft.xxt.app.home.networkport;

import com.neusoft.xxt.app.home.data.ChildListProvider;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.home.vo.QunVO;
import com.neusoft.xxt.app.homeschool.networkport.response.UpdateQunInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长登录返回：retstate、systemtime和qunlist同群信息更新的报文，另有帐号信息和孩子列表
 */
public class ParentsLoginResponse extends UpdateQunInfoResponse implements ChildListProvider {

	private static final long serialVersionUID = 1L;
	private String ofno;
	private String receivivetype;
	private String userid;
	private String mobile;
	private transient List<ChildVO> studentlist = new ArrayList<ChildVO>();

	public String getOfno() {
		return ofno;
	}

	public String getReceivivetype() {
		return receivivetype;
	}

	public String getUserid() {
		return userid;
	}

	public String getMobile() {
		return mobile;
	}

	@SuppressWarnings("unchecked")
	public List<QunVO> getQunlist() {
		return getQueslist();
	}

	public List<ChildVO> getStudentlist() {
		return studentlist;
	}

	public List getChildList() {
		return studentlist;
	}

	@Override
	protected void parseJSONData(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		ofno = json.optString("ofno");
		receivivetype = json.optString("receivivetype");
		userid = json.optString("userid");
		mobile = json.optString("mobile");
		JSONArray students = json.optJSONArray("studentlist");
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
