/*
 * Shows the user's income for one month as a paged list, with all-time totals and the month total
 * above it. onCreate builds the views and calls refresh(true) for the current month. The date
 * picker calls refresh(true) for the chosen month, and the swipe layout's load-more calls
 * refresh(false) for the same month. mYear and mMonth hold the month in view, and mId holds the
 * paging cursor, the id of the last row received. Subclasses can override refresh and reuse this
 * whole flow, since every path goes through it.
 */
package com.ralrovo.withpath.activities.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.IncomeOrExpendAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.MoneyHistory;
import com.ralrovo.withpath.data.MoneyHistoryItem;
import com.ralrovo.withpath.data.MoneyHistoryWrapper;
import com.ralrovo.withpath.request.MoneyRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IncomeActivity extends MyActivity implements View.OnClickListener ,OnLoadMoreListener
{
    public static void launch(Context context)
    {
        ActivityHelper.changeActivity(context, null, IncomeActivity.class);
    }
    
    RecyclerView mRecyclerView;
    IncomeOrExpendAdapter mAdapter;
    RelativeLayout mGiftLayout;
    
    TextView mTimeView;
    TextView mAllIncomeView;
    TextView mAllGiftView;
    TextView mMonthIncomeView;
    
    List<MoneyHistoryItem> mList = new ArrayList<>();
    /**
     * Page size sent with every history request.
     */
    int mLimit = 20;
    /**
     * The empty string is never sent, because onCreate's refresh(true) sets the cursor to null
     * before the first request.
     */
    String mId = "";
    /**
     * Month in view, kept so that load-more requests stay in the month the picker chose; mMonth
     * runs from 1 to 12.
     */
    int mYear;
    int mMonth;
    
    MoneyRequest mMoneyRequest = new MoneyRequest();

    SwipeToLoadLayout mSwipeToLoadLayout;
    NestedScrollView mScrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        
        new ActionBarLayout(this, "收益");
        mAllIncomeView = (TextView) findViewById(R.id.allMoney);
        mAllGiftView = (TextView) findViewById(R.id.allGift);
        mTimeView = (TextView) findViewById(R.id.time);
        mMonthIncomeView = (TextView) findViewById(R.id.monthIncome);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mGiftLayout = findViewById(R.id.giftLayout);
        mGiftLayout.setOnClickListener(this);
        mTimeView.setOnClickListener(this);
    
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IncomeOrExpendAdapter(mList, this);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        // Only load-more is wired; this code sets no pull-to-refresh listener on the layout.
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mScrollView = (NestedScrollView) findViewById(R.id.swipe_target);

        mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 gives the 1 to 12 month that the requests and
        // labels use.
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        refresh(true, mYear, mMonth);
    }
    
    public void refresh(final boolean isRefresh, final int year, final int month)
    {
        if (isRefresh)
        {
            // Starting over drops the cursor so the server returns the newest page, and drops the
            // old rows with it so a later load-more never appends to rows of another page set.
            mId = null;
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }

        mMoneyRequest.inHistory(year, month, mLimit, mId, new OnResponseListener<MoneyHistoryWrapper>()
        {
            @Override
            public void onResponse(int state, MoneyHistoryWrapper response, List<MoneyHistoryWrapper> list, String message, String strResponse, int pageNO)
            {
                if (state == SUCCESS)
                {
                    MoneyHistory moneyHistory = response.getRet();
                    // Amounts arrive in hundredths and are shown divided by 100.0: 1234 is
                    // displayed as 12.34.
                    double allIncome = moneyHistory.getTotal().getMoney() / 100.0;
                    mAllIncomeView.setText(allIncome + "个");
                    
                    mAllGiftView.setText(moneyHistory.getTotal().getGift() + "个");
                    mTimeView.setText(year + "年" + month + "月");
                    
                    double monthIncome = moneyHistory.getMonth().getMoney() / 100.0;
                    mMonthIncomeView.setText(monthIncome + "个");
                    
                    if (isRefresh)
                    {
                        // Rows are cleared again when the response arrives, so the first page
                        // replaces anything appended in the meantime.
                        mList.clear();
                    }
                    
                    // On a first page, the rows are added only after the clear above, so the old
                    // and new months are never mixed.
                    List<MoneyHistoryItem> list2 = moneyHistory.getHistory();
                    if (ListHelper.isValidCollection(list2))
                    {
                        // The cursor moves to the last row of this page, so the next load-more
                        // asks for the rows after it.
                        mId = list2.get(list2.size() - 1).getId();
                        mList.addAll(list2);
                    } else
                    {
                        // An empty first page leaves the list empty with no message; an empty
                        // load-more page shows the no-data toast.
                        if (!isRefresh)
                        {
                            ToastHelper.showNoData();
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else if(state == COMPLETE){
                    // COMPLETE is handled apart from SUCCESS and stops both indicators, so the
                    // swipe layout can load more again.
                    refreshComplete();
                }
            }
        });
    }
    
    public void refreshComplete()
    {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // The gift area opens the monthly gift grid.
            case R.id.giftLayout:
                GiftActivity.launch(this);
                break;
            case R.id.time:
                selectTime();
                break;
        }
    }
    
    public void selectTime()
    {
        TimePickerView build = new TimePickerBuilder(this, new OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v)
            {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // The picked year and month are stored before refreshing, so later load-more calls
                // use them.
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH) + 1;
                refresh(true, mYear, mMonth);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).isDialog(true).build();
        build.show();
    }

    @Override
    public void onLoadMore() {
        // false keeps the cursor and the existing rows, so the next page is appended for the same
        // month.
        refresh(false, mYear, mMonth);
    }
}
