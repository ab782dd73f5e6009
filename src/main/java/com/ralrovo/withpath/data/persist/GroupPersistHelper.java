/*
 * Keeps a per-user local cache of groups as GroupPersist rows and offers a server call for group
 * do-not-disturb. Queries match on the current user id and groupId, and the save methods upsert so
 * each group's cached row is reused. setGroupDisturb changes the server first through a shared
 * RoadRequest. It copies the value into the cache only after SUCCESS.
 */
package com.ralrovo.withpath.data.persist;

import android.text.TextUtils;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastCompat;

import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public class GroupPersistHelper {

    static RoadRequest sRoadRequest = new RoadRequest() ;

    public static List<GroupPersist> findGroupPersistList(){
        return LitePal.where("belongId = ?" , AppGlobalHelper.getInstance().getUserId()).find(GroupPersist.class) ;
    }

    /**
     * Empty or null ids are ignored, so the delete never runs with a blank groupId; only the
     * current user's rows for that group are removed.
     */
    public static void deleteGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        LitePal.deleteAll(GroupPersist.class, "groupId = ? and belongId = ?", groupId , AppGlobalHelper.getInstance().getUserId());
    }


    /**
     * Returns null for an empty id or when nothing is cached; otherwise returns the first matching
     * row.
     */
    public static GroupPersist findGroupPersist(String groupId) {
        if (TextUtils.isEmpty(groupId)){
            return null ;
        }
        List<GroupPersist> groupPersistList = LitePal.where("belongId = ? and groupId = ?" ,  AppGlobalHelper.getInstance().getUserId() , groupId)
                .find(GroupPersist.class) ;
        if (ListHelper.isValidCollection(groupPersistList)){
            return groupPersistList.get(0) ;
        } else {
            return null ;
        }
    }


    /**
     * When a cached row exists, only name, head and disturb are copied onto it and it is saved, so
     * the passed object is not inserted. Otherwise the passed object itself is inserted as a new
     * row.
     */
    public static void saveGroupPersist(GroupPersist groupPersist){

        GroupPersist groupPersistCache = findGroupPersist(groupPersist.getGroupId()) ;
        if (groupPersistCache != null) {
            groupPersistCache.setGroupName(groupPersist.groupName) ;
            groupPersistCache.setGroupHead(groupPersist.groupHead);
            groupPersistCache.setGroupDisturb(groupPersist.groupDisturb);
            groupPersistCache.save();
        } else {
            groupPersist.save();
        }
    }

    /**
     * Upsert that sets head and name but leaves disturb as cached, or at its default for a new
     * row.
     */
    public static void saveGroupPersist(String groupName , String groupHead , String groupId) {
        GroupPersist groupPersist = findGroupPersist(groupId) ;
        if (groupPersist == null) {
            groupPersist = new GroupPersist() ;
            groupPersist.setGroupId(groupId);
        }

        groupPersist.setGroupHead(groupHead);
        groupPersist.setGroupName(groupName);
        groupPersist.save();
    }

    public static void setGroupDisturb(String gid , int disturb , OnChangeGroupStatusListener listener) {
        HashMap<String , Object> paramsMap = new HashMap<>() ;
        paramsMap.put("groupDisturb", disturb) ;

        // Sends the value under the groupDisturb key. On SUCCESS the cache is updated only if a
        // row already exists, and the listener fires even when no row existed.
        sRoadRequest.updateGroupMemberInfo(gid
                , paramsMap
                , new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int code, BaseData2 bean, List<BaseData2> itemList, String text, String message, int retcode) {

                        if (code == SUCCESS) {
                            GroupPersist groupPersist = findGroupPersist(gid) ;
                            if (groupPersist != null) {
                                groupPersist.setGroupDisturb(disturb);
                                groupPersist.save();
                            }

                            if (listener != null) {
                                listener.onChangeGroup();
                            }

                        } else if (code == COMPLETE) {
                            // Retcode 9000 suppresses the toast; other COMPLETE responses show the
                            // server message.
                            if (retcode != 9000){
                                ToastCompat.showToast(message);
                            }
                        }
                    }
                });
    }

    public interface  OnChangeGroupStatusListener{
        void onChangeGroup() ;
    }

}
