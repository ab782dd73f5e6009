/*
 * Shows DefaultMenu items as icon-and-label cells in one of three styles fixed at construction,
 * and reports taps through an optional listener. mType picks the layout in onCreateViewHolder:
 * HOME_MENU uses item_pop_home_menu and the other styles use default_item_circle_menu. mType also
 * picks the image source in onBindViewHolder: AFFILIATION loads a URL with Glide, and the others
 * set a drawable resource. Each bind installs a new click listener that passes the bound position
 * and menu to whatever listener setOnSelectCircleMenuListener stored. That listener is checked at
 * click time, so it may be set before or after binding.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.widget.FeedbackImageView;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.DefaultMenu;
import com.ralrovo.withpath.data.persist.LookCountHelper;

import java.util.List;

/**
 * 功能：圆形菜单列表适配器
 */
public class DefaultCircleMenuAdapter extends RecyclerView.Adapter<DefaultCircleMenuAdapter.DefaultCircleMenuHolder> {
    Context mContext;
    List<DefaultMenu> mDefaultMenus;
    OnSelectCircleMenuListener mOnSelectCircleMenuListener;

    /**
     * These are the values for mType; the two-argument constructor uses NORMAL.
     */
    public static int NORMAL = 1;        //一般情况
    public static int AFFILIATION = 2;   // 网络图片,单行文字
    public static int HOME_MENU = 3;     // 弹出主页菜单布局

    /**
     * Set once in the constructor, so every holder from this adapter takes the same branches. Text
     * settings made only in the AFFILIATION branch therefore never carry over into a row of
     * another style.
     */
    int mType;              // 样式类型

    public DefaultCircleMenuAdapter(Context context, List<DefaultMenu> defaultMenus, int type) {
        mContext = context;
        mDefaultMenus = defaultMenus;
        mType = type;
    }

    public DefaultCircleMenuAdapter(Context context, List<DefaultMenu> menus) {
        this(context, menus, NORMAL);
    }

    @NonNull
    @Override
    public DefaultCircleMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is not consulted; the layout depends only on mType.
        if (mType == HOME_MENU) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_home_menu, parent, false);
            return new DefaultCircleMenuHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.default_item_circle_menu, parent, false);
            return new DefaultCircleMenuHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultCircleMenuHolder holder, final int position) {
        final DefaultMenu menu = mDefaultMenus.get(position);
        holder.mTextView.setText(menu.getMenu());
        if (mType == AFFILIATION) {
            Glide.with(mContext)
                    .load(menu.getUrl())
                    .apply(GlideHelper.mCircleOptions)
                    .into(holder.mMenuImage);
            holder.mTextView.setMaxLines(1);
            holder.mTextView.setEllipsize(TextUtils.TruncateAt.END);
            // 查看数量大于0时变成黄色
            if (LookCountHelper.findData(menu.getGroupId()).getLookCount() > 0) {
                holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
            } else {
                holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
            }
        } else {
            // For NORMAL and HOME_MENU the menu must carry a valid drawable resource id.
            holder.mMenuImage.setImageResource(menu.getDrawableId());
        }
        // Position and menu are captured at bind time, so a click reports the values from this
        // holder's most recent bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectCircleMenuListener != null) {
                    mOnSelectCircleMenuListener.onSelectCircleMenu(position, menu);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDefaultMenus.size();
    }

    public class DefaultCircleMenuHolder extends RecyclerView.ViewHolder {
        FeedbackImageView mMenuImage;
        TextView mTextView;

        public DefaultCircleMenuHolder(@NonNull View itemView) {
            super(itemView);
            mMenuImage = itemView.findViewById(R.id.image);
            // Set once when the holder is created, so the offset stays on the view through every
            // rebind.
            mMenuImage.setBrightness(-10);
            mTextView = itemView.findViewById(R.id.text);
        }
    }

    public void setOnSelectCircleMenuListener(OnSelectCircleMenuListener onSelectCircleMenuListener) {
        mOnSelectCircleMenuListener = onSelectCircleMenuListener;
    }

    /**
     * Receives the tapped row's position and its DefaultMenu.
     */
    public interface OnSelectCircleMenuListener {
        void onSelectCircleMenu(int position, DefaultMenu menu);
    }
}
