/*
 * Resolves display names through listener callbacks. Only getUserAffiliation can answer, and only
 * when AppConfig.sAffiliationMap holds the user. Otherwise, and in getUser and getGroup, the
 * listener is not called.
 */
package com.ralrovo.withpath.helper;

import com.ralrovo.withpath.base.AppConfig;

public class UserHelper {

    public interface OnUserNameResponseListener{
        void onUserResponse(String userId, String userName);
    }

    public interface OnAffiliationNameResponseListener{
        void onNameResponse(String affiliationName);
    }

    public void getUserAffiliation(String user, OnAffiliationNameResponseListener listener){
        if (AppConfig.sAffiliationMap.containsKey(user)){
            listener.onNameResponse(AppConfig.sAffiliationMap.get(user));
            return;
        }

    }


    public void getUser(String userId, OnUserNameResponseListener listener){

    }

    public void getGroup(String groupId, OnUserNameResponseListener listener){

    }
}
