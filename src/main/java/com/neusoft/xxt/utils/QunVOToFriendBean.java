/*
 * Copies group-member records from QunVO into FriendBean, one at a time or for a whole list,
 * turning numeric text fields into ints.
 */
package com.neusoft.xxt.utils;

import com.neusoft.xxt.app.home.vo.QunVO;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QunVOToFriendBean {
	/*
	 *将一个votobean转成bean
	 * */
	public static FriendBean turnToFriendBean(QunVO vo){
		FriendBean bean = new FriendBean();
		bean.setUserid(vo.getQunuserid());
		bean.setXxcode(vo.getXxcode());
		if(!"".equals(vo.getMaster())){
			bean.setMaster(Integer.parseInt(vo.getMaster()));
		}
		bean.setQunname(vo.getQunname());//群名
		bean.setQunid(vo.getQunid());//群id
		// qunuesname is stored as the bean's name, the field PinyinComparator sorts by.
		bean.setName(vo.getQunuesname());
		bean.setPhotoWebUrl(vo.getUrl());//群头像
		if(!"".equals(vo.getQuntype())){
			bean.setQuntype(Integer.parseInt(vo.getQuntype()));//群类型
		}
		if(!"".equals(vo.getQunsheilded())){
			bean.setShielded(Integer.parseInt(vo.getQunsheilded()));//是否屏蔽群消息
		}
		if(!"".equals(vo.getSex())){
			bean.setSex(Integer.parseInt(vo.getSex()));
		}
		if(!"".equals(vo.getShutup())){
			bean.setShutup(Integer.parseInt(vo.getShutup()));
		}
		if(!"".equals(vo.getStatus())){
			bean.setActivation(Integer.parseInt(vo.getStatus()));
		}
		return bean;
	}
	
	//将一个list的votobean转成bean
	public static List turnToFriends(List list){
		Iterator it = list.iterator();
		List friends = new ArrayList();
		
		FriendBean bean;
		while(it.hasNext()){
			bean = new FriendBean();
			QunVO vo = (QunVO)it.next();
			bean.setUserid(vo.getQunuserid());
			bean.setXxcode(vo.getXxcode());
			if(!"".equals(vo.getMaster())){
				bean.setMaster(Integer.parseInt(vo.getMaster()));
			}
			bean.setQunname(vo.getQunname());//群名
			bean.setQunid(vo.getQunid());//群id
			bean.setName(vo.getQunuesname());
			bean.setPhotoWebUrl(vo.getUrl());//群头像
			if(!"".equals(vo.getQuntype())){
				bean.setQuntype(Integer.parseInt(vo.getQuntype()));//群类型
			}
			if(!"".equals(vo.getQunsheilded())){
				bean.setShielded(Integer.parseInt(vo.getQunsheilded()));//是否屏蔽群消息
			}
			if(!"".equals(vo.getSex())){
				bean.setSex(Integer.parseInt(vo.getSex()));
			}
			if(!"".equals(vo.getShutup())){
				bean.setShutup(Integer.parseInt(vo.getShutup()));
			}
			if(!"".equals(vo.getStatus())){
				bean.setActivation(Integer.parseInt(vo.getStatus()));
			}
			friends.add(bean);
		}
		return friends;
	}

}
