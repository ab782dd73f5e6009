/*
 * Searches talk labels by a typed keyword through TopicRequest.queryTalkAboutSearch, scoped by the
 * type and road id from the launch bundle. A search starts only from the search button. Each code
 * 3 reply either shows tv_null when there are no results, or builds a fresh SearchTalkAboutAdapter
 * over the results and shows the list.
 */
package com.ralrovo.withpath.activities.topics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.SearchTalkAboutAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.TalkAboutWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.TopicRequest;

import java.util.List;

public class SearchTalkAboutActivity extends MyActivity implements View.OnClickListener {
    private EditText etSearch;
    private TextView tvSearch;
    private TextView tvNull;
    private RecyclerView rvTalkAbout;
    TopicRequest talkAboutRequest = new TopicRequest();
    private int type;
    private String roadId;

    public static void launch(int type, String roadId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("roadId", roadId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, SearchTalkAboutActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchtalkabout);
        roadId = (String) getIntent().getExtras().get("roadId");
        // The extra comes back as an Object and is unboxed by the cast, so a bundle without "type"
        // would throw here; launch always writes it with putInt.
        type = (int) getIntent().getExtras().get("type");
        ActionBarLayout actionBarLayout = new ActionBarLayout(SearchTalkAboutActivity.this, "搜索谈资");
        actionBarLayout.hideLine();

        initView();
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        rvTalkAbout = findViewById(R.id.rv_talk_about);
        tvNull = findViewById(R.id.tv_null);

        tvSearch.setOnClickListener(this);
        // No adapter is set until the first results arrive, and each search that returns items
        // replaces it with a new one.
        rvTalkAbout.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                initNet();
                break;
        }
    }

    private void initNet() {
        // Kept in a final local so the callback hands the adapter the exact term that was sent,
        // even if the field is edited before the reply arrives.
        final String metSearch = etSearch.getText().toString().trim();
        talkAboutRequest.queryTalkAboutSearch(metSearch, type, roadId, new OnResponseListener<TalkAboutWrapper>() {
            @Override
            public void onResponse(int code, TalkAboutWrapper value, List<TalkAboutWrapper> list, String errorMessage, String errorDetail, int size) {
                if (code==SUCCESS){
                    // An empty result hides the list and shows the tv_null text; a reply with any
                    // code other than 3 leaves the previous view unchanged.
                    if (value.getRet().size()==0){
                        rvTalkAbout.setVisibility(View.GONE);
                        tvNull.setVisibility(View.VISIBLE);
                    }else{
                        SearchTalkAboutAdapter searchTalkAboutAdapter = new SearchTalkAboutAdapter(SearchTalkAboutActivity.this, value.getRet(),metSearch);
                        rvTalkAbout.setAdapter(searchTalkAboutAdapter);
                        rvTalkAbout.setVisibility(View.VISIBLE);
                        tvNull.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
