/*
 * Parses the getHomework reply. After storing retcode and retmsg from retstate, it turns each
 * homeworkList entry into a HomeWorkVO with its row number, subject, homework text, comment,
 * dates, appraisal, score, name and teacher. The list and status are then read through the
 * getters.
 */
package com.neusoft.xxt.app.multiplequery.networkport.response;

import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.multiplequery.vo.HomeWorkVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：返回作业列表
 */

public class GetHomeWorkResponse extends Response {
	private static final long serialVersionUID = 1L;
	private String retcode;//	返回码
	private String retmsg;//	提示信息
	/**
	 * An empty homeworkList leaves this list null rather than empty.
	 */
	private List  postdetaillist;//作业列表
	private	 String count;
	public String getCount() {
		return count;
	}

	public List getPostdetaillist() {
		return postdetaillist;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	@Override
	protected void parseJSONData(String json) throws JSONException {
		JSONObject GetHomeworkInfoJSONObject = new JSONObject(json);
		JSONObject vo = new JSONObject(GetHomeworkInfoJSONObject.getString("retstate"));
		retcode = vo.getString("retcode");
		retmsg = vo.getString("retmsg");
		JSONArray homeworkList = new JSONArray(GetHomeworkInfoJSONObject.getString("homeworkList"));
		int num=homeworkList.length();
		if(num>0){
		 postdetaillist = new ArrayList();
		for (int i=0; i<num;i++) {
			// Any entry missing one of the eleven keys makes getString throw, which abandons the
			// rest of the list; entries added before it stay in postdetaillist.
			HomeWorkVO  HomeWorkVO = new  HomeWorkVO ();
			JSONObject homework=homeworkList.getJSONObject(i);
			HomeWorkVO .setRownum(homework.getString("rownum"));
			HomeWorkVO .setSubjectname(homework.getString("subjectname"));
			HomeWorkVO .setHomework(homework.getString("homework"));
			HomeWorkVO .setComment(homework.getString("comment"));
			HomeWorkVO.setHwdate(homework.getString("hwdate"));
			HomeWorkVO  .setHwappdate(homework.getString("hwappdate"));
			HomeWorkVO .setHwappraise(homework.getString("hwappraise"));
			HomeWorkVO .setHwscore(homework.getString("hwscore"));
			HomeWorkVO.setHwname(homework.getString("hwname"));
			// The teacher's name gets the suffix 老师 appended, so a value X is stored as X老师; the
			// teacher id comes from the userId key, not from a teacher key.
			HomeWorkVO .setTeachername(homework.getString("teachername")+"老师");
			HomeWorkVO .setTeacherid(homework.getString("userId"));
			postdetaillist .add(HomeWorkVO );
			}
		}
	}
}
