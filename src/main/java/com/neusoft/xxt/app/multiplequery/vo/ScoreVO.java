/*
 * Holds one exam score row: exam id, name, time, subject, type and score, all as strings.
 * SearchScoreResponse creates one per array element and fills every field from the matching JSON
 * keys.
 */
package com.neusoft.xxt.app.multiplequery.vo;

/**
 * 考试对象
 * 
 * @package com.neusoft.xxt.app.multiplequery.vo
 */
public class ScoreVO {
	/**
	 * Filled from the lowercase JSON key examid, although the field and accessors are spelled
	 * examId.
	 */
	private String examId;
	private String examname;
	private String examtime;
	/**
	 * The score is text as received, so averaging or ranking needs parsing, and a non-numeric
	 * value passes through unchanged.
	 */
	private String score;
	private String subjectname;
	private String typename;

	public String getExamId() {
		return examId;
	}

	public String getExamname() {
		return examname;
	}

	public String getExamtime() {
		return examtime;
	}

	public String getScore() {
		return score;
	}

	public String getSubjectname() {
		return subjectname;
	}

	public String getTypename() {
		return typename;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public void setExamname(String examname) {
		this.examname = examname;
	}

	public void setExamtime(String examtime) {
		this.examtime = examtime;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
