/*
 * Pops a text-only menu list at the top-right corner, 55 dp down, using a RecyclerView of menu
 * strings. show(List) or show(String[]) displays the dialog and then refills the list the adapter
 * reads. Tapping a row dismisses the dialog and reports the row's position and text to
 * OnSelectLabelListener.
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

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultMoreMenuDialog extends BaseDialog {

    /**
     * The same list object is handed to MenuAdapter in init(), so clearing and refilling it here
     * is how new menu items reach the adapter.
     */
    List<String> mList = new ArrayList<>();
    RecyclerView mRecyclerView;
    MenuAdapter mMenuAdapter;
    OnSelectLabelListener mOnSelectLabelListener;

    public DefaultMoreMenuDialog(Context context) {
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
        // MenuAdapter is an inner class and uses this dialog's mContext, mOnSelectLabelListener
        // and dismiss().
        mMenuAdapter = new MenuAdapter(mList);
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
    public int getY() {
        return MeasureHelper.dip2px(55);
    }

    @Override
    public int getGravity() {
        return Gravity.TOP | Gravity.RIGHT;
    }

    @Override
    public int getAnimation() {
        return R.style.AnimY;
    }

    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }

    public void show(List<String> list) {
        // notifyDataSetChanged() below needs mMenuAdapter, which is only assigned in init().
        show();
        // Items are copied into mList, so later changes to the caller's list do not reach the
        // menu. A null list fails at addAll.
        mList.clear();
        mList.addAll(list);
        mMenuAdapter.notifyDataSetChanged();
    }

    public void show(String[] menu) {
        // Copies the array in order. For example, {"Edit", "Delete"} gives row 0 "Edit" and row 1
        // "Delete".
        List<String> list = new ArrayList<>();
        for (String s : menu) {
            list.add(s);
        }
        show(list);
    }

    public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {

        List<String> mList;

        public MenuAdapter(List<String> list) {
            mList = list;
        }

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.default_item_pop_more_menu, parent, false);
            return new MenuHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, final int position) {
            // position is captured at bind time, so a click reports the index the row had when it
            // was last bound.
            final String menu = mList.get(position);
            holder.mMenuView.setText(menu);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the listener is called, so the callback runs
                    // with the menu already closing.
                    dismiss();
                    if (mOnSelectLabelListener != null) mOnSelectLabelListener.onSelectLabel(position, menu);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Falls back to zero rows whenever ListHelper.isValidList rejects mList.
            return ListHelper.isValidList(mList) ? mList.size() : 0;
        }

        public class MenuHolder extends RecyclerView.ViewHolder {

            TextView mMenuView;

            public MenuHolder(@NonNull View itemView) {
                super(itemView);
                mMenuView = (TextView) itemView.findViewById(R.id.menu);
            }

        }
    }
}
