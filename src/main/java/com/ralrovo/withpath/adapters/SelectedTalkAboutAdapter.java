/*
 * Shows topics as "#label" rows, gives the first three positions a rank badge, and lets the user
 * pick one. A tap posts the chosen topic through MyActivity's event bus with code 29, then closes
 * the hosting activity.
 */
package com.ralrovo.withpath.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.topics.SelectedTalkAboutActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.Topic;

import java.util.ArrayList;

public class SelectedTalkAboutAdapter extends RecyclerView.Adapter<SelectedTalkAboutAdapter.SelectedTalkAboutHolder> {
    /**
     * Held as the concrete activity type because a tap calls finish on it.
     */
    private final SelectedTalkAboutActivity mContext;
    private final ArrayList<Topic> talkAboutSearch;

    public SelectedTalkAboutAdapter(SelectedTalkAboutActivity context, ArrayList<Topic> list) {
        mContext = context;
        talkAboutSearch = list;
    }

    @NonNull
    @Override
    public SelectedTalkAboutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_selected_talkabout, parent, false);
        return new SelectedTalkAboutHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedTalkAboutHolder viewHolder, int position) {
        // The badge rank comes from the row position, so it follows the list's order. Reordering
        // the list changes which topics get 1, 2 and 3.
        final Topic topic = talkAboutSearch.get(position);
        viewHolder.tvName.setText("#" + topic.getLabel());
        // Only positions 0 to 2 show the badge. Other positions hide it, so a recycled
        // holder does not show an earlier rank.
        if (position==0){
            viewHolder.tvHot.setVisibility(View.VISIBLE);
            viewHolder.tvHot.setText("1");
        }else if (position==1){
            viewHolder.tvHot.setVisibility(View.VISIBLE);
            viewHolder.tvHot.setText("2");
        }else if (position==2){
            viewHolder.tvHot.setVisibility(View.VISIBLE);
            viewHolder.tvHot.setText("3");
        }else {
            viewHolder.tvHot.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The topic is posted first and finish is called second, on every tap.
                MyActivity.sendEventBus(29, topic);
                mContext.finish();


            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when ListHelper rejects the list, so no row is bound from it.
        return ListHelper.isValidList(talkAboutSearch)?talkAboutSearch.size():0;
    }

    public class SelectedTalkAboutHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final TextView tvHot;


        public SelectedTalkAboutHolder(View itemView) {
            super(itemView);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvHot = (TextView)itemView.findViewById(R.id.tv_hot);

        }
    }
}
