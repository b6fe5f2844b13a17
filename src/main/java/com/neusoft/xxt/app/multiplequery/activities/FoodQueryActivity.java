/*
 * Shows a school's food menu for one week as five swipeable day pages. onCreate reads the school
 * code from the intent's child, wires the five day tabs to one TabClickListener, and binds a
 * PageControlView to the FlingLayout and those tabs. It then snaps to today's page and requests
 * the menu for week offset currentWeek. GetFoodMenuHandler stores the reply in foodList and calls
 * displayData, which writes each entry's meals into the matching page. initTabBtn has to run
 * before initView because bindScrollLayout receives the tab array.
 */
package com.neusoft.xxt.app.multiplequery.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.home.vo.ChildVO;
import com.neusoft.xxt.app.multiplequery.networkport.request.GetFoodMenuRequest;
import com.neusoft.xxt.app.multiplequery.vo.FoodVO;
import com.neusoft.xxt.view.FlingLayout;
import com.neusoft.xxt.view.PageControlView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FoodQueryActivity extends BaseActivity
{
    /**
     * Replaced by GetFoodMenuHandler with the response's list.
     */
    List foodList = new ArrayList();
    private TextView[] tabbtn;
    private PageControlView pagectrl_weekday;
    private Button backBtn;
    /**
     * Created on the first request and reshown on later ones; GetFoodMenuHandler dismisses it when
     * the reply arrives.
     */
    Dialog dialog;
    FlingLayout fling_layout;
    private String xxcodeStr;
    /**
     * Sent as p_weeks; nothing in this class changes it from 0.
     */
    private int currentWeek = 0;

    /**
     * Fills one day page. The three meal texts come from the FoodVO, and all three title views
     * show the same date string. The ids are looked up inside the given page, so each page's
     * layout must contain all six ids.
     */
    private void createLinearLayout(FoodVO vo, LinearLayout linearLayout)
    {
        TextView tvBreakfastTitle = (TextView) linearLayout.findViewById(R.id.title_breakfast);
        TextView tvBreakfast = (TextView) linearLayout.findViewById(R.id.tv_breakfast);
        TextView tvLunchTitle = (TextView) linearLayout.findViewById(R.id.title_lunch);
        TextView tvLunch = (TextView) linearLayout.findViewById(R.id.tv_lunch);
        TextView tvSnackTitle = (TextView) linearLayout.findViewById(R.id.title_snack);
        TextView tvSnack = (TextView) linearLayout.findViewById(R.id.tv_snack);

        tvBreakfast.setText(vo.getBreakfast());
        tvLunch.setText(vo.getLunch());
        tvSnack.setText(vo.getSnack());

        tvBreakfastTitle.setText(vo.getDate());
        tvLunchTitle.setText(vo.getDate());
        tvSnackTitle.setText(vo.getDate());
    }

    final void displayData(List foodList)
    {
        // Page order 0 to 4 matches the tab order and the indexes getToday snaps to.
        LinearLayout[] linearLayoutArrays = new LinearLayout[5];
        linearLayoutArrays[0] = (LinearLayout) findViewById(R.id.linearlayout_monday);
        linearLayoutArrays[1] = (LinearLayout) findViewById(R.id.linearlayout_tuesday);
        linearLayoutArrays[2] = (LinearLayout) findViewById(R.id.linearlayout_wednesday);
        linearLayoutArrays[3] = (LinearLayout) findViewById(R.id.linearlayout_thursday);
        linearLayoutArrays[4] = (LinearLayout) findViewById(R.id.linearlayout_friday);

        for (int i = 0; i < foodList.size(); i++)
        {
            FoodVO foodVO = (FoodVO) foodList.get(i);
            int week = 0;

            String weekday = foodVO.getLcode();
            // The first four fixed day names map to pages 0 to 3. Any other lcode, null included,
            // falls through to page 4, so several such entries write over the same page, and the
            // last one wins.
            if ("\u661f\u671f\u4e00".equals(weekday))
                week = 1;
            else if ("\u661f\u671f\u4e8c".equals(weekday))
                week = 2;
            else if ("\u661f\u671f\u4e09".equals(weekday))
                week = 3;
            else if ("\u661f\u671f\u56db".equals(weekday))
                week = 4;
            else
                week = 5;

            // week is always 1 to 5 here, so the index stays within the five pages.
            createLinearLayout(foodVO, linearLayoutArrays[week - 1]);
        }

    }

    /**
     * Shows the page of the current weekday; on weekends the last page (Friday) is shown.
     */
    private void getToday()
    {
        Calendar cal = Calendar.getInstance();
        int dateCode = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Monday (2) maps to page 0 and
        // Friday (6) to page 4; e.g. Wednesday (4) gives page 2.
        if (dateCode == 1 || dateCode == 7)
        {
            fling_layout.snapToScreen(4);
        }
        else
        {
            fling_layout.snapToScreen(dateCode - 2);
        }
    }

    private void initListener()
    {
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void initTabBtn()
    {
        tabbtn = new TextView[5];
        tabbtn[0] = (TextView) findViewById(R.id.mondayTv);
        tabbtn[1] = (TextView) findViewById(R.id.tuesdayTv);
        tabbtn[2] = (TextView) findViewById(R.id.WednesdayTv);
        tabbtn[3] = (TextView) findViewById(R.id.thursDayTv);
        tabbtn[4] = (TextView) findViewById(R.id.fridayTv);

        // One listener instance is shared by all five tabs.
        TabClickListener tabClickListener = new TabClickListener(this);
        TextView tabButtons[];
        int count = (tabButtons = tabbtn).length;
        for (int i = 0; i < count; i++)
        {
            TextView tabbutton = tabButtons[i];
            tabbutton.setOnClickListener(tabClickListener);
        }
    }

    private void initView()
    {
        backBtn = (Button) findViewById(R.id.btn_back);
        fling_layout = (FlingLayout) findViewById(R.id.fling_layout);
        pagectrl_weekday = (PageControlView) findViewById(R.id.pagectrl_weekday);
        fling_layout.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener()
        {

            public void onFocusChange(View view, boolean focus)
            {
                view.getVisibility();
            }
        });
        // tabbtn must already be filled, which is why onCreate calls initTabBtn first.
        pagectrl_weekday.bindScrollLayout(fling_layout, tabbtn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foodquery_layout);
        ChildVO child = getIntent().getParcelableExtra("child");
        xxcodeStr = child.getXxcode();
        initTabBtn();
        initView();
        initListener();
        // getToday needs fling_layout, so it runs after initView.
        getToday();
        sendGetFoodRequest();
    }

    private void sendGetFoodRequest()
    {
        if(dialog==null)
        {
            dialog = ProgressDialog.show(this, null, getString(R.string.app_loading)); 
        }else
        {
            dialog.show();
        }
        GetFoodMenuRequest request = new GetFoodMenuRequest();
        request.setP_xxcode(xxcodeStr);
        // currentWeek goes out as a decimal string, e.g. "0".
        request.setP_weeks(String.valueOf(currentWeek));
        sendRequest(request, new GetFoodMenuHandler(this));
    }
}
