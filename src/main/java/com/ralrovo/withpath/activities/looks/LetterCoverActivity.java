/*
 * Shows a list of letter-paper skins and returns the one the user picks. The adapter keeps track
 * of the selection. The action bar menu, wired up inside the overridden setTitle, puts the
 * selected item in the "data" extra, sets RESULT_OK and closes the screen.
 */
package com.ralrovo.withpath.activities.looks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.LetterCoverAdapter;
import com.ralrovo.withpath.base.WithPathActivity;

public class LetterCoverActivity extends WithPathActivity {
    LetterCoverAdapter mCoverAdapter;
    RecyclerView mRecyclerView;

    /**
     * Starts with no extras and for a result, so the caller receives the selection in
     * onActivityResult.
     */
    public static void launch(Activity activity, int requestCode) {
        ActivityHelper.changeActivityForResult(activity, null, LetterCoverActivity.class, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCoverAdapter = new LetterCoverAdapter(this);
        mRecyclerView.setAdapter(mCoverAdapter);
        setTitle("信纸皮肤");
    }

    /**
     * Every setTitle call also resets the menu text and listener. The listener reads mCoverAdapter
     * only when the menu is clicked, so it relies on onCreate having created the adapter by then.
     */
    @Override
    public void setTitle(String text) {
        super.setTitle(text);
        mActionBarLayout.setMenuText("完成");
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                Intent intent = new Intent();
                intent.putExtra("data", mCoverAdapter.getSelectItem());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_cover;
    }

    @Override
    public void initWidget() {

    }
}
