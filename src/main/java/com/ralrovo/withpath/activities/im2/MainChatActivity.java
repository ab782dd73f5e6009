package com.ralrovo.withpath.activities.im2;

import android.view.View;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.road.RoadPageActivity;
import com.ralrovo.withpath.adapters.IMMessageAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;

/**
 * Chat screen for the user's main road. For chat type 1 the title comes from the main road in
 * AppConfig.sUserData, and the menu opens the road page. The input's bottom and left menus are
 * hidden. Double-tapping a message shows a like popup near it, sends a like for that message, and
 * hides the popup after 900 ms.
 */
public class MainChatActivity extends BaseChatActivity {

    @Override
    public void refreshTargetBaseInfo() {
        // Without user data or a main road, no title is set and initPopLike is not called.
        if (mChatType == 1 && AppConfig.sUserData != null) {
            if (AppConfig.sUserData != null && AppConfig.sUserData.getMainRoad() != null) {
                setActionBar(AppConfig.sUserData.getMainRoad().getLuName());
                initPopLike();
            }
        }
    }

    @Override
    public void setActionBar(String title) {
        setTitle(title);
        // Only chat type 1 gets the menu; other types get just the title.
        if (mChatType == 1) {
            mActionBarLayout.setMenuImage(R.drawable.nav_ic_menu_black);
            mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
                @Override
                public void onClickMenu() {
                    RoadPageActivity.launch("mainRoad");
                }
            });
        }
    }

    @Override
    public void getWidget() {
        super.getWidget();
        mChatInputView.setShowBottomMenu(false);
        mChatInputView.setShowLeftMenu(false);
    }

    @Override
    public void setMessageAdapter() {
        mMessageAdapter.setOnMessageDoubleClickListener(new IMMessageAdapter.OnMessageDoubleClickListener() {
            @Override
            public void onDoubleClick(View view, IMMessage messageInfo, IMMessageBody body) {
                // Example: with dip2px(60) = 180 px, a 100 px tall and 400 px wide view gives y =
                // -180 - 50 = -230 and x = 200 - 180 = 20, which places the popup above the view
                // and near its horizontal centre.
                int y = -MeasureHelper.dip2px(60) - view.getHeight() / 2;
                int x = view.getWidth() / 2 - MeasureHelper.dip2px(60);
                if (messageInfo.isMe()) {
                    mLikePopWindow.showAsDropDown(view, x, y);
                } else {
                    mLikePopWindow.showAsDropDown(view, x, y);
                }

                // A like is sent on every double-tap, using the message's getS value; the response
                // is not handled.
                mRoadRequest.addMessageLike(messageInfo.getS());

                // The dismissal is posted on the tapped view and runs 900 ms later.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLikePopWindow.dismiss();
                    }
                }, 900);
            }
        });
    }
}
