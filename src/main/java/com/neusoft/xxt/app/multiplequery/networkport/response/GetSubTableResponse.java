/*
 * Parses the getsubtable reply. The status code and message come from retstate and count comes
 * from the top level. Each postdetaillist entry becomes a SubTableVO holding an lcode plus eight
 * subject names, subjectname1 through subjectname8. Callers use the getters after parseJSONData
 * has run.
 */
package com.neusoft.xxt.app.multiplequery.networkport.response;

import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.multiplequery.vo.SubTableVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：课程表实体类
 */
public class GetSubTableResponse extends Response {
	private static final long serialVersionUID = 1L;
	private String retcode;//	返回码
	
	private String retmsg;//	提示信息
	
	/**
	 * Holds SubTableVO rows in reply order; null when the reply has no rows.
	 */
	private List  postdetaillist;

	private String count;
	
	/**
	 * @return the count
	 */
	public String getCount() {
		return count;
	}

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
		JSONObject GetSubTableJSONObject = new JSONObject(json);
		JSONObject vo = new JSONObject(GetSubTableJSONObject.getString("retstate"));
		retcode = vo.getString("retcode");
		retmsg = vo.getString("retmsg");
		// count is taken as the server states it and is not checked against the number of rows
		// parsed below.
		count=GetSubTableJSONObject.getString("count");
		String  Individuallist=GetSubTableJSONObject.getString("postdetaillist");
		JSONArray  subTableArray = new JSONArray(Individuallist);
		int num=subTableArray.length();
		if(num>0){
		 postdetaillist = new ArrayList();
		for (int i=0; i<num;i++) {
			SubTableVO subTable= new SubTableVO();
			JSONObject SubTableJsonobj=subTableArray.getJSONObject(i);
			// Each row must carry lcode and all eight subject keys; one missing key makes
			// getString throw and stops the parse, leaving only the earlier rows in the list.
			subTable .setLcode(SubTableJsonobj.getString("lcode"));
			subTable .setSubjectname1(SubTableJsonobj.getString("subjectname1"));
			subTable .setSubjectname2(SubTableJsonobj.getString("subjectname2"));
			subTable .setSubjectname3(SubTableJsonobj.getString("subjectname3"));
			subTable .setSubjectname4(SubTableJsonobj.getString("subjectname4"));
			subTable.setSubjectname5(SubTableJsonobj.getString("subjectname5"));
			subTable.setSubjectname6(SubTableJsonobj.getString("subjectname6"));
			subTable.setSubjectname7(SubTableJsonobj.getString("subjectname7"));
			subTable .setSubjectname8(SubTableJsonobj.getString("subjectname8"));
			postdetaillist .add(subTable);
			}
		}
	}
}
