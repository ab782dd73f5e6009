/*
 * Shows a three-column grid of the gifts received in one month. onCreate starts with the current
 * month. Tapping the time label opens a year-and-month picker whose choice is passed to refresh,
 * and the back icon finishes the screen. refresh asks MoneyRequest for that month and, on success,
 * replaces the whole list and updates the label, so nothing is paged or appended.
 */
package com.ralrovo.withpath.activities.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.GiftAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.Gift;
import com.ralrovo.withpath.data.GiftWrapper;
import com.ralrovo.withpath.request.MoneyRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GiftActivity extends MyActivity implements View.OnClickListener
{
    public static void launch(Context context)
    {
        ActivityHelper.changeActivity(context, null, GiftActivity.class);
    }
    
    MoneyRequest mMoneyRequest = new MoneyRequest();
    ImageView mBackImage;
    TextView mTimeView;
    RecyclerView mRecyclerView;
    GiftAdapter mGiftAdapter;
    /**
     * Read only in onCreate for the starting month; months chosen later are not written back to
     * it.
     */
    Calendar mCalendar = Calendar.getInstance();
    ArrayList<Gift> mGiftArrayList = new ArrayList<>();
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        
        mBackImage = (ImageView) findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mTimeView = (TextView) findViewById(R.id.menuText);
        mTimeView.setOnClickListener(this);
        // Calendar.MONTH is zero-based, so 1 is added; January is shown and requested as 1.
        mTimeView.setText(mCalendar.get(Calendar.YEAR) + "年" + (mCalendar.get(Calendar.MONTH) + 1) + "月");
        
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mGiftAdapter = new GiftAdapter(mGiftArrayList, this);
        mRecyclerView.setAdapter(mGiftAdapter);

        refresh(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1);
    }
    
    public void refresh(final int year, final int month)
    {
        mMoneyRequest.recevieGiftForMonth(year, month, new OnResponseListener<GiftWrapper>()
        {
            @Override
            public void onResponse(int state, GiftWrapper response, List<GiftWrapper> list, String message, String strResponse, int pageNO)
            {
                if (state == SUCCESS)
                {
                    // Clearing and then adding keeps the same list instance the adapter was built
                    // with, and drops the previous month's gifts.
                    mGiftArrayList.clear();
                    mGiftArrayList.addAll(response.getRet());
                    mGiftAdapter.notifyDataSetChanged();
                    // The label changes only after success, so if a request fails, the previous
                    // month stays shown along with its list.
                    mTimeView.setText(year + "年" + month + "月");
                }
            }
        });
    }
    
    @Override
    public void onClick(View view)
    {
        // Only the back icon and the time label register this listener; any other id does nothing.
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.menuText:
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
                // Only the year and month are read from the picked date; the day and time are
                // ignored.
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                refresh(year, month);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).isDialog(true).build();
        build.show();
    }
}
