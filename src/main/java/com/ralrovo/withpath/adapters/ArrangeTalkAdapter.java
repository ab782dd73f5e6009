/*
 * Lists the labels of Topic entries. Tapping a row asks for confirmation in a DefaultAlertDialog
 * and, on confirm, sends a delete request through TopicRequest. On success it shows a toast and
 * posts an EventMessage with code 52 on the default EventBus; this class does not alter the list
 * it holds. The activity passed in serves both as the inflation context and as the dialog's owner.
 */
package com.ralrovo.withpath.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.topics.ArrangeTalkActivity;
import com.ralrovo.withpath.data.Topic;
import com.ralrovo.withpath.data.TopicWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.TopicRequest;
import com.ralrovo.withpath.widget.DefaultAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArrangeTalkAdapter extends RecyclerView.Adapter<ArrangeTalkAdapter.ArrangeTalkHolder> {
    private final ArrangeTalkActivity mContext;
    private final ArrayList<Topic> talkAbout;
    /**
     * One request helper per adapter, reused for every delete call.
     */
    TopicRequest topicRequest = new TopicRequest();

    public ArrangeTalkAdapter(ArrangeTalkActivity mContext, ArrayList<Topic> talkAbout) {
        this.mContext = mContext;
        this.talkAbout = talkAbout;
    }

    @NonNull
    @Override
    public ArrangeTalkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_arrange_talk, parent, false);
        return new ArrangeTalkHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArrangeTalkHolder holder, int position) {
        Topic topic = talkAbout.get(position);
        holder.tvName.setText(topic.getLabel());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, with its button texts and message set before
                // it is shown.
                DefaultAlertDialog dialog = new DefaultAlertDialog(mContext);
                dialog.setSure("确定");
                dialog.setCancel("取消");
                dialog.setContent("确定删除该谈资，删除成员将无法添加该谈资");
                dialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                    @Override
                    public boolean onSure() {
                        // The position captured at bind time selects the topic to delete.
                        initDelete(position);
                        return false;
                    }

                    @Override
                    public boolean onCancel() {
                        return false;
                    }
                });
                dialog.show();
            }
        });

    }

    private void initDelete(int position) {
        // The topic's id and label are read from the list when the user confirms, not when the row
        // was bound.
        topicRequest.updateBelongRoadLabel(talkAbout.get(position).getId(), talkAbout.get(position).getLabel(), new OnResponseListener<TopicWrapper>() {
            @Override
            public void onResponse(int code, TopicWrapper entity, List<TopicWrapper> entityList, String message, String extra, int errorMsg) {
                // Only a SUCCESS code produces the toast and the event; any other code is dropped
                // without feedback.
                if (code == SUCCESS) {
                    ToastHelper.showToast("删除成功");
                    // The event carries code 52 and a null payload, so subscribers get no topic
                    // data with it.
                    EventBus.getDefault().post(new EventMessage(52, null));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper judges invalid shows no rows.
        if (ListHelper.isValidList(talkAbout)) {
            return talkAbout.size();
        }
        return 0;
    }

    public class ArrangeTalkHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final ImageView ivDelete;

        public ArrangeTalkHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            ivDelete = view.findViewById(R.id.iv_delete);
        }
    }
}
