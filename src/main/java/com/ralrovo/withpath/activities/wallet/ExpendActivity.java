/*
 * Shows the user's spending for one month by reusing IncomeActivity's screen. The parent's layout,
 * date picker, load-more hook and refreshComplete all stay; this class swaps in its own row list
 * and adapter and overrides refresh to call outHistory instead of inHistory. Because refresh is
 * overridden, the parent's onCreate, selectTime and onLoadMore calls all land here.
 */
package com.ralrovo.withpath.activities.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.ExpendAdapter;
import com.ralrovo.withpath.data.MoneyHistory;
import com.ralrovo.withpath.data.MoneyHistoryItem;
import com.ralrovo.withpath.data.MoneyHistoryWrapper;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class ExpendActivity extends IncomeActivity
{
    public static void launch(Context context)
    {
        ActivityHelper.changeActivity(context, null, ExpendActivity.class);
    }
    
    ExpendAdapter  mExpendAdapter;
    LinearLayout   mAllLayout;
    /**
     * Hides the parent's mList; this list feeds ExpendAdapter, and the parent's rows are no longer
     * shown once the adapter is replaced.
     */
    List<MoneyHistoryItem> mList = new ArrayList<>();
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        new ActionBarLayout(this, "支出");
        
        mAllLayout = findViewById(R.id.allLayout);
        // The allLayout group is hidden, so only the time label, the month total and the list are
        // shown here.
        mAllLayout.setVisibility(View.GONE);
    
        mExpendAdapter = new ExpendAdapter(mList, this);
        // Replaces the IncomeOrExpendAdapter that the parent set in its own onCreate.
        mRecyclerView.setAdapter(mExpendAdapter);
    }
    
    @Override
    public void refresh(final boolean isRefresh, final int year, final int month)
    {
        if (isRefresh)
        {
            // Null cursor means the first page. The cursor is the id of the last item received.
            // The old rows go with it, so a later load-more never appends to rows of another page
            // set. The first call comes from the parent's onCreate, before the adapter exists.
            mId = null;
            mList.clear();
            if (mExpendAdapter != null)
            {
                mExpendAdapter.notifyDataSetChanged();
            }
        }
        
        // Asks for mLimit (20) rows; mId is null for the first page, otherwise the id of the last
        // row already received.
        mMoneyRequest.outHistory(year, month, mLimit, mId, new OnResponseListener<MoneyHistoryWrapper>()
        {
            @Override
            public void onResponse(int state, MoneyHistoryWrapper response, List<MoneyHistoryWrapper> list, String message, String strResponse, int pageNO)
            {
                if (state == SUCCESS)
                {
                    MoneyHistory moneyHistory = response.getRet();
                    mTimeView.setText(year + "年" + month + "月");
    
                    // The month total is shown as received with a g suffix, while the parent
                    // divides its amounts by 100.
                    mMonthIncomeView.setText(moneyHistory.getMonth().getMoney() + "g");
            
                    if (isRefresh)
                    {
                        // The list is emptied again here, so the first page replaces any rows
                        // appended while this request was running.
                        mList.clear();
                    }
            
                    List<MoneyHistoryItem> list2 = response.getRet().getHistory();
                    if (ListHelper.isValidCollection(list2))
                    {
                        // The next load-more resumes after this id.
                        mId = list2.get(list2.size() - 1).getId();
                    } else
                    {
                        if (!isRefresh)
                        {
                            // An empty page after load-more shows the no-data toast; an empty
                            // first page just leaves the list empty.
                            ToastHelper.showNoData();
                        }
                    }
                    // Runs even when list2 fails the validity check; a null history adds nothing.
                    if (list2 != null)
                    {
                        mList.addAll(list2);
                    }
                    mExpendAdapter.notifyDataSetChanged();
                } else if (state == COMPLETE)
                {
                    // COMPLETE stops the parent's swipe refresh and load-more indicators.
                    refreshComplete();
                }
            }
        });
    }
    
}
