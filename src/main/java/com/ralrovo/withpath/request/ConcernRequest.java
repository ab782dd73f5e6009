/*
 * Posts a user id and a look_id to two endpoints whose paths are appended straight to the host,
 * with no read/write section as the other request classes use. One endpoint removes a follow and
 * the other toggles it. Both expect a BaseData2 reply.
 */
package com.ralrovo.withpath.request;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;

import java.util.HashMap;

public class ConcernRequest extends WithPathRequest {

    /**
     * 取消关注
     */
    String deleteConcernByLookIdAndUid_ = AppConfig.getHost() + "deleteConcernByLookIdAndUid";

    public void deleteConcernByLookIdAndUid(String uid, String id, OnResponseListener<BaseData2> responseListener) {
        // The caller's id is sent under look_id. Both methods build an identical map and differ
        // only in target URL.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);// 用户id
        params.put("look_id", id);// 关注或取消关注id
        post(deleteConcernByLookIdAndUid_, params, BaseData2.class, responseListener);
    }

    /**
     * 关注或取消关注
     */
    String concernLook_ = AppConfig.getHost() + "concernLook";

    public void concernLook(String uid, String id, OnResponseListener<BaseData2> responseListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);// 用户id
        params.put("look_id", id);// 关注或取消关注id
        post(concernLook_, params, BaseData2.class, responseListener);
    }
}
