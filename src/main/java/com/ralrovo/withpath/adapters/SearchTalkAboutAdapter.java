/*
 * Lists topics matching a search, each shown as "#label#" with the first occurrence of the search
 * term coloured, and opens a topic's detail screen on tap. The search term is fixed when the
 * adapter is built, so a new term needs a new adapter.
 */
package com.ralrovo.withpath.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.topics.SearchTalkAboutActivity;
import com.ralrovo.withpath.activities.topics.TopicDetailActivity;
import com.ralrovo.withpath.data.TalkAboutSearch;

import java.util.List;

public class SearchTalkAboutAdapter extends RecyclerView.Adapter<SearchTalkAboutAdapter.SearchTalkAboutHolder> {

  private final SearchTalkAboutActivity mContext;
    private final String metSearch;
    private final List<TalkAboutSearch> talkAboutSearch;

    public SearchTalkAboutAdapter(SearchTalkAboutActivity context, List<TalkAboutSearch> list, String etSearch) {
        metSearch = etSearch;
        mContext = context;
        talkAboutSearch = list;
    }

    @NonNull
    @Override
    public SearchTalkAboutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_search_talk_about, parent, false);
        return new SearchTalkAboutHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchTalkAboutHolder viewHolder, int position) {
        final TalkAboutSearch topic = talkAboutSearch.get(position);

        viewHolder.tvName.setText("#" + topic.getLabel() + "#");
        // With an empty term the label is shown plain. Otherwise the term is looked for in the
        // trimmed text: label "cat" and term "at" give "#cat#", index 2, and a span from 2 up to 4
        // that covers "at".
        if (!TextUtils.isEmpty(metSearch)) {

            int start = viewHolder.tvName.getText().toString().trim().indexOf(metSearch);
            SpannableString spannableString = new SpannableString(viewHolder.tvName.getText().toString().trim());
            // If the term does not occur, the untrimmed text set above stays and no span is
            // applied. Only the first match is coloured, since indexOf stops there.
            if (start != -1) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7fbadc")), start, start+metSearch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvName.setText(spannableString);
            }

        } else {
            viewHolder.tvName.setText("#" + topic.getLabel() + "#");

        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The captured topic's label and id are passed on, not the row position.
                TopicDetailActivity.launch(topic.getLabel(), topic.getId());


            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever ListHelper rejects the list, so no row is bound from such a list.
        return ListHelper.isValidList(talkAboutSearch)?talkAboutSearch.size():0;
    }

    public class SearchTalkAboutHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;

        public SearchTalkAboutHolder(View itemView) {
            super(itemView);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
        }

    }
}
