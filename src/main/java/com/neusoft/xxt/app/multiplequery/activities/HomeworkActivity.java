/*
 * Lists a student's homework grouped by date in a pull-to-refresh expandable list. onCreate
 * creates the shared dateList and homeworkMap, reads the school code and student id from the
 * intent's child, and requests page currentIndex with a dialog; each pull lowers currentIndex and
 * requests again without one. HomeworkHandler passes each non-empty reply to parseList, which
 * appends new dates and fills homeworkMap. On the first reply it builds the HomeWorkAdapter over
 * both collections and calls openToday; on later replies it only notifies the adapter.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.base.activity.BaseExpandableListActivity;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.multiplequery.adapters.HomeWorkAdapter;
import com.neusoft.xxt.app.multiplequery.networkport.request.GetHomeWorkRequest;
import com.neusoft.xxt.app.multiplequery.vo.HomeWorkVO;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.DateUtil;
import com.neusoft.xxt.view.PullToRefreshBase;
import com.neusoft.xxt.view.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkActivity extends BaseExpandableListActivity
{

    PullToRefreshExpandableListView homeworkList;
    Map                        homeworkMap;
    List dateList;
    HomeWorkAdapter adapter;
    Dialog waitingDialog;
    /**
     * Both start empty and are set in onCreate from the child before the first request.
     */
    private String             p_xxcode="";
    private String             p_studentid="";
    private int weekLimit=7;
    /**
     * Filled by getWeek: index 0 holds today in DateUtil.format_4, and index i holds
     * DateUtil.addSubDateByDay(-i), for weekLimit entries.
     */
    private String[]           week;
    /**
     * Page number sent as p_curpage; starts at 0, and each pull lowers it by one, e.g. -1 after
     * the first pull.
     */
    int currentIndex = 0;

    /**
     * Builds today as yyyy-MM-dd, month and day padded to two digits, for example "2014-03-05".
     * openToday matches this exactly against the date strings in dateList.
     */
    private String getToday()
    {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence month+1; March gives 2, which is padded to "03".
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        String dateStr="";
        if(month+1<10)
        {
            dateStr = "0"+(month+1)+"-";
        }else 
        {
            dateStr = (month+1)+"-";
        }
        
       return year+"-"+dateStr+(day<10 ? "0"+day : ""+day);
    }

    private String[] getWeek()
    {
        week = new String[weekLimit];
        int index = 0;
        String curdate = DateUtil.getCurDate(DateUtil.format_4, new Date());
        week[index] = curdate;
        int subDay = 0;
        for (int i = 1; i < weekLimit; i++)
        {
            subDay--;
            String dateday = DateUtil.addSubDateByDay(subDay);
            week[i] = dateday;
        }
        return week;
    }
    private void initBtn()
    {
        Button backBtn= (Button)findViewById(R.id.btn_left);
        backBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                finish();
            }
        });
    }

    
    /**
     * Expands the group of today's date, or the first group if today has none.
     */
    final void openToday()
    {
        String today = getToday();
        // The group index is the position in dateList, the same list HomeworkHandler hands to the
        // adapter.
        String[] date = (String[]) dateList.toArray(new String[dateList.size()]);
        int index = 0;
        for (int i = 0; i < date.length; i++)
        {
            String time = date[i];
            if(time.equals(today))
            {
                index = i;
                break;
            }
        }
        homeworkList.expand(index);
        adapter.notifyDataSetChanged();
    }
  
   /**
    * Adds the new dates to dateList and groups the homework by date into homeworkMap.
    * @param postdetaillist
    */
    final void parseList(List postdetaillist)
    {
        // DBUtil supplies each teacher's face url, which is written onto every item below before
        // grouping.
        DBUtil dbutil = DBUtil.getInstance(this.getApplicationContext());
        List dateArr = new ArrayList();
        for (int i = 0; i < postdetaillist.size(); i++)
        {
           String dateTime = ((HomeWorkVO)postdetaillist.get(i)).getHwdate();
           dateArr.add(dateTime);
        }
        
        List tempDateArr = new ArrayList();
        for (int i = 0; i < dateArr.size(); i++)
        {
            String date = (String) dateArr.get(i);
            // dateList keeps first-seen order across replies, so dates from later pages are
            // appended after earlier ones.
            if(!dateList.contains(date))
            {
                dateList.add(date);
            }
            // tempDateArr keeps every item's date, repeats included, so a date shared by n items
            // is grouped n times with the same result.
            tempDateArr.add(date);
        }
        
        String[] dayStr =  (String[]) tempDateArr.toArray(new String[tempDateArr.size()]);
        for (String str : dayStr)
        {
            List tempArr = new ArrayList();
            for (int j = 0; j < postdetaillist.size(); j++)
            {
                HomeWorkVO hwVO = (HomeWorkVO)postdetaillist.get(j);
                // The lookup runs for every item on each outer pass, so it repeats once per entry
                // in dayStr.
                hwVO.setTeacherUrl(dbutil.getUserFaceUrl(hwVO.getTeacherid()));
                
                if(str.equals(hwVO.getHwdate()))
                {               
                    tempArr.add(hwVO);
                }
            }
            // put replaces any list from an earlier reply for the same date, so such a date keeps
            // only this reply's items.
            homeworkMap.put(str, tempArr);
        }
    }

    private void setText(View view, int id, String text)
    {
        TextView msgView = (TextView) view.findViewById(id);
        msgView.setText(text);
    }

    /**
     * Requests homework page currentIndex for the current school and student. With hasDialog the
     * waiting dialog is created once and reshown on later calls, and each reply goes to a new
     * HomeworkHandler.
     */
    final void toSendRequest(boolean hasDialog)
    {
        GetHomeWorkRequest request = new GetHomeWorkRequest();
        request.setP_xxcode(p_xxcode);
        request.setP_studentid(p_studentid);
        request.setP_curpage(String.valueOf(currentIndex));
        if(hasDialog)
        {
            if(waitingDialog==null)
            {
                waitingDialog = ProgressDialog.show(this, null, getString(R.string.app_loading));
            }else{
                waitingDialog.show();
            }
        }
        sendRequest(request, new HomeworkHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_layout);
        
        getWeek();
        dateList = new ArrayList();
        homeworkMap = new HashMap();

        homeworkList = (PullToRefreshExpandableListView) findViewById(R.id.homeworkListView);
        homeworkList.setScrollingWhileRefreshingEnabled(true);
        homeworkList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
        {

            @Override
            public void onRefresh(PullToRefreshBase refreshView)
            {
                // Decrementing before sending makes the request carry the new page number.
                currentIndex--;
                toSendRequest(false);
                
            }
        });
        
        // The intent must carry a ChildVO under "child"; both ids are copied before the first
        // request reads them.
        ChildVO child = this.getIntent().getParcelableExtra("child");
        p_xxcode=child.getXxcode();
        p_studentid = child.getStudentid();
        toSendRequest(true);
        initBtn();
        Toast.makeText(this, "\u4e0a\u62c9\u53ef\u83b7\u53d6\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
    }
    
}
