/*
 * Drops a 250 dp wide favorites list from the top, 42 dp down, rendered by PopFavoriteAdapter,
 * with a manage entry that opens ManageFavoriteActivity. Taps on favorites go through the nested
 * OnClickFavoriteListener, which the dialog passes on to the adapter.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.collect.ManageFavoriteActivity;
import com.ralrovo.withpath.adapters.PopFavoriteAdapter;
import com.ralrovo.withpath.data.Favorite;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDialog extends BaseDialog implements View.OnClickListener {

    RecyclerView mRecyclerView;
    TextView mTextView;
    PopFavoriteAdapter mPopFavoriteAdapter;
    List<Favorite> mFavorite2List = new ArrayList<>();
    OnClickFavoriteListener mOnClickFavoriteListener;

    /**
     * The list constructor calls this one with TopDialogStyle. Used alone, it leaves
     * mFavorite2List as an empty list.
     */
    public FavoriteDialog(Context context, int styleId) {
        super(context, styleId);
    }

    public void setOnClickFavoriteListener(OnClickFavoriteListener onClickFavoriteListener) {
        mOnClickFavoriteListener = onClickFavoriteListener;
    }

    public FavoriteDialog(Context context, List<Favorite> favorites) {
        this(context, R.style.TopDialogStyle);
        // The given list is stored by reference and handed to the adapter in init().
        mFavorite2List = favorites;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_favorite;
    }

    @Override
    public void init() {
        super.init();
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler);
        mTextView = (TextView) mView.findViewById(R.id.manage);
        mTextView.setOnClickListener(this);
        mPopFavoriteAdapter = new PopFavoriteAdapter(mFavorite2List, mContext);
        // The adapter gets the listener held at this moment. Calling setOnClickFavoriteListener
        // after init() only changes the field.
        mPopFavoriteAdapter.setOnClickFavoriteListener(mOnClickFavoriteListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mPopFavoriteAdapter);
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        // dip2px converts 250 dp to pixels for the current screen density.
        return MeasureHelper.dip2px(250);
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getY() {
        return MeasureHelper.dip2px(42);
    }

    @Override
    public int getAnimation() {
        return R.style.AnimY;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.manage:
                // The dialog stays open while the management screen launches.
                ManageFavoriteActivity.launch(mContext);
            default:
                break;
        }
    }

    public interface OnClickFavoriteListener {

        void onClickFavorite(Favorite favorite);

    }
}
