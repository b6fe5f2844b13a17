/*
 * Asks MoreInfoQueryAction's getExamScore method for exam scores filtered by type, student,
 * school, class and date range, one page at a time. Unlike the other request classes here, it also
 * exposes getters, so the filter it holds can be read back before or after sending. The overrides
 * return the fixed action and method, send the fields, and hand over a SearchScoreResponse to read
 * the reply.
 */
package com.neusoft.xxt.app.multiplequery.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.multiplequery.networkport.response.SearchScoreResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class SearchScoreRequest extends Request{
	/**
	 * Action and Method have no setters, so every instance targets the same server method.
	 */
	private  String  Action="MoreInfoQueryAction";
	private  String  Method="getExamScore";
	/**
	 * Each filter field stays null until its setter is called, and is then sent as given.
	 */
	private	 String  p_classno;		
	private	 String  p_curpage;
	private	 String  p_daterange;
	private	 String  p_pagecount;//分页相关
	private  String  p_studentid;//学生ID
	private  String  p_typecode;//类型
	private  String  p_xxcode;//学校编码

	public String getP_classno() {
		return p_classno;
	}
	/**
	 * Paging values come back as the same strings that were set; no arithmetic is done on them
	 * here.
	 */
	public String getP_curpage() {
		return p_curpage;
	}
	public String getP_daterange() {
		return p_daterange;
	}
	public String getP_pagecount() {
		return p_pagecount;
	}
	public String getP_studentid() {
		return p_studentid;
	}
	public String getP_typecode() {
		return p_typecode;
	}
	public String getP_xxcode() {
		return p_xxcode;
	}

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// Seven fields go to the server: type code, student, school code, class, date range and the
		// paging values p_curpage and p_pagecount.
		return setParameters(new RequestParameterVO("p_typecode",p_typecode)
		,new RequestParameterVO("p_studentid",p_studentid)
		,new RequestParameterVO("p_xxcode",p_xxcode)
		,new RequestParameterVO("p_classno",p_classno)
		,new RequestParameterVO("p_daterange",p_daterange)
		,new RequestParameterVO("p_curpage",p_curpage)
		,new RequestParameterVO("p_pagecount",p_pagecount)
				);
	}

	@Override
	protected String getRequestAction() {
		return Action;
	}

	@Override
	protected String getRequestMethod() {
		return Method;
	}

	@Override
	protected Response getResponse() {
		return new SearchScoreResponse();
	}
	public void setP_classno(String p_classno) {
		this.p_classno = p_classno;
	}
	public void setP_curpage(String p_curpage) {
		this.p_curpage = p_curpage;
	}
	public void setP_daterange(String p_daterange) {
		this.p_daterange = p_daterange;
	}
	public void setP_pagecount(String p_pagecount) {
		this.p_pagecount = p_pagecount;
	}
	public void setP_studentid(String p_studentid) {
		this.p_studentid = p_studentid;
	}
	public void setP_typecode(String p_typecode) {
		this.p_typecode = p_typecode;
	}
	public void setP_xxcode(String p_xxcode) {
		this.p_xxcode = p_xxcode;
	}

}
