/*
 * Asks MoreInfoQueryAction's getWordListbykeyword method for one page of messages that match a
 * keyword. Callers set the user, school code, student, date range, page, page size and keyword.
 * getParameters sends all seven as form fields, while getResponse supplies a GetWordResponse that
 * reads the message list and its count.
 */
package com.neusoft.xxt.app.multiplequery.networkport.request;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.multiplequery.networkport.response.GetWordResponse;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 功能：按关键字查询消息列表
 */
public class GetWordRequest extends Request {

	private String Action = "MoreInfoQueryAction";
	private String Method = "getWordListbykeyword";
	
	private String p_userid;
	
	private String p_xxcode;

	private String p_studentid;
	
	/**
	 * The date range is a single string, sent as given; nothing here splits or checks it.
	 */
	private String p_daterange;

	private String p_curpage;
	
	private String p_pagecount;

	private String p_keyword;
	
	public void setP_curpage(String p_curpage) {
		this.p_curpage = p_curpage;
	}

	public void setP_daterange(String p_daterange) {
		this.p_daterange = p_daterange;
	}


	public void setP_keyword(String p_keyword) {
		this.p_keyword = p_keyword;
	}


	public void setP_pagecount(String p_pagecount) {
		this.p_pagecount = p_pagecount;
	}


	public void setP_studentid(String p_studentid) {
		this.p_studentid = p_studentid;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}


	public void setP_xxcode(String p_xxcode) {
		this.p_xxcode = p_xxcode;
	}


	@Override
	protected MultipartEntity getParameters() throws UnsupportedEncodingException {
		// Seven fields go out in the order user, school, student, date range, page, page size,
		// keyword; any left unset goes as null.
		return setParameters(new RequestParameterVO("p_userid",p_userid),new RequestParameterVO("p_xxcode",p_xxcode),new RequestParameterVO("p_studentid",p_studentid),new RequestParameterVO("p_daterange",p_daterange),new RequestParameterVO("p_curpage",p_curpage),new RequestParameterVO("p_pagecount",p_pagecount),new RequestParameterVO("p_keyword",p_keyword));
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
		return new GetWordResponse();
	}

}
