/*
 * Wraps the friend-relationship endpoints: following, unfollowing, follower and following lists,
 * blacklists, and per-friend settings. Queries without arguments post a fresh empty map, so the
 * request carries no caller-supplied fields. updateFriendsInfo and updateFriendsMark serialize the
 * caller's map into one JSON string under the key update, instead of sending each entry as its own
 * parameter. Follow and unfollow parse their reply as RelationshipWrapper, while the settings
 * writes use BaseData2.
 */
package com.ralrovo.withpath.request;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.FriendInfoWrapper;
import com.ralrovo.withpath.data.FriendItemWrapper;
import com.ralrovo.withpath.data.RelationshipWrapper;
import com.ralrovo.withpath.data.StrangerWrapper;
import com.ralrovo.withpath.data.persist.FriendPersistWrapper;

import java.util.HashMap;

import org.json.JSONObject;

public class FriendRequest extends WithPathRequest {


    /**
     * 登录后查询关注的用户
     */
    String queryMyFollowAfterLogin_ = AppConfig.getHost() + "friend/read/queryMyFollowAfterLogin";

    /**
     * 加关注
     */
    String addFollow_ = AppConfig.getHost() + "friend/write/addFollow";

    /**
     * 取消关注
     */
    String cancelFollow_ = AppConfig.getHost() + "friend/write/cancelFollow";

    /**
     * 查询关系列表
     */
    String queryMyFollow_ = AppConfig.getHost() + "friend/read/queryMyFollow";

    /**
     * 查询粉丝
     */
    String queryFollowMe_ = AppConfig.getHost() + "friend/read/queryFollowMe";

    /**
     * 查询用户设置的好友信息
     */
    String queryFriendsInfo_ = AppConfig.getHost() + "friend/read/queryFriendsInfo";

    /**
     * 更新用户特别关注和备注
     */
    String updateFriendsMark_ = AppConfig.getHost() + "friend/write/updateFriendsMark";

    /**
     * 更新好友设置信息
     */
    String updateFriendsInfo_ = AppConfig.getHost() + "friend/write/updateFriendsInfo";

    /**
     * 查询已关注该用户的人
     */
    String queryFollow_ = AppConfig.getHost() + "friend/read/queryFollow";

    /**
     * 查询关注关系的信息
     */
    String queryFriendsInfoForGroup_ = AppConfig.getHost() + "friend/read/queryFriendsInfoForGroup";

    /**
     * 根据拉黑关系查用户信息
     */
    String queryFriendsByRelationship_ = AppConfig.getHost() + "friend/read/queryFriendsByRelationship";

    /**
     * 查询用户的黑名单
     */
    String queryBlacklist_ = AppConfig.getHost() + "friend/read/queryBlacklist";

    /**
     * 查询用户的黑名单
     *
     * @param responseListener
     */
    public void queryBlacklist(OnResponseListener<FriendItemWrapper> responseListener) {
        // A new empty map is built on each call, so no parameters carry over between requests.
        post(queryBlacklist_, new HashMap<String, String>(), FriendItemWrapper.class, responseListener);
    }

    /**
     * 查询自己拉黑好友的列表
     *
     * @param gid
     * @param responseListener
     */
    public void queryFriendsByRelationship(int gid, OnResponseListener<FriendItemWrapper> responseListener) {
        // The map is typed to Integer, so gid goes out under the key relationship without first
        // being turned into a string.
        HashMap<String, Integer> params = new HashMap<>();
        params.put("relationship", gid);
        post(queryFriendsByRelationship_, params, FriendItemWrapper.class, responseListener);
    }

    /**
     * 查询订阅关系的信息
     *
     * @param userId
     * @param responseListener
     */
    public void queryFriendsInfoForGroup(String userId, OnResponseListener<RelationshipWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // fid is sent whether it is the caller's own id or a followed user's id; the endpoint is
        // the same in both cases.
        params.put("fid", userId);//自己id或者自己关注的用户的id
        post(queryFriendsInfoForGroup_, params, RelationshipWrapper.class, responseListener);
    }

    /**
     * 查询订阅我的人
     */
    public void queryFollow(String fid, int gid, OnResponseListener<StrangerWrapper> responseListener) {
        // Object map, so relationship stays an Integer. It uses the same relationship codes that
        // queryFriendsByRelationship sends as gid.
        HashMap<String, Object> params = new HashMap<>();
        params.put("fid", fid);//去查询谁关注自己
        params.put("relationship", gid);//1.未关注，2.关注，3.拉黑,4.内容拉黑 ,默认为2，关注
        post(queryFollow_, params, StrangerWrapper.class, responseListener);
    }

    /**
     * 更新好友设置信息
     */
    public void updateFriendsInfo(String fid, HashMap<String, Object> update, OnResponseListener<BaseData2> responseListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fid", fid);// 关注者uid
        // The whole update map becomes a single JSON text value. For example,
        // {"remark":"A","star":1} is sent as the string {"remark":"A","star":1} under the key
        // update.
        params.put("update", new JSONObject(update).toString());
        post(updateFriendsInfo_, params, BaseData2.class, responseListener);
    }

    /**
     * 更新用户特别关注和备注
     */
    public void updateFriendsMark(String fid, HashMap<String, Object> update, OnResponseListener<BaseData2> responseListener) {
        // A String map is enough here because update is already serialized before it is put in.
        HashMap<String, String> params = new HashMap<>();
        // Same JSON-string encoding as updateFriendsInfo.
        params.put("update", new JSONObject(update).toString());
        params.put("fid", fid);
        post(updateFriendsMark_, params, BaseData2.class, responseListener);
    }

    /**
     * 查询用户设置的好友信息
     */
    public void queryFriendsInfo(String userId, OnResponseListener<FriendInfoWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // Same endpoint input as queryFriendsInfoForGroup (fid), but the reply is a
        // FriendInfoWrapper.
        params.put("fid", userId);
        post(queryFriendsInfo_, params, FriendInfoWrapper.class, responseListener);
    }

    /**
     * 查询粉丝
     */
    public void queryFollowMe(OnResponseListener<FriendItemWrapper> responseListener) {
        post(queryFollowMe_, new HashMap<String, String>(), FriendItemWrapper.class, responseListener);
    }

    /**
     * 查询订阅的人
     */
    public void queryMyFollow(OnResponseListener<FriendItemWrapper> responseListener) {
        post(queryMyFollow_, new HashMap<String, String>(), FriendItemWrapper.class, responseListener);
    }

    /**
     * 取消关注
     */
    public void cancelFollow(String fid, OnResponseListener<RelationshipWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // Unfollowing returns a RelationshipWrapper rather than BaseData2, the same as addFollow.
        params.put("fid", fid);//请输入取消关注用户的id
        post(cancelFollow_, params, RelationshipWrapper.class, responseListener);
    }

    /**
     * 新增关注
     */
    public void addFollow(String fid, OnResponseListener<RelationshipWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // Only the target's id is sent; nothing identifying the follower is put into the map.
        params.put("fid", fid); //fid 关注用户的id
        post(addFollow_, params, RelationshipWrapper.class, responseListener);
    }

    /**
     * 关注user
     */
    public void queryMyFollowAfterLogin(OnResponseListener<FriendPersistWrapper> responseListener) {
        // This is the only call here whose reply is parsed into a persist-package type,
        // FriendPersistWrapper.
        post(queryMyFollowAfterLogin_, new HashMap<String, String>(), FriendPersistWrapper.class, responseListener);
    }
}
