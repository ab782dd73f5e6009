/*
 * Drives a four-tab bottom bar (home, chat, search, mine) found in the activity's
 * include_bottom_nav view. onClick maps each tab layout to positions 0 to 3. clickMenu resets
 * every tab to its unselected look through initWidget, highlights the chosen tab, and forwards the
 * position to the select listener. The home icon can come from two remote image URLs loaded with
 * Glide, falling back to bundled drawables. showChatTip sums the stored unread counts, and
 * showExploreTip checks persisted interaction counters and the last server message status, to
 * toggle the two badges.
 */
package com.ralrovo.withpath.widget;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.interfaces.OnLongClickListener;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.helper.SocketDataHelper;

import java.util.List;

import org.litepal.LitePal;

public class BottomNavLayout implements View.OnClickListener, View.OnLongClickListener {
    SocketDataHelper mSocketDataHelper;
    /**
     * -1 means no tab is selected yet, so the first clickMenu call for any position redraws the
     * bar.
     */
    int mSelectPosition;
    Activity mActivity;
    View mRootView;
    RelativeLayout mHomeLayout;
    RelativeLayout mChatLayout;
    RelativeLayout mSearchLayout;
    RelativeLayout mMineLayout;
    ImageView mHomeImage;
    ImageView mChatImage;
    ImageView mSearchImage;
    ImageView mMineImage;
    TextView mHomeView;
    TextView mChatView;
    TextView mSearchView;
    TextView mMineView;
    TextView mChatTipView;
    TextView mSearchTipView;
    OnSelectLabelListener mOnSelectBottomMenuListener;
    OnLongClickListener mOnLongClickListener;
    /**
     * Index 0 holds the selected home icon URL and index 1 the unselected one. Both start null, so
     * showHomeIcon uses drawables until initHome(String, String[]) supplies URLs.
     */
    String mMainIcon[] = new String[2];

