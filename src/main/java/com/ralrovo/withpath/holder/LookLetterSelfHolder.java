/*
 * Binds one letter entry to a list row in three steps: an optional date header built from the
 * entry's update time, then an icon and caption chosen by the letter's envelope code, then a click
 * action. bind must run again each time the row is reused, because it resets the date views'
 * visibility and replaces the click listener on every call. A sealed letter (code 0) only shows a
 * toast when clicked. Any other code launches the letter detail screen with the entry id.
 */
package com.ralrovo.withpath.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.LetterDetailActivity;
import com.ralrovo.withpath.data.Look;

import java.util.Calendar;

public class LookLetterSelfHolder extends RecyclerView.ViewHolder {
    LinearLayout mDateLayout;

    TextView mYearView;
    TextView mDayView;
    TextView mMonthView;

    TextView mLetterView;
    ImageView mLetterImage;

    /**
     * Context used to start the detail screen on click; it is supplied by whoever creates the
     * holder.
     */
    Context mContext;


    public LookLetterSelfHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        mYearView = itemView.findViewById(R.id.year);
        //显示日期
        mDayView = itemView.findViewById(R.id.day);
        mMonthView = itemView.findViewById(R.id.month);
        mDateLayout = itemView.findViewById(R.id.dateLayout);

        mLetterView = itemView.findViewById(R.id.include_look_letter_text);
        mLetterImage = itemView.findViewById(R.id.include_look_letter_image);
    }

    /**
     * showDate decides whether the date header appears at all; position and nowYear only decide
     * whether the year label inside it is shown.
     */
    public void bind(final Look look, boolean showDate, int position, int nowYear) {
        //影响每个item的日期
        if (showDate) {
            long dateLong = look.getUpdateTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateLong);

            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which is why the month text below adds 1.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            mDateLayout.setVisibility(View.VISIBLE);
            // The first row always shows its year; later rows hide it only when it equals nowYear.
            // For example, an entry from the current year hides its year at position 3 but shows
            // it at position 0.
            if (year == nowYear && position != 0) {//当天的年份 不用显示
                mYearView.setVisibility(View.GONE);
            } else {
                mYearView.setVisibility(View.VISIBLE);
                mYearView.setText(year + "年");
            }
            mDayView.setText(day + "");
            // For day 5 and month index 2, the day view gets "5" and the month view gets "日3月".
            mMonthView.setText("日" + (month + 1) + "月");
        } else {
            // Both views are hidden explicitly because a recycled row may still show the header of
            // a previous entry.
            mYearView.setVisibility(View.GONE);
            mDateLayout.setVisibility(View.GONE);
        }
        int encCode = look.getIsEnvelope();
        // The open time is formatted once and shared by the caption and the toast.
        final String time = DateHelper.longToString(look.getOpenEnvelopeTime(), "yyyy年MM月dd日");
        if (encCode == 0) {
            mLetterImage.setImageResource(R.drawable.path_ic_letter);
            mLetterView.setText(time + "启");
        } else if (encCode == 1) {
            mLetterImage.setImageResource(R.drawable.path_ic_letter_open);
            mLetterView.setText("已于" + time + "开启");
        } else if (encCode == 2) {
            mLetterImage.setImageResource(R.drawable.path_ic_letter_open);
            mLetterView.setText("已于" + time + "开启");
        }
        // A new listener is set on every bind, so a click always refers to the look bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (encCode == 0) {
                    ToastHelper.showToast("信件将于"+time+"开启");
                }else {
                    LetterDetailActivity.launch(mContext,look.getId()+"");
                }


            }
        });

    }

}
