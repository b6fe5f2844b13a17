/*
 * Builds the parent's multiple-query screen from the logged-in user in Global.userInfo. It picks
 * the first child in the student list and shows one of two tile groups, chosen by that child's
 * school type. When there is more than one child, a dialog lets the user switch child, which
 * updates the name label and reruns refreshUI. Each tile starts a query activity with the current
 * child in the "child" extra, so currentChild is the state shared by the chooser and every click
 * handler. The exam tile also passes a list of recent term codes from getExamTer.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.base.activity.BaseFragment;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.networkport.ParentsLoginResponse;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.multiplequery.adapters.ChildListAdapter;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.utils.DateUtil;
import com.neusoft.xxt.view.CustomDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MultipleQueryFragment extends BaseFragment{
    
    private View view;
    private LinearLayout littleChildLayout;
    private LinearLayout middleChildLayout;
    private Button choiceChildBtn;
    TextView currentChildText;
    private RelativeLayout littleLeaveWordLayout;
    private RelativeLayout cookBookLayout;
    private RelativeLayout eduPlanLayout;
    private RelativeLayout redFlowerLayout;
    private RelativeLayout middleLeaveWordLayout;
    private RelativeLayout homeWorkLayout;
    private RelativeLayout scoreLayout;
    private RelativeLayout syllabusLayout;
    /**
     * Loaded from the leave_word_time string-array resource when the view is created.
     */
    private String[] leaveWordTime;
    private int leaveWordTimePo = 1;
    private RelativeLayout choiceChild;
    /**
     * Filled by initYearArray and initMonthArray in onCreateView; index 0 of each array is a
     * prompt string rather than a value.
     */
    private String[] flowerYearArray;
    private String[] flowerMonthArray;
    

    /**
     * Set to the first child on creation and replaced when a child is picked in the dialog. It
     * stays null when the student list is null or empty, and the tiles then send a null "child"
     * extra.
     */
    ChildVO currentChild;
    /**
     * Raw list taken from the login response; its elements are cast to ChildVO wherever they are
     * read.
     */
    List childList;
    private ParentsLoginResponse userInfo;
    private int childPro;
    /**
     * Number of term codes getExamTer produces for the exam-score screen.
     */
    private int termLimit = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.multiplequery_view, container, false);
        choiceChild = (RelativeLayout) view.findViewById(R.id.choice_child);
        choiceChildBtn = (Button) view.findViewById(R.id.choice_child_btn);
        currentChildText = (TextView) view.findViewById(R.id.current_child_text);
        littleChildLayout = (LinearLayout) view.findViewById(R.id.little_child_layout);
        middleChildLayout = (LinearLayout) view.findViewById(R.id.middle_child_layout);
        littleLeaveWordLayout = (RelativeLayout) view.findViewById(R.id.little_leave_word);
        cookBookLayout = (RelativeLayout) view.findViewById(R.id.cook_book_layout);
        eduPlanLayout = (RelativeLayout) view.findViewById(R.id.edu_plan_layout);
        redFlowerLayout = (RelativeLayout) view.findViewById(R.id.red_flower_layout);
        middleLeaveWordLayout = (RelativeLayout) view.findViewById(R.id.middle_leave_word_layout);
        homeWorkLayout = (RelativeLayout) view.findViewById(R.id.homework_layout);
        scoreLayout = (RelativeLayout) view.findViewById(R.id.exam_score_layout);
        syllabusLayout = (RelativeLayout) view.findViewById(R.id.syllabus_layout);
        leaveWordTime = getResources().getStringArray(R.array.leave_word_time);
        flowerYearArray = initYearArray();
        flowerMonthArray = initMonthArray();

        // 获取用户信息
        userInfo = (ParentsLoginResponse) Global.userInfo;
        // Without login data the method returns early, so the child label and the tile listeners
        // are never set up.
        if(userInfo==null){
            CurRWUtil.writeResponse();
            toast(this, R.string.str_relogin_msg);
            return view;
        }
        childList = userInfo.getStudentlist();
        if (childList != null && childList.size() > 0) {
            // A single child needs no chooser, so the choose button is hidden and no click
            // listener is attached to it.
            if (childList.size() == 1) {
                view.findViewById(R.id.choice_child_btn).setVisibility(View.GONE);
            } else {
                choiceChildBtn.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        // Each click builds a new dialog and adapter over the same childList, so
                        // the list shows the children held at that moment.
                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.multiplequery_choice, null);
                        builder.setContentView(layout);
                        ListView lv = (ListView) layout.findViewById(R.id.multiplequery_list);
                        lv.setMinimumWidth(280);
                        ChildListAdapter adapter = new ChildListAdapter(getActivity(), childList);
                        lv.setAdapter(adapter);
                        final Dialog dialog = builder.create();
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                
                                // Row 0 is ignored and leaves the dialog open. Other rows map to
                                // childList entry position - 1, so row 1 is the first child.
                                if (position != 0) {
                                    currentChild = (ChildVO) childList.get(position - 1);
                                    currentChildText.setText(currentChild.getStudentname());
                                    refreshUI();
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        
                    }
                });
               
            }
            
            // Runs for both the single-child and the multi-child case, so the first child is the
            // default until the user picks another.
            currentChild = (ChildVO) childList.get(0);
           refreshUI();
        }
        if (currentChild != null) {
            currentChildText.setText(currentChild.getStudentname());
        }
        // Called even when the student list is empty, so the listeners may send a null child.
        initListener();
        return view;
    }
    
    /**
     * Only school type "31" shows the little-child tiles; any other value, including null, shows
     * the middle-school tiles. Requires currentChild to be non-null, which both callers ensure.
     */
    final void refreshUI(){
        
        if(TextUtils.equals("31", currentChild.getSchooltype())){
            middleChildLayout.setVisibility(View.GONE);
            littleChildLayout.setVisibility(View.VISIBLE);
        }else{
            middleChildLayout.setVisibility(View.VISIBLE);
            littleChildLayout.setVisibility(View.GONE);
        }
    }
    
    private void initListener(){
        littleLeaveWordLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The little-child and middle-school leave-word tiles open the same activity with
                // the same extras, a time value of 1 and the current child.
                Intent intent = new Intent(getActivity(), TeacherLeaveWordActivity.class);
                intent.putExtra("time", 1);
                intent.putExtra("child", currentChild);
                startActivity(intent);
            }
        });
        
        cookBookLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FoodQueryActivity.class);
                intent.putExtra("child", currentChild);
                startActivity(intent);
            }
        });
        
        eduPlanLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EduPlanActivity.class);
                intent.putExtra("child", currentChild);
                startActivity(intent);
            }
        });
        
        redFlowerLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RedFlowerActivity.class);
                intent.putExtra("child", currentChild);
                // The year extra is the fixed value 1, while the month extra is derived from the
                // device calendar.
                intent.putExtra("year", 1);
                // Calendar.MONTH is zero-based, so adding one yields 1 to 12; October gives 9 + 1
                // = 10.
                intent.putExtra("month", getMonth()+1);
                startActivity(intent);
            }
        });
        
        middleLeaveWordLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TeacherLeaveWordActivity.class);
                intent.putExtra("time", 1);
                intent.putExtra("child", currentChild);
                startActivity(intent);
            }
        });
        // Computed once when the listeners are set up, so the term list reflects the date at view
        // creation rather than at click time. Its first entry is also sent as the default date
        // range.
        final String[] examTer = getExamTer();
        scoreLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExamScoreActivity.class);
                intent.putExtra("child", currentChild);
                intent.putExtra("daterange", examTer[0]);
                intent.putExtra("termArray", examTer);
                startActivity(intent);
            }
        });
        syllabusLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CurriculumActivity.class);
                intent.putExtra("child", currentChild);
                startActivity(intent);
            }
        });
        homeWorkLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeworkActivity.class);
                intent.putExtra("child", currentChild);
                startActivity(intent);
            }
        });
    }
    
    
    // Builds the last termLimit terms ("yyyy01"/"yyyy02"), newest first
    private String[] getExamTer() {
        String[] termArray = new String[termLimit];
        // The code reads characters 0–3 of this string as the year and characters 4–5 as the
        // month.
        String now = DateUtil.getCurDate(DateUtil.format_3, new Date());

        // Terms are labelled from the previous calendar year, so the newest entry is never in the
        // current year.
        // The school year starts in August: from then on its first term belongs to this year.
        int year = Integer.parseInt(now.substring(0, 4))
                - (Integer.parseInt(now.substring(4, 6)) >= 8 ? 0 : 1);
        String sYear = String.valueOf(year);
        int curMon = Integer.parseInt(now.substring(4, 6));
        int y = Integer.parseInt(sYear);
        String exTerm = null;
        // March through July yields term 02 of the base year; August through February yields term
        // 01. With calendar year Y: month 10 gives Y01, month 5 gives (Y-1)02 because the base
        // drops a year before August, and month 1 gives (Y-1)01.
        if(curMon > 2 && curMon < 8){
            exTerm = sYear + "02";
        }else{
            exTerm = sYear + "01";
        }
        termArray[0] = exTerm;
        // Each step goes one term back: from 01 the year drops and the term becomes 02, and from
        // 02 the year stays and the term becomes 01. Starting at Y01 with ten entries, the list is
        // Y01, (Y-1)02, (Y-1)01, (Y-2)02 and so on, ending at (Y-5)02.
        for(int i=0;i<termLimit-1;i++){
            if(exTerm.endsWith("01")){
                exTerm = --y + "02";
            }else{
                exTerm = y + "01";
            }
            termArray[i+1] = exTerm;
            // Re-reads the year from the code just built, which keeps y equal to the year part of
            // exTerm for the next step.
            y = Integer.parseInt(exTerm.substring(0, 4));
        }
        return termArray;
    }

    
    /**
     * Returns the zero-based month from the device calendar, 0 for January through 11 for
     * December.
     */
    final int getMonth(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }
    
    /**
     * Returns six entries, newest first: a prompt at index 0, then the current year and the four
     * years before it, each with a 年 suffix.
     */
    private String[] initYearArray(){
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        return new String[]{"请选择年！", String.valueOf(year) +"年", String.valueOf(year -1) +"年", String.valueOf(year -2) +"年", String.valueOf(year -3) +"年", String.valueOf(year -4) +"年",};
    }
    
    /**
     * Thirteen entries, so for i from 1 to 12 index i holds month i, and the prompt sits at index
     * 0.
     */
    private String[] initMonthArray(){
        return new String[]{"请选择月！", "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    }
    

}
