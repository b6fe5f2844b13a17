/*
 * Parses the getWordListbykeyword reply. It reads the status code and message from retstate, then
 * the count string. Each mywordlist entry becomes a WordVO with its row number, id, name, message,
 * url, message type and creation time. The getters return these once parseJSONData has finished.
 */
package com.neusoft.xxt.app.multiplequery.networkport.response;

import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.multiplequery.vo.WordVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：按关键字查询消息返回实体类
 */
public class GetWordResponse extends Response {
	private static final long serialVersionUID = 1L;
	private String retcode;//	返回码
	private String retmsg;//	提示信息
	private List  mywordlist;
	/**
	 * Read from the reply's count key as text and stored apart from however many entries
	 * mywordlist holds.
	 */
	private	 String count;
	public String getCount() {
		return count;
	}

	public List getMywordlist() {
		return mywordlist;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	@Override
	protected void parseJSONData(String json) throws JSONException {
		JSONObject GetWordInfoJSONObject = new JSONObject(json);
		JSONObject vo = new JSONObject(GetWordInfoJSONObject.getString("retstate"));
		retcode = vo.getString("retcode");
		retmsg = vo.getString("retmsg");
		count = GetWordInfoJSONObject.getString("count");
		JSONArray wblist = new JSONArray(GetWordInfoJSONObject.getString("mywordlist"));
		int num=wblist.length();
		if(num>0){
		 // Left null when mywordlist is empty, so callers should check for null before iterating.
		 mywordlist = new ArrayList();
		for (int i=0; i<num;i++) {
			WordVO wordVO = new WordVO();
			JSONObject word=wblist.getJSONObject(i);
			wordVO .setRn(word.getString("rn"));
			wordVO .setAutoid(word.getString("autoid"));
			wordVO .setName(word.getString("name"));
			wordVO .setMsg(word.getString("msg"));
			wordVO .setUrl(word.getString("url"));
			wordVO .setMsgtype(word.getString("msgtype"));
			wordVO .setCreattime(word.getString("creattime"));
			mywordlist .add(wordVO );
			}
		}
	}
}
