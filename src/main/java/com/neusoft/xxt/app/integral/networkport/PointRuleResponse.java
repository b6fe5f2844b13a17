/*
 * Parses the points-rule reply: a nested retstate object with the result code and message, the
 * user's total and increment, and a scorelist array turned into ScorelistVO entries that each hold
 * a credit and a rule name.
 */
package com.neusoft.xxt.app.integral.networkport;

import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.homeschool.vo.ScorelistVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointRuleResponse extends Response{

	private static final long serialVersionUID = 1L;
	
	//网络响应返回参数
    private String retcode;
    private String retmsg;
    private String totality;
    
    private String incrementscore;
    
    //List集合
    private ArrayList  scorelist;

	@Override
	protected void parseJSONData(String source) throws JSONException {
		JSONObject object = new JSONObject(source);
		
		// retstate arrives as a string value and is parsed again as an object.
		JSONObject stateObject =new JSONObject(object.getString("retstate"));
		
		retcode=stateObject.getString("retcode");
		retmsg=stateObject.getString("retmsg");
		incrementscore=object.getString("incrementscore");
		totality=object.getString("totality");
		
		// scorelist is also read as a string and parsed into an array; a missing key throws
		// JSONException after the scalar fields are already set.
		JSONArray jsonArray =new JSONArray(object.getString("scorelist"));
		int size =jsonArray.length();
		
		// Example: "[]" gives size 0, so the list is never created and getScorelist returns null;
		// two entries give a list of two VOs in array order.
		if (size>0) {
			scorelist=new ArrayList();
			for (int i = 0; i < size; i++) {
				
				ScorelistVO vo =new ScorelistVO();
				JSONObject jsObject = jsonArray.getJSONObject(i);
				vo.setCredit(jsObject.getString("credit"));
				vo.setRulename(jsObject.getString("rulename"));
                
				scorelist.add(vo);
			}
			
		}
		
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public String getTotality() {
		return totality;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}

	public void setTotality(String totality) {
		this.totality = totality;
	}

	public String getIncrementscore() {
		return incrementscore;
	}

	public void setIncrementscore(String incrementscore) {
		this.incrementscore = incrementscore;
	}

	public ArrayList getScorelist() {
		return scorelist;
	}

	public void setScorelist(ArrayList scorelist) {
		this.scorelist = scorelist;
	}
    
}
