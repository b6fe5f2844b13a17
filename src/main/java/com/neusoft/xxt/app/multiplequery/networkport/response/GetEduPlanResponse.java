/*
 * Reads the getPlan reply. parseJSONData takes the JSON text and stores the status code and
 * message from its retstate object. It then turns each planList entry into an EduPlanVO holding
 * the date, week and plan text. Callers read the outcome through the three getters after parsing.
 */
package com.neusoft.xxt.app.multiplequery.networkport.response;

import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.multiplequery.vo.EduPlanVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：教育计划返回实体类
 */

public class GetEduPlanResponse extends Response {
	private static final long serialVersionUID = 1L;
	private String retcode;
	
	private String retmsg;
	
	/**
	 * Raw List of EduPlanVO that stays null when planList is empty, so check for null before
	 * iterating.
	 */
	private List  postdetaillist;

	
	/**
	 * @return the postdetaillist
	 */
	public List getPostdetaillist() {
		return postdetaillist;
	}

	/**
	 * @return the retcode
	 */
	public String getRetcode() {
		return retcode;
	}

	/**
	 * @return the retmsg
	 */
	public String getRetmsg() {
		return retmsg;
	}
	@Override
	protected void parseJSONData(String json) throws JSONException {
		JSONObject GetEduPlanInfoJSONObject = new JSONObject(json);
		JSONObject vo = new JSONObject(GetEduPlanInfoJSONObject.getString("retstate"));
		retcode = vo.getString("retcode");
		retmsg = vo.getString("retmsg");
		// retcode and retmsg are already stored when a missing or malformed planList throws a
		// JSONException here.
		String Individuallist=GetEduPlanInfoJSONObject.getString("planList");
		JSONArray planList = new JSONArray(Individuallist);
		int num=planList.length();
		if(num>0){
			postdetaillist=new ArrayList();
		for (int i=0; i<num;i++) {
			EduPlanVO eduPlanVO = new EduPlanVO();
			JSONObject EduPlanJSONObject = planList.getJSONObject(i);
			eduPlanVO .setDate(EduPlanJSONObject.getString("plandate"));
			eduPlanVO.setWeek(EduPlanJSONObject.getString("week"));
			eduPlanVO.setPlan(EduPlanJSONObject.getString("plan"));
			postdetaillist .add(eduPlanVO);
			}
		}
	}
	
	
	
}
