/*
 * Holds one points entry: a credit amount and the name of its rule. Both are Strings that stay
 * null until set.
 */
package com.neusoft.xxt.app.homeschool.vo;

/**
 * 积分VO
 *
 */
public class ScorelistVO {

	
	/**
	 * 分数
	 */
	private String credit;
	/**
	 * 规则名称
	 */
	private String rulename;
	public String getCredit() {
		return credit;
	}
	
	public String getRulename() {
		return rulename;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	
	public void setRulename(String rulename) {
		this.rulename = rulename;
	}
}
