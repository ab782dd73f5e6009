/*
 * Lists Look notices by title, and hides the divider under the last row. A tap first posts a
 * NOTICE_MESSAGE EventMessage carrying AppConfig.sUserData on the default EventBus. It then opens
 * NoticeActivity with that look's type, id and uid.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.notice.NoticeActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.eventBusData.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {

    private final Context mContext;
    /**
     * The list is held by reference, so changes the caller makes to it need a notify call before
     * they show.
     */
    private final List<Look> dialogList;

    public NoticeAdapter(Context mContext, List<Look> dialogList) {
        this.mContext = mContext;
        this.dialogList = dialogList;
    }

    @NonNull
    @Override
    public NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice, parent, false);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeHolder holder, int position) {
        final Look mList = dialogList.get(position);
        holder.tv_name.setText(mList.getTitle());
        // Only the final position hides the divider. For example, with 3 items, position 2 hides
        // it and positions 0 and 1 show it. Both branches set visibility because rows are
        // recycled.
        if (position == dialogList.size() - 1) {
            holder.tv_lin.setVisibility(View.GONE);
        } else {
            holder.tv_lin.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the activity is launched and carries the global user
                // data as it is at the moment of the tap.
                EventBus.getDefault().post(new EventMessage(EventMessage.NOTICE_MESSAGE, AppConfig.sUserData));
                NoticeActivity.launch(mContext, mList.getType(), mList.getId(), mList.getUid());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that ListHelper.isValidList rejects gives 0 rows.
        if (ListHelper.isValidList(dialogList)) {
            return dialogList.size();
        }
        return 0;
    }

    public class NoticeHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_lin;

        public NoticeHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_lin = itemView.findViewById(R.id.tv_lin);

        }
    }
}
