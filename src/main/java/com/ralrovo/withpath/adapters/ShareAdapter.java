/*
 * Binds the rows of a UserMenuAdapter share or action menu. It gives every row a white background
 * and a black title, and turns a tap into a numeric action code, passed with the row's text to the
 * single OnShareListener. The base class draws each row first, then this subclass recolours it and
 * installs the click handler, so the codes depend only on each UserMenu's text and drawable id.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.ralrovo.interfaces.OnShareListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.UserMenu;

import java.util.ArrayList;

/**
 * 分享
 */
public class ShareAdapter extends UserMenuAdapter {
    Context mContext;
    /**
     * Filled by the list overload of setOnShareListener, which replaces the contents instead of
     * appending to them.
     */
    ArrayList<OnShareListener> mOnShareListeners = new ArrayList<>();
    /**
     * Only this listener is checked by the click handler, so taps do nothing while it is null.
     */
    OnShareListener mOnShareListener;

    public ShareAdapter(Context context, ArrayList<UserMenu> userMenus) {
        super(context);
        this.mUserMenus = userMenus;
        this.mContext = context;
    }

    public void setOnShareListener(ArrayList<OnShareListener> listeners) {
        mOnShareListeners.clear();
        mOnShareListeners.addAll(listeners);
    }

    public void setOnShareListener(OnShareListener listener) {
        this.mOnShareListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final UserMenuHolder holder, int position) {
        // The base binding runs first, so the colour settings below are applied after whatever it
        // sets.
        super.onBindViewHolder(holder, position);
        final UserMenu userMenu = mUserMenus.get(position);
        final int drawId = userMenu.getDrawableId();
        final String text = userMenu.getText();
        holder.mLayout.setBackgroundColor(Color.WHITE);
        holder.mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text checks for 收藏 and 取消收藏 come before the drawable checks, so a row
                // labelled 收藏 sends 7 even if its icon is the delete one. A row labelled 朋友圈 sends
                // 3, and a row that matches no branch sends nothing.
                if (mOnShareListener != null) {
                    if(text.equals("收藏")){
                        mOnShareListener.onShare(7,text);
                    } else if (text.equals("取消收藏")) {
                        mOnShareListener.onShare(10,text);
                    } else if (drawId == R.drawable.look_btn_delete) {
                        mOnShareListener.onShare(9, text);
                    } else if (drawId == R.drawable.look_btn_report) {
                        mOnShareListener.onShare(8, text);
                    } else if (text.equals("新浪微博")) {
                        mOnShareListener.onShare(1, text);
                    } else if (text.equals("微信好友")) {
                        mOnShareListener.onShare(2, text);
                    } else if (text.equals("微信收藏")) {
                        mOnShareListener.onShare(4, text);
                    } else if (text.equals("QQ好友")) {
                        mOnShareListener.onShare(5, text);
                    } else if (text.equals("QQ空间")) {
                        mOnShareListener.onShare(6, text);
                    } else if (text.equals("关注")) {
                        mOnShareListener.onShare(11, text);
                    } else if (text.equals("取消关注")) {
                        mOnShareListener.onShare(12, text);
                    } else if (text.equals("朋友圈")) {
                        mOnShareListener.onShare(3, text);
                    } else if (drawId == R.drawable.look_btn_off) {
                        mOnShareListener.onShare(13, text);
                    }


                }
            }
        });
    }
}
