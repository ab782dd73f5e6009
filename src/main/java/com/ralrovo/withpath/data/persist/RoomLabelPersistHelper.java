/*
 * Stores a per-user, per-group boolean in RoomLabelPersist rows, and reads treat a missing row as
 * false. Both one-argument variants call the two-argument saveLabel, which reuses the group's row
 * or creates it.
 */
package com.ralrovo.withpath.data.persist;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.LitePal;

public class RoomLabelPersistHelper {

    public static RoomLabelPersist findLabel(String groupId){
        return LitePal.where("belongId = ? and groupId = ?" , AppGlobalHelper.getInstance().getUserId() , groupId).findFirst(RoomLabelPersist.class) ;
    }

    /**
     * A missing row yields false, so a cleared label and a label never saved read the same.
     */
    public static boolean isSelect(String groupId){
        RoomLabelPersist roomLabelPersist = findLabel(groupId) ;
        if (roomLabelPersist != null){
            return roomLabelPersist.isHasSelect() ;
        }
        return false ;
    }

    public static void saveLabel(String groupId , boolean hasSelect){
        RoomLabelPersist roomLabelPersist = findLabel(groupId) ;
        if (roomLabelPersist == null){
            roomLabelPersist = new RoomLabelPersist() ;
            roomLabelPersist.setGroupId(groupId);
        }
        roomLabelPersist.setHasSelect(hasSelect);
        roomLabelPersist.save() ;
    }

    public static void saveLabel(String groupId ){
        saveLabel(groupId , true);
    }

    public static void clearLabel(String groupId){
        saveLabel(groupId , false) ;
    }
}