    public BottomNavLayout(Activity activity) {
        mSocketDataHelper = new SocketDataHelper();
        mSelectPosition = -1;
        mActivity = activity;
        // The activity's content view must already contain include_bottom_nav, or these lookups
        // return null.
        mRootView = mActivity.findViewById(R.id.include_bottom_nav);
        mHomeLayout = mRootView.findViewById(R.id.homeLayout);
        mChatLayout = mRootView.findViewById(R.id.chatLayout);
        mSearchLayout = mRootView.findViewById(R.id.searchLayout);
        mMineLayout = mRootView.findViewById(R.id.mineLayout);
        mHomeImage = mRootView.findViewById(R.id.homeImage);
        mChatImage = mRootView.findViewById(R.id.chatImage);
        mSearchImage = mRootView.findViewById(R.id.searchImage);
        mMineImage = mRootView.findViewById(R.id.mineImage);
        mHomeView = mRootView.findViewById(R.id.homeMenu);
        mChatView = mRootView.findViewById(R.id.chatMenu);
        mSearchView = mRootView.findViewById(R.id.searchMenu);
        mMineView = mRootView.findViewById(R.id.mineMenu);
        mChatTipView = mRootView.findViewById(R.id.chatTip);
        mSearchTipView = mRootView.findViewById(R.id.searchTip);
        mHomeLayout.setOnClickListener(this);
        mChatLayout.setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);
        mMineLayout.setOnClickListener(this);
        mHomeLayout.setOnLongClickListener(this);
        initWidget();
    }

    /**
     * image must have at least two entries. The icon is redrawn at once in whichever state the
     * home tab currently has.
     */
    public void initHome(String title, String image[]) {
        mHomeView.setText(title);
        mMainIcon = image;
        showHomeIcon(mSelectPosition == 0);
    }

    /**
     * The main road's icon (selected or not) where it is set, else the home tab's own drawable.
     */
    void showHomeIcon(boolean selected) {
        // An empty or null URL for the requested state falls back to the matching drawable. For
        // example, a selected URL with an empty unselected entry shows the remote icon only while
        // home is selected.
        String icon = mMainIcon[selected ? 0 : 1];
        if (TextUtils.isEmpty(icon)) {
            mHomeImage.setImageResource(selected ? R.drawable.shoye_ic_newyear_click : R.drawable.shoye_ic_newyear);
        } else {
            Glide.with(MyApplication.getContext()).load(icon).into(mHomeImage);
        }
    }

    /**
     * Resets all four labels to the normal text colour and all icons to their unselected images.
     * clickMenu calls it before highlighting one tab.
     */
    public void initWidget() {
        mHomeView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_important));
        mChatView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_important));
        mSearchView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_important));
        mMineView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_important));
        showHomeIcon(false);
        mChatImage.setImageResource(R.drawable.shoye_ic_newyear2);
        mSearchImage.setImageResource(R.drawable.shoye_ic_newyear3);
        mMineImage.setImageResource(R.drawable.shoye_ic_newyear4);
    }

    /**
     * Sets a fixed drawable without touching mMainIcon, so the next initWidget or selectHome
     * redraws the icon from mMainIcon or the defaults.
     */
    public void initHome(String title, int image) {
        mHomeView.setText(title);
        mHomeImage.setImageResource(image);
    }

    public void showChatTip() {
        // Sums unread counts over every stored conversation that belongs to the current user; the
        // sort order does not affect the total.
        List<IMConversation> allIMConversations = LitePal.where("belongId = ?", AppGlobalHelper.getInstance().getUserId()).order("time desc").find(IMConversation.class);
        int num = 0;
        if (ListHelper.isValidCollection(allIMConversations)) {
            for (IMConversation imConversation : allIMConversations) {
                num += imConversation.getUnReadMsgNum();
            }
        }
        mChatTipView.setText(TextHelper.getTipCount(num));
        // The badge is hidden when the total is zero.
        if (num > 0) {
            mChatTipView.setVisibility(View.VISIBLE);
        } else {
            mChatTipView.setVisibility(View.GONE);
        }
    }

    public void showExploreTip() {
        ConfigData configData = ConfigData.findConfigData();
        // Any positive comment, at or like counter shows the badge; failing that, a last server
        // message status of 5 also shows it.
        if (configData.getComment() > 0 || configData.getAt() > 0 || configData.getLike() > 0) {
            mSearchTipView.setVisibility(View.VISIBLE);
        } else if (mSocketDataHelper.findLastServerMessageStatus() == 5) {
            mSearchTipView.setVisibility(View.VISIBLE);
        } else {
            mSearchTipView.setVisibility(View.GONE);
        }
    }

    public void setOnSelectBottomMenuListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectBottomMenuListener = onSelectLabelListener;
    }

    public void setOnLongClickBottomMenuListener(OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    public void selectHome() {
        mHomeView.setTextColor(ContextCompat.getColor(mActivity, R.color.yellow_dark_1));
        showHomeIcon(true);
    }

    public void selectChat() {
        mChatView.setTextColor(ContextCompat.getColor(mActivity, R.color.yellow_dark_1));
        mChatImage.setImageResource(R.drawable.shoye_ic_newyear2_click);
    }

    public void selectSearch() {
        mSearchView.setTextColor(ContextCompat.getColor(mActivity, R.color.yellow_dark_1));
        mSearchImage.setImageResource(R.drawable.shoye_ic_newyear3_click);
    }

    public void selectMine() {
        mMineView.setTextColor(ContextCompat.getColor(mActivity, R.color.yellow_dark_1));
        mMineImage.setImageResource(R.drawable.shoye_ic_newyear4_click);
    }

    /**
     * Example: on home (0), clickMenu(2) resets the bar, highlights search and sends 2 to the
     * listener. A position outside 0 to 3 resets the bar, highlights nothing and is still stored.
     */
    public void clickMenu(int position) {
        if (mSelectPosition != position) {
            initWidget();
            mSelectPosition = position;
            switch (mSelectPosition) {
                case 0:
                    selectHome();
                    break;
                case 1:
                    selectChat();
                    break;
                case 2:
                    selectSearch();
                    break;
                case 3:
                    selectMine();
                    break;
                default:
                    break;
            }
        }
        // The listener fires even when the position did not change, so tapping the current tab
        // again is still reported.
        if (mOnSelectBottomMenuListener != null) {
            mOnSelectBottomMenuListener.onSelectLabel(mSelectPosition, "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chatLayout:
                clickMenu(1);
                break;
            case R.id.homeLayout:
                clickMenu(0);
                break;
            case R.id.mineLayout:
                clickMenu(3);
                break;
            case R.id.searchLayout:
                clickMenu(2);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the home layout has a long-click listener, and it always reports position 0.
        if (view.getId() == R.id.homeLayout && mOnLongClickListener != null) {
            return mOnLongClickListener.onLongClick(mHomeLayout, 0);
        } else {
            return false;
        }
    }
}
