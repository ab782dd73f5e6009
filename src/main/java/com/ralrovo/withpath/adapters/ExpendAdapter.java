/*
 * Binds expense records from the inherited history list into the income/expense row layout that
 * comes from IncomeOrExpendAdapter. The record's numeric type picks each row's look. It sets an
 * avatar, which is either the record's head image cropped to a circle or a bundled expression
 * drawable, and a content line built from the record's name or description. The formatted time and
 * the amount follow. A click listener is made on each bind and captures the same type. It sends
 * some types to checkSnatch or LookDetailsActivity and shows a toast for most others.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.data.MoneyHistoryItem;

import java.util.List;

/**
 * Only onBindViewHolder is overridden here; list storage, context and holder creation come from
 * the parent adapter.
 */
public class ExpendAdapter extends IncomeOrExpendAdapter {
    
    public ExpendAdapter(List<MoneyHistoryItem> moneyHistoryItems, Context context) {
        super(moneyHistoryItems, context);
    }

    @Override
    public void onBindViewHolder(@NonNull IncomeExpendHolder holder, int position) {
        MoneyHistoryItem historyItem = mList.get(position);
        
        // type is final so the anonymous click listener below can read it. A type matched by no
        // branch, such as 0 or 15, skips the content text and avatar calls, so a recycled holder
        // keeps what an earlier binding set there.
        final int type = historyItem.getType();
        // Types 12, 2, 11 and 3 all build the same wording. The name is colored through
        // TextHelper, and the whole string goes through getNeedSpanned so the colored markup
        // renders.
        if (type == 12 || type == 2) {
            String name = type == 2 ? TextHelper.getNeedColorString("#d19c51", historyItem.getName()) : TextHelper.getNeedColorString("#d19c51", historyItem.getName());
            holder.mContentView.setText(TextHelper.getNeedSpanned("发给" + name + "的麻袋"));
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
        }else if (type == 11 || type == 3) { // 发个麻袋
            String name = type == 11 ? TextHelper.getNeedColorString("#d19c51", historyItem.getName()) : TextHelper.getNeedColorString("#d19c51", historyItem.getName());
            holder.mContentView.setText(TextHelper.getNeedSpanned("发给" + name + "的麻袋"));
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
        }else if (type == 1) { // 送个礼物
            String name = TextHelper.getNeedColorString("#d19c51", historyItem.getName());
            holder.mContentView.setText(TextHelper.getNeedSpanned("送给" + name + historyItem.getDescription()));
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
        }else if (type == 5) { // 购买表情
            Glide.with(mContext).load(R.drawable.wallet_ic_expression).into(holder.mHeadImage);
            String name = TextHelper.getNeedColorString("#d19c51", historyItem.getDescription());
            holder.mContentView.setText(TextHelper.getNeedSpanned("购买表情" + name));
        }else if (type == 4) {
            Glide.with(mContext).load(R.drawable.wallet_ic_expression).into(holder.mHeadImage);
            String name = TextHelper.getNeedColorString("#d19c51", historyItem.getDescription());
            holder.mContentView.setText(TextHelper.getNeedSpanned("打赏表情" + name));
        }else if (type == 6) {
            String name = TextHelper.getNeedColorString("#d19c51", historyItem.getName());
            holder.mContentView.setText(TextHelper.getNeedSpanned("奖赏了" + name + "的路客"));
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
        }else if (type == 7) {
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
            holder.mContentView.setText("咨询悬赏");
        }else if (type == 8) {
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
            holder.mContentView.setText("付费视频");
        }else if (type == 9 || type == 10) {
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
            holder.mContentView.setText("充值");
        }else if (type == 13) {
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
            holder.mContentView.setText("聚会消费");
        }else if (type == 14) {
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
            holder.mContentView.setText("在" + historyItem.getName() + "支付了公屏消息");
        }
        // createTime is formatted to minute precision with no seconds.
        holder.mTimeView.setText(DateHelper.longToString(historyItem.getCreateTime(),"yyyy-MM-dd HH:mm"));
        double money = historyItem.getMoney();
        // The amount is a double joined to a string, so 12.5 shows as "12.5" and 3 shows as "3.0".
        holder.mMoneyView.setText( "" + money);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 2 and 3 call checkSnatch, with the record's typeId and type. Types 11, 12
                // and 14 have no branch here, though they are drawn alongside others, so clicking
                // them does nothing.
                if (type == 2 || type == 3) { // 发个麻袋
                    checkSnatch(historyItem.getTypeId(), type);
                }else if (type == 1) { // 送个礼物
                    ToastHelper.showToast("功能详情暂未开放，敬请期待！");
                }else if (type == 5) { // 购买表情
                    ToastHelper.showToast("功能详情暂未开放，敬请期待！");
                }else if (type == 4) {
                    ToastHelper.showToast("功能详情暂未开放，敬请期待！");
                }else if (type == 6 || type == 8) {
                    // isMine compares the logged-in user id from AppGlobalHelper with the record's
                    // uid. It is passed to LookDetailsActivity.launch along with a fixed -1 and
                    // the record's typeId.
                    boolean isMine = AppGlobalHelper.getInstance().getUserId().equals(historyItem.getUid());
                    LookDetailsActivity.launch(mContext, -1, isMine, historyItem.getTypeId());
                }else if (type == 7) {
                    ToastHelper.showToast("功能详情暂未开放，敬请期待！");
                }else if (type == 9 || type == 10) {
                    ToastHelper.showToast("功能详情暂未开放，敬请期待！");
                }else if (type == 13) {
                    ToastHelper.showToast("功能详情暂未开放，敬请期待！");
                }
            }
        });
    }
    
}
