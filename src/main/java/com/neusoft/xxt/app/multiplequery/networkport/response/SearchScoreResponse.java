/*
 * Turns the exam score search reply into a status code, a message, a count string and a list of
 * ScoreVO rows, one row per element of the postdetaillist array. The parseJSONData override fills
 * the fields, and the getters read them afterwards.
 */
package com.neusoft.xxt.app.multiplequery.networkport.response;

import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.multiplequery.vo.ScoreVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchScoreResponse extends Response {
	private static final long serialVersionUID = 1L;
	private String retcode;
	private String retmsg;
	private String count;
	/**
	 * Holds ScoreVO objects. It is assigned only when the reply's array has at least one element,
	 * so after a reply with an empty array it stays null on a fresh object.
	 */
	private List postdetaillist; //考试列表
	
	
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
	protected void parseJSONData(String Data) throws JSONException {
		JSONObject jsonobject = new JSONObject(Data);
		// The retstate value is read as text and parsed again as a separate object, which carries
		// retcode and retmsg.
		JSONObject order = new JSONObject(jsonobject.getString("retstate"));
		retcode = order.getString("retcode");
		retmsg =  order.getString("retmsg");
		count = jsonobject.getString("count");
		String postlist = jsonobject.getString("postdetaillist");
		JSONArray postArray = new JSONArray(postlist);
		int len = postArray.length();
		// Each getString call throws JSONException if its key is missing, which stops the parse
		// part way through. For example, if the fifth element has no examid, the list keeps the
		// first four rows when the exception is thrown.
		if (len > 0) {
			postdetaillist = new ArrayList();
			for (int i = 0; i < len; i++) {
				ScoreVO scorevo = new ScoreVO();
				JSONObject orders = postArray.getJSONObject(i);
				scorevo.setExamname(orders.getString("examname"));
				scorevo.setExamtime(orders.getString("examtime"));
				scorevo.setSubjectname(orders.getString("subjectname"));
				scorevo.setTypename(orders.getString("typename"));
				scorevo.setScore(orders.getString("score"));
				scorevo.setExamId(orders.getString("examid"));
				postdetaillist.add(scorevo);
			}
			
		}
		
	}

}
