/*
 * Builds topic (label) requests for the withpath server, each public method packing its arguments
 * into a form map and handing it to the inherited post with the response class it expects.
 * Endpoint URLs are fixed when an instance is created, from AppConfig.getHost() plus a path. The
 * methods keep no state between calls and can be called in any order. Results reach the caller
 * only through the OnResponseListener passed in.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.HotLabelWrapper;
import com.ralrovo.withpath.data.TalkAboutWrapper;
import com.ralrovo.withpath.data.TopicItemWrapper;
import com.ralrovo.withpath.data.TopicWrapper;

import java.util.HashMap;

public class TopicRequest extends WithPathRequest{

    String queryLabelByName_ = AppConfig.getHost() + "look/read/queryLabelByName";  //话题
    String queryBelongRoadLabel_ = AppConfig.getHost() + "look/read/queryBelongRoadLabel";
    /**
     * Same path as queryHotLabel_, so queryBelongRoadHotLabel, queryHotLabel and queryHotTopic all
     * hit one endpoint and differ only in parameters and result class.
     */
    String queryBelongRoadHotLabel_ = AppConfig.getHost() + "look/read/queryBelongRoadHotLabel";  //热门话题
    String queryTalkAboutSearch_ = AppConfig.getHost() + "look/read/searchLabel";    //话题搜索
    String queryHotLabel_ = AppConfig.getHost() + "look/read/queryBelongRoadHotLabel";    //热门话题
    String queryHistoryBelongRoadLabel_ = AppConfig.getHost() + "look/read/queryHistoryBelongRoadLabel";    //历史话题
    String createBelongRoadLabel_ = AppConfig.getHost() + "look/write/createBelongRoadLabel";    //发布话题
    String updateBelongRoadLabel_ = AppConfig.getHost() + "look/write/updateBelongRoadLabel";    //编辑话题

    public void updateBelongRoadLabel(String labelId, String label, OnResponseListener<TopicWrapper> listener){
        HashMap params = new HashMap();
        params.put("labelId",labelId);
        params.put("label",label);
        // isUse is always sent as 0; callers have no way to set it through this method.
        params.put("isUse",0);

        post(updateBelongRoadLabel_, params, TopicWrapper.class, listener);
    }

    public void createBelongRoadLabel(String belongRoadId, String label, OnResponseListener<TopicWrapper> listener){
        HashMap params = new HashMap();
        params.put("belongRoadId",belongRoadId);
        params.put("label",label);

        // topic and background are always sent as empty strings, so only belongRoadId and label
        // carry caller data.
        params.put("topic","");
        params.put("background","");

        post(createBelongRoadLabel_, params, TopicWrapper.class, listener);
    }

    public void queryHistoryBelongRoadLabel(String roadId, int page, int limit, OnResponseListener<TopicWrapper> listener){
        HashMap params = new HashMap();
        params.put("roadId",roadId);
        params.put("page",page);
        params.put("limit",limit);

        post(queryHistoryBelongRoadLabel_, params, TopicWrapper.class, listener);
    }

    public void queryBelongRoadHotLabel(String belongRoadId, int limit, OnResponseListener<HotLabelWrapper> listener){
        HashMap params = new HashMap();
        params.put("belongRoadId",belongRoadId);
        params.put("limit",limit);

        post(queryBelongRoadHotLabel_, params, HotLabelWrapper.class, listener);
    }

    public void queryBelongRoadLabel(String roadId, int page, int limit, OnResponseListener<TopicWrapper> listener){
        HashMap params = new HashMap();
        params.put("roadId",roadId);
        params.put("page",page);
        params.put("limit",limit);

        post(queryBelongRoadLabel_, params, TopicWrapper.class, listener);
    }

    public void queryLabelByName(String label, String labelId, OnResponseListener<TopicItemWrapper> listener){
        HashMap params = new HashMap();
        params.put("label",label);
        // labelId is left out of the form when it is null or empty, so the server gets only label
        // in that case.
        if (!TextUtils.isEmpty(labelId)) {
            params.put("labelId",labelId);
        }

        post(queryLabelByName_, params, TopicItemWrapper.class, listener);
    }

    public void queryTalkAboutSearch(String label, int type, String roadId, OnResponseListener<TalkAboutWrapper> listener){
        HashMap params = new HashMap();
        params.put("label",label);
        params.put("type",type);
        params.put("roadId",roadId);

        post(queryTalkAboutSearch_, params, TalkAboutWrapper.class, listener);
    }

    public void queryHotLabel(String belongRoadId, OnResponseListener<TalkAboutWrapper> listener){
        HashMap params = new HashMap();
        params.put("belongRoadId",belongRoadId);
        // The limit is fixed at 10 here, unlike queryBelongRoadHotLabel and queryHotTopic, which
        // take it from the caller.
        params.put("limit",10);

        post(queryHotLabel_, params, TalkAboutWrapper.class, listener);
    }

    public void queryHotTopic(String belongRoadId, int limit, OnResponseListener<TopicWrapper> listener){
        HashMap params = new HashMap();
        params.put("belongRoadId",belongRoadId);
        params.put("limit",limit);

        // Posts to the same hot-label endpoint as queryHotLabel but parses the reply as
        // TopicWrapper instead of TalkAboutWrapper.
        post(queryHotLabel_, params, TopicWrapper.class, listener);
    }
}
