/*
 * Shows DefaultMenu items as rows with a circle marker whose activated state mirrors each menu's
 * select flag, and enforces single selection when the mode is 0. In mode 0 a tap calls
 * singleSelect, which clears every flag, sets the tapped one and redraws all rows. getSelectMenu
 * later returns the first flagged menu. The selection state lives on the DefaultMenu objects
 * themselves, so the caller's list sees every change. In any other mode a tap has no effect.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.DefaultMenu;

import java.util.List;

/**
 * 功能：选择菜单适配器
 */
public class DefaultSelectMenuAdapter extends RecyclerView.Adapter<DefaultSelectMenuAdapter.DefaultSelectMenuHolder> {
    OnSelectMenuListener mOnSelectMenuListener;
    Context mContext;                    // 上下文
    List<DefaultMenu> mDefaultMenus;     //默认菜单列表
    /**
     * Only 0 is acted on in this class.
     */
    int mSelectMode = 0;                 //  选择模式(0:单选)

    public DefaultSelectMenuAdapter(Context context, List<DefaultMenu> menus, int model) {
        mContext = context;//上下文
        mDefaultMenus = menus;//菜单列表
        mSelectMode = model;//选择模式
    }

    public DefaultSelectMenuAdapter(Context context, List<DefaultMenu> menus) {
        this(context, menus, 0);
    }

    @NonNull
    @Override
    public DefaultSelectMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.default_item_select_menu, parent, false);
        return new DefaultSelectMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultSelectMenuHolder holder, final int position) {
        DefaultMenu defaultMenu = mDefaultMenus.get(position);
        // The activated state is set on every bind, so a recycled holder never keeps the marker of
        // the row it showed before.
        holder.mCircleImage.setActivated(defaultMenu.isSelect());
        holder.mMenuView.setText(defaultMenu.getMenu());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectMode == 0) {
                    singleSelect(position);
                }
            }
        });
    }

    /**
     * Returns early when the row is already selected, which also skips the redraw. Example: flags
     * [true, false, false] and a tap on row 2 give [false, false, true], and notifyDataSetChanged
     * then rebinds every row so both markers update.
     */
    public void singleSelect(int position) {
        if (mDefaultMenus.get(position).isSelect()) {
            return;
        }
        for (DefaultMenu defaultMenu : mDefaultMenus) {
            defaultMenu.setSelect(false);
        }
        mDefaultMenus.get(position).setSelect(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mDefaultMenus) ? mDefaultMenus.size() : 0;
    }

    public class DefaultSelectMenuHolder extends RecyclerView.ViewHolder {
        ImageView mCircleImage;
        TextView mMenuView;

        public DefaultSelectMenuHolder(@NonNull View itemView) {
            super(itemView);
            mCircleImage = itemView.findViewById(R.id.circle);
            mMenuView = itemView.findViewById(R.id.menu);
        }
    }

    public interface OnSelectMenuListener {
        void onSelectMenu(DefaultMenu menu);
    }

    /**
     * Returns the first menu whose flag is set, or null when none is. After a singleSelect,
     * exactly one flag is set.
     */
    public DefaultMenu getSelectMenu() {
        for (DefaultMenu menu : mDefaultMenus) {
            if (menu.isSelect()) {
                return menu;
            }
        }
        return null;
    }

}
