/*
 * Pops a menu of icon-and-text rows anchored to the top-right, using a BaseQuickAdapter over
 * DefaultMenu items and the same item layout as the text-only menu. showDialog() shows the dialog
 * and hands the new list to the adapter. Tapping a row dismisses the dialog and reports the row's
 * position and menu text to OnSelectLabelListener.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.BaseDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.DefaultMenu;

import java.util.ArrayList;
import java.util.List;

public class DefaultMoreMenuImageDialog extends BaseDialog {

    /**
     * This list only serves as the adapter's initial empty data. After showDialog(), the adapter
     * works on the list passed there.
     */
    List<DefaultMenu> mList = new ArrayList<>();
    RecyclerView mRecyclerView;
    MenuAdapter mMenuAdapter;
    OnSelectLabelListener mOnSelectLabelListener;

    public DefaultMoreMenuImageDialog(Context context) {
        super(context, R.style.TopDialogStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.default_pop_more_menu;
    }

    @Override
    public void init() {
        super.init();
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMenuAdapter = new MenuAdapter(R.layout.default_item_pop_more_menu, mList);
        mRecyclerView.setAdapter(mMenuAdapter);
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
    public int getGravity() {
        return Gravity.TOP | Gravity.RIGHT;
    }

    @Override
    public int getAnimation() {
        return R.style.AnimYTranslation;
    }

    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }

    public void showDialog(List<DefaultMenu> list) {
        show();
        // setNewData replaces the adapter's data and refreshes the list, so each call shows only
        // the items given in that call.
        mMenuAdapter.setNewData(list);
    }

    public class MenuAdapter extends BaseQuickAdapter<DefaultMenu, BaseViewHolder> {

        public MenuAdapter(int layoutResId, @Nullable List<DefaultMenu> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final DefaultMenu item) {
            helper.setText(R.id.menu, item.getMenu());
            // The logo view is made visible on every bind so that each row shows its icon.
            helper.setImageResource(R.id.logo, item.getDrawableId());
            helper.setVisible(R.id.logo, true);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the listener is notified.
                    dismiss();
                    // getLayoutPosition() is read at click time, so the reported index follows the
                    // row's current place in the list.
                    if (mOnSelectLabelListener != null)
                        mOnSelectLabelListener.onSelectLabel(helper.getLayoutPosition(), item.getMenu());
                }
            });
        }
    }

}
