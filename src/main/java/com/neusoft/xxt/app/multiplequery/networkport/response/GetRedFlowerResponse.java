/*
 * Parses the getRedFlower reply. It reads the status code and message from retstate, a top-level
 * remark and totalcount string, and a list of RedFlowerVO built from postdetaillist, each with a
 * title, content and flower count. All values stay as strings, and the getters expose them after
 * parseJSONData.
 */
package com.neusoft.xxt.app.multiplequery.networkport.response;

import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.multiplequery.vo.RedFlowerVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：查询红花返回实体类
 */
public class GetRedFlowerResponse extends Response {
	private static final long serialVersionUID = 1L;
	private String retcode;//	返回码
	
	private String retmsg;//	提示信息
	
	private String remark;
	
	/**
	 * Kept as the text the server sent; convert it before doing any arithmetic.
	 */
	private String totalcount;
	
	private List  postdetaillist;

	/**
	 * @return the postdetaillist
	 */
	public List getPostdetaillist() {
		return postdetaillist;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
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

	/**
	 * @return the totalcount
	 */
	public String getTotalcount() {
		return totalcount;
	}
	@Override
	protected void parseJSONData(String json) throws JSONException {
		JSONObject GetRedFlowerJSONObject = new JSONObject(json);
		JSONObject vo = new JSONObject(GetRedFlowerJSONObject.getString("retstate"));
		retcode = vo.getString("retcode");
		retmsg = vo.getString("retmsg");
		remark=GetRedFlowerJSONObject.getString("remark");
		// remark and totalcount are required: if either key is missing, getString throws before
		// the list is read.
		totalcount=GetRedFlowerJSONObject.getString("totalcount");
		String  Individuallist=GetRedFlowerJSONObject.getString("postdetaillist");
		JSONArray  redFlowerArray = new JSONArray(Individuallist);
		int num=redFlowerArray.length();
		if(num>0){
		 // Created only when the array has entries, so an empty reply leaves getPostdetaillist
		 // returning null.
		 postdetaillist = new ArrayList();
		for (int i=0; i<num;i++) {
			RedFlowerVO RedFlowerVO = new RedFlowerVO();
			JSONObject redFlower=redFlowerArray.getJSONObject(i);
			RedFlowerVO .setTitle(redFlower.getString("title"));
			RedFlowerVO .setContent(redFlower.getString("content"));
			RedFlowerVO .setFlowercount(redFlower.getString("flowercount"));
			postdetaillist .add(RedFlowerVO );
			}
		}
	}
}
