/*
 * Lists run records fetched from GameRequest.findAllRecord, asking for up to 50. On success the
 * mRecords list shared with RunRankAdapter is refilled in place and the adapter is notified. The
 * back image closes the screen.
 */
package com.ralrovo.withpath.activities.rank;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.RunRankAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.Record;
import com.ralrovo.withpath.data.RecordWrapper;
import com.ralrovo.withpath.request.GameRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class RunRankActivity extends MyActivity implements View.OnClickListener {
    ImageView mBackImage;
    RecyclerView mRecyclerView;
    RunRankAdapter mRunRankAdapter;
    GameRequest mGameRequest2 = new GameRequest();
    ArrayList<Record> mRecords = new ArrayList<>();
    /**
     * Number of records requested from findAllRecord.
     */
    int mLimit = 50;


    public static void launch(Context context) {
        // Starts the screen with no extras; it needs none.
        ActivityHelper.changeActivity(context, null, RunRankActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_run_rank);
        mBackImage = findViewById(R.id.back);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRunRankAdapter = new RunRankAdapter(mRecords, this);
        mRecyclerView.setAdapter(mRunRankAdapter);
        // Back is handled by this anonymous listener; the activity's own onClick is never attached
        // to any view.
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called after the adapter is attached, so the success path can notify it.
        refresh();
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Only code 3 is acted on; any other code leaves the current list unchanged.
     */
    public void refresh() {
        mGameRequest2.findAllRecord(mLimit, new OnResponseListener<RecordWrapper>() {
            @Override
            public void onResponse(int code, RecordWrapper recordWrapper, List<RecordWrapper> recordWrapperList, String more, String data, int count) {
                // 3: success
                if (code==SUCCESS){
                    // Clearing and refilling keeps the same list instance that RunRankAdapter
                    // holds.
                    mRecords.clear();
                    mRecords.addAll(recordWrapper.getRet());
                    mRunRankAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
