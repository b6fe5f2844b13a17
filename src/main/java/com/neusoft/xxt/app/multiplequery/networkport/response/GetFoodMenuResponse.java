/*
 * Parses the getFoodMenu reply into a status code, a message and a list of FoodVO, one for each
 * foodMenuList entry. Each FoodVO carries the date, the week value, and the breakfast, lunch and
 * snack text. Getters expose the three results once parseJSONData has run.
 */
package com.neusoft.xxt.app.multiplequery.networkport.response;

import com.neusoft.base.network.Response;
import com.neusoft.xxt.app.multiplequery.vo.FoodVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：食谱实体类
 */
public class GetFoodMenuResponse extends Response {
	private static final long serialVersionUID = 1L;
	private String retcode;
	
	private String retmsg;
	
	/**
	 * Null until an entry is parsed; an empty foodMenuList leaves it null.
	 */
	private List  foodList;

	public List getFoodList() {
		return foodList;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	@Override
	protected void parseJSONData(String json) throws JSONException {
		JSONObject GetFoodInfoJSONObject = new JSONObject(json);
		JSONObject vo = new JSONObject(GetFoodInfoJSONObject.getString("retstate"));
		retcode = vo.getString("retcode");
		retmsg = vo.getString("retmsg");
		String Individuallist=GetFoodInfoJSONObject.getString("foodMenuList");
		JSONArray foodMenuList = new JSONArray(Individuallist);
		int num=foodMenuList.length();
		if(num>0){
			foodList=new ArrayList();
		for (int i=0; i<num;i++) {
			FoodVO foodVO = new FoodVO();
			JSONObject foodListObject = foodMenuList.getJSONObject(i);
			foodVO.setDate(foodListObject.getString("fooddate"));
			// The reply's week key is stored through setLcode, and morning below feeds
			// setBreakfast; keep these pairings if the keys change.
			foodVO.setLcode(foodListObject.getString("week"));
			foodVO.setBreakfast(foodListObject.getString("morning"));
			foodVO.setLunch(foodListObject.getString("lunch"));
			foodVO.setSnack(foodListObject.getString("snack"));
			foodList .add(foodVO);
			}
		}
	}
}
