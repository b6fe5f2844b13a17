/*
 * Parses the reply for one question's details into status fields, the question itself, a list of
 * related QuestionVO entries and a list of QuestionReplyVO replies. parseJSONData fills these in
 * that order and the getters read them back; this class has no setters. Every key read is
 * required, so a missing one throws JSONException and leaves every later field unset.
 */
package com.neusoft.xxt.app.teachingforhelp.networkport.response;

import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.teachingforhelp.vo.QuestionReplyVO;
import com.neusoft.xxt.app.teachingforhelp.vo.QuestionVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 问题详情
 *
 */
public class GetQuestionDetailResponse extends Response {

	private static final long serialVersionUID = 1L;
	/**
	 * Both lists stay null unless their array has at least one element, so callers get null rather
	 * than an empty list for an empty array.
	 */
	private List questionlist;
	private List replylist;
	private String retcode;
	private String retmsg;
	/**
	 * Built from keys at the top level of the reply, next to retstate and the two arrays, not from
	 * an array element.
	 */
	private QuestionVO question;
	/**
	 * @return question
	 */
	public QuestionVO getQuestion() {
		return question;
	}
	/**
	 * @return questionlist
	 */
	public List getQuestionlist() {
		return questionlist;
	}
	/**
	 * @return replylist
	 */
	public List getReplylist() {
		return replylist;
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
		// retstate is read as text and parsed again before the status codes are taken from it.
		JSONObject state = new JSONObject(jsonobject.getString("retstate"));
		//获取retcode
		this.retcode = state.getString("retcode");
		//获取retmsg
		this.retmsg = state.getString("retmsg");
		
		// A new QuestionVO is made on each parse; fatherid is not read for it here, so it stays
		// null on this object.
		question = new QuestionVO();
		question.setQuestionid(jsonobject.getString("questionid"));
		question.setQuestiontitle(jsonobject.getString("questiontitle"));
		question.setQuestioncontent(jsonobject.getString("questioncontent"));
		question.setQuestiondate(jsonobject.getString("questiondate"));
		question.setReadcount(jsonobject.getString("readcount"));
		question.setReplycount(jsonobject.getString("replycount"));
		question.setGrade(jsonobject.getString("grade"));
		question.setReplystatus(jsonobject.getString("replystatus"));
		question.setUserid(jsonobject.getString("userid"));
		question.setUsername(jsonobject.getString("username"));
		question.setQuestiontype(jsonobject.getString("questiontype"));
		question.setPhotourl(jsonobject.getString("photourl"));
		// 获取Questionlist
		String questionlistStr = jsonobject.getString("eduHelpQuestionList");
		// The related questions sit under eduHelpQuestionList, a different key from the
		// eduHelpQueList read by the help-list reply.
		JSONArray arry = new JSONArray(questionlistStr);
		int arrylength = arry.length();
		//如果获取到的列表的长度大于0
		if (arrylength > 0) {
			// Created only for a non-empty array, in server order; a failing element stops the
			// parse before the reply list is read.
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
				vo.setGrade(json.getString("grade"));
				vo.setReplystatus(json.getString("replystatus"));
				vo.setQuestiontype(json.getString("questiontype"));
				vo.setUserid(json.getString("userid"));
				vo.setUsername(json.getString("username"));
				questionlist.add(vo);
			}
		}
		// Replies are parsed only after the question list succeeds, so any failure above means
		// replylist is never touched.
		String replylistStr = jsonobject.getString("eduHelpReplyList");
		JSONArray replyArray = new JSONArray(replylistStr);
		int replyCount = replyArray.length();
		//如果获取到的列表的长度大于0
		if (replyCount > 0) {
			// One QuestionReplyVO per element in server order: two replies give a list of size 2.
			replylist = new ArrayList();
			for (int i = 0; i < replyCount; i++) {
				QuestionReplyVO vo = new QuestionReplyVO();
				JSONObject json = replyArray.getJSONObject(i);
				vo.setReplyid(json.getString("replyid"));
				vo.setQuestionid(json.getString("questionid"));
				vo.setReplycontent(json.getString("replycontent"));
				vo.setUserid(json.getString("userid"));
				vo.setUsername(json.getString("username"));
				vo.setReplydate(json.getString("replydate"));
				vo.setReplytype(json.getString("replytype"));
				vo.setPhotourl(json.getString("photourl"));
				replylist.add(vo);
			}
		}
	}
}
