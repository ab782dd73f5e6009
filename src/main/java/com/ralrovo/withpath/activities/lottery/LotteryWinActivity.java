/*
 * Lists the user's lottery wins in a vertical RecyclerView and adds an action-bar menu item that
 * opens the address screen. Each onResume calls loadRecord; a response with code 3 passes the
 * returned list to setLotteryRecords. That method copies the records into mLotteryRecords, the
 * list the adapter was built with, marks which rows show a date header, and then notifies the
 * adapter. Because the adapter receives that list at construction, refreshes change its contents
 * in place rather than assigning a new list.
 */
package com.ralrovo.withpath.activities.lottery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.LotteryWinAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.LotteryRecord;
import com.ralrovo.withpath.data.LotteryRecordWrapper;
import com.ralrovo.withpath.request.LotteryRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的中奖项页面
 */

public class LotteryWinActivity extends WithPathActivity implements ActionBarLayout.OnClickMenuListener {

    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, LotteryWinActivity.class);
    }

    LotteryRequest mLotteryRequest = new LotteryRequest();

    LotteryWinAdapter mWinAdapter;
    RecyclerView mRecyclerView;
    /**
     * Two calendars, reused for every row, turn the creation times of the current and previous
     * record into month and day values when grouping rows by date.
     */
    Calendar mCalendar = Calendar.getInstance();
    Calendar mLastCalendar = Calendar.getInstance();
    List<LotteryRecord> mLotteryRecords = new ArrayList<>();

    @Override
    public void initWidget() {
        setTitle("我的中奖项");
        mActionBarLayout.setMenuText("地址");
        mActionBarLayout.setMenuTextColor(R.color.yellow_dark_1);
        mActionBarLayout.setClickMenuListener(this);
        mWinAdapter = new LotteryWinAdapter(mLotteryRecords, LotteryWinActivity.this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mWinAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means the list reflects the server each time the screen comes
        // back to the front, including after returning from the address screen.
        loadRecord();
    }


    public void loadRecord() {
        mLotteryRequest.queryUserRecord(new OnResponseListener<LotteryRecordWrapper>() {

            @Override
            public void onResponse(int code, LotteryRecordWrapper data, List<LotteryRecordWrapper> list, String message, String detail, int count) {
                // Only code 3 is handled; any other code leaves the rows already shown unchanged.
                if (code == SUCCESS) {
                    setLotteryRecords(data.getRet());
                }
            }
        });
    }

    public void setLotteryRecords(List<LotteryRecord> records) {
        // An empty or invalid list returns before the clear, so the previously shown rows stay on
        // screen.
        if (ListHelper.isValidList(records)) {
            mLotteryRecords.clear();
            for (LotteryRecord record : records) {
                mLotteryRecords.add(record);
            }
            for (int position = 0; position < mLotteryRecords.size(); position++) {
                // Every flag is reset first, so header flags from an earlier load cannot carry
                // over; row 0 always gets a header.
                mLotteryRecords.get(position).setShowTime(false);
                if (position == 0) {
                    mLotteryRecords.get(0).setShowTime(true);
                } else {
                    LotteryRecord recordCurrent = mLotteryRecords.get(position);
                    LotteryRecord recordLast = mLotteryRecords.get(position - 1);

                    mCalendar.setTimeInMillis(recordCurrent.getCreateTime());
                    mLastCalendar.setTimeInMillis(recordLast.getCreateTime());
                    int year = mCalendar.get(Calendar.YEAR);
                    int month = mCalendar.get(Calendar.MONTH);
                    int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                    int lastYear = mLastCalendar.get(Calendar.YEAR);
                    int lastMonth = mLastCalendar.get(Calendar.MONTH);
                    int lastDay = mLastCalendar.get(Calendar.DAY_OF_MONTH);

                    // A header is shown whenever the year, month or day differs from the previous
                    // row. For example, two wins on 5 January show a header only on the first,
                    // while 5 then 6 January show one on each. The year is compared too, so
                    // adjacent records on the same month and day of different years each get a
                    // header.
                    if (year != lastYear || month != lastMonth) {
                        mLotteryRecords.get(position).setShowTime(true);
                    } else {
                        if (day != lastDay) {
                            mLotteryRecords.get(position).setShowTime(true);
                        }
                    }
                }
            }
            // Notified only after all flags are set, so the list is redrawn once with the final
            // header layout.
            mWinAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickMenu() {
        LotteryAddressActivity.launch(0, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_win_lottery;
    }

}
