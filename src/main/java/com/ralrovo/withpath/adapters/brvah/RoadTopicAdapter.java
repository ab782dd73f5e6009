/*
 * Shows topic entries. An entry with an id shows its label wrapped in # marks; an entry with a
 * null or empty id acts as the "more" entry. Tapping the "more" entry opens the topic search for
 * the item's road type and road id, and tapping a real topic opens its detail screen by label and
 * id.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.topics.SearchTalkAboutActivity;
import com.ralrovo.withpath.activities.topics.TopicDetailActivity;
import com.ralrovo.withpath.data.Topic;

import java.util.List;

public class RoadTopicAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {


    public RoadTopicAdapter(int layoutResId, @Nullable List<Topic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Topic item) {
        // The id is captured once so the title and the tap handler always make the same choice:
        // label "run" with id "7" shows "#run#" and opens that topic.
        final String id = item.getId();
        if(!TextUtils.isEmpty(id)) {
            helper.setText(R.id.title, "#" + item.getLabel() + "#");
        } else {
            helper.setText(R.id.title, "更多 >");
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(id)) {
                    SearchTalkAboutActivity.launch(item.get_roadType(), item.getBelongRoadId());
                } else {
                    TopicDetailActivity.launch(item.getLabel(), item.getId());
                }
            }
        });
    }
}
