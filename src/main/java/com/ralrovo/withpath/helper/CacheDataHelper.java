/*
 * Refreshes session data cached in AppConfig from the server and clears it on logout.
 * querySystemRoad and queryUser each send one request. On success they overwrite their AppConfig
 * field before telling the optional listener. On a data or network error, only the listener is
 * told, with the server message. exitClearCacheAndLogin discards the user, the groups, the request
 * token, the stored base info and the tab state, then opens the login screen.
 */
package com.ralrovo.withpath.helper;

import cn.ralrovo.helpers.AppGlobalHelper;

import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.GroupSimpleWrapper;
import com.ralrovo.withpath.data.UserWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

public class CacheDataHelper {
    UserRequest mUserRequest = new UserRequest();
    RoadRequest mRoadRequest = new RoadRequest();

    public void querySystemRoad(final OnUpdateCacheListener listener) {
        mRoadRequest.queryMyGroupsByType("system", new OnResponseListener<GroupSimpleWrapper>() {
            @Override
            public void onResponse(int getResponseType, GroupSimpleWrapper wrapper, List<GroupSimpleWrapper> list, String tag, String msg, int totalCount) {
                // 3: succeeded; 4 and 5: failed
                switch (getResponseType) {
                    // Any response type other than these three is ignored, and the listener is not
                    // called.
                    case SUCCESS:
                        // Clearing first keeps only the latest system groups, instead of appending
                        // duplicates when the query is repeated.
                        AppConfig.sAffiliations.clear();
                        AppConfig.sAffiliations.addAll(wrapper.getRet());
                        if (listener != null) {
                            listener.onUpdateCache(true, msg);
                        }

                        break;
                    case ERROR_DATA:
                    case ERROR_NET:
                        if (listener != null) {
                            listener.onUpdateCache(false, msg);
                        }
                        break;
                }
            }
        });
    }

    public void queryUser(final OnUpdateCacheListener listener) {
        mUserRequest.queryUserByUid(new OnResponseListener<UserWrapper>() {
            @Override
            public void onResponse(int getResponseType, UserWrapper wrapper, List<UserWrapper> list, String tag, String msg, int totalCount) {
                // 3: succeeded; 4 and 5: failed
                switch (getResponseType) {
                    case SUCCESS:
                        AppConfig.sUserData = wrapper.getRet();
                        if (listener != null) {
                            // Success reports a null message, unlike querySystemRoad, which passes
                            // the server message through.
                            listener.onUpdateCache(true, null);
                        }

                        break;
                    case ERROR_DATA:
                    case ERROR_NET:
                        if (listener != null) {
                            listener.onUpdateCache(false, msg);
                        }
                        break;
                }
            }
        });
    }

    public static void exitClearCacheAndLogin() {
        AppConfig.sUserData = null;
        AppConfig.sAffiliations.clear();
        WPHelper.clearNetVolleyHeaderToken();

        AppGlobalHelper.getInstance().clearUserBaseInfo();
        LookTabHelper2.getInstance().recoverLookTabs();

        // Launched only after all cached state is cleared, so the login screen starts with no user
        // session.
        LoginActivity.launch(MyApplication.getContext());
    }

    /**
     * Callback shared by both queries. succeed is false on data or network errors. A null listener
     * is allowed, and the result is then dropped.
     */
    public interface OnUpdateCacheListener {

        void onUpdateCache(boolean succeed, String msg);
    }
}
