/*
 * Lists the user's favorite folders and lets them add a folder by name or delete the folders
 * selected in the list. refresh() is the shared path: it replaces the list contents in place and
 * closes the progress dialog, so both adding and deleting end by calling it. The action bar menu
 * text doubles as the mode flag, switching between normal viewing and selection for deletion.
 */
package com.ralrovo.withpath.activities.collect;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.FavoriteAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Favorite;
import com.ralrovo.withpath.data.FavoriteSingleWrapper;
import com.ralrovo.withpath.data.FavoriteWrapper;
import com.ralrovo.withpath.request.CollectRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class ManageFavoriteActivity extends MyActivity implements View.OnClickListener,
        ActionBarLayout.OnClickMenuListener {
    ActionBarLayout mActionBarLayout;
    TextView mAddView;
    CollectRequest mCollectRequest3 = new CollectRequest();
    /**
     * Shared with the adapter, so it is refilled in place rather than replaced.
     */
    List<Favorite> mFavorite2List = new ArrayList<>();
    FavoriteAdapter mFavoriteAdapter;
    RecyclerView mRecyclerView;
    /**
     * Null until the first add; refresh dismisses it for any response.
     */
    ProgressDialog mProgressDialog;

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, ManageFavoriteActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_favorite);
        mActionBarLayout = new ActionBarLayout(this, "管理分组");
        mActionBarLayout.setMenuText("选择");
        mActionBarLayout.setClickMenuListener(this);
        mAddView = (TextView) findViewById(R.id.add);
        mAddView.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mFavoriteAdapter = new FavoriteAdapter(mFavorite2List, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mFavoriteAdapter);
        // Loads the folder list once when the screen is created.
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                add();
                break;
        }
    }

    /**
     * The progress dialog is dismissed whatever the status, which ends an add flow once its
     * follow-up refresh answers.
     */
    public void refresh() {
        mCollectRequest3.queryFavoritesByUid(new OnResponseListener<FavoriteWrapper>() {
            @Override
            public void onResponse(int statusCode, FavoriteWrapper item, List<FavoriteWrapper> itemList,
                                   String code, String error, int operation) {
                switch (statusCode) {
                    // request succeeded
                    case SUCCESS:
                        mFavorite2List.clear();
                        mFavorite2List.addAll(item.getRet());
                        mFavoriteAdapter.notifyDataSetChanged();
                        break;
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    public void add() {
        // A new progress dialog is assigned on every add; onSelect shows it again once a name has
        // been entered.
        mProgressDialog = DialogHelper.showProgressDialog(this, "正在添加文件夹，请稍后...");
        DialogHelper.showEditDialog(this, "请给文件夹起名",
                new DialogHelper.OnSelectEditListener() {
                    @Override
                    public void onSelect(String name) {
                        mProgressDialog.show();
                        mCollectRequest3.addFavorite(name, null, new OnResponseListener<FavoriteSingleWrapper>() {
                            @Override
                            public void onResponse(int statusCode, FavoriteSingleWrapper item, List<FavoriteSingleWrapper> itemList,
                                                   String code, String error, int operation) {
                                switch (statusCode) {
                                    case SUCCESS:
                                        // On success the progress dialog stays up until the reload
                                        // answers and refresh dismisses it.
                                        refresh();
                                        break;

                                    // For status codes 4 and 5 no reload follows, so the dialog is
                                    // closed here.
                                    case ERROR_NET:
                                    case ERROR_DATA:
                                        mProgressDialog.dismiss();
                                        break;
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onClickMenu() {
        // The first tap enters selection mode and shows the selection circles; the second tap
        // leaves that mode and deletes the ids the adapter has collected.
        if (mActionBarLayout.getMenuText().equals("选择")) {
            mActionBarLayout.setMenuText("删除");
            mFavoriteAdapter.showTipCircle(true);
        } else {
            mActionBarLayout.setMenuText("选择");
            mFavoriteAdapter.showTipCircle(false);
            // The circles are hidden before the delete is sent, and the list reloads only if it
            // succeeds.
            mCollectRequest3.deleteFavorites(mFavoriteAdapter.getIds(),
                    new OnResponseListener<BaseData2>() {
                        @Override
                        public void onResponse(int statusCode, BaseData2 item, List<BaseData2> itemList,
                                               String code, String error, int operation) {
                            switch (statusCode) {
                                case SUCCESS:
                                    refresh();
                                    break;
                            }
                        }
                    });
        }
    }

}
