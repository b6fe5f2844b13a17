/*
 * Runs one chat screen for either a single contact or a group; the "groupOrMember" extra picks the
 * mode, and only "isGroup" means group. onCreate wires the views and listeners, and onResume loads
 * the newest 40 messages from DBUtil into smsList behind an IMAdapter. onResume also publishes
 * listViewHandler through Global.mChatHandler so other code can post refreshes. A typed text is
 * appended to smsList and then sent by SendMessageThread, which reads smsList and the
 * xxcode/activation map that initTitle has handler load. A picture goes from the gallery or camera
 * through ImgCommitActivity to picFromFile or picFromCamera, then showPic, then two uploads
 * answered by PicHandler. Server replies come back through the handler classes in this package,
 * which call into handler, db, quitDialog and finish.
 */
package com.neusoft.xxt.app.im.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.base.utils.bitmap.BitmapUtil;
import com.neusoft.base.utils.log.LogUtils;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.activities.AddTempUsersActivity;
import com.neusoft.xxt.app.homeschool.activities.GroupMemeberActivity;
import com.neusoft.xxt.app.homeschool.activities.ManagerGroupMemeberActivity;
import com.neusoft.xxt.app.homeschool.networkport.request.DismissGroupRequest;
import com.neusoft.xxt.app.homeschool.networkport.request.SaveUserHeadRequest;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.app.homeschool.vo.MessageBean;
import com.neusoft.xxt.app.im.adapters.FaceGridViewAdapter;
import com.neusoft.xxt.app.im.adapters.IMAdapter;
import com.neusoft.xxt.app.im.networkport.request.QuitTempGroupRequest;
import com.neusoft.xxt.app.im.networkport.request.SendMessageRequest;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.ContextUtil;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.utils.MdialogOnClickListener;
import com.neusoft.xxt.utils.TimeRender;
import com.neusoft.xxt.utils.XmppTool;
import com.neusoft.xxt.view.ResizeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMActivity extends BaseActivity {
	/**
	 * The activity itself, kept as a Context for dialogs, the database and system services.
	 */
	Context context = this;

	
	InputMethodManager  imm;

	EditText sms_content_et;
	
	private Button chat_other_btn;
	Intent intent;
	
	DBUtil db;
	/**
	 * Messages shown by IMAdapter, oldest first. initChatRecord and listViewHandler replace it,
	 * loadChatLogHandler prepends to it and the send paths append to it; SendMessageThread also
	 * reads its last element from a worker thread.
	 */
	List smsList = null;
	/**
	 * Holds "xxcode" and "activation" from db.getXxcodeAndActivation. It starts empty in onCreate
	 * and is filled only when handler runs what 1 or 2 posted by initTitle, so until then
	 * SendMessageThread gets null for both keys.
	 */
	Map map = null;
	/**
	 * "1" for one-to-one and "3" for group, set in initTitle; SendMessageThread parses it as an
	 * int for the stored message type.
	 */
	String smsType = null;
	String userid;
	/**
	 * "isGroup" selects group mode in every branch of this class; any other value, including null,
	 * selects one-to-one mode.
	 */
	String groupOrMember;	
	/**
	 * Group id from the "qunid" extra. In one-to-one mode it is still passed to the database
	 * lookups.
	 */
	String qunid;
	ListView listView;	
	//总布局
	private ResizeLayout mainLayout;
	
	

	
    private Button memberMenuBtn;
    private Button quitMenuBtn;
    EditText mySpeakEdit;
	RelativeLayout operationLayout;
	//功能gridview
	GridView functionGridView;
	//表情gridView
	GridView faceGridView;
	LinearLayout btnLayout;
    private Button cancelMenuBtn;
	IMAdapter imAdapter;
	/**
	 * Progress dialog shown while a quit request is pending; QuitTempQunHandler dismisses it when
	 * any reply arrives.
	 */
	Dialog quitDialog;
	/**
	 * Filled from the first member row in initTitle; "2" makes the title show the operation-menu
	 * button instead of the member-list button.
	 */
	private String qunType;
	/** 用户是否为管理员 1：为管理员 0：为普通用户*/
	int master;
	

	
	/** 加载历史消息标识*/
	boolean loadHistoryChatFlag;
	
	/** class常量*/
	private static final int BIGGER = 1;
	/**
	 * SMALLER is sent as arg1 of what 4 when the root layout gets shorter, which makes handler
	 * hide both grids; BIGGER changes nothing.
	 */
	private static final int SMALLER = 2;
	/**
	 * Parallel to drawableId. Index 0 is the gallery, 1 the camera and 2 the faces, which is the
	 * order functionGridView's item listener tests positions in.
	 */
	private int[] textId = {R.string.pic, R.string.camera, R.string.face};
	//添加功能resid
	private int[] drawableId = {R.drawable.pics, R.drawable.camera, R.drawable.face};
	/**
	 * Absolute path of the last large JPEG written by picFromFile or picFromCamera; showPic stores
	 * it as the message's local large path.
	 */
	private String filePath = "";
	private FaceGridViewAdapter faceAdapter;
	/**
	 * Image loader shared with every IMAdapter that initChatRecord creates.
	 */
	private BitmapManager bmpManager;

	/**
	 * Main-thread dispatcher used by this activity and its worker threads. What 1 and 2 load map,
	 * 3 sends through the server, 4 reacts to a resize, 5 to 9 show toasts and 0 closes the screen
	 * after a group is dismissed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// One-to-one lookup uses the peer's userid; case 2 passes null for a group.
			case 1:
				//查询单聊对方信息
				map = db.getXxcodeAndActivation(qunid, userid);
				break;
			case 2:
	            map = db.getXxcodeAndActivation(qunid, null);
				break;
			// The array order is account, recipient, xxcode, text, matching the array
			// SendMessageThread builds for what 3.
			case 3:
				//将消息重新发送到服务器
				String[] values = (String[])msg.obj;
				sendMessageRequest(values[0], values[1], values[2], values[3]);
				break;
			case 4:
				// Only a shrink, typically the soft keyboard opening, hides the grids; a grow
				// leaves them as they are.
				if(msg.arg1 == SMALLER){
					functionGridView.setVisibility(View.GONE);
					faceGridView.setVisibility(View.GONE);
				}
				
				break;
			case 5:
				toast(R.string.no_xxcode);
				break;
			case 6:
				toast(R.string.no_network);
				break;
			case 7:
				toast(R.string.no_network_can_do);
				break;
			case 8:
				toast("该用户尚未激活客户端，消息将以短信形式下发。");
				break;
			case 9:
				toast("该用户尚未激活客户端，消息发送失败。");
				break;
			// Posted by DismissTempQunHandler after the local group row is deleted; the toast
			// still shows after finish.
			case 0:
				//解散临时群成功后
				finish();
				toast(R.string.hzz_dismiss_success);
				break;
			}
		};
	};
	
	//设置点击事件
	MdialogOnClickListener mListener = new MdialogOnClickListener(){

		// Shows a wait dialog and sends the same quit request for qunid that quitMenuBtn sends
		// after confirmation; QuitTempQunHandler closes quitDialog.
		@Override
		public void onClick(View view) {
			super.onClick(view);	
			quitDialog = ProgressDialog.show(context, null, getString(R.string.hzz_please_wait));
			//发送服务器，退出临时群
			QuitTempGroupRequest request = new QuitTempGroupRequest();
			// The account is read lazily from CurRWUtil "cur_user" whenever Global.userAccount is
			// null. The same pattern repeats throughout this package.
			request.setP_qunid(qunid);
			if(Global.userAccount == null)
				Global.userAccount = CurRWUtil.read("cur_user");
			request.setP_userid(Global.userAccount);
			sendRequest(request, new QuitTempQunHandler(IMActivity.this,qunid));
			
		}};
	
	/** 是否发送图片*/
	boolean isSendPic = false;
	
	/**
	 * Runs before super.onCreate, so only one chat screen stays stacked. Unless the
	 * "groupToMember" extra equals "groupToMember", a live IMActivity on top of
	 * ContextUtil.activities is finished first. Chat records are not loaded here; onResume calls
	 * initChatRecord.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		bmpManager = new BitmapManager(this);
		intent = getIntent();
		String groupToMember = intent.getStringExtra("groupToMember");
		// The top-of-stack check needs more than one tracked activity and a top entry whose class
		// name ends with ".IMActivity".
		if(!(groupToMember != null && "groupToMember".equals(groupToMember))){
			if(ContextUtil.activities.size() > 1 && ((Activity) ContextUtil.activities.get(ContextUtil.activities.size()-1)).getClass().getName().endsWith(".IMActivity") &&!((Activity) ContextUtil.activities.get(ContextUtil.activities.size()-1)).isFinishing()){
				((Activity) ContextUtil.activities.get(ContextUtil.activities.size()-1)).finish();
			}
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_activity);
		addActivity(this);
		imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);		
		qunid = intent.getStringExtra("qunid");
		userid = intent.getStringExtra("userid");
		// A "stranger" peer gets no chat menu.
		if ("stranger".equals(userid)) {
			findViewById(R.id.chat_menu).setVisibility(View.GONE);
		}
		groupOrMember = intent.getStringExtra("groupOrMember");
		mainLayout = (ResizeLayout) findViewById(R.id.main_layout);
		listView = (ListView) findViewById(R.id.chat_listview);
		listView.setFocusable(true);
		db = DBUtil.getInstance(context);		
		map = new HashMap();	
        operationLayout = (RelativeLayout)findViewById(R.id.id_layout_operation_menu);
        // Drawable alpha runs 0 to 255, so 100 leaves the menu backdrop about 39 percent opaque.
        operationLayout.getBackground().setAlpha(100);
        btnLayout = (LinearLayout)findViewById(R.id.id_layout_list);
        memberMenuBtn = (Button)findViewById(R.id.id_operation_menu_btn1);
        quitMenuBtn = (Button)findViewById(R.id.id_operation_menu_btn2);
        cancelMenuBtn = (Button)findViewById(R.id.id_operation_menu_btn_cancle);
        
        mySpeakEdit = (EditText)findViewById(R.id.pinglun_et);
        //实例化底部布局功能gridview
		functionGridView = (GridView)findViewById(R.id.function_grid);
        // One map per icon, with keys matching the SimpleAdapter from-array; this local shadows
        // the map field only inside the loop.
        List data = new ArrayList();
		for (int i = 0; i < drawableId.length; i++) {
			HashMap map = new HashMap();
			map.put("ItemImage", drawableId[i]);
			map.put("ItemText", getString(textId[i]));
			data.add(map);
	   }
	   SimpleAdapter dataAdapter = new SimpleAdapter(this, data, R.layout.function, new String[] {"ItemImage", "ItemText"}, new int[] {R.id.ItemImage, R.id.ItemText});
	   functionGridView.setAdapter(dataAdapter);
	   faceGridView = (GridView)findViewById(R.id.face_grid);
	   faceAdapter = new FaceGridViewAdapter(this);
	   faceGridView.setAdapter(faceAdapter);
	   functionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Gallery pick uses request code 1; isSendPic stops onResume from reloading
					// the list when the picker returns.
					if (position == 0) {
						isSendPic = true;
						Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
						intent1.setType("image/*");
						startActivityForResult(intent1, 1);
					} else if (position == 1) {
						// The camera writes to the fixed file .xxt/temp on external storage under
						// request code 0; onActivityResult and picFromCamera read that same path.
						isSendPic = true;
						Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
						intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/.xxt/temp")));
						startActivityForResult(intent1, 0);
					} else if (position == 2) {
						if (faceGridView.getVisibility() == View.GONE) {
							faceGridView.setVisibility(View.VISIBLE);
							functionGridView.setVisibility(View.GONE);
						}
						// sendEmptyMessage leaves arg2 at 0, so listViewHandler only rebinds the
						// current smsList and scrolls.
						listViewHandler.sendEmptyMessage(4660);
						listView.setSelection(listView.getBottom());
					}
				}
			});
	   // Lets code outside this screen post refreshes to this chat list; onPause and onResume set
	   // it again.
	   Global.mChatHandler = listViewHandler;
	   Global.refreshChatFlag = true;
	   chat_other_btn = (Button)findViewById(R.id.chat_other);
	   //初始化工具栏
	   toolbarInit();
	   //初始化发送按钮
	   sendMessage();
	   //初始化标题
	   initTitle();
	   initScrollListener();
    
	}
	/**
	 * 初始化聊天记录
	 */
	private void initChatRecord() {
		// Loads the newest 40 rows at offset 0 for the conversation and builds a new IMAdapter
		// each call, so any earlier list and adapter are replaced. It is called from onResume and
		// showPic.
		listView.setDividerHeight(0);
		if ("isGroup".equals(groupOrMember))
			smsList = db.getGroupMessages(qunid, 40, 0);
		else
			smsList = db.getUserMessages(userid, 40, 0);
		imAdapter = new IMAdapter(context, smsList, bmpManager, new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only views tagged with a send-failure body trigger a resend. The item's original
				// time is passed on, so SendMessageThread updates that row instead of inserting a
				// new one.
				if (view.getTag(R.id.id_chatitem_sendfailure) != null) {
					if (imAdapter.longPressDialog != null && imAdapter.longPressDialog.isShowing())
						imAdapter.longPressDialog.dismiss();
					String sms = (String) view.getTag(R.id.id_chatitem_sendfailure);
					String time = (String) view.getTag(R.id.id_chatitem_time);
					// When offline, nothing is resent; only the reconnect timer is started.
					if (!Global.isNetConn) {
						toast(R.string.no_network);
						XmppTool.startReConnTimer();
					} else {
						new Thread(new SendMessageThread(IMActivity.this, sms, time)).start();
					}
				}
			}
		});
		listView.setAdapter(imAdapter);
		// Shows the newest message; an empty list keeps the default position.
		if (smsList != null && smsList.size() > 0)
			listView.setSelection(smsList.size()-1);
	}
	/**
	 * 初始化滚动监听，滚到顶部时加载历史消息
	 */
	private void initScrollListener() {
		// Requests older history each time row 0 becomes first visible, but only after row 1 was
		// first visible since the last load. A short list that starts at row 0 therefore loads
		// nothing until the user scrolls down and back. The flag starts false.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem == 0 && loadHistoryChatFlag) {
					loadHistoryChatFlag = false;
					Message msg = new Message();
					// The visible item count is the offset for the older fetch; for example 40
					// rows shown means loadChatLogHandler reads 20 rows starting at offset 40.
					msg.arg1 = totalItemCount;
					loadChatLogHandler.sendMessage(msg);
				}
				if (firstVisibleItem == 1)
					loadHistoryChatFlag = true;
			}
		});
	}

	/**
	 * Sets the title, the mode-dependent smsType and the menu buttons, and posts the map lookup.
	 * In group mode master and qunType come from the first member row; an empty member list leaves
	 * a fresh FriendBean's default values.
	 */
	private void initTitle() {
		TextView mainTitle = (TextView) findViewById(R.id.main_title);
		FriendBean tempBean;
		if ("isGroup".equals(groupOrMember)) {
			tempBean = new FriendBean();
			List l = db.getGroupMemberById(qunid);
			if (l.size() != 0) {
				tempBean = (FriendBean) l.get(0);
			}
			master = tempBean.getMaster();			
			qunType = "" + tempBean.getQuntype();
			mainTitle.setText(intent.getStringExtra("qunname"));
			// The map is filled later on the main thread, not before this method returns.
			handler.sendEmptyMessage(2);
			smsType = "3";
		} else {
			mainTitle.setText(intent.getStringExtra("name"));			
			handler.sendEmptyMessage(1);
			smsType = "1";
		}
		// In one-to-one mode master is never set, so it stays 0.
		if (master == 0) {
			memberMenuBtn.setText("群成员");
			quitMenuBtn.setText(R.string.qun_exit);
		} else {
			memberMenuBtn.setText("管理群");
		}
		
		Button backBtn = (Button) findViewById(R.id.back_btn);
		Button dropdownBtn = (Button) findViewById(R.id.dropdown_btn_1);
		Button dropdownBtn2 = (Button) findViewById(R.id.dropdown_btn_2);
		if ("isGroup".equals(groupOrMember)) {
			//临时群
			if("2".equals(qunType)){
				dropdownBtn2.setVisibility(View.VISIBLE);
				dropdownBtn.setVisibility(View.GONE);
				
			}else{
			//群组隐藏按钮
				dropdownBtn2.setVisibility(View.GONE);
				dropdownBtn.setVisibility(View.VISIBLE);
			}
			
		}else{
			dropdownBtn2.setVisibility(View.GONE);
			dropdownBtn.setVisibility(View.GONE);
		}
		
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				imm.hideSoftInputFromWindow(mySpeakEdit.getWindowToken(), 0);
				finish();
			}
		});
		dropdownBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The admin flag is read from the database again at click time rather than reused
				// from master.
				int masterFlag = db.ifUserIsMaster(qunid);
				Intent memberIntent = new Intent();
				if (masterFlag == 0) {
					memberIntent.setClass(IMActivity.this, GroupMemeberActivity.class);
				} else {
					memberIntent.setClass(IMActivity.this, ManagerGroupMemeberActivity.class);
				}					
				memberIntent.putExtra("qunid", qunid);					
				startActivity(memberIntent);						
			}
		});
		//显示操作菜单
		dropdownBtn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				operationLayout.setVisibility(View.VISIBLE);
				btnLayout.setVisibility(View.VISIBLE);
				btnLayout.setAnimation(AnimationUtils.loadAnimation(IMActivity.this, R.anim.push_bottom_in));
			}
		});
		cancelMenuBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				operationLayout.setVisibility(View.GONE);
				btnLayout.setVisibility(View.GONE);
				btnLayout.setAnimation(AnimationUtils.loadAnimation(IMActivity.this, R.anim.push_bottom_out));
			}
		});
		memberMenuBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				operationLayout.setVisibility(View.GONE);
				btnLayout.setVisibility(View.GONE);
				btnLayout.setAnimation(AnimationUtils.loadAnimation(IMActivity.this, R.anim.push_bottom_out));
				Intent intent = new Intent();
				// Admins open AddTempUsersActivity with the group name and id; everyone else opens
				// the read-only member list marked "temp".
				if (master == 1) {
					intent.setClass(IMActivity.this, AddTempUsersActivity.class);
					intent.putExtra("tempqunname", IMActivity.this.intent.getStringExtra("qunname"));					
					intent.putExtra("from", "addUser");
					intent.putExtra("tempqunid", qunid);
				} else {
					intent.setClass(IMActivity.this, GroupMemeberActivity.class);																		
					intent.putExtra("qunid", qunid);
					intent.putExtra("quntype", "temp");
				}											
				startActivity(intent);					
			}
		});
		quitMenuBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				operationLayout.setVisibility(View.GONE);
				btnLayout.setVisibility(View.GONE);
				btnLayout.setAnimation(AnimationUtils.loadAnimation(IMActivity.this, R.anim.push_bottom_out));
				// Admins confirm and then dismiss the whole group; other members confirm and then
				// only quit it.
				if (master == 1) {
					final AlertDialog dialog = new AlertDialog.Builder(IMActivity.this).create();
					dialog.setMessage(getResources().getString(R.string.hzz_dismiss_old_message));
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.hzz_btn_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							sendDismissTempQun();
						}
					});
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.hzz_btn_cancle), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					
					//非管理员退出临时群
					final AlertDialog dialog = new AlertDialog.Builder(IMActivity.this).create();
					dialog.setMessage(getResources().getString(R.string.hzz_exit_temp_qun_old_message));
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.hzz_btn_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Storing the dialog in quitDialog lets QuitTempQunHandler close it
							// when the reply arrives.
							quitDialog = ProgressDialog.show(context, null, getString(R.string.hzz_please_wait));
							//发送服务器，退出临时群
							QuitTempGroupRequest request = new QuitTempGroupRequest();
							request.setP_qunid(qunid);
							if(Global.userAccount == null)
								Global.userAccount = CurRWUtil.read("cur_user");
							request.setP_userid(Global.userAccount);
							sendRequest(request, new QuitTempQunHandler(IMActivity.this,qunid));
						}
					});
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.hzz_btn_cancle), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}									
			}
		});
	}

	
	
	
	/**
	 * 解散临时群请求
	 */
	final void sendDismissTempQun() {
		// Sends the dismiss request for qunid as the current account; DismissTempQunHandler
		// handles the reply.
		DismissGroupRequest dismissGroupRequest = new DismissGroupRequest();
		dismissGroupRequest.setP_tempqunid(qunid);
		if(Global.userAccount == null)
			Global.userAccount = CurRWUtil.read("cur_user");
		dismissGroupRequest.setP_userid(Global.userAccount);
		this.sendRequest(dismissGroupRequest, new DismissTempQunHandler(this));
	}
	
	/**
	 * 加载历史聊天记录
	 */
	Handler loadChatLogHandler = new Handler() {
		// Fetches up to 20 older rows starting at the offset in arg1 and prepends them. Selecting
		// index temp.size()+1 keeps roughly the same row on screen; for example 20 fetched rows
		// selects index 21. An empty result changes nothing.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int totalCount = msg.arg1;
			List temp = null;
			if ("isGroup".equals(groupOrMember))
				temp = db.getGroupMessages(qunid, 20, totalCount);
			else
				temp = db.getUserMessages(userid, 20, totalCount);
			
			if (temp != null && temp.size() != 0) {
				smsList.addAll(0, temp);
				((IMAdapter) listView.getAdapter()).setList(smsList);
				listView.setSelectionFromTop(temp.size() + 1, 0);
			}
		}
	};
	
	/**
	 * Sends the text through the server instead of XMPP; SendMessageHandler shows a toast only on
	 * failure.
	 */
	final void sendMessageRequest(String userid, String friendid, String xxcode, String sms) {
		SendMessageRequest request = new SendMessageRequest();
		request.setP_userid(userid);
		request.setP_recevier(friendid);
		request.setP_xxcode(xxcode);
		request.setP_msgcontent(sms);
		this.sendRequest(request, new SendMessageHandler(this));
	}
	
	/**
	 * Uploads one image with type "1". picAddress, the local large path, lets PicHandler find the
	 * message row to update.
	 */
	private void sendPicRequest(String pic, String picSize, String picAddress) {
		SaveUserHeadRequest shr = new SaveUserHeadRequest();
		if(Global.userAccount == null)
			Global.userAccount = CurRWUtil.read("cur_user");
		shr.setP_userid(Global.userAccount);
		shr.setP_type("1");
		shr.setP_image(pic);
		this.sendRequest(shr, new PicHandler(this, picSize, picAddress));
	}
	
	/**
	 * Adds an outgoing picture bubble and starts both uploads. One-to-one stores type "2" with the
	 * own account as qunid and the peer as userid; group stores type "4" with the group as qunid
	 * and the own account as userid. initChatRecord runs first, so the new bubble is added to a
	 * freshly loaded list. The row is written to the database on its own thread.
	 */
	private void showPic(String localSmall, String localBig) {
		FriendBean message = new FriendBean();
		if(Global.userAccount == null)
			Global.userAccount = CurRWUtil.read("cur_user");
		String type;
		if (!"isGroup".equals(groupOrMember)) {
			message.setQunid(Global.userAccount);
			type = "2";
			message.setUserid(userid);
		} else {			
			type = "4";
			message.setQunid(qunid);
			message.setUserid(Global.userAccount);
		}
		message.setSmsType(type);
		message.setName("我");
		message.setBody(localSmall);
		message.setLocal_big(localBig);
		message.setTime(TimeRender.getDateTime());
		if(Global.photoUrl == null)
			Global.photoUrl = CurRWUtil.read("photoUrl");//读取本地个人头像信息
		message.setPhotoUrl(Global.photoUrl);
		if(Global.photoWebUrl == null)
			Global.photoWebUrl = CurRWUtil.read("photoWebUrl");//读取本地个人头像信息
		message.setPhotoWebUrl(Global.photoWebUrl);		
	    initChatRecord();
		smsList.add(message);
		imAdapter.notifyDataSetChanged();
		listView.setSelection(listView.getBottom());
		// Both uploads carry localBig as their key, because PicHandler updates and looks up rows
		// by the local large path.
		sendPicRequest(localBig, "largePic", localBig);
		sendPicRequest(localSmall, "smallPic", localBig);	
		final MessageBean bean = new MessageBean();
		if (!"isGroup".equals(groupOrMember)) {
			bean.setLocalBig(filePath);
			bean.setLocalSmall(localSmall);
			bean.setStatus(1);
			bean.setTime(TimeRender.getDateTime());
			bean.setUserid(userid);
			bean.setQunid(Global.userAccount);// 发送者id
			bean.setTime(TimeRender.getDateTime());
			bean.setType(Integer.parseInt(type));
			new Thread() {
				public void run() {
					db.insertMessage(bean);
				};
			}.start();
		} else {
			bean.setLocalBig(filePath);
			bean.setLocalSmall(localSmall);
			bean.setStatus(1);
			bean.setTime(TimeRender.getDateTime());
			bean.setUserid(Global.userAccount);
			bean.setQunid(qunid);
			bean.setTime(TimeRender.getDateTime());
			bean.setType(Integer.parseInt(type));
			new Thread() {
				public void run() {
					db.insertMessage(bean);
				};
			}.start();
		}
	}
	
	/**
	 * Turns the camera's temp capture into a large and a small JPEG at quality 100 under .xxt,
	 * passes them to showPic, then deletes the temp file and recycles the bitmap. It returns
	 * quietly if the temp file is absent.
	 */
	private void picFromCamera() {
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {   
			     Toast.makeText(this, "sd卡不可用", Toast.LENGTH_LONG).show();   
			     return;   
		} 
		boolean isExist = new File(Environment.getExternalStorageDirectory() + "/.xxt/temp").exists();
		if (!isExist)
			return;
    	Bitmap bit = BitmapUtil.getBigPicFromPath(Environment.getExternalStorageDirectory() + "/.xxt/temp");
		FileOutputStream b = null;
		File f = new File(Environment.getExternalStorageDirectory() + "/.xxt/");
		if (!f.exists()) {
			f.mkdirs();// 创建文件夹
		}
		try {
			// createTempFile adds a unique number between prefix and suffix, so earlier pictures
			// are never overwritten.
			File large = File.createTempFile("large", ".jpg", f);
			b = new FileOutputStream(large);
			bit.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
			filePath = large.getAbsolutePath(); //大图片地址
			b.close();
			File s=File.createTempFile("small", ".jpg", f);
			b = new FileOutputStream(s);
			BitmapUtil.getSmallPicFromPath(Environment.getExternalStorageDirectory() + "/.xxt/temp").compress(Bitmap.CompressFormat.JPEG, 100, b);
			//目标路径和源路径
			showPic(s.getAbsolutePath(), filePath);
		} catch (FileNotFoundException e) {
			LogUtils.saveLog(e);
		} catch (IOException e) {
			LogUtils.saveLog(e);
		} finally {
			try {
				//删除拍照生成的temp文件
				File file = new File(Environment.getExternalStorageDirectory() + "/.xxt/temp");
				if (file.exists())
					file.delete();
				bit.recycle();			
				if (b != null) {
					b.flush();
					b.close();
				}
			} catch (IOException e) {
				LogUtils.saveLog(e);
			}
		}
	}
	
	/**
	 * Same conversion as picFromCamera, but the source path is the "commit" extra returned by
	 * ImgCommitActivity; the source file is not deleted.
	 */
	private void picFromFile(Intent data, String filepath) {
		FileOutputStream b = null;
		File f = new File(Environment.getExternalStorageDirectory() + "/.xxt/");
		if (!f.exists()) {
			f.mkdirs();// 创建文件夹
		}
		String path = data.getStringExtra("commit");
    	Bitmap bit = BitmapUtil.getBigPicFromPath(path);
		try {
			File large = File.createTempFile("large", ".jpg", f);
			b = new FileOutputStream(large);
			bit.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
			filePath = large.getAbsolutePath(); //大图片地址
			b.close();
			File s=File.createTempFile("small", ".jpg", f);
			b = new FileOutputStream(s);
			BitmapUtil.getSmallPicFromPath(path).compress(Bitmap.CompressFormat.JPEG, 100, b);
			//目标路径和源路径
			showPic(s.getAbsolutePath(), filePath);
		} catch (FileNotFoundException e) {
			LogUtils.saveLog(e);
		} catch (IOException e) {
			LogUtils.saveLog(e);
		} finally {
			try {
				if (bit != null)
					bit.recycle();
				if (b != null) {
					b.flush();
					b.close();
				}
			} catch (IOException e) {
				LogUtils.saveLog(e);
			}
		}
	}
	
	/**
	 * 处理相册选图和拍照的返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes are chained: 1 (gallery) opens ImgCommitActivity as 2, 0 (camera) opens it
		// as 3, and 2 and 3 finally write and send the picture. isSendPic is set on each path so
		// onResume skips one reload; any other request code clears it.
		String path = null;
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && 1 == requestCode) {
			isSendPic = true;
			Uri mImageCaptureUri = data.getData();
			if (mImageCaptureUri != null) {
				Cursor cursor = getContentResolver().query(mImageCaptureUri, null, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
				}
				if (path != null) {
					String lowerCase = path.toLowerCase();
					// The suffix test ignores case, so "IMG.JPG" passes as "img.jpg".
					if (!lowerCase.endsWith(".jpg") && !lowerCase.endsWith(".png") && !lowerCase.endsWith(".jpeg") && !lowerCase.endsWith(".bmp") && !lowerCase.endsWith(".gif")) {
						toast("请选择jpg、png、jpeg、bmp、gif格式的图片");
					} else {
						Intent intent = new Intent(this, ImgCommitActivity.class);
						intent.putExtra("picpath", path);
						intent.putExtra("picFrom", "xiangce");
						startActivityForResult(intent, 2);
					}
				}
			}
		} else if (requestCode == 0) {
			isSendPic = true;
			// A cancelled capture leaves no temp file; isSendPic is cleared so the next onResume
			// reloads the list.
			boolean isExist = new File(Environment.getExternalStorageDirectory() + "/.xxt/temp").exists();
			if (!isExist) {
				isSendPic = false;
				return;
			}
			if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {   
			     Toast.makeText(this, "sd卡不可用", Toast.LENGTH_LONG).show();   
			     return;   
			} 
			Intent intent = new Intent(this, ImgCommitActivity.class);
			intent.putExtra("picpath", Environment.getExternalStorageDirectory() + "/.xxt/temp");
			intent.putExtra("picFrom", "xiangji");
			startActivityForResult(intent, 3);
		} else if (data != null && 2 == requestCode) {
			isSendPic = true;
			picFromFile(data, null);
		} else if (3 == requestCode) {
			isSendPic = true;
			picFromCamera();
		} else isSendPic = false;
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化发送按钮
     */
	private void sendMessage() {	
		// Blank or whitespace-only text is rejected with a toast. If the last listed message has
		// type "11" or "12", the new one gets type "11", which is the same test SendMessageThread
		// uses to send through the server. Otherwise it gets smsType, and offline sends are shown
		// with status "3".
		sms_content_et = (EditText) findViewById(R.id.pinglun_et);
		Button mSendMsgBtn = (Button) findViewById(R.id.chat_send_btn);
		mSendMsgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {	
				String sms = sms_content_et.getText().toString();
				if ("".equals(sms.trim())) {
					toast("请填写内容");
					((EditText) findViewById(R.id.pinglun_et)).setText("");
					return;
				}
				FriendBean message = new FriendBean();
				if (smsList.size() > 0) {
					FriendBean fb = (FriendBean) smsList.get(smsList.size()-1);
					if ("11".equals(fb.getSmsType()) || "12".equals(fb.getSmsType()))
						message.setSmsType("11");
					else {
						message.setSmsType(smsType);
						if (!Global.isNetConn) {
							toast(R.string.no_network);
							message.setSmsStatus("3");
						}
					}
				} else
					message.setSmsType(smsType);
				if(Global.userAccount == null)
					Global.userAccount = CurRWUtil.read("cur_user");
				// One-to-one rows put the peer in userid and the own account in qunid; group rows
				// put the own account in userid and the group in qunid. showPic and
				// SendMessageThread use the same layout.
				if (!"isGroup".equals(groupOrMember)) {
					message.setUserid(userid);
					message.setQunid(Global.userAccount);
					message.setName("我");
					message.setBody(sms);
					message.setTime(TimeRender.getDateTime());
					if(Global.photoUrl == null)
						Global.photoUrl = CurRWUtil.read("photoUrl");//读取本地个人头像信息
					message.setPhotoUrl(Global.photoUrl);
					if(Global.photoWebUrl == null)
						Global.photoWebUrl = CurRWUtil.read("photoWebUrl");//读取本地个人头像信息
					message.setPhotoWebUrl(Global.photoWebUrl);
					smsList.add(message);
				} else {
					message.setUserid(Global.userAccount);
					message.setQunid(qunid);
					message.setName("我");
					message.setBody(sms);
					message.setTime(TimeRender.getDateTime());
					if(Global.photoUrl == null)
						Global.photoUrl = CurRWUtil.read("photoUrl");//读取本地个人头像信息
					message.setPhotoUrl(Global.photoUrl);
					if(Global.photoWebUrl == null)
						Global.photoWebUrl = CurRWUtil.read("photoWebUrl");//读取本地个人头像信息
					message.setPhotoWebUrl(Global.photoWebUrl);
					smsList.add(message);
				}
				//发送滚动iM消息
				listViewHandler.sendEmptyMessage(4660);
				new Thread(new SendMessageThread(IMActivity.this, sms, null)).start();
				mySpeakEdit.setText("");
			}
		});
	}

	/**
	 * 初始化工具栏
	 */
	private void toolbarInit() {
		// The toggle button works like this: with the function grid hidden, it closes an open face
		// grid or else opens the function grid, and hides the keyboard; with the function grid
		// open, it closes it and forces the keyboard up.
		chat_other_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(functionGridView.getVisibility() == View.GONE){
					if(faceGridView.getVisibility() == View.VISIBLE){
						faceGridView.setVisibility(View.GONE);
					}else{
						functionGridView.setVisibility(View.VISIBLE);
					}
					imm.hideSoftInputFromWindow(mySpeakEdit.getWindowToken(),0);
				}else if(functionGridView.getVisibility() == View.VISIBLE){
					functionGridView.setVisibility(View.GONE);
					imm.showSoftInput(mySpeakEdit, InputMethodManager.SHOW_FORCED);
				}else if(faceGridView.getVisibility() == View.VISIBLE){
					imm.showSoftInput(mySpeakEdit, InputMethodManager.SHOW_FORCED);
				}
			};
		});
		//实例化表情，并添加点击监听事件
		faceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        	// Each face view's tag is the text inserted at the cursor; 8 is View.GONE.
        	String name = (String) view.getTag();
			 mySpeakEdit.getEditableText().insert(mySpeakEdit.getSelectionStart(), name);
			 faceGridView.setVisibility(8);
        	}
        });
		//点击软键盘键盘，隐藏GridView
		 mainLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
				// Passes the resize to handler as what 4, comparing the new height with the old
				// one.
				public void OnResize(int w, int h, int oldw, int oldh) {						
					int change = BIGGER;
					if(h < oldh) {
						change = SMALLER;
	                }
					Message msg = new Message();
					msg.what = 4;
					msg.arg1 = change;
					handler.sendMessage(msg);
				}
			});
	}

	/**
	 * 更新短信状态
	 */
	private void updateSmsStatus() {
		// Marks this conversation's messages in the database on a worker thread so onStop does not
		// wait on it.
		new Thread() {
			public void run() {
				if ("isGroup".equals(groupOrMember))
					db.updateSmsStatus(qunid, userid, groupOrMember);
				else
					db.updateSmsStatus(qunid, userid, groupOrMember);
			};
		}.start();

	}

	/**
	 * 刷新聊天列表
	 */
	Handler listViewHandler = new Handler() {
		// An arg2 of 9527 first reloads the newest 40 rows from the database; any other value only
		// rebinds the current smsList. In both cases the list is refreshed and scrolled to the
		// end.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg2 == 9527) {
				if ("isGroup".equals(groupOrMember))
					smsList = db.getGroupMessages(qunid, 40, 0);
				else
					smsList = db.getUserMessages(userid, 40, 0);
			}
			IMAdapter adapter = (IMAdapter) listView.getAdapter();
			adapter.setList(smsList);
			adapter.notifyDataSetChanged();
			listView.setSelection(listView.getBottom());
		}
	};


    
	/**
	 * Back closes the top-most overlay first, in the order function grid, face grid, operation
	 * menu; only when none is open does it finish. The key is always consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			if(functionGridView.getVisibility() == View.VISIBLE){
				functionGridView.setVisibility(View.GONE);
			}else if(faceGridView.getVisibility() == View.VISIBLE){
				faceGridView.setVisibility(View.GONE);
			}else if (operationLayout.getVisibility() == View.VISIBLE) {
				operationLayout.setVisibility(View.GONE);
				btnLayout.setVisibility(View.GONE);
				btnLayout.setAnimation(AnimationUtils.loadAnimation(IMActivity.this, R.anim.push_bottom_out));
			} else {
				finish();
			}
			return true;
	    } 
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the focused-conversation marker in Global and in CurRWUtil storage and sets
	 * refreshChatFlag to false; onResume sets both back.
	 */
	@Override
	protected void onPause() {
		Global.focusActivitySign = "";
		CurRWUtil.write("focusActivitySign", "");
		Global.mChatHandler = listViewHandler;
		Global.refreshChatFlag = false;
		super.onPause();
	}

	/**
	 * A true isSendPic means the picture flow is returning, so one reload is skipped and the flag
	 * is cleared for the next resume. A stored focusNotification that matches this conversation's
	 * id is cleared and its notification cancelled, and the focus marker is set to this id.
	 */
	@Override
	protected void onResume() {
		if (isSendPic) {
			isSendPic = false;
		} else
			initChatRecord();
		if ("isGroup".equals(groupOrMember)) {
		    if(Global.focusNotification == null)
			    Global.focusNotification = CurRWUtil.read("focusNotificaction");
			// focusNotification is read under the key "focusNotificaction", the same key written
			// back below.
			if (Global.focusNotification .equals(qunid)) {
				Global.focusNotification = "";
				CurRWUtil.write("focusNotificaction", "");
				//清除通知
				NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(45781245);
			}
			Global.focusActivitySign = qunid;
			CurRWUtil.write("focusActivitySign", qunid);
		} else {
			if(Global.focusNotification == null)
			      Global.focusNotification = CurRWUtil.read("focusNotificaction");
			if (Global.focusNotification .equals(userid)) {
				Global.focusNotification = "";
				CurRWUtil.write("focusNotificaction", "");
				//清除通知
				NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(45781245);
			}
			Global.focusActivitySign = userid;
			CurRWUtil.write("focusActivitySign", userid);
		}
		Global.mChatHandler = listViewHandler;
		Global.refreshChatFlag = true;
		super.onResume();
	}
	
	
	/**
	 * After the status update, a one-to-one chat with any messages is added to recent contacts on
	 * the calling thread, and Global.mHandler is told to refresh only when Global.refreshFlag is
	 * set.
	 */
	@Override
	protected void onStop() {
		//刷新FriendList List
		super.onStop();
		updateSmsStatus();
		if (!"isGroup".equals(groupOrMember)) {
			//更新最近联系人
			if (smsList != null && smsList.size() > 0)
				db.addRecentContacts(userid);
		}
		if (Global.refreshFlag)
			Global.mHandler.sendEmptyMessage(Global.WHAT);
	}
	
}
