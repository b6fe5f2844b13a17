/*
 * Parses the group-info update reply into a result code and message, the server's systemtime
 * string and a list of QunVO built from the qunlist array. Each entry is copied field by field.
 * The member display name gets a role word appended: identify picks a kin word for ids of 11 or
 * more characters, and shorter ids are marked with 老师.
 */
package com.neusoft.xxt.app.homeschool.networkport.response;

import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.home.vo.QunVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新群信息
 */
public class UpdateQunInfoResponse extends Response {
	
	private static final long serialVersionUID = 1L;
	
	private String retcode;
	private String retmsg;
	private String systemtime;
	/**
	 * Filled only when qunlist is non-empty, so getQueslist returns null for an empty array.
	 */
	private List queslist;
	
	public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public String getSystemtime() {
		return systemtime;
	}
	public List getQueslist() {
		return queslist;
	}

	@Override
	protected void parseJSONData(String data) throws JSONException {
		JSONObject json=new JSONObject(data);
		String retstate=json.getString("retstate");
		JSONObject retstateJson=new JSONObject(retstate);
		this.retcode=retstateJson.getString("retcode");
		this.retmsg=retstateJson.getString("retmsg");
		// systemtime is kept as the raw string; nothing here parses it as a date.
		this.systemtime=json.getString("systemtime");
		// Read as text and parsed again as a JSONArray. A missing key in any entry throws
		// JSONException, leaving the list partly filled.
		String qunlist=json.getString("qunlist");
		JSONArray jsonArray=new JSONArray(qunlist);
		int length=jsonArray.length();
		if(length>0){
			this.queslist=new ArrayList();
			for(int i=0;i<length;i++){
				QunVO vo=new QunVO();
				JSONObject object=jsonArray.getJSONObject(i);
				vo.setXxcode(object.getString("xxcode"));
				vo.setClassno(object.getString("classno"));
				vo.setQunid(object.getString("qunid"));
				vo.setQunname(object.getString("qunname"));
				vo.setQuntype(object.getString("quntype"));
				vo.setUrl(object.getString("url"));
				vo.setShutup(object.getString("shutup"));
				vo.setQunsheilded(object.getString("qunshielded"));
				String qunUserId = object.getString("qunuserid");
				vo.setQunuserid(qunUserId);
				String qunUserName = object.getString("qunusername");
				// Example: qunusername "X" with an 11-character id and identify "5" becomes "X姥姥".
				// With identify "9" it stays "X", and with a 5-character id it becomes "X老师".
				if(qunUserId.length() >= 11){
					// 家长
					String identity = object.getString("identify");
					if("0".equals(identity)){
						qunUserName = qunUserName + "家长";
					}else if("1".equals(identity)){
						// 爸爸
						qunUserName = qunUserName + "爸爸";
					}else if("2".equals(identity)){
						// 妈妈
						qunUserName = qunUserName + "妈妈";
					}
					else if("3".equals(identity)){
						// 爷爷
						qunUserName = qunUserName + "爷爷";
					}else if("4".equals(identity)){
						// 奶奶
						qunUserName = qunUserName + "奶奶";
					}else if("5".equals(identity)){
						// 姥姥
						qunUserName = qunUserName + "姥姥";
					}else if("6".equals(identity)){
						// 姥爷
						qunUserName = qunUserName + "姥爷";
					}
				}else{
					// 老师
					qunUserName = qunUserName + "老师";
				}
				// Only the suffixed name is stored on the QunVO.
				vo.setQunuesname(qunUserName);
				vo.setSex(object.getString("sex"));
				vo.setHandle(object.getString("handle"));
				vo.setMaster(object.getString("master"));
				vo.setStatus(object.getString("status"));
				// Entries keep the order of the server's array.
				queslist.add(vo);
			}
		}
	}
	
}
