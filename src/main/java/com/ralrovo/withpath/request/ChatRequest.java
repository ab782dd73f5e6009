/*
 * Requests a match with a temporary chat user, optionally limited to one favorites folder id, and
 * always sends the current user's head value.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.ChatMatchWrapper;

import java.util.HashMap;

public class ChatRequest extends WithPathRequest {

    String tempChatMatching_ = AppConfig.getHost() + "friend/write/tempChatMatching";

    /**
     * 匹配临时聊天用户
     *
     * @param fid  收藏夹ID,不传就查全部
     * @param listener
     */
    public void tempChatMatching(String fid, OnResponseListener<ChatMatchWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(fid)){
            map.put("fid",fid);
        }
        // AppConfig.sUserData must be set before this call, or reading its head throws a
        // NullPointerException.
        map.put("head", AppConfig.sUserData.getHead());
        post(tempChatMatching_, map, ChatMatchWrapper.class, listener);
    }

}
