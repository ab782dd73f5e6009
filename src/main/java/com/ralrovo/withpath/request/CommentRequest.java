/*
 * Builds the parameter maps for the comment endpoints and hands each one to the inherited post
 * call, together with the class the reply is parsed into and the caller's listener. The two list
 * queries send the same four parameters and differ only in endpoint, one ordered by time and one
 * by popularity. queryCommentByTimeOrHot chooses between them with a flag. Every endpoint URL is a
 * field built from AppConfig.getHost() when the instance is created, so a later host change does
 * not reach an existing instance. Writes expect a BaseData2 reply and reads expect a
 * CommentWrapper.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.CommentWrapper;

import java.util.HashMap;

public class CommentRequest extends WithPathRequest {

    /**
     * Time-ordered list endpoint. Its host part is fixed when this object is constructed.
     */
    String queryCommentByFkId = AppConfig.getHost() + "comment/read/queryCommentByFkId";

    String queryCommentByFkIdSortHot = AppConfig.getHost() + "comment/read/queryCommentByFkIdSortHot";

    /**
     * 添加评论
     */
    String addComment_ = AppConfig.getHost() + "comment/write/addComment";

    /**
     * 根据fkId和type查询评论列表（按时间排序 ）
     *
     * @param limit
     * @param id
     * @param fkId
     * @param type
     * @param responseListener
     */
    public void queryCommentByFkId(int limit, int id, String fkId, int type, OnResponseListener<CommentWrapper> responseListener) {
        // id is sent as currentPage and limit as pageSize, so callers pass a page number here, not
        // an item id. For example, limit 20 and id 2 post currentPage=2 and pageSize=20.
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(id));
        params.put("pageSize", String.valueOf(limit));
        params.put("fkId", fkId);
        params.put("type", String.valueOf(type));
        post(queryCommentByFkId, params, CommentWrapper.class, responseListener);
    }

    /**
     * 根据fkId和type查询评论列表（按热度排序）
     *
     * @param id
     * @param limit
     * @param fkId
     * @param type
     * @param responseListener
     */
    public void queryCommentBySortHot(int id, int limit, String fkId, int type, OnResponseListener<CommentWrapper> responseListener) {
        // Same four keys as the time-ordered query. Note that the Java parameter order here is
        // (id, limit), the reverse of queryCommentByFkId.
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(id));
        params.put("pageSize", String.valueOf(limit));
        params.put("fkId", fkId);
        params.put("type", String.valueOf(type));
        post(queryCommentByFkIdSortHot, params, CommentWrapper.class, responseListener);
    }

    /**
     * Takes (id, limit) and reorders them for queryCommentByFkId, which expects (limit, id). Both
     * are ints, so swapping them at a call site compiles and silently exchanges page number and
     * page size.
     */
    public void queryCommentByTimeOrHot(boolean isByTime, int id, int limit, String fkId, int type, OnResponseListener<CommentWrapper> responseListener) {

        if (isByTime) {
            queryCommentByFkId(limit, id, fkId, type, responseListener);
        } else {
            queryCommentBySortHot(id, limit, fkId, type, responseListener);
        }
    }

    /***
     * 添加评论
     *
     * @param fkId
     * @param type
     * @param comment
     * @param level
     * @param ats
     * @param responseListener
     */
    public void addComment(String fkId, int type, String comment, int level, String ats, OnResponseListener<BaseData2> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fkId", fkId);// 被评论的地址id或tid
        params.put("type", String.valueOf(type)); // 1为释境评论，2为抵达评论，3为加水评论，4为风景评论 ,100 为旅笔评论
        params.put("comment", comment); // 评论内容
        params.put("level", String.valueOf(level)); // 评论级别，1为一级，2为二级......
        // ats is left out entirely when null or empty, so the request carries no ats key rather
        // than a blank value.
        if (!TextUtils.isEmpty(ats)) {
            params.put("ats", ats);
        }
        // The reply is parsed as BaseData2, not CommentWrapper.
        post(addComment_, params, BaseData2.class, responseListener);
    }

    //-----------@开始-----------------------------------------------------------------------------

    /**
     * @标记用户
     */
    String atUser_ = AppConfig.getHost() + "at/write/atUser";

    /**
     * @标记用户
     *
     * @param uidAt
     * @param typeId
     * @param type
     * @param responseListener
     */
    public void atUser(String uidAt, String typeId, int type, OnResponseListener<BaseData2> responseListener) {
        // The caller's typeId goes out under the key fkId, the same key the comment calls use for
        // the target.
        HashMap<String, String> params = new HashMap<>();
        params.put("uidAt", uidAt);// 被评论的用户id
        params.put("fkId", typeId);// 抵达或释境或风景id
        params.put("type", String.valueOf(type)); // 1为释境评论或@，2为抵达评论或@，3为加水评论或@，4为风景评论或@
        post(atUser_, params, BaseData2.class, responseListener);
    }
    //-----------评论×××××-------------------------------------------------------------------------------------

    /**
     * 查询评论详情
     */
    String queryCommentById_ = AppConfig.getHost() + "comment/read/queryCommentById";

    public void queryCommentById(String commentId, OnResponseListener<CommentWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // The single-comment lookup reuses CommentWrapper as its reply type, the same type the
        // list queries use.
        params.put("commentId", commentId);//评论id
        post(queryCommentById_, params, CommentWrapper.class, responseListener);
    }

    /**
     * 删除评论
     */
    String deleteComment_ = AppConfig.getHost() + "comment/write/deleteComment";

    public void deleteComment(String commentId, int type, OnResponseListener<BaseData2> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", commentId);//评论id
        // type + "" gives the same decimal text as String.valueOf(type).
        params.put("type", type + "");//1.抵达点评，2.释境评论，3.抵达点评再评论，4.风景点,20.旅笔十年评论
        post(deleteComment_, params, BaseData2.class, responseListener);
    }
}
