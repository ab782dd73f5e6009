/*
 * Sends and pages private messages through the inherited post, with URLs built from the host once
 * per instance. pmessageId is optional in both calls and is left out when it is null or empty.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.MessageWrapper;

import java.util.HashMap;

public class MessageRequest extends WithPathRequest {
    String queryPrivateMessage_ = AppConfig.getHost() + "message/read/queryPrivateMessage";
    String sendPrivateMessage_ = AppConfig.getHost() + "message/write/sendPrivateMessage";

    public void sendPrivateMessage(String passiverId, String mbody, String pmessageId, int relate, OnResponseListener<BaseData2> listener) {
        HashMap o = new HashMap();
        // passiverId goes out under the key reciverId.
        o.put("reciverId", passiverId);
        o.put("mbody", mbody);
        if (!TextUtils.isEmpty(pmessageId)) {
            o.put("pmessageId", pmessageId);
        }
        // relate is sent as a decimal string, so 0 becomes "0".
        o.put("relate", relate + "");
        post(sendPrivateMessage_, o, BaseData2.class, listener);
    }


    public void queryPrivateMessage(int lim, String pmessageId, OnResponseListener<MessageWrapper> listener) {
        HashMap o = new HashMap();
        // lim becomes the limit string, so 20 gives "20".
        o.put("limit", lim + "");
        if (!TextUtils.isEmpty(pmessageId)) {
            // When a message id is given, it is sent under id rather than pmessageId.
            o.put("id", pmessageId);
        }
        post(queryPrivateMessage_, o, MessageWrapper.class, listener);
    }
}
