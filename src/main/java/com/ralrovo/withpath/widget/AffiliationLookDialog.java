/*
 * Shows a popup anchored to the top-left that lists friends' nicknames, one row per entry of the
 * list given to the constructor, and reports taps to an optional listener by row position.
 * BaseDialog reads the layout, gravity, size, offsets and animation from the overridden getters.
 * init() attaches the inner adapter to the RecyclerView. The adapter reads the dialog's mList and
 * mContext directly, so the positions the listener receives index that same list.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.FriendInformation;

import java.util.List;

public class AffiliationLookDialog extends BaseDialog {
    OnSelectLabelListener mOnSelectLabelListener;
    RecyclerView mRecyclerView;
    List<FriendInformation> mList;
    AffiliationAdapter mAdapter;

    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }

    /**
     * The list is stored as given and read on every bind and count, so it must not be null.
     */
    public AffiliationLookDialog(Context context, List<FriendInformation> list) {
        super(context, R.style.TopDialogStyle);
        mList = list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_recycler;
    }

    @Override
    public int getGravity() {
        return Gravity.LEFT | Gravity.TOP;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void init() {
        super.init();
        // Depends on the pop_recycler layout containing a view with id recycler.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AffiliationAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getY() {
        // The 84dp vertical and 20dp horizontal offsets are converted to pixels. Together with
        // LEFT|TOP gravity, they place the popup relative to the top-left corner.
        return MeasureHelper.dip2px(84.0F);
    }

    @Override
    public int getX() {
        return MeasureHelper.dip2px(20.0F);
    }

    @Override
    public int getAnimation() {
        return R.style.AnimY;
    }

    /**
     * Binds each FriendInformation to a one-text row inflated from default_recycler_text.
     */
    public class AffiliationAdapter extends RecyclerView.Adapter<AffiliationAdapter.AffiliationHolder> {
        @NonNull
        @Override
        public AffiliationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View itemView = layoutInflater.inflate(R.layout.default_recycler_text, parent, false);
            return new AffiliationHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull AffiliationHolder holder, int position) {
            FriendInformation friendInformation = mList.get(position);
            holder.mTextView.setText(friendInformation.getNickname());
            // The click handler captures the position at bind time and always sends an empty
            // label. The receiver must look up the friend in its own copy of the list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnSelectLabelListener != null) {
                        mOnSelectLabelListener.onSelectLabel(position, "");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty list shows an empty popup.
            return mList.size();
        }

        public class AffiliationHolder extends RecyclerView.ViewHolder {
            TextView mTextView;

            public AffiliationHolder(@NonNull View itemView) {
                super(itemView);
                mTextView = itemView.findViewById(R.id.textView);
            }
        }
    }
}
