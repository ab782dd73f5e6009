/*
 * An adapter that shows each Topic's label in one item_history_talk row. It holds the same list
 * object that HistoryTalkActivity fills, so after the activity calls notifyDataSetChanged it draws
 * whatever that list then contains.
 */
package com.ralrovo.withpath.activities.topics;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.Topic;

import java.util.List;

public class HistoryTalkAdapter extends RecyclerView.Adapter<HistoryTalkAdapter.HistoryTalkHolder> {
    private final HistoryTalkActivity mContext;
    private final List<Topic> mTopic;

    public HistoryTalkAdapter(HistoryTalkActivity mContext, List<Topic> mTopic) {
        this.mContext = mContext;
        this.mTopic = mTopic;
    }

    @NonNull
    @Override
    public HistoryTalkHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Passing parent with false lets the row take its layout params from the RecyclerView
        // without being added to it; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_talk, parent, false);
        return new HistoryTalkHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryTalkHolder historyTalkHolder, int i) {
        Topic topic=mTopic.get(i);
        historyTalkHolder.tvName.setText(topic.getLabel());
    }

    @Override
    public int getItemCount() {
        // Reports zero rows whenever ListHelper.isValidList rejects the list, so binding is then
        // never asked for an index into it.
        if (ListHelper.isValidList(mTopic)) {
            return mTopic.size();
        }
        return 0;
    }

    public class HistoryTalkHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;

        public HistoryTalkHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
