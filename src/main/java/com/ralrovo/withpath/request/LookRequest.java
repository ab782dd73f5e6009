/*
 * Builds the request parameters for looks, labels, likes, payments, announcements and related-user
 * lists, and hands each set to the inherited post method. Each call passes post the endpoint URL,
 * the class the reply is to be read as, and the caller's listener. Every URL is an instance field
 * built from AppConfig.getHost() when the object is created, so a later host change is not seen by
 * an existing instance. Paging methods always send page number and size, while optional ids such
 * as currentId are added only when they are non-empty. addLook, the road-id queries and
 * queryAllAnnouncement take road ids from WPHelper rather than from their arguments.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.HotLabelWrapper;
import com.ralrovo.withpath.data.LookRelatedWrapper;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.Notice;
import com.ralrovo.withpath.data.TopicItemWrapper;
import com.ralrovo.withpath.helper.WPHelper;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

public class LookRequest extends WithPathRequest {


    /**
     * Each URL is a host prefix joined to a fixed path once per instance. The endpoints are
     * reached only by passing these fields to post.
     */
    String queryLookAndViewsByMainRoadId_ = AppConfig.getHost() + "look/read/queryLookAndViewsByMainRoadId";
    String queryLookAndViewsBySubRoadId_ = AppConfig.getHost() + "look/read/queryLookAndViewsBySubRoadId";
    String queryLabelInfo_ = AppConfig.getHost() + "look/read/queryLabelInfo";
    String addLook_ = AppConfig.getHost() + "look/write/addLook";
    String queryAllLook_ = AppConfig.getHost() + "look/read/queryAllLook";
    String queryLookByFollow_ = AppConfig.getHost() + "look/read/queryLookByFollow";
    String queryLookByType_ = AppConfig.getHost() + "look/read/queryLookByType";
    String queryLookByLocationId_ = AppConfig.getHost() + "look/read/queryLookByLocationId";
    String queryAllAnnouncement_ = AppConfig.getHost() + "app/read/queryAllAnnouncement";
    String queryAnnouncementById_ = AppConfig.getHost() + "app/read/queryAnnouncementById";
    String addOrDeleteLiked_ = AppConfig.getHost() + "liked/write/addOrDeleteLiked";
    String queryLookByUid_ = AppConfig.getHost() + "look/read/queryLookByUid";
    String queryLookByMainRoad_ = AppConfig.getHost() + "look/read/queryLookByMainRoad";
    String queryLookByMainRoadSortLikes_ = AppConfig.getHost() + "look/read/queryLookByMainRoadSortLikes";
    String dislikeLook_ = AppConfig.getHost() + "look/write/dislikeLook";
    String queryLookByLabelSortLikes_ = AppConfig.getHost() + "look/read/queryLookByLabelSortLikes";
    String queryLookByLabels_ = AppConfig.getHost() + "look/read/queryLookByLabels";
    String deleteLook_ = AppConfig.getHost() + "look/write/deleteLook";
    String addReceiveAmount_ = AppConfig.getHost() + "money/write/addReceiveAmount";
    String queryLookByFavoriteId_ = AppConfig.getHost() + "collect/read/queryLookByFavoritesId";
    String queryLiked_ = AppConfig.getHost() + "liked/read/queryLikedDataRelatedUser";
    String queryAt_ = AppConfig.getHost() + "at/read/queryAtDataRelatedUser";
    String queryComment_ = AppConfig.getHost() + "comment/read/queryCommentDataRelatedUser";
    String queryLookById_ = AppConfig.getHost() + "look/read/queryLookById";
    /**
     * Unlike the other fields, this one has no trailing underscore and shares its name with the
     * buyPaidVideo method. Inside that method the bare name resolves to this String field.
     */
    String buyPaidVideo = AppConfig.getHost() + "money/write/buyPaidVideo";
    String queryHotLabel_ = AppConfig.getHost() + "look/read/queryHotLabel";

    String queryBelongRoadLook_ = AppConfig.getHost() + "look/read/queryBelongRoadLook";
    String queryBelongRoadLookByHot_ = AppConfig.getHost() + "look/read/queryBelongRoadLookByHot";

    /**
     * Page and size go in as Integer objects, not strings. labels is put even when it is null or
     * empty, unlike the optional ids elsewhere.
     */
    public void queryLookByLabelSortLikes(int currentPage, String labels, int pageSize, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        o.put("currentPage", currentPage);
        o.put("labels", labels);
        o.put("pageSize", pageSize);
        post(queryLookByLabelSortLikes_, o, LookWrapper.class, listener);
    }

    public void queryBelongRoadLookByHot(int currentPage, String belongRoadId, String currentId, int pageSize, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        o.put("currentPage", currentPage);
        o.put("belongRoadId", belongRoadId);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the currentId key
        // out entirely instead of sending it empty.
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        o.put("pageSize", pageSize);

        post(queryBelongRoadLookByHot_, o, LookWrapper.class, listener);
    }

    /**
     * Builds the same map as queryBelongRoadLookByHot; the two differ only in endpoint.
     */
    public void queryBelongRoadLook(int currentPage, String belongRoadId, String currentId, int pageSize, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        o.put("currentPage", currentPage);
        o.put("belongRoadId", belongRoadId);
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        o.put("pageSize", pageSize);

        post(queryBelongRoadLook_, o, LookWrapper.class, listener);
    }

    /**
     * The page values arrive already as strings here. The key is the plural labels even though a
     * single label argument fills it.
     */
    public void queryLookByLabels(String label, String currentPage, String pageSize, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        o.put("labels", label);
        o.put("currentPage", currentPage);
        o.put("pageSize", pageSize);
        post(queryLookByLabels_, o, LookWrapper.class, listener);
    }

    public void deleteLook(String lookId, OnResponseListener<BaseData2> listener) {
        HashMap o = new HashMap();
        o.put("lookId", lookId);
        post(deleteLook_, o, BaseData2.class, listener);

    }

    public void addReceiveAmount(String lookId, int receiveAmount, OnResponseListener<BaseData2> listener) {
        HashMap o = new HashMap();
        o.put("lookId", lookId);
        // The amount becomes its decimal string, so 5 is sent as "5". No range check is made, so
        // zero or negative amounts are sent as given.
        o.put("receiveAmount", receiveAmount + "");
        post(addReceiveAmount_, o, BaseData2.class, listener);
    }

    /**
     * Both favoritesId and currentId are optional. With both empty, pageSize 20 and currentPage 1
     * give just {pageSize:"20", currentPage:"1"}.
     */
    public void queryLookByFavoriteId(String favoriteId, String currentId, int pageSize, int currentPage, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        if (!TextUtils.isEmpty(favoriteId))
            o.put("favoritesId", favoriteId);
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        o.put("pageSize", pageSize + "");
        o.put("currentPage", currentPage + "");
        post(queryLookByFavoriteId_, o, LookWrapper.class, listener);
    }

    /**
     * queryLiked, queryAt and queryComment build identical maps and differ only in endpoint. All
     * three parse the reply into LookRelatedWrapper.
     */
    public void queryLiked(String currentId, int pageSize, int currentPage, OnResponseListener<LookRelatedWrapper> listener) {
        HashMap o = new HashMap();
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        o.put("pageSize", pageSize + "");
        o.put("currentPage", currentPage + "");
        post(queryLiked_, o, LookRelatedWrapper.class, listener);
    }

    public void queryAt(String currentId, int pageSize, int currentPage, OnResponseListener<LookRelatedWrapper> listener) {
        HashMap o = new HashMap();
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        o.put("pageSize", pageSize + "");
        o.put("currentPage", currentPage + "");
        post(queryAt_, o, LookRelatedWrapper.class, listener);
    }

    public void queryComment(String currentId, int pageSize, int currentPage, OnResponseListener<LookRelatedWrapper> listener) {
        HashMap o = new HashMap();
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        o.put("pageSize", pageSize + "");
        o.put("currentPage", currentPage + "");
        post(queryComment_, o, LookRelatedWrapper.class, listener);
    }

    public void queryLookById(String lookId, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        o.put("lookId", lookId);
        post(queryLookById_, o, LookWrapper.class, listener);
    }

    public void dislikeLook(String look_id, OnResponseListener<BaseData2> listener) {
        HashMap o = new HashMap();
        // The snake_case argument goes out under lookId, the same key that deleteLook and
        // queryLookById use.
        o.put("lookId", look_id);
        post(dislikeLook_, o, BaseData2.class, listener);
    }

    /**
     * Matches queryLookByMainRoad except for the endpoint. Here mainRoadId comes from the caller,
     * not from WPHelper, and it is put even when empty.
     */
    public void queryLookByMainRoadSortLikes(int currentPage, int pageSize, String currentId, String mainRoadId, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        o.put("currentPage", currentPage);
        o.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        o.put("mainRoadId", mainRoadId);
        post(queryLookByMainRoadSortLikes_, o, LookWrapper.class, listener);
    }

    public void queryLookByMainRoad(int currentPage, int pageSize, String currentId, String mainRoadId, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        o.put("currentPage", currentPage);
        o.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        o.put("mainRoadId", mainRoadId);
        post(queryLookByMainRoad_, o, LookWrapper.class, listener);
    }

    public void queryLookByUid(String userId, String currentId, int pageSize, int currentPage, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        o.put("pageSize", pageSize + "");
        // userId is always put, even when null; only currentId is optional.
        o.put("userId", userId);
        o.put("currentPage", currentPage + "");
        post(queryLookByUid_, o, LookWrapper.class, listener);
    }

    public void addOrDeleteLiked(String parentId, String fkId, int type, OnResponseListener<BaseData2> listener) {
        HashMap o = new HashMap();
        o.put("parentId", parentId);
        o.put("fkId", fkId);
        // type is turned into a string, so 1 is sent as "1". parentId and fkId are sent unchecked,
        // and the map is the same whether the call adds or removes.
        o.put("type", type + "");
        post(addOrDeleteLiked_, o, BaseData2.class, listener);
    }

    public void buyPaidVideo(String lookId, OnResponseListener<BaseData2> listener) {
        HashMap o = new HashMap();
        o.put("lookId", lookId);
        post(buyPaidVideo, o, BaseData2.class, listener);
    }

    /**
     * 按地点分页查询look
     */

    public void queryLookByLocationId(String currentId, String locationId, int pageSize, int currentPage, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        // locationId is sent even when it is empty, while currentId is dropped when empty.
        o.put("pageSize", pageSize + "");
        o.put("locationId", locationId);
        o.put("currentPage", currentPage + "");
        post(queryLookByLocationId_, o, LookWrapper.class, listener);

    }

    public void queryLookByType(int type, String keywords, String currentId, int pageSize, int currentPage, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        o.put("type", type + "");
        // keywords go under keyWords, with a capital W, and only when non-empty. For example, type
        // 2 with keywords "" sends type, pageSize, currentPage and any currentId.
        if (!TextUtils.isEmpty(keywords))
            o.put("keyWords", keywords);
        o.put("pageSize", pageSize + "");
        o.put("currentPage", currentPage + "");
        post(queryLookByType_, o, LookWrapper.class, listener);

    }

    /**
     * Builds the same map as queryAllLook and posts it to the follow endpoint instead.
     */
    public void queryLookByFollow(String keywords, String currentId, int pageSize, int currentPage, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        if (!TextUtils.isEmpty(keywords))
            o.put("keyWords", keywords);
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        o.put("pageSize", pageSize + "");
        o.put("currentPage", currentPage + "");
        post(queryLookByFollow_, o, LookWrapper.class, listener);

    }

    public void queryAllLook(String keywords, String currentId, int pageSize, int currentPage, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        if (!TextUtils.isEmpty(keywords))
            o.put("keyWords", keywords);
        if (!TextUtils.isEmpty(currentId))
            o.put("currentId", currentId);
        // With no keywords and no currentId, only the two paging strings are sent.
        o.put("pageSize", pageSize + "");
        o.put("currentPage", currentPage + "");
        post(queryAllLook_, o, LookWrapper.class, listener);
    }

    public void queryHotLabel(OnResponseListener<HotLabelWrapper> listener) {
        // A fresh empty map is made per call, so no parameters carry over between calls.
        post(queryHotLabel_, new HashMap(), HotLabelWrapper.class, listener);
    }

    public void addLook(HashMap<String, String> o, OnResponseListener<BaseData2> listener) {
        // Precondition: a main road id must be stored in WPHelper. If it is null or empty, a toast
        // is shown and the method returns without posting, so the listener is never called.
        if (TextUtils.isEmpty(WPHelper.getMainRoadId())) {
            ToastUtils.show("账号状态异常，请重新登录");
            return;
        }
        // This writes into the caller's own map. The caller sees mainRoadId added afterwards, and
        // any mainRoadId it had set is replaced.
        o.put("mainRoadId", WPHelper.getMainRoadId());
        post(addLook_, o, BaseData2.class, listener);
    }

    public void queryLabelInfo(String label, OnResponseListener<TopicItemWrapper> listener) {
        HashMap o = new HashMap();
        o.put("label", label);
        post(queryLabelInfo_, o, TopicItemWrapper.class, listener);
    }


    /**
     * One flag picks the URL, the road id and its key. true gives the main-road endpoint with
     * WPHelper.getMainRoadId() under mainRoadId; false gives the sub-road endpoint with
     * WPHelper.getSubRoadId() under subRoadId. fri_id is sent as currentId.
     */
    public void queryLookAndViewsByRoadId(boolean isMainPath, String fri_id, int currentPage, int pageSize, OnResponseListener<LookWrapper> listener) {
        String url = isMainPath ? queryLookAndViewsByMainRoadId_ : queryLookAndViewsBySubRoadId_;
        String roadId = isMainPath ? WPHelper.getMainRoadId() : WPHelper.getSubRoadId();
        String roadType = isMainPath ? "mainRoadId" : "subRoadId";
        HashMap o = new HashMap();
        // Paging goes in as strings here, while queryLookAndViewsByMainRoadId sends Integer
        // objects to the same main-road endpoint.
        o.put("currentPage", currentPage + "");
        o.put("pageSize", pageSize + "");
        if (!TextUtils.isEmpty(fri_id))
            o.put("currentId", fri_id);
        // The road id is put even when it is empty, unlike addLook, which refuses to post in that
        // case.
        o.put(roadType, roadId);
        post(url, o, LookWrapper.class, listener);

    }


    public void queryLookAndViewsByMainRoadId(int currentPage, int pageSize, String fri_id, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        o.put("mainRoadId", WPHelper.getMainRoadId());
        o.put("currentPage", currentPage);
        o.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(fri_id))
            o.put("currentId", fri_id);
        post(queryLookAndViewsByMainRoadId_, o, LookWrapper.class, listener);

    }


    public void queryAllAnnouncement(int currentPage, int pageSize, String fri_id, OnResponseListener<LookWrapper> listener) {
        HashMap o = new HashMap();
        // Sends the stored main road id with paging, and the reply is parsed as LookWrapper.
        o.put("mainRoadId", WPHelper.getMainRoadId());
        o.put("currentPage", currentPage);
        o.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(fri_id))
            o.put("currentId", fri_id);

        post(queryAllAnnouncement_, o, LookWrapper.class, listener);

    }

    public void queryAnnouncementById(String act_id, OnResponseListener<Notice> listener) {
        HashMap o = new HashMap();
        // act_id goes under actId, and the reply is parsed straight into Notice.
        o.put("actId", act_id);
        post(queryAnnouncementById_, o, Notice.class, listener);

    }

}
