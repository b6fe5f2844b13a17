/*
 * Keeps one shared SQLite database behind a lazily built singleton and provides typed reads and
 * writes over the friend, recent_contacts, message, msgcheck, sms_table and user_infos tables.
 * Most queries are scoped to the signed-in account: they first fill Global.userAccount from
 * CurRWUtil.read("cur_user") when it is null, then bind it as the owner column. Friend rows whose
 * userid equals that account are the user's own membership rows, and many reads leave them out.
 * Message status links several methods: status 0 rows are counted as unread, updateSmsStatus and
 * updateResendSuccess set status 1, and lastMessageSendFail sets 3, which the read-marking updates
 * skip. All work goes through the static handle that is opened when getInstance first builds the
 * instance.
 */
package com.neusoft.xxt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.neusoft.xxt.app.home.vo.UserVO;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.app.homeschool.vo.MessageBean;
import com.neusoft.xxt.app.homeschool.vo.MsgCheckBean;
import com.neusoft.xxt.app.homeschool.vo.SMSVO;
import com.neusoft.xxt.app.homeschool.vo.SettingQunVO;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBUtil { 
	
	/**
	 * Helper created only by the first construction; once it is non-null, later constructions skip
	 * the open step entirely.
	 */
	private static DBHelper dbHelper;
	/**
	 * Writable handle shared by every method and every caller of getInstance; close() closes it
	 * for all of them.
	 */
	private static SQLiteDatabase db;
	/**
	 * The single instance returned by getInstance.
	 */
	private static DBUtil dbUtil;
	
	/**
	 * 构造函数中，实例化SQLiteOpenHelper并获取可写的数据库
	 * @param context
	 */
	private DBUtil(Context context){
		// Both fields are static, so only the first construction does any work; the isOpen check
		// keeps a handle that is already open.
		if(dbHelper == null){
			dbHelper = new DBHelper(context);
			if(db == null || !db.isOpen()){
				db = dbHelper.getWritableDatabase();
			}
		}
	}
	
	public static DBUtil getInstance(Context context){
		// The Context is used only on the first call; later calls return the existing instance
		// whatever Context they pass.
		if (dbUtil == null) {
			dbUtil = new DBUtil(context);
		}
		return dbUtil;
	}
	
	/**
	 * 修改好友是否为管理员
	 * @param userid
	 * @param qunid
	 */
	public void authorOrNot(String userid, String qunid, int flag){
		// Does not load Global.userAccount itself, so a caller must have set it; Android rejects a
		// null bind argument. The flag is stored as given in master, for that user in that one
		// group only.
		ContentValues values = new ContentValues();
		values.put("master", flag);
		db.update("friend", values, "userid = ? and qunid = ? and owner = ?", 
				new String[]{userid, qunid, Global.userAccount});
	}
	
	/**
	 * 标记一个群组是否全群屏蔽
	 * @param qunid
	 * @param flag
	 */
	public void shieldedAllQun(String qunid, int flag){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// There is no userid filter here, so every member row of the group for this owner, the
		// user's own row included, takes the same flag.
		String sql = "update friend set shielded = ? where qunid = ? and owner = ?";
		// The int flag is bound as its decimal text, so 1 becomes "1".
		db.execSQL(sql, new String[]{String.valueOf(flag), qunid, Global.userAccount});
	}
	
	/**
	 * 修改好友是否屏蔽
	 * @param userid
	 * @param qunid
	 * @param flag
	 */
	public void shieldedOrNot(String userid, String qunid, int flag){
		ContentValues values = new ContentValues();
		values.put("shielded", flag);
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Only this member's row in this one group changes; the same user in the owner's other
		// groups keeps its old shielded value.
		db.update("friend", values, "qunid = ? and userid = ? and owner = ?", new String[]{qunid, userid, Global.userAccount});
	}
	
	/**
	 * 修改好友是否禁言
	 * @param userid
	 * @param qunid
	 * @param flag
	 */
	public void shutUpOrNot(String userid, String qunid, int flag){
		ContentValues values = new ContentValues();
		values.put("shutup", flag);
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Matches the same three keys as authorOrNot, so a member muted in one group stays as
		// before in the user's other groups.
		db.update("friend", values, "userid = ? and qunid = ? and owner = ?", new String[]{userid, qunid, Global.userAccount});
	}
	
	/**
	 * 往群组中添加如果不存在添加老师或者家长
	 * @param friendBean
	 */
	public void addQunMember(FriendBean friendBean){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Existence is checked on group, user and owner together, so one user may hold one row per
		// group. A repeat call for a pair that already exists changes nothing, not even profile
		// fields that have gone stale.
		Cursor cursor = db.query("friend", new String[]{"userid"}, "qunid=? and userid=? and owner=?", 
				new String[]{friendBean.getQunid(), friendBean.getUserid(), Global.userAccount}, null, null, null);
		// Only whether a first row exists matters; the cursor is closed in both branches.
		if(cursor.moveToNext()){
			cursor.close();
		}else{
			ContentValues values = new ContentValues();
			values.put("userid", friendBean.getUserid());
			values.put("sex", friendBean.getSex());
			values.put("name", friendBean.getName());
			values.put("vcard", friendBean.getVcard());
			values.put("photourl", friendBean.getPhotoUrl());
			values.put("photoweburl", friendBean.getPhotoWebUrl());
			values.put("qunid", friendBean.getQunid());
			values.put("qunname", friendBean.getQunname());
			values.put("master", friendBean.getMaster());
			values.put("shutup", friendBean.getShutup());
			values.put("quntype", friendBean.getQuntype());
			values.put("shielded", friendBean.getShielded());
			values.put("xxcode", friendBean.getXxcode());
			values.put("activation", friendBean.getActivation());
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			values.put("owner", Global.userAccount);
			db.insert("friend", null, values);
			
			
			// Copies the new member's profile fields onto recent_contacts rows with that userid,
			// under every owner since no owner filter is applied, so the recent list shows the
			// same photo and status. Name and group fields are not copied, and this runs only when
			// a new friend row was inserted.
			ContentValues values2 = new ContentValues();
			values2.put("sex", friendBean.getSex());
			values2.put("vcard", friendBean.getVcard());
			values2.put("photourl", friendBean.getPhotoUrl());
			values2.put("photoweburl", friendBean.getPhotoWebUrl());
			values2.put("xxcode", friendBean.getXxcode());
			values2.put("activation", friendBean.getActivation());
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			db.update("recent_contacts", values2, "userid=?", new String[]{friendBean.getUserid()});//修改群成员时需要更新recent_contacts表数据
			
			cursor.close();
		}
	}
	
	/**
	 * 往最近联系人数据库中添加一条记录
	 * @param userid
	 */
	public void addRecentContacts(String userid){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}

		// The cursor only tests whether the contact is already listed; if so the method returns
		// with no change and the listed columns are not read.
		Cursor cursor = db.query("recent_contacts", new String[]{"userid", "sex", "name", "vcard", "photourl", "photoweburl",
				"qunid", "qunname", "xxcode", "activation"}, "userid=? and owner=?", new String[]{userid, Global.userAccount}, null, null, null);
		if(cursor.moveToNext()){
			cursor.close();
		}else{
			cursor.close();
			
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			// Copies the profile from the first friend row of that user for this owner. With
			// memberships in several groups, which group's qunid and qunname get copied depends on
			// row order, since no ORDER BY is given.
			Cursor cursor2 = db.query("friend", new String[]{"userid", "sex", "name", "vcard", "photourl", "photoweburl",
					"qunid", "qunname", "quntype", "xxcode", "activation"}, "userid=? and owner=?", new String[]{userid, Global.userAccount}, null, null, null);
			if(cursor2.moveToNext()){
				ContentValues values = new ContentValues();
				values.put("userid", cursor2.getString(cursor2.getColumnIndex("userid")));
				values.put("sex", cursor2.getInt(cursor2.getColumnIndex("sex")));
				values.put("name", cursor2.getString(cursor2.getColumnIndex("name")));
				values.put("vcard", cursor2.getString(cursor2.getColumnIndex("vcard")));
				values.put("photourl", cursor2.getString(cursor2.getColumnIndex("photourl")));
				values.put("photoweburl", cursor2.getString(cursor2.getColumnIndex("photoweburl")));
				values.put("qunid", cursor2.getString(cursor2.getColumnIndex("qunid")));
				values.put("qunname", cursor2.getString(cursor2.getColumnIndex("qunname")));
				values.put("quntype", cursor2.getInt(cursor2.getColumnIndex("quntype")));
				values.put("xxcode", cursor2.getString(cursor2.getColumnIndex("xxcode")));
				values.put("activation", cursor2.getInt(cursor2.getColumnIndex("activation")));
				if(Global.userAccount == null){
					Global.userAccount = CurRWUtil.read("cur_user");
				}
				values.put("owner", Global.userAccount);
				
				db.insert("recent_contacts", null, values);
			}else{
				// Users with no friend row get a placeholder whose userid, qunid and qunname are
				// all "stranger", the same key strangerFilter writes into messages and
				// getUserMessages reads back, with a fixed display name.
				ContentValues values = new ContentValues();
				values.put("userid", "stranger");
				values.put("qunid", "stranger");
				values.put("qunname", "stranger");
				values.put("name", "通知");
				values.put("owner", Global.userAccount);
				
				db.insert("recent_contacts", null, values);
			}
			cursor2.close();
			
		}
	}
	
	/**
	 * 往群组中插入一条临时群聊人数
	 * @param friendBean
	 */
	public void addTempQunMember(FriendBean friendBean){
		// Inserts without the existence check addQunMember makes, so two calls with the same bean
		// leave two rows. deleteAllTempQun removes rows whose quntype is 2.
		ContentValues values = new ContentValues();
		values.put("userid", friendBean.getUserid());
		values.put("sex", friendBean.getSex());
		values.put("name", friendBean.getName());
		values.put("vcard", friendBean.getVcard());
		values.put("photourl", friendBean.getPhotoUrl());
		values.put("photoweburl", friendBean.getPhotoWebUrl());
		values.put("qunid", friendBean.getQunid());
		values.put("qunname", friendBean.getQunname());
		values.put("master", friendBean.getMaster());
		values.put("shutup", friendBean.getShutup());
		values.put("quntype", friendBean.getQuntype());
		values.put("shielded", friendBean.getShielded());
		values.put("xxcode", friendBean.getXxcode());
		values.put("activation", friendBean.getActivation());
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		values.put("owner", Global.userAccount);
		db.insert("friend", null, values);
	}
	
	/**
	 * 关闭数据库连接
	 */
	public void close(){
		// Closes the handle shared by every caller of getInstance; the guard makes a second call
		// do nothing.
		if(db != null && db.isOpen()){
			db.close();
		}
	}
	
	/**
	 * detailContact获取联系人————通知窗口
	 * @return
	 */
	public List contact(){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		String sql = "select count(*) from ("
	 			+ "select distinct userid ,name,sex,photourl,photoweburl from friend "
	 			+ "where owner = ? and userid <> ? and qunid is not null group by userid)";
	 	Cursor cursor1 = db.rawQuery(sql, new String[]{Global.userAccount, Global.userAccount});
		cursor1.moveToFirst();
		cursor1.close();
		
		List list = new ArrayList<FriendBean>();
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
	 	if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
	 	// group by userid folds a user's several group rows into one entry; rows with a null qunid
	 	// and the current user's own rows are left out.
	 	Cursor cursor = db.rawQuery("select distinct userid ,name,sex,photourl,photoweburl from friend "
	 			+ "where owner = ? and userid <> ? and qunid is not null group by userid order by name ", 
	 			new String[]{Global.userAccount, Global.userAccount});

		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			FriendBean friendBean = new FriendBean();
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			friendBean.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			list.add(friendBean);
			cursor.moveToNext();
		}
		cursor.close();
		// The final order comes from PinyinComparator, so the SQL order by name only sets the
		// order that this sort starts from.
		Collections.sort(list, new PinyinComparator());
		return list;
	}

	/**
	 * deleteAllQun初始化具体群组
	 */
	public void deleteAllQun(){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Removes every friend row of this owner, memberships and the user's own rows alike; rows
		// stored under other accounts stay.
		db.delete("friend", "owner=?",new String[]{Global.userAccount});
	}
	
	/**
	 * 删除全部未保存的临时群成员
	 */
	public void deleteAllTempQun(){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Removes quntype 2 rows in all groups of this owner, the user's own rows in those groups
		// included.
		db.delete("friend", "quntype = ? and owner = ?", new String[]{"2", Global.userAccount});
	}
	
	/**
	 * 删除具体群组具体消息
	 * @param qunid
	 */
	public void deleteMessage(String qunid){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Deletes all stored messages of the group for this owner, whatever their type or status.
		db.delete("message", "qunid = ? and owner = ?", new String[]{qunid, Global.userAccount});
	}
	
	/**
	 * 根据messageid删除msgcheck表中的信息
	 * @param messageid
	 */
	public void deleteMsgCheck(String messageid){
		if(messageid == null || "".equals(messageid)){
			db.delete("msgcheck", "", null);//messageid为null或""时，删除msgcheck中的所有信息
		}else{
			db.delete("msgcheck", "messageid = ? ", new String[]{messageid});//messageid不为null时，删除msgcheck中指定的信息
		}
	}	

	/**
	 * 根据qunid删除群组
	 * @param qunid
	 */
	public void deleteQunById(String qunid){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Removes the whole group for this owner, the user's own membership row included;
		// recent_contacts rows that name the group are left as they are.
		db.delete("friend", "qunid=? and owner=?", new String[]{qunid, Global.userAccount});
	}
	
	/**
	 * 删除具体群成员
	 * @param qunid
	 * @param userid
	 */
	public void deleteQunMember(String qunid, String userid){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		db.delete("friend", "qunid=? and userid=? and owner=?", new String[]{qunid, userid, Global.userAccount});
	}
	
	/**
	 * 删除最新联系人数据库中一条记录
	 * @param userid
	 */
	public void deleteRecentContactsById(String userid){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		db.delete("recent_contacts", "userid=? and owner=?", new String[]{userid, Global.userAccount});
	}
	
	/**
	 * 删除最新联系人数据库中不在friends表中的数据
	 */
	public void deleteRecentContactsNotInFriends(){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// The subquery is also scoped to this owner, so a contact known only under another account
		// counts as missing and is deleted. A recent_contacts row with userid "stranger" is
		// removed as well unless some friend row of this owner carries that userid.
		db.delete("recent_contacts", "owner=? and userid not in (select userid from friend where owner=?)", 
				new String[]{Global.userAccount, Global.userAccount});
	}
	
	/**
	 * 删除具体群中临时少量成员,老师家长用户不删除
	 * @param qunid
	 */
	public void deleteTempMember(String qunid){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Keeps only the current user's own row in the group; every other member row of that group
		// for this owner is removed, whatever its quntype.
		db.delete("friend", "qunid = ? and userid != ? and owner = ?", new String[]{qunid, Global.userAccount, Global.userAccount});
	}

	/**
	 * 删除用户
	 * @param userAccount
	 */
	public void deleteUser(String userAccount){
		// Works by account alone and needs no signed-in user; an account with no row leaves the
		// table unchanged.
		db.delete("user_infos", "user_account = ?", new String[]{userAccount});
	}
	
	/**
	 * 获取移动应用群消息
	 * @return
	 */
	public Map getActivityQunMember(){
		// The distinct qunid list is drawn from every owner's rows; groups with no matching member
		// for this owner are dropped by the size check below.
		Cursor cursor = db.query(true, "friend", new String[]{"qunid"}, null, null, null, null, null, null);
		Map map = new HashMap();
		while(cursor.moveToNext()){
			List list = new ArrayList();

			String qunid = cursor.getString(cursor.getColumnIndex("qunid"));
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			// Only members with activation '1' are kept, and the ORDER BY rides at the end of the
			// selection text, so each list comes sorted by name.
			Cursor cursor2 = db.query("friend", new String[]{"userid", "sex", "name", "vcard", "photourl", "photoweburl",
					"qunid", "qunname", "master", "shutup", "quntype", "shielded", "xxcode", "activation"}, 
					"qunid=? and userid != ? and owner=? and activation = '1' order by name", 
					new String[]{qunid, Global.userAccount, Global.userAccount}, null, null, null);
			while(cursor2.moveToNext()){
				FriendBean friendBean = new FriendBean();
				friendBean.setUserid(cursor2.getString(cursor2.getColumnIndex("userid")));
				friendBean.setSex(cursor2.getInt(cursor2.getColumnIndex("sex")));
				friendBean.setName(cursor2.getString(cursor2.getColumnIndex("name")));
				friendBean.setVcard(cursor2.getString(cursor2.getColumnIndex("vcard")));
				friendBean.setPhotoUrl(cursor2.getString(cursor2.getColumnIndex("photourl")));
				friendBean.setPhotoWebUrl(cursor2.getString(cursor2.getColumnIndex("photoweburl")));
				friendBean.setQunid(cursor2.getString(cursor2.getColumnIndex("qunid")));
				friendBean.setQunname(cursor2.getString(cursor2.getColumnIndex("qunname")));
				friendBean.setMaster(cursor2.getInt(cursor2.getColumnIndex("master")));
				friendBean.setShutup(cursor2.getInt(cursor2.getColumnIndex("shutup")));
				friendBean.setQuntype(cursor2.getInt(cursor2.getColumnIndex("quntype")));
				friendBean.setShielded(cursor2.getInt(cursor2.getColumnIndex("shielded")));
				friendBean.setXxcode(cursor2.getString(cursor2.getColumnIndex("xxcode")));
				friendBean.setActivation(cursor2.getInt(cursor2.getColumnIndex("activation")));
				list.add(friendBean);
			}
			// Empty groups are left out, so a missing key means the group has no activated member
			// other than the user.
			if(list.size()>0){
				map.put(qunid, list);
			}
			cursor2.close();
		}
		cursor.close();
		return map;
	}
	
	/**
	 * 获取所有群信息
	 * @return
	 */
	public List getAllGroup(){
		List list = new ArrayList();
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// One row per group; qunname comes from one of that group's rows. Unlike getGroups, groups
		// where the user is the only member are included.
		Cursor cursor = db.rawQuery("select qunid,qunname from friend where owner = ? group by qunid", new String[]{Global.userAccount});
		while (cursor.moveToNext()) {			
			FriendBean friendBean = new FriendBean();
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			list.add(friendBean);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 获取公告消息
	 * @return
	 */
	public List getAnnouncement(){
		List list = new ArrayList();
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// The ORDER BY and Limit 1 sit inside the selection text, so the list holds at most one
		// message: the newest type 5 message of this owner whose time, compared through
		// datetime(), is no older than seven days.
		Cursor cursor = db.query("message", new String[]{"userid", "qunid", "body", "type", "status", "time"}, 
				"type=5 and owner=? and  datetime(time) >= datetime('now','-7 day') order by datetime(time) desc Limit 1",
				new String[]{String.valueOf(Global.userAccount)}, null, null, null);
		while (cursor.moveToNext()) {
			MessageBean messageBean = new MessageBean();
			messageBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			messageBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			messageBean.setBody(cursor.getString(cursor.getColumnIndex("body")));
			messageBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
			messageBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			messageBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			list.add(messageBean);
		}
		cursor.close();
		return list;
	}
		
	
	/**
	 * 获取班级群信息
	 * @return
	 */
	public List getClassGroup(){
		List list = new ArrayList();
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Keeps quntype '0' groups whose qunid is neither null nor empty, one row per group.
		Cursor cursor = db.rawQuery("select f.qunid ,f.qunname from friend f where f.owner= ? "
				+ "and f.quntype='0' and f.qunid <>'' and f.qunid is not null  group by f.qunid", new String[]{Global.userAccount});
		while (cursor.moveToNext()) {			
			FriendBean friendBean = new FriendBean();
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			list.add(friendBean);
		}
		cursor.close();
		
		return list;
	}
	
	/**
	 * 查询班级群的老师
	 * @param qunid
	 * @return
	 */
	public List getClassGroupTeachers(String qunid){
		List list = new ArrayList();
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// The LEFT JOIN keeps members with no messages; their body, type, status and time stay
		// null. With max(m.time) as the only aggregate, SQLite takes the bare message columns from
		// the row holding the latest time, so body, type and status describe that user's newest
		// message. Members of quntype 3 still appear but join no messages, and only userids
		// shorter than 11 characters are kept.
		Cursor cursor = db.rawQuery(""
				+ "SELECT   f.userid , "
				+ "  f.sex , "
				+ "  f.name , "
				+ "  f.vcard , "
				+ "  f.photourl , "
				+ "  f.photoweburl , "
				+ "  f.qunid , "
				+ "  f.qunname , "
				+ " f.quntype , "
				+ "  f.xxcode , "
				+ "  f.activation , "
				+ "  f.owner , "
				+ "  m.body , "
				+ "  m.type , "
				+ "  m.status , "
				+ "  max( m.time ) time "
				+ "FROM friend f "
				+ "LEFT JOIN  message m ON f.userid = m.userid  and f.quntype<>3\t"
				+ "WHERE  f.owner = ?  and f.qunid=? and length(f.userid)<11 GROUP BY f.userid ", 
				new String[]{Global.userAccount, qunid});
		while (cursor.moveToNext()) {			
			FriendBean friendBean = new FriendBean();
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setVcard(cursor.getString(cursor.getColumnIndex("vcard")));
			friendBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			friendBean.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			friendBean.setXxcode(cursor.getString(cursor.getColumnIndex("xxcode")));
			friendBean.setActivation(cursor.getInt(cursor.getColumnIndex("activation")));
			
            String body = cursor.getString(cursor.getColumnIndex("body"));
            
            if (body != null) {
				// Each \r and each \n becomes a run of spaces so the preview stays on one line,
				// then anything longer than 8 characters is cut: "Hi\nthere" becomes "Hi" followed
				// by six spaces and "...".
				body = body.replaceAll("\r|\n", "          ");
				if (body.length() > 8) {
					body = body.substring(0, 8) + "...";
				}
			}
			friendBean.setBody(body);
			
			friendBean.setSmsType(cursor.getString(cursor.getColumnIndex("type")));
			friendBean.setSmsStatus(cursor.getString(cursor.getColumnIndex("status")));
			friendBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			// Unread count is the number of status 0 messages of types 1, 2, 11 or 12 from this
			// user. count(*) yields one row even at zero, so moveToFirst and getString(0) are
			// valid and give "0".
			String sql = "select count(*) from message where userid= ? "
	 				+ " and (type=1 or type=2 or type=11 or type=12) and status=0 and owner= ?";
	 		Cursor cursor2 = db.rawQuery(sql, new String[]{friendBean.getUserid(), Global.userAccount });
			cursor2.moveToFirst();
			
			String unReadCount = cursor2.getString(0);
			cursor2.close();
			
			friendBean.setUnReadCount(unReadCount);
			
			list.add(friendBean);
		}
		cursor.close();
		
		return list;
	}
	
	/**
	 * 根据userid获取好友信息
	 * @param userid
	 * @return
	 */
	public FriendBean getFriend(String userid){
		List list=new ArrayList();
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Mixing min(rowid) with bare columns makes SQLite take the other columns from the row
		// with the smallest rowid, so the bean describes the user's earliest stored row for this
		// owner.
		Cursor cursor = db.rawQuery("select min(rowid), userid, sex, name, vcard, photourl, qunid, qunname, master, "
				+ "quntype, shielded, xxcode, photoweburl from friend where userid=? and owner=?", 
				new String[]{userid, Global.userAccount});
		
		// min(rowid) gives one row even when nothing matches; its rowid is then null
		while (cursor.moveToNext() && !cursor.isNull(0)) {	
			FriendBean friendBean = new FriendBean();
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setVcard(cursor.getString(cursor.getColumnIndex("vcard")));
			friendBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setMaster(cursor.getInt(cursor.getColumnIndex("master")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			friendBean.setShielded(cursor.getInt(cursor.getColumnIndex("shielded")));
			friendBean.setXxcode(cursor.getString(cursor.getColumnIndex("xxcode")));
			friendBean.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			list.add(friendBean);
		}
		cursor.close();
		return list.size()==0?null:(FriendBean)list.get(0);
	}
	
	/**
	 * 根据userid和qunid查询好友
	 * @param userid
	 * @param qunid
	 * @return
	 */
	public FriendBean getFriend(String userid, String qunid){
		List list=new ArrayList();
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Same fields as the one-argument form but pinned to one group; shutup and activation are
		// not read, so those bean fields are not set.
		Cursor cursor = db.query("friend", new String[]{"userid", "sex", "name", "vcard", "photourl",
				"qunid", "qunname", "master", "quntype", "shielded", "xxcode", "photoweburl"}, 
				"userid=? and owner=? and qunid=?", new String[]{userid, Global.userAccount, qunid}, null, null, null);
		
		while (cursor.moveToNext()) {	
			FriendBean friendBean = new FriendBean();
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setVcard(cursor.getString(cursor.getColumnIndex("vcard")));
			friendBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setMaster(cursor.getInt(cursor.getColumnIndex("master")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			friendBean.setShielded(cursor.getInt(cursor.getColumnIndex("shielded")));
			friendBean.setXxcode(cursor.getString(cursor.getColumnIndex("xxcode")));
			friendBean.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			list.add(friendBean);
		}
		cursor.close();
		return list.size()==0?null:(FriendBean)list.get(0);
	}
	
	/**
	 * 根据userid好友昵称
	 * @param userid
	 * @return
	 */
	public String getFriendNameByUserid(String userid){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		Cursor cursor = db.query(true, "friend", new String[]{"name"}, "userid=? and owner=?", 
				new String[]{userid, Global.userAccount}, null, null, null, null);
		// Returns "" rather than null for an unknown user; when the user has different names in
		// different groups, the first name returned is used.
		String name = "";
		if(cursor.moveToNext()){
			name = cursor.getString(cursor.getColumnIndex("name"));
			cursor.close();
		}else{
			cursor.close();
	 	}
		return name;
	}
	
	/**
	 * 根据类型获取群组
	 * @param type
	 * @return
	 */
	public List getGroupByType(String type){
		List list = new ArrayList();
		
		String sql = "";
		
		// For types "0", "1" and "2" the subquery also matches the sender's friend row on qunid,
		// so the sender name comes from the sender's row in that very group; other types match on
		// userid alone.
		if("0".equals(type) || "1".equals(type) || "2".equals(type)){
			// Inside the subquery max(msg.time) makes SQLite take the other msg columns from each
			// group's newest message; the outer join keeps it only when its type is 3 or 4,
			// otherwise the group shows null body, time and sender.
			sql = "SELECT f.qunid , f.qunname "
					+ ", f.quntype , m.body " 
					+ ", m.time"
					+ ",  m.type " 
					+ ", m.userid , m.name FROM friend f LEFT JOIN ( "
					+ " select max(msg.time),msg.userid,msg.qunid,msg.body,"
					+ "msg.type,msg.status,msg.time,msg.owner,fri.userid,fri.name from message msg ,friend fri "
					+ " where msg.owner=? and msg.userid = fri.userid and msg.qunid = fri.qunid group by msg.qunid"
					+ " ) m  ON f.qunid = m.qunid  and (  m.type = '3' OR m.type = '4' ) WHERE "
					+ "f.quntype = ? AND f.owner = ? GROUP BY f.qunid order by f.qunname;";
		}else{
			sql = "SELECT f.qunid , f.qunname "
					+ ", f.quntype , m.body " 
					+ ", m.time"
					+ ",  m.type " 
					+ ", m.userid , m.name FROM friend f LEFT JOIN ( "
					+ " select max(msg.time),msg.userid,msg.qunid,msg.body,"
					+ "msg.type,msg.status,msg.time,msg.owner,fri.userid,fri.name from message msg ,friend fri "
					+ " where msg.owner=? and msg.userid = fri.userid  group by msg.qunid"
					+ " ) m  ON f.qunid = m.qunid  and (  m.type = '3' OR m.type = '4' ) WHERE "
					+ "f.quntype = ? AND f.owner = ? GROUP BY f.qunid order by f.qunname;";
		}
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		Cursor cursor = db.rawQuery(sql, new String[]{Global.userAccount, type, Global.userAccount});
		
		while (cursor.moveToNext()) {			
			FriendBean friendBean = new FriendBean();
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			
            String body = cursor.getString(cursor.getColumnIndex("body"));	
            
            if (body != null) {
				body = body.replaceAll("\r|\n", "          ");
				if (body.length() > 8) {
					body = body.substring(0, 8) + "...";
				}
			}
			friendBean.setBody(body);
			
			friendBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			friendBean.setSmsType(cursor.getString(cursor.getColumnIndex("type")));
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));

			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			// Unread count per group is the number of status 0 messages of type 3 or 4 for this
			// owner, "0" when there are none.
			String sql2 = "select count(*) from message where qunid=? and (type=3 or type=4) and status=0 and owner=?  ";
	 		Cursor cursor2 = db.rawQuery(sql2, new String[]{friendBean.getQunid(), Global.userAccount});
			cursor2.moveToFirst();
			String unReadCount = cursor2.getString(0);
			cursor2.close();
			
			friendBean.setUnReadCount(unReadCount);
			
			list.add(friendBean);
		}
		cursor.close();
		
		return list;
	}
	
	/**
	 * 根据qunid获取群成员
	 * @param qunid
	 * @return
	 */
	public List getGroupMemberById(String qunid){
		List list = new ArrayList();
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Despite taking a group id, the selection pins userid to the current account, so the list
		// holds only the user's own row or rows in that group, not the other members;
		// getQunMember(qunid) returns those.
		Cursor cursor = db.query("friend", new String[] { "userid", "sex", "name", "vcard", "photourl", "photoweburl", "qunid", "qunname", 
				"master", "shutup", "quntype", "shielded", "xxcode", "activation"}, "qunid=? and owner=? and userid=?", 
				new String[] { qunid, Global.userAccount, Global.userAccount }, null, null, null);
		while (cursor.moveToNext()) {
			FriendBean friendBean = new FriendBean();
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setVcard(cursor.getString(cursor.getColumnIndex("vcard")));
			friendBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			friendBean.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setMaster(cursor.getInt(cursor.getColumnIndex("master")));
			friendBean.setShutup(cursor.getInt(cursor.getColumnIndex("shutup")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			friendBean.setShielded(cursor.getInt(cursor.getColumnIndex("shielded")));
			friendBean.setXxcode(cursor.getString(cursor.getColumnIndex("xxcode")));
			friendBean.setActivation(cursor.getInt(cursor.getColumnIndex("activation")));
			list.add(friendBean);
		}
		cursor.close();
		return list;
	}
	
	
	/**
	 * 查询群聊记录
	 * @param qunid
	 * @param row
	 * @param page
	 * @return
	 */
	public List getGroupMessages(String qunid, int row, int page)
	{
		if(row<=0)
		{
			row=40;
		}
		List list = new ArrayList();
		// row and page are concatenated into the SQL, and page is used as a row offset, not a page
		// number. Example: row 40, page 80 skips the 80 newest messages, takes the next 40, and
		// the outer query puts them back oldest first. DISTINCT folds identical joined rows.
		String sql="SELECT  * FROM  (SELECT DISTINCT  "
	 			+" f.userid , f.sex , f.name ,f.vcard , f.photourl , f.photoweburl ,f.qunid , "
				+ "f.qunname , f.quntype , f.xxcode , f.activation,"
				+ " m.body , m.type , m.local_small,m.local_big, m.web_big,  m.status ,m.time FROM friend f , message m WHERE "
				+ "f.userid = m.userid  "
	 			+ "AND m.owner = ? AND m.qunid=? and f.owner = ? and"
	 			+ " f.qunid = m.qunid order by datetime( m.time ) DESC LIMIT "+row+" offset "+page+" ) t ORDER BY datetime( t.time )";
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		Cursor cursor = db.rawQuery(sql, new String[]{Global.userAccount,qunid, Global.userAccount});
		
		while (cursor.moveToNext()) {
			FriendBean friendBean = new FriendBean();
			friendBean.setSmsStatus(cursor.getString(cursor.getColumnIndex("status")));
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setVcard(cursor.getString(cursor.getColumnIndex("vcard")));
			friendBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			friendBean.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			friendBean.setXxcode(cursor.getString(cursor.getColumnIndex("xxcode")));
			friendBean.setActivation(cursor.getInt(cursor.getColumnIndex("activation")));
			
            String body = cursor.getString(cursor.getColumnIndex("body"));
			friendBean.setBody(body);	
			friendBean.setSmsType(cursor.getString(cursor.getColumnIndex("type")));
			friendBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			
			friendBean.setLocal_big(cursor.getString(cursor.getColumnIndex("local_big")));
			friendBean.setLocal_small(cursor.getString(cursor.getColumnIndex("local_small")));
			friendBean.setWeb_big(cursor.getString(cursor.getColumnIndex("web_big")));
			
			list.add(friendBean);
		}
		cursor.close();
		
		return list;
	}
	
	/**
	 * 查询所有群信息
	 * @return
	 */
	public List getGroups(){
		List list = new ArrayList();
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		Cursor cursor = db.rawQuery("select qunid,qunname from friend where owner = ? group by qunid",
				new String[]{Global.userAccount});
		while (cursor.moveToNext()) {			
			FriendBean friendBean = new FriendBean();
			String qunid = cursor.getString(cursor.getColumnIndex("qunid"));
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			Cursor cursor2 = db.rawQuery("select userid from friend where owner = ? and qunid = ? and userid != ?",
					new String[]{Global.userAccount, qunid, Global.userAccount});
			cursor2.moveToFirst();
			
			// Counts members other than the current user by stepping the cursor; groups where the
			// user is alone are skipped, unlike getAllGroup.
			int x = 0;
			while(!cursor2.isAfterLast()){
				x++;
				cursor2.moveToNext();
			}
			if(x!=0){
				friendBean.setQunid(qunid);
				friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
				list.add(friendBean);
			}
			cursor2.close();
		}
		cursor.close();
		
		return list;
	}
	
	/**
	 * 根据messageid查询消息反馈
	 * @param messageid
	 * @return
	 */
	public List getMsgCheckById(String messageid)
	{
		List list= new ArrayList();
		// Only messageid is copied into each bean, so the useful result is how many check rows
		// exist for the id; msgcheck lookups are not scoped to an owner.
		Cursor cursor = db.rawQuery("select * from msgcheck where messageid = ?", new String[]{messageid});
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()){			
			MsgCheckBean checkBean = new MsgCheckBean();
			checkBean.setMessageid(cursor.getString(cursor.getColumnIndex("messageid")));
			list.add(checkBean);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 判断群与人是否全局唯一确定
	 * @param userid
	 * @param qunid
	 * @return 查到的最后一条记录，没有时为null
	 */
	public FriendBean getOnlyUser(String userid, String qunid){
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		Cursor cursor = db.rawQuery("select * from friend where userid = ? and qunid = ? and owner = ?"
				, new String[]{userid, qunid,Global.userAccount});
		
		FriendBean friendBean=null;
		
		while(cursor.moveToNext()){
			friendBean=new FriendBean();
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setVcard(cursor.getString(cursor.getColumnIndex("vcard")));
			friendBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			friendBean.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setMaster(cursor.getInt(cursor.getColumnIndex("master")));
			friendBean.setShutup(cursor.getInt(cursor.getColumnIndex("shutup")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			friendBean.setShielded(cursor.getInt(cursor.getColumnIndex("shielded")));
			friendBean.setXxcode(cursor.getString(cursor.getColumnIndex("xxcode")));
			friendBean.setActivation(cursor.getInt(cursor.getColumnIndex("activation")));
		}
		
		cursor.close();
		return friendBean;
	}
	
	/**
	 * 获取老师家长信息
	 */
	public List getParentsTeacher()
	{
		List list = new ArrayList();
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Lists quntype '3' rows, one per userid. The first join with max(m.time) supplies each
		// user's newest message from any group, and the second join counts that user's status '0'
		// messages, with ifnull turning users who have none into 0.
		String sql = "SELECT   f.qunid ,   f.qunname ,   f.quntype , \n" +
				"  m.body ,  \n" +
				"  max( m.time ) time ,  \n" +
				"  m.type ,  \n" +
				"  f.userid ,  \n" +
				"  f.name ,  \n" +
				"  ifnull( tt.statusCount ,  0 ) AS mCount  \n" +
				"FROM  \n" +
				"  friend f  \n" +
				"LEFT JOIN  \n" +
				"  message m  \n" +
				"ON f.userid = m.userid  \n" +
				"LEFT JOIN  \n" +
				"  (  \n" +
				"    SELECT   \n" +
				"      t.userid , count( t.status ) statusCount  \n" +
				"    FROM  \n" +
				"      message t  \n" +
				"WHERE  t.status = '0'  GROUP BY  \n" +
				"      t.userid  \n" +
				"  ) tt  \n" +
				"ON f.userid = tt.userid  \n" +
				"WHERE  \n" +
				"  f.quntype = '3'  \n" +
				"AND f.owner = ?  \n" +
				"GROUP BY  \n" +
				"  f.userid ";
		Cursor cursor=db.rawQuery(sql, new String[]{Global.userAccount});
		while (cursor.moveToNext()) {			
			FriendBean friendBean = new FriendBean();
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			friendBean.setBody(cursor.getString(cursor.getColumnIndex("body")));
			friendBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			friendBean.setSmsType(cursor.getString(cursor.getColumnIndex("type")));
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setUnReadCount(cursor.getString(cursor.getColumnIndex("mCount")));
			
			list.add(friendBean);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 获取群成员
	 * @param qunid
	 * @return
	 */
	public List getQunMember(String qunid){
		List list = new ArrayList();
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Excludes the current user's own row; the ORDER BY rides inside the selection text, so
		// members come sorted by name.
		Cursor cursor = db.query("friend", null, "qunid = ? and owner = ? and userid !=? order by name", 
				new String[]{qunid, Global.userAccount, Global.userAccount}, null, null, null);
		while(cursor.moveToNext()){
			FriendBean friendBean = new FriendBean();
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setVcard(cursor.getString(cursor.getColumnIndex("vcard")));
			friendBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			friendBean.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setMaster(cursor.getInt(cursor.getColumnIndex("master")));
			friendBean.setShutup(cursor.getInt(cursor.getColumnIndex("shutup")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			friendBean.setShielded(cursor.getInt(cursor.getColumnIndex("shielded")));
			friendBean.setXxcode(cursor.getString(cursor.getColumnIndex("xxcode")));
			friendBean.setActivation(cursor.getInt(cursor.getColumnIndex("activation")));
			list.add(friendBean);
		}
		cursor.close();

		return list;
	}
	
	/**
	 * 获取所有群成员
	 * @return
	 */
	public Map getQunMember(){
		// Like getActivityQunMember but without the activation filter or the sort; keys are group
		// ids, and groups with no member other than the user are left out.
		Cursor cursor = db.query(true, "friend", new String[]{"qunid"}, null, null, null, null, null, null);
		Map map = new HashMap();
		while(cursor.moveToNext()){
			List list = new ArrayList();

			String qunid = cursor.getString(cursor.getColumnIndex("qunid"));
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			Cursor cursor2 = db.query("friend", new String[]{"userid", "sex", "name", "vcard", "photourl", "photoweburl",
					"qunid", "qunname", "master", "shutup", "quntype", "shielded", "xxcode", "activation"}, 
					"qunid=? and userid != ? and owner=?", new String[]{qunid, Global.userAccount, Global.userAccount}, null, null, null);
			while(cursor2.moveToNext()){
				FriendBean friendBean = new FriendBean();
				friendBean.setUserid(cursor2.getString(cursor2.getColumnIndex("userid")));
				friendBean.setSex(cursor2.getInt(cursor2.getColumnIndex("sex")));
				friendBean.setName(cursor2.getString(cursor2.getColumnIndex("name")));
				friendBean.setVcard(cursor2.getString(cursor2.getColumnIndex("vcard")));
				friendBean.setPhotoUrl(cursor2.getString(cursor2.getColumnIndex("photourl")));
				friendBean.setPhotoWebUrl(cursor2.getString(cursor2.getColumnIndex("photoweburl")));
				friendBean.setQunid(cursor2.getString(cursor2.getColumnIndex("qunid")));
				friendBean.setQunname(cursor2.getString(cursor2.getColumnIndex("qunname")));
				friendBean.setMaster(cursor2.getInt(cursor2.getColumnIndex("master")));
				friendBean.setShutup(cursor2.getInt(cursor2.getColumnIndex("shutup")));
				friendBean.setQuntype(cursor2.getInt(cursor2.getColumnIndex("quntype")));
				friendBean.setShielded(cursor2.getInt(cursor2.getColumnIndex("shielded")));
				friendBean.setXxcode(cursor2.getString(cursor2.getColumnIndex("xxcode")));
				friendBean.setActivation(cursor2.getInt(cursor2.getColumnIndex("activation")));
				list.add(friendBean);
			}
			if(list.size()>0){
				map.put(qunid, list);
			}
			cursor2.close();
		}
		cursor.close();

		return map;
	}
	
	/**
	 * 根据群id获取群名
	 * @param qunid
	 * @return
	 */
	public String getQunNameByQunid(String qunid){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		Cursor cursor = db.query(true, "friend", new String[]{"qunname"}, "qunid=? and owner=?", 
				new String[]{qunid, Global.userAccount}, null, null, null, null);
		// Returns "" when the group is unknown for this owner.
		String funname = "";
		if(cursor.moveToNext()){
			funname = cursor.getString(cursor.getColumnIndex("qunname"));
			cursor.close();
		}else{
			cursor.close();
		}
		
		return funname;
	}
	
	/**
	 * 获取接收类型
	 * @return
	 */
	public String getReceiveType(){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		String sql = "select receive_type from user_infos where user_account = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(Global.userAccount)});
		// Defaults to "0" when the account has no user_infos row; the loop breaks after the first
		// row, so only that row is read.
		String receiveType = "0";
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			receiveType = cursor.getString(cursor.getColumnIndex("receive_type"));
			break;
		}
		cursor.close();
		return receiveType;
	}
	
	
	/**
	 * recentContacts获取最近联系人
	 * @return
	 */
	public List getRecentContacts()
	{
		List list = new ArrayList();
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// The INNER JOIN drops recent contacts with no message of types 1, 2, 11 or 12, so an
		// entry added by addRecentContacts shows up only after its first such message. MAX(m.time)
		// makes body, type and status come from the newest of those messages, and the list is
		// ordered newest first.
		String sql = "SELECT   f.userid , "
				+ "  f.sex , "
				+ "  f.name , "
				+ "  f.vcard , "
				+ "  f.photourl , "
				+ "  f.photoweburl , "
				+ "  f.qunid , "
				+ "  f.qunname , "
				+ "  f.quntype , "
				+ "  f.xxcode , "
				+ "  f.activation , "
				+ "  f.owner , "
				+ "  m.body , "
				+ "  m.type , "
				+ "  m.status , "
				+ "  MAX(m.time) time  "
				+ "  FROM   recent_contacts f INNER JOIN  message m ON f.userid = m.userid and (m.type=1 or m.type=2 or m.type=11 or m.type=12)"
				+ " WHERE  f.owner = ? and m.owner = ? GROUP BY f.userid ORDER BY datetime( time ) desc";
		Cursor cursor = db.rawQuery(sql, new String[]{Global.userAccount, Global.userAccount});
		while (cursor.moveToNext()) {			
			FriendBean friendBean = new FriendBean();
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setVcard(cursor.getString(cursor.getColumnIndex("vcard")));
			friendBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			friendBean.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			friendBean.setXxcode(cursor.getString(cursor.getColumnIndex("xxcode")));
			friendBean.setActivation(cursor.getInt(cursor.getColumnIndex("activation")));
			
            String body = cursor.getString(cursor.getColumnIndex("body"));	
            
            if (body != null) {
				body = body.replaceAll("\r|\n", "          ");
				if (body.length() > 8) {
					body = body.substring(0, 8) + "...";
				}
			}
            
			friendBean.setBody(body);
			
			friendBean.setSmsType(cursor.getString(cursor.getColumnIndex("type")));
			friendBean.setSmsStatus(cursor.getString(cursor.getColumnIndex("status")));
			friendBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			String sql2 = "select count(*) from message where userid= ? "
	 				+ " and (type=1 or type=2 or type=11 or type=12) and status=0 and owner= ?";
	 		Cursor cursor2 = db.rawQuery(sql2, new String[]{friendBean.getUserid(), Global.userAccount });
			cursor2.moveToFirst();
			
			String unReadCount = cursor2.getString(0);
			cursor2.close();
			friendBean.setUnReadCount(unReadCount);
			list.add(friendBean);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 模糊查询
	 * @param keyword
	 * @return
	 */
	public Map getSearchResult(String keyword){
		// Keys come from every distinct qunid in friend, under all owners, and each key is stored
		// even when its list is empty, unlike getQunMember().
		Cursor cursor = db.query(true, "friend", new String[]{"qunid"}, null, null, null, null, null, null);
		Map map = new HashMap();
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			String qunid = cursor.getString(cursor.getColumnIndex("qunid"));
			
			if (Global.userAccount == null) {
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			// 不包含当前用户自己
			String sql = "select * from friend where name like ? and owner = ?  and qunid = ? and userid != ?";

			// The keyword is wrapped in % on both sides for a contains match, so a % or _ typed
			// inside it also acts as a wildcard. String.valueOf turns a null qunid into the text
			// "null".
			Cursor cursor2 = db.rawQuery(sql, new String[]{"%" + keyword + "%", String.valueOf(Global.userAccount),
					String.valueOf(qunid), String.valueOf(Global.userAccount)});
			
			List list = new ArrayList();
			
			while(cursor2.moveToNext()){
				FriendBean f = new FriendBean();
				f.setUserid(cursor2.getString(cursor2.getColumnIndex("userid")));
				f.setSex(cursor2.getInt(cursor2.getColumnIndex("sex")));
				f.setName(cursor2.getString(cursor2.getColumnIndex("name")));
				f.setVcard(cursor2.getString(cursor2.getColumnIndex("vcard")));
				f.setPhotoUrl(cursor2.getString(cursor2.getColumnIndex("photourl")));
				f.setPhotoWebUrl(cursor2.getString(cursor2.getColumnIndex("photoweburl")));
				f.setQunid(cursor2.getString(cursor2.getColumnIndex("qunid")));
				f.setQunname(cursor2.getString(cursor2.getColumnIndex("qunname")));
				f.setMaster(cursor2.getInt(cursor2.getColumnIndex("master")));
				f.setShutup(cursor2.getInt(cursor2.getColumnIndex("shutup")));
				f.setQuntype(cursor2.getInt(cursor2.getColumnIndex("quntype")));
				f.setShielded(cursor2.getInt(cursor2.getColumnIndex("shielded")));
				f.setXxcode(cursor2.getString(cursor2.getColumnIndex("xxcode")));
				f.setActivation(cursor2.getInt(cursor2.getColumnIndex("activation")));
				list.add(f);
			}
			cursor2.close();
			map.put(qunid, list);
			cursor.moveToNext();
		}
		cursor.close();
		return map;
	}
	
	/**
	 * getSettingQunInfo获取群信息设置
	 * @return list
	 */
	public List getSettingQunInfo()
	{
		List list= new ArrayList();
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Groups of quntype 2 and rows with a null or empty qunid are not listed; distinct keeps
		// one row per group and name pair.
		String qunSql="select distinct qunid,qunname from friend where quntype != 2 and qunid is not null and qunid <> '' and owner = ?";
		String allSql="select userid from friend where qunid = ? and userid != ? and owner = ?";
		String shieldedSql="select userid from friend where qunid = ? and shielded = '1' and userid != ? and owner = ?";
		
		Cursor cursor = db.rawQuery(qunSql, new String[]{String.valueOf(Global.userAccount)});
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()){
			SettingQunVO sqv = new SettingQunVO();
			String qunid = cursor.getString(cursor.getColumnIndex("qunid"));					// 群id
			sqv.setQunid(qunid);
			sqv.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));					// 群名称
			
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			
			// a counts shielded members other than the user; b, queried only when a is non-zero,
			// counts all members other than the user.
			int a = 0;
			Cursor cursor2 = db.rawQuery(shieldedSql, new String[]{qunid, Global.userAccount, Global.userAccount});			// 查询群中已经屏蔽消息的成员
			while(cursor2.moveToNext()){
				a++;
			}
			cursor2.close();
			
			if(a != 0){
				if(Global.userAccount == null){
					Global.userAccount = CurRWUtil.read("cur_user");
				}
				// 查询群中所有人
				int b = 0;
				Cursor cursor3 = db.rawQuery(allSql, new String[]{qunid, Global.userAccount, Global.userAccount});
				while(cursor3.moveToNext()){
					b++;
				}
				cursor3.close();
				
				// The group counts as shielded only when every other member is: with 5 others, a =
				// 5 gives 1 and a = 4 gives 0, and a group with no other members gives 0.
				if(a == b){
					sqv.setShielded(1);
				}else{
					sqv.setShielded(0);
				}
			}else{
				sqv.setShielded(0);
			}
			list.add(sqv);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 根据用户名查找是否开启声音提醒
	 * @return
	 */
	public String getSoundFlag(){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		String sql = "select soundflag from user_infos where user_account = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(Global.userAccount)});
		// Defaults to "0" when the account has no row; if several rows share the account, the last
		// one read wins.
		String flag = "0";
				
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			flag = cursor.getString(cursor.getColumnIndex("soundflag"));
			cursor.moveToNext();
		}
		cursor.close();
		return flag;
	}

	/**
	 * 根据用户名查找是否开启声音提醒
	 * @return
	 */
	public String getSoundFlag(String account){
		// The query binds the account argument, not Global.userAccount; String.valueOf turns a
		// null account into the text "null", which matches no row unless an account is stored
		// under that text, so "0" comes back.
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		String sql = "select soundflag from user_infos where user_account = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(account)});
		String flag = "0";
		
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			flag = cursor.getString(cursor.getColumnIndex("soundflag"));
			cursor.moveToNext();
		}
		cursor.close();
		return flag;
	}
	
	/**
	 * 获取临时群搜索结果
	 * @param keyword
	 * @param qunid
	 * @return
	 */
	public List getTempSearchResult(String keyword, String qunid){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Prefix match: the keyword gets only a trailing %, so "Li" finds "Lily" but not "Ali".
		// Unlike getSearchResult, the current user's own row can be returned.
		String sql = "select * from friend where name like ? and owner = ?  and qunid = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{keyword + "%", String.valueOf(Global.userAccount), String.valueOf(qunid)});
		
		List list = new ArrayList();
		
		while(cursor.moveToNext()){
			FriendBean f = new FriendBean();
			f.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			f.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			f.setName(cursor.getString(cursor.getColumnIndex("name")));
			f.setVcard(cursor.getString(cursor.getColumnIndex("vcard")));
			f.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			f.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			f.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			f.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			f.setMaster(cursor.getInt(cursor.getColumnIndex("master")));
			f.setShutup(cursor.getInt(cursor.getColumnIndex("shutup")));
			f.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			f.setShielded(cursor.getInt(cursor.getColumnIndex("shielded")));
			f.setXxcode(cursor.getString(cursor.getColumnIndex("xxcode")));
			f.setActivation(cursor.getInt(cursor.getColumnIndex("activation")));
			list.add(f);
		}
		
		cursor.close();
		
		return list;
		
	}
	
	/**
	 * 获取用户信息
	 * @return
	 */
	public List getUserById(){
		List list = new ArrayList();
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Returns the current user's own row from each group, one bean per membership.
		Cursor cursor = db.rawQuery("select * from friend where userid = ? and owner = ?", 
				new String[]{Global.userAccount, Global.userAccount});
		
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			FriendBean friendBean = new FriendBean();
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setVcard(cursor.getString(cursor.getColumnIndex("vcard")));
			friendBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			friendBean.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setMaster(cursor.getInt(cursor.getColumnIndex("master")));
			friendBean.setShutup(cursor.getInt(cursor.getColumnIndex("shutup")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			friendBean.setShielded(cursor.getInt(cursor.getColumnIndex("shielded")));
			friendBean.setXxcode(cursor.getString(cursor.getColumnIndex("xxcode")));
			friendBean.setActivation(cursor.getInt(cursor.getColumnIndex("activation")));
			list.add(friendBean);
			cursor.moveToNext();
		}
		cursor.close();
		
		return list;
	}
	
	/**
	 * 根據用戶id查詢url
	 * @param userid
	 * @return
	 */
	public String getUserFaceUrl(String userid){
		String url = "";
		// Does not load Global.userAccount itself, so a caller must have set it; Android rejects a
		// null bind argument.
		Cursor cursor = db.rawQuery("select photourl,photoweburl from friend where userid = ? and owner = ?", 
				new String[]{userid, Global.userAccount});
		
		cursor.moveToFirst();
		// Per row, a non-empty photourl wins over photoweburl, and the first row having either
		// returns at once after closing the cursor; "" means no row had either. TextUtils.isEmpty
		// treats null and "" alike.
		while(!cursor.isAfterLast()){
			url = cursor.getString(cursor.getColumnIndex("photourl"));
			if(!TextUtils.isEmpty(url)){
				cursor.close();
				return url;
			}
			url = cursor.getString(cursor.getColumnIndex("photoweburl"));
			if(!TextUtils.isEmpty(url)){
				cursor.close();
				return url;
			}
			cursor.moveToNext();
		}
		cursor.close();
		
		url = "";
		return url;
	}
	
	/**
	 * 獲取單人聊天記錄
	 * @param userid
	 * @param row
	 * @param page
	 * @return
	 */
	public List getUserMessages(String userid, int row, int page)
	{
		if(row<=0)
		{
			row=50;
		}
		List list = new ArrayList();
		// Single-chat rows: messages of types 1, 2, 11 or 12 from that user with no qunid or a
		// qunid equal to the owner, joined to each friend row of the sender. group by m.time,
		// m.body, m.userid folds the copies produced by the sender's several group rows into one
		// message.
		String sql = "SELECT  * FROM  (SELECT f.userid , f.sex , f.name ,f.vcard , f.photourl , f.photoweburl ,m.qunid , "
	 			+ "f.qunname , f.quntype , f.xxcode , f.activation ,f.owner ,m.body ,m.type ,m.status ,"
	 			+ "m.time ,m.local_small,m.local_big,m.web_big FROM friend f , message m "
	 			+ "WHERE f.userid = m.userid and (m.qunid is null or m.qunid = m.owner) and f.owner = m.owner and (m.type='1' or ";
		sql+=" m.type='2' or m.type='11' or m.type='12') and m.userid = ? and f.owner = ? "
	 			
	 			+ " group by m.time, m.body, m.userid  ORDER BY datetime( m.time ) DESC LIMIT "+row+" offset "+page+") t ORDER BY datetime( t.time )";
		
		// Messages stored under "stranger" have no friend row, so this query reads the message
		// table alone, with the same newest-page-then-oldest-first paging.
		String sql2 = "select * from (select body, type, status, time, local_small,local_big, web_big from message where userid = 'stranger' and owner = ? "
				+ "order by datetime(time) desc limit "+row+" offset "+page+") t order by datetime(t.time)";
		
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// The stranger branch returns early with a fixed userid and display name on each bean, and
		// leaves the profile fields unset.
		if("stranger".equals(userid)){
			Cursor cursor = db.rawQuery(sql2, new String[]{Global.userAccount});
			while (cursor.moveToNext()) {
				FriendBean friendBean = new FriendBean();
				friendBean.setUserid("stranger");
				friendBean.setName("通知");
				
	            String body = cursor.getString(cursor.getColumnIndex("body"));
				friendBean.setBody(body);	
				friendBean.setSmsType(cursor.getString(cursor.getColumnIndex("type")));
				friendBean.setSmsStatus(cursor.getString(cursor.getColumnIndex("status")));
				friendBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
				
				friendBean.setLocal_big(cursor.getString(cursor.getColumnIndex("local_big")));
				friendBean.setLocal_small(cursor.getString(cursor.getColumnIndex("local_small")));
				friendBean.setWeb_big(cursor.getString(cursor.getColumnIndex("web_big")));
				
				list.add(friendBean);
			}
			cursor.close();
			return list;
		}

		Cursor cursor = db.rawQuery(sql, new String[]{userid, Global.userAccount});
		
		while (cursor.moveToNext()) {
			FriendBean friendBean = new FriendBean();
			
			friendBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			friendBean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			friendBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			friendBean.setVcard(cursor.getString(cursor.getColumnIndex("vcard")));
			friendBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			friendBean.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			friendBean.setQunid(cursor.getString(cursor.getColumnIndex("qunid")));
			friendBean.setQunname(cursor.getString(cursor.getColumnIndex("qunname")));
			friendBean.setQuntype(cursor.getInt(cursor.getColumnIndex("quntype")));
			friendBean.setXxcode(cursor.getString(cursor.getColumnIndex("xxcode")));
			friendBean.setActivation(cursor.getInt(cursor.getColumnIndex("activation")));
			
            String body = cursor.getString(cursor.getColumnIndex("body"));
			friendBean.setBody(body);	
			friendBean.setSmsType(cursor.getString(cursor.getColumnIndex("type")));
			friendBean.setSmsStatus(cursor.getString(cursor.getColumnIndex("status")));
			friendBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			
			friendBean.setLocal_big(cursor.getString(cursor.getColumnIndex("local_big")));
			friendBean.setLocal_small(cursor.getString(cursor.getColumnIndex("local_small")));
			friendBean.setWeb_big(cursor.getString(cursor.getColumnIndex("web_big")));
			
			list.add(friendBean);
		}
		cursor.close();
		
		return list;
	}
	
	/**
	 * 根据本地大图地址获取对应的网络小图和大图地址
	 * @param oldBig
	 * @return
	 */
	public Map getWebBigAndSmall(String oldBig){
		String newBig = "";
		String newSmall = "";
		// Reads back what updateMsgWebSmall and updateMsgWebBig stored against the same local_big:
		// body holds the small image address and web_big the large one. Only the first matching
		// row is used; with no match both keys map to "".
		String sql = "select body, web_big from message where local_big = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{oldBig});
		Map map = new HashMap();
		if(cursor.moveToNext()){
			newSmall = cursor.getString(cursor.getColumnIndex("body"));
			newBig = cursor.getString(cursor.getColumnIndex("web_big"));
			map.put("small", newSmall);
			map.put("big", newBig);
		}else{
			map.put("small", "");
			map.put("big", "");
		}
		cursor.close();
		return map;
	}
	
	/**
	 * 获得学校代码和使用移动应用的人
	 * @param qunid userid为null时按群查询
	 * @param userid
	 * @return
	 */
	public Map getXxcodeAndActivation(String qunid, String userid)
	{
		Map map = new HashMap();
		
		if(null==userid)
		{
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			Cursor cursor = db.query("friend", new String[]{"xxcode","userid","activation"}, "qunid=? and owner=?",
					new String[]{qunid, Global.userAccount}, null, null, null);
			
			StringBuffer sb = new StringBuffer("");
			String xxcode = "";
			
			// xxcode ends up as the last row's value. Each activated userid is prefixed with a
			// comma and the leading comma is dropped below: rows u1 (1), u2 (0), u3 (1) give
			// ",u1,u3", then "u1,u3".
			while(cursor.moveToNext()){
				xxcode = cursor.getString(cursor.getColumnIndex("xxcode"));
				int activation = cursor.getInt(cursor.getColumnIndex("activation"));
				if(activation == 1){
					sb.append(",");
					sb.append(cursor.getString(cursor.getColumnIndex("userid")));
				}
			}	
			String activationUser = "";
			if(sb.length()>0)
			{
				activationUser = sb.toString().substring(1);
				
			}
			map.put("xxcode", xxcode);
			map.put("activation", activationUser);
			
			cursor.close();
			return map;
		}else{
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			Cursor cursor = db.query("friend", new String[]{"activation","xxcode"}, "userid=? and owner=?",
					new String[]{userid, Global.userAccount}, null, null, null);
			// Reads the first row only; an activation of 0 gives "", any other value gives the
			// userid itself, and an unknown user gives "" for both keys.
			if(cursor.moveToNext()){
				int activation = cursor.getInt(cursor.getColumnIndex("activation"));
				map.put("xxcode", cursor.getString(cursor.getColumnIndex("xxcode")));
				
				if(activation==0)
				{
					map.put("activation", "");
				}else{
					map.put("activation", userid);
				}							
			}else{
				map.put("xxcode", "");
				map.put("activation", "");
			}
			cursor.close();
			return map;
		}
	}
	
	/**
	 * 查询用户身份
	 * @param qunid
	 * @return
	 */
	public int ifUserIsMaster(String qunid){
		
		int i = 0;
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		Cursor cursor = db.rawQuery("select master from friend where qunid = ? and userid = ? and owner = ?", 
				new String[]{qunid, Global.userAccount, Global.userAccount});
		
		// Returns the master value of the last matching row, or 0 when the user has no row in the
		// group.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			i = cursor.getInt(cursor.getColumnIndex("master"));
			cursor.moveToNext();
		}
		cursor.close();
		return i;
	}
	/**
	 * insertMessage插入一条消息
	 * @param messageBean
	 */
	public void insertMessage(MessageBean messageBean){
		// The owner is the current account, so the row is visible to the owner-scoped reads; a
		// status of 0 makes it count as unread.
		ContentValues values = new ContentValues();
		values.put("userid", messageBean.getUserid());
		values.put("qunid", messageBean.getQunid());
		values.put("body", messageBean.getBody());
		values.put("type", messageBean.getType());
		values.put("status", messageBean.getStatus());
		values.put("time", messageBean.getTime());
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		values.put("owner", Global.userAccount);
		values.put("local_small", messageBean.getLocalSmall());
		values.put("local_big", messageBean.getLocalBig());
		values.put("web_big", messageBean.getWebBig());
		
		db.insert("message", null, values);
	}
	
	
	
	/**
	 * 发送短信保存图片信息
	 * @param local_small
	 * @param local_big
	 * @param type
	 * @param qunid
	 * @param time
	 */
	public long insertMsg(String local_small, String local_big, String type, String qunid, String time)
	{
		// Records an outgoing image: userid and owner are both the current account, and body stays
		// unset until updateMsgWebSmall fills it by local_big. Returns the new rowid, or -1 when
		// the insert fails.
		ContentValues values = new ContentValues();
		values.put("local_small", local_small);
		values.put("local_big", local_big);
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		values.put("owner", Global.userAccount);
		values.put("userid", Global.userAccount);
		values.put("qunid", qunid);
		values.put("type", type);
		values.put("time", time);
		
		return db.insert("message", null, values);
	}
	
	
	/**
	 * 向msgcheck表中插入数据
	 * @param checkBean
	 */
	public void insertMsgCheck(MsgCheckBean checkBean){
		// Stores the current owner, though getMsgCheckById and deleteMsgCheck look rows up by
		// messageid alone.
		ContentValues values = new ContentValues();
		values.put("messageid", checkBean.getMessageid());
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		values.put("owner", Global.userAccount);
		db.insert("msgcheck", null, values);
	}
	

	/**
	 * 向sms表中插入一条信息
	 * @param userid
	 * @param content
	 * @param qunid
	 * @param time
	 * @param sendOrnot
	 */
	public long insertSMS(String userid, String content, String qunid, String time, int sendOrnot){
		
		// sms_table rows carry no owner; selectSMSByUser and updateSMSState find rows by userid
		// equal to the current account plus qunid, so only rows inserted with that account as
		// userid are reachable. Returns the rowid, or -1 on failure.
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("content", content);
		values.put("qunid", qunid);
		values.put("time", time);
		values.put("sendOrnot", sendOrnot);
		
		return db.insert("sms_table", null, values);
	}

	/**
	 * 向user_infos表中插入数据
	 * @param userAccount
	 * @param userPwd
	 * @param isAutoLogin
	 * @param lastUpdateTime
	 */
	public long insertUser(String userAccount, String userPwd, int isAutoLogin, String lastUpdateTime, String receive_type, String soundflag){
		// Inserts without checking for an existing account. modifyLoginParam and modifyUpdateTime
		// write lastUpdate_time, which SQLite treats as this same lastupdate_time column because
		// column names ignore case.
		ContentValues values = new ContentValues();
		values.put("user_account", userAccount);
		values.put("user_pwd", userPwd);
		values.put("isAuto_login", isAutoLogin);
		values.put("lastupdate_time", lastUpdateTime);
		values.put("receive_type", receive_type);
		values.put("soundflag", soundflag);
		return db.insert("user_infos", null, values);
	}
	
	/**
	 * 将当前用户的最后一条消息标记为发送失败
	 */
	public void lastMessageSendFail(){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		ContentValues values = new ContentValues();
		values.put("status", 3);
		// Status 3 marks a failed send, and updateSmsStatus leaves such rows alone. The target is
		// the single row with the highest rowid where userid or qunid equals the account, that is,
		// the most recently inserted such row.
		db.update("message", values, "(userid = ? or qunid = ?) and rowid = "
				+ "(select max(rowid) from message where userid = ? or qunid = ?) ", 
				new String[]{Global.userAccount, Global.userAccount, Global.userAccount, Global.userAccount});
	}
	
	/**
	 * 更改自动登录的配置参数
	 * @param userAccount
	 * @param isAutoLogin
	 */
	public void modifyAutoFlag(String userAccount, int isAutoLogin){
		ContentValues values = new ContentValues();
		values.put("isAuto_login", isAutoLogin);
		db.update("user_infos", values, "user_account = ?", 
				new String[]{userAccount});
	}

	/**
	 * 修改具体用户登录参数
	 * @param userAccount
	 * @param userPwd
	 * @param isAutoLogin
	 * @param lastUpdateTime
	 */
	public void modifyLoginParam(String userAccount, String userPwd, int isAutoLogin, String lastUpdateTime, String receive_type){
		ContentValues values = new ContentValues();
		values.put("user_pwd", userPwd);
		values.put("isAuto_login", isAutoLogin);
		values.put("lastUpdate_time", lastUpdateTime);
		values.put("receive_type", receive_type);
		db.update("user_infos", values, "user_account = ?", new String[]{userAccount});
	}
	
	
	/**
	 * 修改记住的密码
	 * @param userAccount
	 * @param userPwd
	 */
	public void modifyRememberPwd(String userAccount, String userPwd){
		ContentValues values = new ContentValues();
		values.put("user_pwd", userPwd);
		db.update("user_infos", values, "user_account = ?", new String[]{userAccount});
	}
	
	/**
	 * 修改声音提醒开关
	 * @param flag
	 */
	public void modifySoundFlag(String flag){
		ContentValues values = new ContentValues();
		values.put("soundflag", flag);
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Unlike getSoundFlag(account), this writes only the signed-in account's row.
		db.update("user_infos", values, "user_account = ?", new String[]{Global.userAccount});
	}
	
	/**
	 * 更新上一次登录时间
	 * @param userAccount
	 * @param lastUpdateTime
	 */
	public void modifyUpdateTime(String userAccount, String lastUpdateTime){
		ContentValues values = new ContentValues();
		values.put("lastUpdate_time", lastUpdateTime);
		db.update("user_infos", values, "user_account = ?", new String[]{userAccount});
	}
	
	/**
	 * 根据昵称模糊查询好友通讯录联系人页面用
	 * @param keyword
	 * @return
	 */
	public List searchContact(String keyword){
		// Same filter as contact() plus a contains match on name, but the result stays in SQL name
		// order without the PinyinComparator sort.
		String sql = "select distinct userid ,name,sex,photourl,photoweburl from friend "
	 			+ "where name like ? and owner = ? and userid <> ? and qunid is not null group by userid order by name";
		List list= new ArrayList();
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
	 	Cursor cursor = db.rawQuery(sql, new String[]{"%" + keyword + "%", Global.userAccount, Global.userAccount});
	 	cursor.moveToFirst();
		
	 	while(!cursor.isAfterLast()){
			FriendBean f = new FriendBean();
			f.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			f.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			f.setName(cursor.getString(cursor.getColumnIndex("name")));
			f.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			f.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
			list.add(f);
			cursor.moveToNext();
		}
		cursor.close();
		
		return list;
	}

	/**
	 * 查询所有用户信息
	 * @return 用户信息列表
	 */
	public List selectAllUser(){
		Cursor cursor = db.query("user_infos", null, null, null, null, null, null);
		List list = new ArrayList();
		while(cursor.moveToNext()){
		
			// Each row becomes a UserVO; soundflag is not read into it.
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String userAccount = cursor.getString(cursor.getColumnIndex("user_account"));
			String userPwd = cursor.getString(cursor.getColumnIndex("user_pwd"));
			int isAutoLogin =  cursor.getInt(cursor.getColumnIndex("isAuto_login"));
			String lastUpdateTime = cursor.getString(cursor.getColumnIndex("lastUpdate_time"));
			String receive_type = cursor.getString(cursor.getColumnIndex("receive_type"));
			list.add(new UserVO(id, userAccount, userPwd, isAutoLogin, lastUpdateTime, receive_type));
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 查询当前用户信息
	 * @param userAccount　用户account
	 * @return 用户信息
	 */
	public UserVO selectCurrentUser(String userAccount){
		UserVO user = null;
		Cursor cursor = db.query("user_infos", null, "user_account = ?", new String[]{userAccount}, null, null, null);	
		// Keeps the last matching row; null when the account has no row.
		while(cursor.moveToNext()){
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String account = cursor.getString(cursor.getColumnIndex("user_account"));
			String userPwd = cursor.getString(cursor.getColumnIndex("user_pwd"));
			int isAutoLogin =  cursor.getInt(cursor.getColumnIndex("isAuto_login"));
			String lastUpdateTime = cursor.getString(cursor.getColumnIndex("lastUpdate_time"));
			String receive_type = cursor.getString(cursor.getColumnIndex("receive_type"));
			user = new UserVO(id, account, userPwd, isAutoLogin, lastUpdateTime, receive_type);
		}
		cursor.close();
		return user;
	}
	
	/**
	 * 查询所有当前用户因无网络发送不了的信息
	 * @param qunid
	 * @return
	 */
	public List selectSMSByUser(String qunid){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Returns rows whatever their sendOrnot value; the value is passed through for the caller
		// to check.
		Cursor cursor = db.query("sms_table", null, "userid = ? and qunid = ?", new String[]{Global.userAccount, qunid}, null, null, null);
		List list = new ArrayList();
		while(cursor.moveToNext()){
			String userid = cursor.getString(cursor.getColumnIndex("userid"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			String qunid2 = cursor.getString(cursor.getColumnIndex("qunid"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			int sendOrnot = cursor.getInt(cursor.getColumnIndex("sendOrnot"));
			list.add(new SMSVO(userid, content, qunid2, time, sendOrnot));
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 单独获取联系人页面用
	 * @param userid
	 * @return
	 */
	public List selectUser(String userid){
		List list= new ArrayList();
		
		// The userid is bound as both owner and userid, so this returns that account's own rows as
		// stored under it, one per distinct profile combination.
		Cursor cursor = db.rawQuery("select distinct userid ,sex, name ,photourl,photoweburl from friend "
		 			+ "where owner = ? and userid = ?", new String[]{userid, userid});
		cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				FriendBean f = new FriendBean();
				f.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
				f.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
				f.setName(cursor.getString(cursor.getColumnIndex("name")));
				f.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
				f.setPhotoWebUrl(cursor.getString(cursor.getColumnIndex("photoweburl")));
				list.add(f);
				cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 过滤陌生人，如果友是两人直接对话，不在通讯录的userid替换为stranger
	 * @param messageBean
	 * @return
	 */
	public boolean strangerFilter(MessageBean messageBean){
		boolean ifStranger = false;
		
		// Only messages without a group are checked; group messages come back unchanged with
		// false. The bean is changed in place, so after a true result its original userid is gone.
		if(messageBean.getQunid()==null||messageBean.getQunid().equals("")){
			String userid = messageBean.getUserid();
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			Cursor cursor = db.rawQuery("select * from friend where owner = ? and userid = ?", new String[]{Global.userAccount, userid});
			if(!cursor.moveToNext()){
				messageBean.setUserid("stranger");
				ifStranger = true;
			}
			cursor.close();
		}
		return ifStranger;
	}

	/**
	 * 将userid相同的name标志改掉
	 * @param friendBean
	 */
	public void updateIdentify(FriendBean friendBean){
		String userid = friendBean.getUserid();
		// Takes the last two characters of the new name and splices them onto each stored name in
		// place of its own last two: new name "Tom12" and stored "Tom07" give "Tom12". Names
		// shorter than two characters make substring throw.
		String lastNum = friendBean.getName().substring(friendBean.getName().length()-2, friendBean.getName().length());
		// Neither query nor the updates filter on owner, so rows under every account change.
		Cursor cursor = db.query("friend", new String[]{"qunid", "name"}, "userid=?", new String[]{userid}, null, null, null);
		Cursor re = db.query("recent_contacts", new String[]{"name"}, "userid=?", new String[]{userid}, null, null, null);
		while(cursor.moveToNext()){
			String qunid = cursor.getString(cursor.getColumnIndex("qunid"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String nameCut = name.substring(0, name.length()-2) + lastNum;
			ContentValues values = new ContentValues();
			values.put("name", nameCut);
			db.update("friend", values, "qunid=? and userid=?", new String[]{qunid, userid});
		}
		// Only the first recent_contacts row's name is read, and that one result is written to all
		// recent_contacts rows of the user.
		if(re.moveToNext()){
			String name = re.getString(re.getColumnIndex("name"));
			String nameCut = name.substring(0, name.length()-2) + lastNum;
			ContentValues values = new ContentValues();
			values.put("name", nameCut);
			db.update("recent_contacts", values, "userid=?", new String[]{userid});
		}
		cursor.close();
		re.close();
	}
	
	
	/**
	 * 将下载大图的地址与聊天列表中的小图关联
	 * @param oldBig
	 * @param newBig
	 */
	public void updateMsgWebBig(String oldBig, String newBig){
		// Matches on local_big under all owners; no match changes nothing.
		String sql = "update message set web_big = ? where local_big = ?";
		db.execSQL(sql, new Object[]{newBig, oldBig});
	}
	
	
	/**
	 * 下载缩略图后，修改相应记录地址
	 * @param localBig
	 * @param newSmall
	 */
	public void updateMsgWebSmall(String localBig, String newSmall){
		// body doubles as the small image address for image messages, which getWebBigAndSmall
		// reads back.
		String sql = "update message set body = ? where local_big = ?";
		db.execSQL(sql, new Object[]{newSmall, localBig});
	}
	
	
	/**
	 * 修改好友头像信息
	 * @param userid
	 * @param photourl
	 */
	public void updatePhotoUrl(String userid, String photourl){
		ContentValues values = new ContentValues();
		values.put("photourl", photourl);
		// Only the friend table changes, for every group and owner; recent_contacts keeps its old
		// photourl, unlike updatePhotoWeburl.
		db.update("friend", values, "userid = ?",new String[]{userid});
	}
	
	/**
	 * 修改好友头像信息
	 * @param userid
	 * @param photourl
	 * @param photoweburl
	 */
	public void updatePhotoWeburl(String userid, String photourl, String photoweburl){
		// Writes both address columns in friend and recent_contacts for that userid, under all
		// owners.
		ContentValues values = new ContentValues();
		values.put("photourl", photourl);
		values.put("photoweburl", photoweburl);

		db.update("friend", values, "userid = ? ",new String[]{userid});
		db.update("recent_contacts", values, "userid = ? ", new String[]{userid});
	}
	
	/**
	 * 修改群名
	 * @param qunid
	 * @param qunname
	 */
	public void updateQunName(String qunid, String qunname){
		ContentValues values = new ContentValues();
		values.put("qunname",qunname);
		// Renames the group in both tables under all owners.
		db.update("friend", values, "qunid = ?", new String[]{qunid});
		db.update("recent_contacts", values, "qunid = ?",new String[]{qunid});
	}
	
	/**
	 * 修改接收类型
	 * @param userAccount
	 * @param receive_type
	 */
	public void updateReceiveType(String userAccount, int receive_type){
		ContentValues values = new ContentValues();
		// receive_type is stored as an int here, while getReceiveType reads it with getString,
		// which gives its decimal text.
		values.put("receive_type", receive_type);
		db.update("user_infos", values, "user_account = ?",new String[]{userAccount});
	}
	
	/**
	 * 重发之后修改status
	 * @param time
	 * @param body
	 */
	public void updateResendSuccess(String time, String body){
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// The message is found by owner, time and body, so several identical messages with the
		// same time all change.
		db.execSQL("update message set status = '1' where owner = ? and time = ? and body= ?", 
				new String[]{Global.userAccount, time, body});
	}
	
	/**
	 * 修改短信发送状态
	 * @param time
	 * @param sendOrnot
	 */
	public void updateSMSState(String content, String qunid, int sendOrnot, String time){
		ContentValues values = new ContentValues();
		values.put("sendOrnot", sendOrnot);
		values.put("time", time);
		if(Global.userAccount == null){
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		// Matches by sender, content and group; time is overwritten together with sendOrnot.
		String sql = "userid = ? and content = ? and qunid = ?";
		db.update("sms_table", values, sql, new String[]{Global.userAccount, content, qunid});
	}
	
	/**
	 * 标记群屏蔽
	 * @param sign
	 */
	public void updateShielded(String qunid, int sign){
		ContentValues values = new ContentValues();
		values.put("shielded", sign);
		// Unlike shieldedAllQun, no owner filter applies: the group is flagged for every account
		// stored on the device.
		db.update("friend", values, "qunid = ?", new String[]{qunid});
	}
	
	/**
	 * 点击进行消息内容查看
	 * @param userid
	 * @param qunid
	 */
	public void updateSmsStatus(String qunid, String userid, String type){
		// A null or empty type does nothing.
		if("".equals(type) || type == null){
			
		}else{
			if(Global.userAccount == null){
				Global.userAccount = CurRWUtil.read("cur_user");
			}
			// Group read marks by qunid, single read by userid with a null qunid; both skip status
			// 3 rows, so failed sends stay marked as failed.
			if("isGroup".equals(type)){
				db.execSQL("update message set status = '1' where owner = ? and qunid = ? and status <> '3'", 
						new String[]{Global.userAccount, qunid});
			}else{
				db.execSQL("update message set status = '1' where owner = ? and userid = ? and qunid is null and status <> '3'", 
						new String[]{Global.userAccount,  userid});
			}
		}
	}
}
