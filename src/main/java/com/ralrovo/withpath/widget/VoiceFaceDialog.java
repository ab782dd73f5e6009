/*
 * Shows a bottom-anchored, full-width dialog with a four-column grid drawn by
 * SystemVoiceDialogAdapter for the type given to the constructor, plus a cancel view that
 * dismisses it. The adapter is created in init(), and setOnSelectLabelListener passes the listener
 * on to it only if the adapter already exists at that moment.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.SystemVoiceDialogAdapter;

public class VoiceFaceDialog extends BaseDialog {

    RecyclerView mRecyclerView;
    TextView mCancelView;

    SystemVoiceDialogAdapter mAdapter;

    OnSelectLabelListener mOnSelectLabelListener;

    /**
     * Every constructor call overwrites this default, and init() passes the value to the adapter.
     */
    int mType = 1;

    public VoiceFaceDialog(Context context, int type) {
        super(context, R.style.BottomDialogStyle);
        this.mType = type;
    }

    /**
     * The listener is always stored, but it reaches the adapter only when init() has already
     * created one.
     */
    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        this.mOnSelectLabelListener = onSelectLabelListener;
        if (mAdapter != null) {
            mAdapter.setOnSelectLabelListener(mOnSelectLabelListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_voice_face;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void init() {
        super.init();

        mRecyclerView = mView.findViewById(R.id.recycler);
        mCancelView = mView.findViewById(R.id.cancel);

        mCancelView.setOnClickListener(view -> dismiss());

        // A new adapter is built on each init() call from the type and context captured when the
        // dialog was constructed.
        mAdapter = new SystemVoiceDialogAdapter(mType,mContext);

        // The grid has four columns, so for example nine items fill three rows of 4, 4 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        mRecyclerView.setAdapter(mAdapter);
    }
}
