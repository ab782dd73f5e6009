/*
 * Shows a full-width bottom sheet with two four-column grids, one of share targets and one of
 * actions on a Look, both reporting taps to the same OnShareListener. The first action's label
 * follows the Look's collect state through notifyChangeData. The last action is dropped unless the
 * dialog was built for the user's own item. setOnShareListener and setLookItem must both be called
 * before init runs, because init hands the listener to the adapters and calls notifyChangeData on
 * the Look.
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
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.extra.UserMenu;

import java.util.ArrayList;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    RecyclerView mShareRecycler;
    RecyclerView mActionRecycler;
    TextView mTextView;
    ShareAdapter mShareAdapter,mActionAdapter;
    ArrayList<UserMenu> mShareMenuList = new UserMenu().getShareMenu();
    ArrayList<UserMenu> mActionList = new UserMenu().getShareActionMenu();
    boolean mIsSelf = false;
    int mType;
    ArrayList<OnShareListener> mOnShareListeners = new ArrayList<>();
    Look mLookItem;
    OnShareListener mOnShareListener;

    public ShareDialog(Context context, int style) {
        super(context, style);
    }

    public void setLookItem(Look lookItem) {
        mLookItem = lookItem;
        notifyChangeData();
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    /**
     * Uses the bottom dialog style; isSelf decides in init whether the last action stays in the
     * list.
     */
    public ShareDialog(Context context, boolean isSelf,int type) {
        this(context, R.style.BottomDialogStyle);
        mIsSelf = isSelf;
        mType = type;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.cancel)
        {
            dismiss();
        }
    }

    @Override
    public void init() {
        super.init();
        mShareRecycler = mView.findViewById(R.id.shareRecycler);
        mActionRecycler = mView.findViewById(R.id.actionRecycler);
        mTextView = mView.findViewById(R.id.cancel);
        mTextView.setOnClickListener(this);
        mShareRecycler.setLayoutManager(new GridLayoutManager(mContext,4));
        mShareAdapter = new ShareAdapter(mContext,mShareMenuList);
        // The listener is handed to both adapters here, so one set later through
        // setOnShareListener does not reach them.
        mShareAdapter.setOnShareListener(mOnShareListener);
        mShareRecycler.setAdapter(mShareAdapter);
        mActionRecycler.setLayoutManager(new GridLayoutManager(mContext,4));
        // The last action is only offered on the user's own items
        if(!mIsSelf)
        {
            mActionList.remove(mActionList.size()-1);
        }
        notifyChangeData();
        mActionAdapter = new ShareAdapter(mContext,mActionList);
        mActionAdapter.setOnShareListener(mOnShareListener);
        mActionRecycler.setAdapter(mActionAdapter);
    }

    /**
     * Only Look types 1, 2 and 3 change the first action: it reads "收藏", or "取消收藏" when
     * getIsCollect() is 1. Other types keep the text from getShareActionMenu. Called before init,
     * it still updates the list text, but there is no adapter yet to refresh.
     */
    public void notifyChangeData() {
        int type = mLookItem.getType();
        if(type==1||type==2||type==3)
        {
            mActionList.get(0).setText("收藏");
            if(mLookItem.getIsCollect()==1)
            {
                mActionList.get(0).setText("取消收藏");
            }
        }
        if(mActionAdapter!=null)
        {
            mActionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getWidth() {
        return MeasureHelper.getScreenWidth();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_share;
    }
}
