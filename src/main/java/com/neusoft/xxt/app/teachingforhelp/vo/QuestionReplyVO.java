package com.neusoft.xxt.app.teachingforhelp.vo;

/**
 * One reply to a question, filled by GetQuestionDetailResponse; every field is kept as the raw
 * server string.
 */
public class QuestionReplyVO {
	private String replyid;
	private String questionid;
	private String userid;
	private String username;
	private String replycontent;
	private String replydate;
	private String replytype;
	/**
	 * photourl is the only field set by the shown parsers that has no matching field in the list
	 * item of GetQuestionListResponse's detail replies otherwise.
	 */
	private String photourl;
	/**
	 * @return photourl
	 */
	public String getPhotourl() {
		return photourl;
	}
	/**
	 * @param photourl set photourl
	 */
	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}
	/**
	 * @return questionid
	 */
	public String getQuestionid() {
		return questionid;
	}
	/**
	 * @return replycontent
	 */
	public String getReplycontent() {
		return replycontent;
	}
	/**
	 * @return replydate
	 */
	public String getReplydate() {
		return replydate;
	}
	/**
	 * @return replyid
	 */
	public String getReplyid() {
		return replyid;
	}
	/**
	 * @return replytype
	 */
	public String getReplytype() {
		return replytype;
	}
	/**
	 * @return userid
	 */
	public String getUserid() {
		return userid;
	}
	/**
	 * @return username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param questionid set questionid
	 */
	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}
	/**
	 * @param replycontent set replycontent
	 */
	public void setReplycontent(String replycontent) {
		this.replycontent = replycontent;
	}
	/**
	 * @param replydate set replydate
	 */
	public void setReplydate(String replydate) {
		this.replydate = replydate;
	}
	/**
	 * @param replyid set replyid
	 */
	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}
	/**
	 * @param replytype set replytype
	 */
	public void setReplytype(String replytype) {
		this.replytype = replytype;
	}
	/**
	 * @param userid set userid
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * @param username set username
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	
}
