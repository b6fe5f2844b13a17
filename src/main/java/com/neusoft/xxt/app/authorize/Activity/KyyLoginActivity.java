/*
 * Prepares a login screen that hands off to one of two external apps, choosing the target package,
 * activity and download address from the session's current data source. onCreate first sends the
 * user to LoadingActivity when extras arrive but no source is set. It then branches on whether the
 * source carries a child list (login mode "2") or exposes a product type (login mode "0"). A
 * school or product type of "31" selects the infant app, and any other type selects the student
 * app. Finally the three buttons are wired to listener objects that each receive this activity.
 */
package com.neusoft.xxt.app.authorize.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.data.ChildListProvider;
import com.neusoft.xxt.app.home.data.ProductTypeSource;
import com.neusoft.xxt.app.home.activities.LoadingActivity;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.common.AppSession;
import com.neusoft.xxt.utils.PreferenceUtils;

import java.util.List;

public class KyyLoginActivity extends Activity {
     
	Button backButton;
	Button cancelButton;
	Button loginButton;
	Context activityContext = this;
	//要跳转的应用包名
	String targetPackage = "";
    //跳转的activty
    String targetActivity = "";
    //要跳转应用的下载地址
    String downloadUrl = "";
    //选择的学生id
    String studentId = "0";
    //登录模式，"0" 或 "2"
    String loginMode = "0";
	/**
	 * childListProvider, selectedChild and childList are filled only when the session source
	 * carries a child list; productTypeSource is filled only otherwise.
	 */
	private ChildListProvider childListProvider;
	private ProductTypeSource productTypeSource;
	private ChildVO selectedChild;
	private List childList;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyy_login);

        Intent i= getIntent();
        if(i!=null&&i.getExtras()!=null){
        	Bundle data = i.getExtras();
        	String paramValue1 = data.getString("test");
        	
        	// With extras but no session source, a flag is saved and LoadingActivity is started.
        	// finish() does not return from onCreate, so the branching below still runs; with a
        	// null source it leaves the target fields empty.
        	if(AppSession.currentSource == null){
        		PreferenceUtils.putInt(this,"kyy_flag",1);
        		Intent returnIntent = new Intent(KyyLoginActivity.this,LoadingActivity.class);
    			startActivity(returnIntent);
        		KyyLoginActivity.this.finish();
        	}
        	
        } 
        
        
        	// instanceof is false for null, so a missing source takes the else branch.
        	if(AppSession.currentSource instanceof ChildListProvider){
        		//数据源带孩子列表
        		  childListProvider =  (ChildListProvider)AppSession.currentSource;
        		  if(childListProvider != null){
        			  loginMode = "2";
        			  studentId = AppSession.currentStudentId;
        			  childList = childListProvider.getChildList();
        			  // With an empty or null list, studentId keeps the session id and the target
        			  // fields stay empty.
        			  if(childList!=null && childList.size()>0){
        				  try{
        				   // A child id remembered under "curchild"/"studentid" overrides the
        				   // session id, and a missing key yields "", which falls back to the
        				   // first child. Example: a stored "1002" with children 1001 and 1002
        				   // selects the second child.
        				   SharedPreferences sharedPreferences = getSharedPreferences("curchild", 
        						  MODE_PRIVATE); 
        				   studentId = sharedPreferences.getString("studentid","");
        				  }catch (Exception e) {
						}
        				if("".equals(studentId)){
        					studentId = ((ChildVO)childList.get(0)).getStudentid();
        				}
        				
        				   for (int j = 0; j < childList.size(); j++) {
								  if(studentId.equals(((ChildVO)childList.get(j)).getStudentid()))
									  {
									  selectedChild = ((ChildVO)childList.get(j));
									  break;
									  }
							  }
        				
        				   // A stored id of a child not in this session's list, such as another
        				   // account's, falls back to the first child as well.
        				   if (selectedChild == null) {
        					   selectedChild = (ChildVO) childList.get(0);
        					   studentId = selectedChild.getStudentid();
        				   }
        				   // TextUtils.equals accepts a null school type and treats it as not
        				   // "31", so the student app is chosen.
        				   if(TextUtils.equals("31",selectedChild.getSchooltype())){
        					   targetPackage = "com.kouyuyi.infant";
        					   targetActivity = "com.kouyuyi.infant.MainActivity";
        					   downloadUrl = "http://203.0.113.10:8090/AppMgr/app/download.do?id=2YzTsG";
                           }else{
                        	   targetPackage = "com.kouyuyi.kyystuapp.sz";
        					   targetActivity = "com.kouyuyi.kyystuapp.sz.MainActivity";
        					   downloadUrl = "http://203.0.113.10:8090/AppMgr/app/download.do?id=2eYvvX";
                           }
        			  }
        		  
        		  }
        	}else{
        		/**
        		 * 其他数据源
        		 */
        		loginMode = "0";
        		studentId = AppSession.currentStudentId;
        		// Any non-null source that is not a ChildListProvider must be a ProductTypeSource,
        		// or this cast throws ClassCastException; a null source casts to null and the
        		// block is skipped.
        		productTypeSource = (ProductTypeSource)AppSession.currentSource;
        		if(productTypeSource!=null){
        			if(productTypeSource.getType().equals("31")){
        				targetPackage = "com.kouyuyi.infant";
     					targetActivity = "com.kouyuyi.infant.MainActivity";
     					downloadUrl = "http://203.0.113.10:8090/AppMgr/app/download.do?id=2YzTsG";
        			}else{
        				targetPackage = "com.kouyuyi.kyystuapp.sz";
     					targetActivity = "com.kouyuyi.kyystuapp.sz.MainActivity";
     					downloadUrl = "http://203.0.113.10:8090/AppMgr/app/download.do?id=2eYvvX";
        			}
        		}
        	}
        
        
        // The buttons are wired only after the fields above are resolved, and each listener is
        // given this activity.
        backButton = (Button)findViewById(R.id.btn_back);
        backButton.setOnClickListener(new KyyBackListener(this));
        cancelButton = (Button)findViewById(R.id.btn_login_kyy_cancle);
        cancelButton.setOnClickListener(new KyyCancelListener(this));
        loginButton = (Button)findViewById(R.id.btn_login_kyy);
        loginButton.setOnClickListener(new KyyLoginListener(this));
    }

    
}
