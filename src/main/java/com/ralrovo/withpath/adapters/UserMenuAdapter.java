/*
 * Shows the user's menu entries in a RecyclerView, each with an icon, a title and a tip marker,
 * and opens a screen chosen by the tapped entry's drawable id. The entries come once from
 * UserMenu.getUserMenuList() in the constructor. Their select flags drive the tip marker. The two
 * notify methods set the flags on the entries at indexes 1 and 2 from the persisted ConfigData and
 * then redraw. Tapping the private-letter entry calls notifyChangeLetter, which writes the letter
 * flag back to ConfigData before redrawing.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.collect.CollectActivity;
import com.ralrovo.withpath.activities.looks.MyLookActivity;
import com.ralrovo.withpath.activities.message.MessageActivity;
import com.ralrovo.withpath.activities.message.PrivateMessageActivity;
import com.ralrovo.withpath.activities.setting.SettingActivity;
import com.ralrovo.withpath.activities.wallet.PurseActivity;
import com.ralrovo.withpath.data.extra.UserMenu;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.helper.GlideSignature;

import java.util.ArrayList;

public class UserMenuAdapter extends RecyclerView.Adapter<UserMenuAdapter.UserMenuHolder> {
    ArrayList<UserMenu> mUserMenus = new ArrayList<>();
    Context mContext;

    public UserMenuAdapter(Context context) {
        // The notify methods below read indexes 1 and 2 of this list, so it must hold at least
        // three entries or they throw IndexOutOfBoundsException.
        mUserMenus = UserMenu.getUserMenuList();
        this.mContext = context;
    }

    @NonNull
    @Override
    public UserMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_menu, parent, false);
        return new UserMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserMenuHolder holder, final int position) {
        final UserMenu menu = mUserMenus.get(position);
        // Holders are recycled, so the marker is hidden first; otherwise a row reused from a
        // selected entry would keep showing it.
        holder.mTipImage.setVisibility(View.GONE);
        if (menu.isSelect()) {
            holder.mTipImage.setVisibility(View.VISIBLE);
        }
        String url = menu.getUrl();
        // A remote url takes precedence over the bundled icon. A null or empty url falls back to
        // getDrawableId(), which TextUtils.isEmpty treats the same way.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url)
                    .apply(RequestOptions.signatureOf(new GlideSignature()))
                    .into(holder.mLogoImage);
        } else {
            holder.mLogoImage.setImageResource(menu.getDrawableId());
        }
        holder.mTitleView.setText(menu.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable id is the key for the target screen. An entry whose id matches none
                // of these branches only shows a toast of its text.
                int drawableId = menu.getDrawableId();
                if (drawableId == R.drawable.personal_btn_wallet_white) {
                    PurseActivity.launch(mContext);
                } else if (drawableId == R.drawable.personal_btn_set_white) { //设置
                    // Only the settings branch returns early when isFastDoubleClick(300) reports a
                    // repeated tap; the other entries open on every tap.
                    if (AppConfigHelper.isFastDoubleClick(300)) return;
                    SettingActivity.launch(mContext);
                } else if (drawableId == R.drawable.personal_btn_blogger_white) {
                    MyLookActivity.launch(mContext);
                } else if (drawableId == R.drawable.personal_btn_attention_white) {
                    CollectActivity.launch(mContext);
                } else if (drawableId == R.drawable.personal_btn_notice_white) {
                    MessageActivity.launch(mContext);
                } else if (drawableId == R.drawable.personal_btn_letter_white) {
                    PrivateMessageActivity.launch(mContext);
                    // Clears the persisted letter flag after opening private messages, so the tip
                    // does not come back on the next notifyChangeByUiRemind.
                    notifyChangeLetter(position);
                } else {
                    ToastHelper.showToast(menu.getText());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mUserMenus.size();
    }

    public class UserMenuHolder extends RecyclerView.ViewHolder {
        ImageView mLogoImage;
        TextView mTitleView;
        LinearLayout mLayout;
        ImageView mTipImage;

        public UserMenuHolder(@NonNull View itemView) {
            super(itemView);
            mLogoImage = (ImageView) itemView.findViewById(R.id.logo);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            mTipImage = (ImageView) itemView.findViewById(R.id.tip);
        }
    }

    /**
     * Saves showLetter as false, clears the select flag on the entry at index 2, and redraws only
     * the row at the given position.
     */
    public void notifyChangeLetter(int position) {
        ConfigData configData = ConfigData.findConfigData();
        configData.setShowLetter(false);
        configData.save();
        mUserMenus.get(2).setSelect(false);
        this.notifyItemChanged(position);
    }

    /**
     * Rebuilds both tip flags from ConfigData. Index 2 mirrors isShowLetter(). Index 1 is selected
     * when any of the comment, at or like counts is positive: comment 0, at 3 and like 0 selects
     * it, and all zero clears it. A full refresh follows.
     */
    public void notifyChangeByUiRemind() {
        ConfigData configData = ConfigData.findConfigData();
        if (configData.isShowLetter()) {
            mUserMenus.get(2).setSelect(true);
        } else {
            mUserMenus.get(2).setSelect(false);
        }

        if (configData.getComment() > 0 || configData.getAt() > 0 || configData.getLike() > 0) {
            mUserMenus.get(1).setSelect(true);
        } else {
            mUserMenus.get(1).setSelect(false);
        }

        notifyDataSetChanged();

    }
}
