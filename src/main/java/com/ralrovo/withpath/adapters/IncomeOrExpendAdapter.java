/*
 * Turns a list of MoneyHistoryItem records into wallet history rows, where the integer type of
 * each item decides the icon, the text and what a click does. onBindViewHolder picks the icon and
 * text in one chain of type checks, then fills in the time and an amount divided by 100. The click
 * listener routes on the same type to LookDetailsActivity, to a toast, or to checkSnatch, which
 * sends a claim request through the shared MoneyRequest. RedBagResponse receives that result and
 * opens WatchMireActivity with the returned RedBagWrapper when the code is SUCCESS.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.activities.message.WatchMireActivity;
import com.ralrovo.withpath.data.MoneyHistoryItem;
import com.ralrovo.withpath.data.RedBagWrapper;
import com.ralrovo.withpath.request.MoneyRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class IncomeOrExpendAdapter extends RecyclerView.Adapter<IncomeOrExpendAdapter.IncomeExpendHolder> {

    Context mContext;
    List<MoneyHistoryItem> mList;
    /**
     * One request helper is created per adapter and reused for every row click that reaches
     * checkSnatch.
     */
    MoneyRequest mMoneyRequest = new MoneyRequest();


    /**
     * The caller's list reference is stored as given, not copied, and mContext is used both to
     * inflate rows and to launch screens from clicks.
     */
    public IncomeOrExpendAdapter(List<MoneyHistoryItem> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }


    @NonNull
    @Override
    public IncomeExpendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_incom_or_expend, parent, false);
        return new IncomeExpendHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IncomeExpendHolder holder, int position) {

        final MoneyHistoryItem historyItem = mList.get(position);

        // type is held in a final local so the click listener below routes on the same value that
        // chose this row's text and icon.
        final int type = historyItem.getType();

        // Types 2, 3, 11 and 12 share one layout: TextHelper wraps the sender's name in #d19c51
        // color markup inside fixed text, and the whole string becomes a Spanned so the color
        // shows.
        if (type == 2 || type == 3 || type == 11 || type == 12) {
            String name = historyItem.getName();
            String money = TextHelper.getNeedColorString("#d19c51", name);
            String content = "收到" + money + "的麻袋";
            holder.mContentView.setText(TextHelper.getNeedSpanned(content));

            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);

        } else if (type == 1) {
            String name = historyItem.getName();
            String money = TextHelper.getNeedColorString("#d19c51", name);
            // Unlike the branch above, the text after the colored name comes from the item's
            // description rather than from fixed text.
            String content = "收到" + money + historyItem.getDescription();
            holder.mContentView.setText(TextHelper.getNeedSpanned(content));

            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);

        } else if (type == 4) {
            // Types 4 and 5 show a fixed drawable instead of the sender's head, and color the
            // description instead of the name.
            Glide.with(mContext).load(R.drawable.wallet_ic_expression).into(holder.mHeadImage);

            String name = historyItem.getDescription();
            String money = TextHelper.getNeedColorString("#d19c51", name);
            String content = "表情" + money + "被奖赏";
            holder.mContentView.setText(TextHelper.getNeedSpanned(content));
        } else if (type == 5) {
            Glide.with(mContext).load(R.drawable.wallet_ic_expression).into(holder.mHeadImage);

            String name = historyItem.getDescription();
            String money = TextHelper.getNeedColorString("#d19c51", name);
            String content = "表情" + money + "被购买";
            holder.mContentView.setText(TextHelper.getNeedSpanned(content));
        } else if (type == 6) {
            String name = historyItem.getName();
            String money = TextHelper.getNeedColorString("#d19c51", name);
            String content = "路客收到" + money + "的奖赏";
            holder.mContentView.setText(TextHelper.getNeedSpanned(content));

            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
        } else if (type == 7) {
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);

            String content = "回答问题，获得赏金";
            holder.mContentView.setText(content);
        } else if (type == 8) {
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);

            String content = "付费视频被购买";
            holder.mContentView.setText(content);
        } else if (type == 9 || type == 10) {
            // Types 9 and 10 share one drawable and one fixed text, so no item field feeds this
            // row's text.
            Glide.with(mContext).load(R.drawable.wallet_ic_return).into(holder.mHeadImage);
            String content = "收到退款";
            holder.mContentView.setText(content);
        } else if (type == 13) {
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
            String content = "资讯悬赏退回";
            holder.mContentView.setText(content);
        } else if (type == 14) {
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
            String content = "群聚会押金退还";
            holder.mContentView.setText(content);
        } else if (type == 15) {
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
            String content = "聚会收益";
            holder.mContentView.setText(content);
        } else if (type == 20) {
            // Type 20 sets the icon directly rather than through Glide, so a Glide load still
            // pending on a recycled holder is cleared first to keep it from overwriting this icon.
            Glide.with(mContext).clear(holder.mHeadImage);
            holder.mHeadImage.setImageResource(R.drawable.wallet_ic_sign);
            String content = historyItem.getDescription();
            holder.mContentView.setText(content);
        } else {
            // Any type not matched above, such as 0 or 16, gets the round head image and the plain
            // description.
            Glide.with(mContext).load(historyItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
            String content = historyItem.getDescription();
            holder.mContentView.setText(content);
        }

        holder.mTimeView.setText(DateHelper.longToString(historyItem.getCreateTime(), "yyyy-MM-dd HH:mm"));

        // The stored amount is divided by 100 as a double, so 1250 shows as 12.5 and 100 shows as
        // 1.0, because string concatenation of a double keeps at least one decimal place.
        double v = historyItem.getMoney() / 100.0d;
        holder.mMoneyView.setText(v + "");


        // A new listener is set on every bind and replaces the one from the holder's previous
        // item, so a click acts on the item now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Types other than 2, 3, 6, 8, 11, 12 and 13 get no click action.
                if (type == 6 || type == 8) {
                    // Ownership is decided by calling equals on the logged-in user id with the
                    // item's uid, so getUserId() must not be null at this point.
                    boolean isOwner = AppGlobalHelper.getInstance().getUserId().equals(historyItem.getUid());
                    LookDetailsActivity.launch(mContext, -1, isOwner, historyItem.getTypeId());
                } else if (type == 13) {
                    ToastHelper.showToast("功能详情暂未开放，敬请期待！");
                } else if (type == 2 || type == 3 || type == 11 || type == 12) {
                    checkSnatch(historyItem.getTypeId(), type);
                }
            }
        });
    }

    /**
     * Looks up the four child views once per inflated row, so later binds reuse them.
     */
    public class IncomeExpendHolder extends RecyclerView.ViewHolder {

        ImageView mHeadImage;
        TextView mContentView;
        TextView mTimeView;
        TextView mMoneyView;


        public IncomeExpendHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImage = itemView.findViewById(R.id.head);
            mContentView = itemView.findViewById(R.id.content);
            mTimeView = itemView.findViewById(R.id.time);
            mMoneyView = itemView.findViewById(R.id.money);
        }
    }

    @Override
    public int getItemCount() {

        // Reports zero rows, without reading mList, whenever ListHelper.isValidList rejects it.
        if (ListHelper.isValidList(mList)) {
            return mList.size();
        }
        return 0;
    }

    // 检查抢红包  type 2 群麻袋  3 个人麻袋
    public void checkSnatch(String id, int type) {
        // Only types 2 and 3 send a request, each with a fresh RedBagResponse; any other type,
        // including 11 and 12 from the row click, returns without a call.
        if (type == 2) {
            mMoneyRequest.receiveRedFromGroup(id, new RedBagResponse());
        } else if (type == 3) {
            mMoneyRequest.receiveRedFromUser(id, new RedBagResponse());
        }
    }

    /**
     * An inner, non-static class, so the callback can reach mContext to start the detail screen.
     */
    public class RedBagResponse implements OnResponseListener<RedBagWrapper> {

        @Override
        public void onResponse(int code, RedBagWrapper redBagWrapper, List<RedBagWrapper> list, String description, String extra, int type) {
            // Only the SUCCESS code opens the screen; any other code is dropped without telling
            // the user, and the list and extra arguments are not read.
            if (code == SUCCESS) {
                // 去麻袋详情
                WatchMireActivity.launch(mContext, redBagWrapper);
            }
        }
    }
}
