package com.neusoft.xxt.app.teachingforhelp.vo;

/**
 * One question as sent by the server; counts and dates stay strings, so callers must parse them
 * before doing arithmetic or sorting.
 */
public class QuestionVO {
	private String questionid;
	private String replystatus;
	/**
	 * fatherid is set only for list items, never for the main question in
	 * GetQuestionDetailResponse.
	 */
	private String fatherid;
	private String questiontype;
	private String userid;
	private String username;
	private String questiontitle;
	private String questioncontent;
	private String questiondate;
	/**
	 * readcount and replycount are strings; compare them as numbers only after parsing, since "10"
	 * sorts before "9" as text.
	 */
	private String readcount;
	private String replycount;
	/**
	 * grade is set by EduHelpListResponse, GetQuestionDetailResponse and GetQuestionListResponse.
	 */
	private String grade;
	/**
	 * photourl is not set for the replies list in GetQuestionDetailResponse, so it may be null
	 * there.
	 */
	private String photourl;
	/**
	 * @return fatherid
	 */
	public String getFatherid() {
		return fatherid;
	}
	/**
	 * @return grade
	 */
	public String getGrade() {
		return grade;
	}
	/**
	 * @return photourl
	 */
	public String getPhotourl() {
		return photourl;
	}
	/**
	 * @return questioncontent
	 */
	public String getQuestioncontent() {
		return questioncontent;
	}
	/**
	 * @return questiondate
	 */
	public String getQuestiondate() {
		return questiondate;
	}
	/**
	 * @return questionid
	 */
	public String getQuestionid() {
		return questionid;
	}
	/**
	 * @return questiontitle
	 */
	public String getQuestiontitle() {
		return questiontitle;
	}
	/**
	 * @return questiontype
	 */
	public String getQuestiontype() {
		return questiontype;
	}
	/**
	 * @return readcount
	 */
	public String getReadcount() {
		return readcount;
	}
	/**
	 * @return replycount
	 */
	public String getReplycount() {
		return replycount;
	}
	/**
	 * @return replystatus
	 */
	public String getReplystatus() {
		return replystatus;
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
	 * @param fatherid set fatherid
	 */
	public void setFatherid(String fatherid) {
		this.fatherid = fatherid;
	}
	/**
	 * @param grade set grade
	 */
	public void setGrade(String grade) {
		this.grade = grade;
	}
	/**
	 * @param photourl set photourl
	 */
	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}
	/**
	 * @param questioncontent set questioncontent
	 */
	public void setQuestioncontent(String questioncontent) {
		this.questioncontent = questioncontent;
	}
	/**
	 * @param questiondate set questiondate
	 */
	public void setQuestiondate(String questiondate) {
		this.questiondate = questiondate;
	}
	/**
	 * @param questionid set questionid
	 */
	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}
	/**
	 * @param questiontitle set questiontitle
	 */
	public void setQuestiontitle(String questiontitle) {
		this.questiontitle = questiontitle;
	}
	/**
	 * @param questiontype set questiontype
	 */
	public void setQuestiontype(String questiontype) {
		this.questiontype = questiontype;
	}
	/**
	 * @param readcount set readcount
	 */
	public void setReadcount(String readcount) {
		this.readcount = readcount;
	}
	/**
	 * @param replycount set replycount
	 */
	public void setReplycount(String replycount) {
		this.replycount = replycount;
	}
	/**
	 * @param replystatus set replystatus
	 */
	public void setReplystatus(String replystatus) {
		this.replystatus = replystatus;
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
