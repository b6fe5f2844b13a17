/*
 * Parses a question-list reply into retcode, retmsg and a list of QuestionVO objects, which the
 * getters read back. It reads the same keys for each question as the help-list reply, but the
 * array is under the questionlist key, and there are no setters. A missing key throws
 * JSONException partway through the parse.
 */
package com.neusoft.xxt.app.teachingforhelp.networkport.response;

import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.teachingforhelp.vo.QuestionVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互助议题下的所有问题
 */
public class GetQuestionListResponse extends Response {
	private static final long serialVersionUID = 1L;
	private List questionlist;
	private String retcode;
	private String retmsg;
	/**
	 * @return questionlist
	 */
	public List getQuestionlist() {
		return questionlist;
	}
	/**
	 * @return retcode
	 */
	public String getRetcode() {
		return retcode;
	}
	/**
	 * @return retmsg
	 */
	public String getRetmsg() {
		return retmsg;
	}
	/**
	 * <p>Title: parseJSONData</p>
	 * @param jsonStr
	 * @throws JSONException 
	 * @see com.neusoft.base.network.Response#parseJSONData(java.lang.String)
	 */
	@Override
	protected void parseJSONData(String jsonStr) throws JSONException {
		JSONObject jsonobject = new JSONObject(jsonStr);
		// retstate is read as text and parsed again, so the status codes come from that nested
		// object.
		JSONObject state = new JSONObject(jsonobject.getString("retstate"));
		//获取retcode
		this.retcode = state.getString("retcode");
		//获取retmsg
		this.retmsg = state.getString("retmsg");
		// 获取Questionlist
		String questionlistStr = jsonobject.getString("questionlist");
		// A value under questionlist that is not an array makes JSONArray throw after retcode and
		// retmsg are already set.
		JSONArray arry = new JSONArray(questionlistStr);
		int arrylength = arry.length();
		//如果获取到的列表的长度大于0
		if (arrylength > 0) {
			// Made only for a non-empty array; zero elements leave questionlist null on a new
			// object.
			questionlist = new ArrayList();
			for (int i = 0; i < arrylength; i++) {
				QuestionVO vo = new QuestionVO();
				JSONObject json = arry.getJSONObject(i);
				vo.setQuestionid(json.getString("questionid"));
				vo.setFatherid(json.getString("fatherid"));
				vo.setQuestiontitle(json.getString("questiontitle"));
				vo.setQuestioncontent(json.getString("questioncontent"));
				vo.setQuestiondate(json.getString("questiondate"));
				vo.setReadcount(json.getString("readcount"));
				vo.setReplycount(json.getString("replycount"));
				vo.setReplystatus(json.getString("replystatus"));
				vo.setQuestiontype(json.getString("questiontype"));
				vo.setGrade(json.getString("grade"));
				vo.setUserid(json.getString("userid"));
				vo.setUsername(json.getString("username"));
				vo.setPhotourl(json.getString("photourl"));
				// Order follows the array; an element without photourl stops the whole parse, not
				// only that entry.
				questionlist.add(vo);
			}
		}
	}
	

}
