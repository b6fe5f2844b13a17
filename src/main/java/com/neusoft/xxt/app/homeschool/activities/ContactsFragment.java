/*
 * Shows the contacts from the local database in a list with a letter side bar, plus a search box
 * that swaps that list for a results list. onCreateView finds the views, wires the listeners, then
 * calls initData, which loads contacts on a worker thread and sends message 0 to the handler to
 * build the list adapter. Each non-empty edit posts a search that refills searchList and sends
 * message 1, while empty text brings the full list back. Tapping a row in either list opens
 * IMActivity with that row's name and user id.
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.adapters.ContactListAdapter;
import com.neusoft.xxt.app.homeschool.adapters.ContactSearchListAdapter;
import com.neusoft.xxt.app.im.activities.IMActivity;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.view.SideBar;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ContactsFragment extends Fragment {

	private View view;

	/**
	 * Holds every contact from dbUtil.contact(); the full-list adapter is built over this same
	 * list.
	 */
	List tongxunlulist=new ArrayList();
	
	/**
	 * Reused by every search: it is emptied and refilled before each message 1.
	 */
	List searchList=new ArrayList();
	
	EditText conditionEdit;
	
	ImageView clearImg;
	
	DBUtil dbUtil;
	
	/**
	 * Latest search text, set on every edit; both the posted search and case 1 read it when they
	 * run.
	 */
	String condition;
	
	RelativeLayout contactLayout;
	
	ListView contactList;
	
	ListView searchResultList;
	
	SideBar sideBar;
	
	TextView letterText;
	
	ContactListAdapter adapter;
	
	BitmapManager bmpManager;
	
	ContactSearchListAdapter searchAdapter;
	
	BitmapManager searchBmpManager;
	
	Context context;
	
	
	
	
	/**
	 * Empties and reloads the whole contact list off the main thread, then hands the result to the
	 * handler; it runs on each onCreateView.
	 */
	private void initData(){
		new Thread(){
			public void run() {
				if (tongxunlulist != null && tongxunlulist.size() > 0) {
					tongxunlulist.clear();
				}
				tongxunlulist.addAll(dbUtil.contact());
				
				handler.sendEmptyMessage(0);
			};
		}.start();
	}
	
	
	// 0: full contact list loaded, 1: search results loaded
	@SuppressLint("HandlerLeak") 
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:{
				// Message 0 is sent only after addAll finishes, so the adapter is built over the
				// complete list.
				adapter = new ContactListAdapter(context, tongxunlulist,bmpManager);
				contactList.setAdapter(adapter);
				sideBar.setListView(contactList);
				letterText.setVisibility(View.INVISIBLE);
				sideBar.setTextView(letterText);
				break;
			}
			// Hides the full list and shows results; the adapter is rebuilt over searchList for
			// each finished search. A search that ends after the box was cleared shows nothing.
			case 1:{
				if (TextUtils.isEmpty(condition)) {
					break;
				}
				contactLayout.setVisibility(View.GONE);
				searchResultList.setVisibility(View.VISIBLE);
				searchAdapter=new ContactSearchListAdapter(context, searchList, searchBmpManager);
				searchResultList.setAdapter(searchAdapter);
				break;
			}
			}
		};
	};
	
	
	private void initListener(){
		conditionEdit.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable arg0) {
				// Each edit queues its search on the main thread, where searchList is read, so
				// searches run one after another.
				condition=conditionEdit.getText().toString();
				// Empty text restores the full list instead of searching; the clear button's
				// setText("") also lands here.
				if(!TextUtils.isEmpty(condition)){
					clearImg.setVisibility(View.VISIBLE);
					handler.post(new Runnable(){
						public void run() {
							if(searchList!=null&&searchList.size()>0){
								searchList.clear();
							}
							// The search reads the condition field when it runs, so it searches
							// the latest text rather than the text that started it.
							searchList.addAll(dbUtil.searchContact(condition));
							handler.sendEmptyMessage(1);
						};
					});
				}else{
					clearImg.setVisibility(View.GONE);
					contactLayout.setVisibility(View.VISIBLE);
					searchResultList.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
				
			}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
		});
		
		clearImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// setText("") fires afterTextChanged with empty text, which takes the same restore
				// branch before the next lines run.
				conditionEdit.setText("");
				clearImg.setVisibility(View.GONE);
				contactLayout.setVisibility(View.VISIBLE);
				searchResultList.setVisibility(View.GONE);
			}
		});
		
		contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("rawtypes")
			@Override
			public void onItemClick(AdapterView adapter, View view,
					int position, long id) {
				 
				// The row's display name and user id both come from its qunlistname view; each
				// adapter's rows must tag that view with a String or the cast fails, and an
				// untagged row passes a null id.
				TextView tv1=(TextView) view.findViewById(R.id.qunlistname);
				String name=tv1.getText().toString();
				String userId=(String)tv1.getTag();
				
				Intent intent = new Intent(context, IMActivity.class);
				intent.putExtra("userid", userId);
				// Every row in both lists is sent as isMember.
				intent.putExtra("groupOrMember", "isMember");
				intent.putExtra("name", name);
				context.startActivity(intent);
			}
		});
		
		searchResultList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					 
					@SuppressWarnings("rawtypes")
					@Override
					public void onItemClick(AdapterView adapter, View view,
							int position, long id) {
						
						// Same lookup as the contact list, so search rows must carry the same view
						// id and String tag.
						TextView tv1 = (TextView) view.findViewById(R.id.qunlistname);
						String name = tv1.getText().toString();
						String userId = (String) tv1.getTag();
						
						Intent intent = new Intent(context, IMActivity.class);
						intent.putExtra("userid", userId);
						intent.putExtra("groupOrMember", "isMember");
						intent.putExtra("name", name);
						context.startActivity(intent);
					}
				});
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// attachToRoot is false because the fragment's container adds the returned view itself.
		view=inflater.inflate(R.layout.activity_contactlist, container,false);
		
		// The host activity serves as the context for the adapters, bitmap managers, intents and
		// database.
		context=getActivity();
		
		bmpManager=new BitmapManager(context);
		
		searchBmpManager=new BitmapManager(context);
		
		conditionEdit = (EditText) view.findViewById(R.id.addnewtongxunlu_et_sendmessage);
		
		clearImg=(ImageView) view.findViewById(R.id.addnewtongxunlu_iv_concel);
		
		dbUtil=DBUtil.getInstance(context);
		
		contactList=(ListView) view.findViewById(R.id.tongxunlu_list0);
		
		searchResultList=(ListView) view.findViewById(R.id.tongxunlu_search_list);
		
		contactLayout=(RelativeLayout) view.findViewById(R.id.tongxunlu_rl_bodys);
		letterText=(TextView) view.findViewById(R.id.tongxunlu_dialog);
		sideBar=(SideBar) view.findViewById(R.id.tongxunlu_sidrbar);
		
		// Views are found before the listeners are wired, and the handler's message 0 uses
		// contactList, sideBar and letterText, so these must be assigned before initData starts.
		initListener();
		
		initData();
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
