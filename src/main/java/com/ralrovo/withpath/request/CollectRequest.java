/*
 * Wraps the favorites and collect endpoints: creating and deleting favorites folders, recording a
 * like, favorite, dislike or forward action on an item, deleting a collect entry, and listing
 * folders. Each method builds a form map, hands it with its URL and wrapper class to post, and
 * returns nothing; results reach the caller only through the listener.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.FavoriteSingleWrapper;
import com.ralrovo.withpath.data.FavoriteWrapper;

import java.util.HashMap;

public class CollectRequest extends WithPathRequest {

    String queryFavoritesByUid_ = AppConfig.getHost() + "collect/read/queryFavoritesByUid";
    String addCollect_ = AppConfig.getHost() + "collect/write/addCollect";
    String addFavorite_ = AppConfig.getHost() + "collect/write/addFavorites";
    String deleteFavorities_ = AppConfig.getHost() + "collect/write/deleteFavorites";
    String deleteCollect_ = AppConfig.getHost() + "collect/write/deleteCollect";

    /**
     * 删除收藏中的收藏点赞夹
     *
     * @param lookId  收藏id
     * @param listener
     */
    public void deleteCollect(String lookId, OnResponseListener<BaseData2> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lookId",lookId);
        post(deleteCollect_, map, BaseData2.class, listener);
    }
    /**
     * 删除收藏夹
     *
     * @param favoritesId  收藏夹ID
     * @param listener
     */
    public void deleteFavorites(String favoritesId, OnResponseListener<BaseData2> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("favoritesId",favoritesId);
        post(deleteFavorities_, map, BaseData2.class, listener);
    }

    /**
     * 新增收藏点赞夹
     *
     * @param name  收藏夹名字
     * @param background  收藏夹背景
     * @param listener
     */
    public void addFavorite(String name,String background, OnResponseListener<FavoriteSingleWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name",name);
        // background is optional and left out when null or empty; name is always sent.
        if(!TextUtils.isEmpty(background)){
            map.put("background",background);
        }
        post(addFavorite_, map, FavoriteSingleWrapper.class, listener);
    }

    /**
     * 新增收藏点赞内容
     *
     * @param fkId  业务主键id
     * @param fkUid  业务主人id
     * @param type 操作类型： 1：第一次点赞，2：取消点赞，3：第一次收藏，4：取消收藏，
     *             5：第一天踩，6：取消踩，7：第一次转发, 9 // 点赞 分享 收藏
     * @param listener
     */
    public void addCollect(String fkId,String fkUid,int type,String favoritesId, OnResponseListener<BaseData2> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("fkId",fkId);
        map.put("fkUid",fkUid);
        // type is turned into a String, so 3 goes out as "3"; nothing limits it to the codes
        // listed above.
        map.put("type",type + "");
        // favoritesId is put even when null, for every type value.
        map.put("favoritesId",favoritesId);
        post(addCollect_, map, BaseData2.class, listener);
    }

    /**
     * 查询我的收藏夹
     *
     * @param listener
     */
    public void queryFavoritesByUid(OnResponseListener<FavoriteWrapper> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // Posts an empty map; this method passes no user id.
        post(queryFavoritesByUid_, map, FavoriteWrapper.class, listener);
    }

}
