/*
 * Shows a student's exam scores for one term, grouped by exam, in a pull-to-refresh list. onCreate
 * reads the child's student id, class number and school code from the intent, along with the term
 * string, then creates the shared examids list and examObject map and sends the first request with
 * a progress dialog. Each pull moves p_daterange back one term and requests again without a
 * dialog. ScoreHandler takes each reply, calls parseStrArray to extend examids and examObject, and
 * sets a new ExamScoreAdapter over both.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.multiplequery.adapters.ExamScoreAdapter;
import com.neusoft.xxt.app.multiplequery.networkport.request.SearchScoreRequest;
import com.neusoft.xxt.app.multiplequery.vo.ScoreVO;
import com.neusoft.xxt.view.PullToRefreshBase;
import com.neusoft.xxt.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExamScoreActivity extends BaseActivity
{

    // exam id -> list of ScoreVO for that exam
    Map                        examObject;
    /**
     * Distinct exam ids of each response, appended in first-seen order by parseStrArray;
     * ScoreHandler builds ExamScoreAdapter over this list and examObject.
     */
    List                       examids;
    private String             p_studentid;
    private String             p_classno;
    private String             p_xxcode;
    /**
     * Term key made of a four-digit year followed by "01" or "02", e.g. "201302"; previousNextTerm
     * rewrites it in place and does nothing when it is null or empty.
     */
    private String             p_daterange;
    Context                    context = this;
    PullToRefreshListView      listView;
    ExamScoreAdapter           adapter;
    /**
     * Set only when toSendRequest is asked for a dialog; ScoreHandler dismisses it if it is
     * showing.
     */
    Dialog waitingDialog;
    private static final int   msgwhat_send = 1;
    private String[]           termArray;

    private void initButtonEvent()
    {
        Button btn_return = (Button) this.findViewById(R.id.btn_left);
        btn_return.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
        
        // A pull stamps the current time as the last-updated label, moves p_daterange back one
        // term, then requests that term; the step must come first because toSendRequest copies
        // p_daterange into the request.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
        {

            @Override
            public void onRefresh(PullToRefreshBase refreshView)
            {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_TIME);
                
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                previousNextTerm(false);
                toSendRequest(false);
            }
        });
        
    }

    /**
     * Groups the scores by the given exam ids into examObject.
     */
    private Map parseMap(List examID, List scores)
    {
        for (Iterator iterator = examID.iterator(); iterator.hasNext();)
        {
            String exam_id = (String) iterator.next();

            List list = new ArrayList();
            for (int i = 0; i < scores.size(); i++)
            {
                ScoreVO vo = (ScoreVO) scores.get(i);
                if (exam_id.equals(vo.getExamId()))
                    list.add(vo);
            }
            // The groups go into the activity's shared examObject, which is also the return value;
            // an id with no matching score gets an empty list.
            examObject.put(exam_id, list);
        }

        return examObject;
    }

    /**
     * Collects the distinct exam ids of the scores and groups the scores by exam id.
     */
    final void parseStrArray(List scores)
    {
        // Example: scores with exam ids A, B, A give arr = [A, B], and the grouping loop below
        // yields A -> [first, third] and B -> [second].
        List arr = new ArrayList();
        int lent = scores.size();
        for (int i = 0; i < lent; i++)
        {
            ScoreVO vo = (ScoreVO) scores.get(i);
            String examid = vo.getExamId();
            if (!arr.contains(examid))
                arr.add(examid);
        }

        examids.addAll(arr);
        int len = arr.size();
        for (int j = 0; j < len; j++)
        {
            String id = (String) arr.get(j);
            List temp = new ArrayList();
            for (int m = 0; m < lent; m++)
            {
                if (id.equals(((ScoreVO) scores.get(m)).getExamId()))
                    temp.add((ScoreVO) scores.get(m));
                
            }
            // put replaces any list stored under the same id by an earlier response.
            examObject.put(id, temp);
        }
    }

    /**
     * Moves p_daterange (year followed by term "01" or "02") one term forward or back.
     * 
     * @param flag
     *            true for the next term, false for the previous term
     */
    final void  previousNextTerm(boolean flag)
    {
        if(p_daterange==null||"".equals(p_daterange))
            return;
        
        // A non-empty value shorter than six characters makes substring throw, and a non-numeric
        // year makes parseInt throw.
        String year = p_daterange.substring(0, 4);
        String month = p_daterange.substring(4, 6);
        int yearInt = Integer.parseInt(year);
        // Example: "201301" goes forward to "201302" and back to "201202"; "201302" goes forward
        // to "201401" and back to "201301". Any suffix other than "01" is handled as "02".
        if (flag)
        {
            if ("01".equals(month))
                p_daterange = year + "02";
            else
                p_daterange = (yearInt + 1) + "01";
        }
        else
        {
            if("01".equals(month))
                p_daterange = (yearInt - 1) + "02" ;
            else
                p_daterange = yearInt + "01";

        }
    }
    /**
     * Builds the query from the four current p_ fields and hands it to sendRequest with a new
     * ScoreHandler; with hasDialog a progress dialog is shown first and kept in waitingDialog for
     * the handler to dismiss.
     */
    final void toSendRequest(boolean hasDialog)
    {
        SearchScoreRequest request = new SearchScoreRequest();
        request.setP_classno(p_classno);
        request.setP_daterange(p_daterange);
        request.setP_studentid(p_studentid);
        request.setP_xxcode(p_xxcode);
        if (hasDialog)
            waitingDialog = ProgressDialog.show(context, null, getString(R.string.app_send_connect));
        sendRequest(request, new ScoreHandler(ExamScoreActivity.this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_layout);
        listView = (PullToRefreshListView) findViewById(R.id.score_listview);
        
        // The intent must carry a ChildVO under "child"; without it the next line throws a
        // NullPointerException.
        ChildVO child = getIntent().getParcelableExtra("child");
        p_studentid = child.getStudentid();
        p_classno = child.getClassno();
        p_xxcode = child.getXxcode();
        p_daterange = getIntent().getStringExtra("daterange");
        termArray = getIntent().getStringArrayExtra("termArray");
        
        // Both collections must exist before the first request, because ScoreHandler writes into
        // them.
        if (examids == null)
            examids = new ArrayList();
        if (examObject == null)
            examObject = new HashMap();

      
        initButtonEvent();
        toSendRequest(true);
        Toast.makeText(this, "\u4e0a\u62c9\u53ef\u83b7\u53d6\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
    }
    
}
