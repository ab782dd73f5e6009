/*
 * Slides up a full-width share panel at the bottom of the screen, listing the share targets from
 * UserMenu in a four-column grid through ShareAdapter. Picking a target is handled by the
 * OnShareListener given to the adapter, and the cancel text only dismisses the panel.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.interfaces.OnShareListener;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.ShareAdapter;
import com.ralrovo.withpath.data.extra.UserMenu;

public class DefaultShareDialog extends BaseDialog implements View.OnClickListener {

    RecyclerView mShareRecycler;
    TextView mCancelView;
    ShareAdapter mShareAdapter;
    OnShareListener mOnShareListener;

    public DefaultShareDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.default_pop_share;
    }

    @Override
    public void init() {
        super.init();
        mShareRecycler = (RecyclerView) mView.findViewById(R.id.shareRecycler);
        mCancelView = (TextView) mView.findViewById(R.id.cancel);
        mCancelView.setOnClickListener(this);
        // A new UserMenu supplies the share menu each time init() runs.
        mShareAdapter = new ShareAdapter(mContext, new UserMenu().getShareMenu());
        mShareRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        mShareRecycler.setAdapter(mShareAdapter);
        // The adapter gets the listener held at this moment. Calling setOnShareListener after
        // init() only updates the field, not the adapter.
        mShareAdapter.setOnShareListener(mOnShareListener);
    }

    @Override
    public int getWidth() {
        // Uses the screen width in pixels so the panel spans edge to edge.
        return MeasureHelper.getScreenWidth();
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.mOnShareListener = onShareListener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel) dismiss();
    }

}
