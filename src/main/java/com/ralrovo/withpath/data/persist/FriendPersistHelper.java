/*
 * Keeps a local per-user cache of friend relationships in FriendPersist rows and links it to the
 * server through a shared FriendRequest. Lookups filter by the current user id and by fid. Writes
 * are upserts that reuse the cached row for that fid or create one. Follow, unfollow and
 * do-not-disturb changes go to the server first; only a SUCCESS response updates the cache and
 * then tells the caller's OnUpdateFriendPersistListener, while failures report false with
 * relationship -1.
 */
package com.ralrovo.withpath.data.persist;

import android.text.TextUtils;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Relationship;
import com.ralrovo.withpath.data.RelationshipWrapper;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public class FriendPersistHelper {

    /**
     * One request object is shared by every static call in this class.
     */
    static FriendRequest sFriendRequest = new FriendRequest() ;

    /**
     * Sentinel for the six-argument saveFriendship: a disturb value equal to this leaves the
     * cached disturb untouched. It is public and mutable, so changing it changes which value is
     * skipped.
     */
    public static int sDefaultDisturb = 0 ;

    /**
     * Removes only the current user's cached friends; other users' rows stay.
     */
    public static void deleteAll(){
        LitePal.deleteAll(FriendPersist.class , "belongId = ?" , AppGlobalHelper.getInstance().getUserId()) ;
    }

    public static List<FriendPersist> findFriendCacheList(){
        return LitePal.where("belongId = ?" , AppGlobalHelper.getInstance().getUserId()).find(FriendPersist.class) ;
    }

    /**
     * Returns null for an empty or null fid without querying the database. Otherwise it returns
     * the first cached row for this user and fid, or null if there is none.
     */
    public static FriendPersist findFriendCache(String fid){
        if (TextUtils.isEmpty(fid)){
            return null ;
        }
        List<FriendPersist> friendPersistList = LitePal.where("belongId = ? and fid = ?" , AppGlobalHelper.getInstance().getUserId() , fid)
                .find(FriendPersist.class) ;
        if (ListHelper.isValidCollection(friendPersistList)){
            return friendPersistList.get(0) ;
        } else {
            return null ;
        }
    }

    /**
     * Returns 3 when fid is the current user's own id and the cached relationship when a row
     * exists. It returns 0 when nothing is cached, so an uncached fid reads as 0.
     */
    public static int getRelationship(String fid) {

        if (TextUtils.equals(fid , AppGlobalHelper.getInstance().getUserId())){
            return 3 ;
        }

        FriendPersist friendPersist = findFriendCache(fid) ;
        if (friendPersist != null) {
            return friendPersist.getRelationship() ;
        } else {
            return 0 ;
        }
    }

    /**
     * Chooses the server call from the caller's current relationship: 1 or 2 sends cancelFollow,
     * and any other value, such as 0, sends addFollow. Both paths cache the returned relationship
     * through RelationshipResponse.
     */
    public static void followOrCancel(String fid , int relationship , OnUpdateFriendPersistListener listener) {
        if (relationship == 2
                || relationship == 1) {
            sFriendRequest.cancelFollow(fid , new RelationshipResponse(listener));
        } else {
            sFriendRequest.addFollow(fid, new RelationshipResponse(listener));
        }
    }

    /**
     * Passing 0 forces the addFollow branch.
     */
    public static void follow(String fid, OnUpdateFriendPersistListener listener) {
        followOrCancel(fid , 0, listener);
    }


    /**
     * Upsert from a server Relationship: it copies every field, including blacklist and disturb,
     * onto the cached row for its fid.
     */
    public static void saveFriendship(Relationship contactLabel) {
        FriendPersist friendPersist = findFriendCache(contactLabel.getFid()) ;
        if (friendPersist == null) {
            friendPersist = new FriendPersist();
            friendPersist.setFid(contactLabel.getFid());
        }

        friendPersist.setBlacklist(contactLabel.getBlacklist());
        friendPersist.setHead(contactLabel.getHead());
        friendPersist.setNickName(contactLabel.getNickName());
        friendPersist.setSignature(contactLabel.getSignature());
        friendPersist.setRelationship(contactLabel.getRelationship());
        friendPersist.setDisturb(contactLabel.getDisturb());
        friendPersist.save();
    }

    /**
     * Upsert from loose values. Unlike the other overload, it leaves blacklist alone and skips
     * disturb when it equals sDefaultDisturb. For example, with the sentinel at 0, passing disturb
     * 0 keeps whatever value the cache already holds.
     */
    public static void saveFriendship(String fid , String head , String nickName , int disturb , int relationship , String signature) {

        FriendPersist friendPersist = findFriendCache(fid) ;
        if (friendPersist == null) {
            friendPersist = new FriendPersist() ;
            friendPersist.setFid(fid);
        }

        friendPersist.setHead(head);
        friendPersist.setNickName(nickName);
        friendPersist.setRelationship(relationship);
        if (disturb != sDefaultDisturb) {
            friendPersist.setDisturb(disturb);
        }
        friendPersist.setSignature(signature);
        friendPersist.save();
    }

    /**
     * Sends only the disturb field to the server. The cache changes afterwards, and only if a row
     * for fid already exists, so no row is created here.
     */
    public static void setFriendDisturb(int disturb , String fid , OnUpdateFriendPersistListener listener){
        HashMap<String , Object> paramMap = new HashMap<>() ;
        paramMap.put("disturb" , disturb) ;
        sFriendRequest.updateFriendsInfo(fid, paramMap, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 bean, List<BaseData2> list, String text, String message, int retcode) {
                if (code == SUCCESS) {
                    FriendPersist friendPersist = findFriendCache(fid);
                    if (friendPersist != null) {
                        friendPersist.setDisturb(disturb);
                        friendPersist.save();
                    }

                    if (listener !=null ){
                        listener.onUpdateCache(true , "" , -1);
                    }

                } else if (code == COMPLETE) {
                    // A COMPLETE response with retcode 9000 reports nothing to the listener; any
                    // other retcode reports failure.
                    if (retcode != 9000){
                        if (listener !=null ){
                            listener.onUpdateCache(false , "" , -1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles follow responses: on SUCCESS it caches bean.getRet() and passes its relationship to
     * the listener; on ERROR_NET or ERROR_DATA it reports failure with -1. Other codes are
     * ignored, and a null listener is allowed.
     */
    public static class RelationshipResponse implements OnResponseListener<RelationshipWrapper> {

        OnUpdateFriendPersistListener mListener ;

        public RelationshipResponse(OnUpdateFriendPersistListener listener) {
            mListener = listener ;
        }

        @Override
        public void onResponse(int code, RelationshipWrapper bean
                , List<RelationshipWrapper> itemList, String text, String message, int retcode) {
            if (code == SUCCESS) {
                saveFriendship(bean.getRet());
                if (mListener!=null) {
                    mListener.onUpdateCache(true, message, bean.getRet().getRelationship());
                }
            } else if (code == ERROR_NET
                    || code == ERROR_DATA) {
                if (mListener!=null) {
                    mListener.onUpdateCache(false, message, -1);
                }
            }
        }
    }

    public interface OnUpdateFriendPersistListener{
        void onUpdateCache(boolean isSuccess , String msg , int relationship) ;
    }
}
