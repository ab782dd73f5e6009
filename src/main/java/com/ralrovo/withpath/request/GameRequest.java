/*
 * Posts game results and fetches the score ranking through the inherited post. Submissions expect
 * a BaseData2 reply and the ranking a RecordWrapper.
 */
package com.ralrovo.withpath.request;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.RecordWrapper;

import java.util.HashMap;

public class GameRequest extends WithPathRequest {

    /**
     * 查询积分排行
     */
    String findAllRecord_ = AppConfig.getHost() + "game/read/findAllRecord";

    /**
     * 添加到积分池
     */
    String addNewRecord_ = AppConfig.getHost() + "game/write/addNewRecord";

    /**
     * 添加到积分池
     * @param distance
     * @param details
     * @param useTime
     */
    public void addNewRecord(String distance, String details, String useTime, OnResponseListener<BaseData2> listener){
        // distance, details and useTime are forwarded exactly as the caller formatted them; no
        // parsing or checks happen here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("distance", distance);
        params.put("details", details);
        params.put("useTime", useTime);

        post(addNewRecord_, params, BaseData2.class, listener);
    }

    /**
     * 查询积分排行
     *
     * @param limit
     * @param listener
     */
    public void findAllRecord(int limit,OnResponseListener<RecordWrapper> listener){
        HashMap<String, Object> params = new HashMap<>();
        // limit is put as an Integer, and it is the only parameter sent.
        params.put("limit", limit);

        post(findAllRecord_, params, RecordWrapper.class, listener);
    }
}
