/*
 * Gives get-or-create access to the current user's StoragePersist row. Its small getters and
 * setters reload the row on every call and save each change right away.
 */
package com.ralrovo.withpath.data.persist;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.LitePal;

public class StoragePersistHelper {

    /**
     * Creates and inserts a row when none matches, so every method below works on a stored row and
     * a first read returns defaults.
     */
    public static StoragePersist findData(){
        StoragePersist storagePersist = LitePal.where("belongId = ?"
                , AppGlobalHelper.getInstance().getUserId()).
                findFirst(StoragePersist.class);
        if (storagePersist == null){
            storagePersist = new StoragePersist() ;
            storagePersist.save();
        }

        return storagePersist ;
    }

    public static void saveHasShowLotsGuide(){
        StoragePersist storagePersist = findData() ;
        storagePersist.setHasShowLotsGuide(true);
        storagePersist.save();
    }

    public static boolean hasShowLotsGuide(){
        return findData().isHasShowLotsGuide() ;
    }

    public static void saveRandomFid(String randomFid){
        StoragePersist storagePersist = findData() ;
        storagePersist.setRandomFid(randomFid);
        storagePersist.save();
    }

    public static String getRandomFid(){
        return findData().getRandomFid() ;
    }

    /**
     * Deletes the user's row. Since findData creates a row when none exists, calling this with
     * none stored first inserts one and then deletes it, and the next read starts over with
     * defaults.
     */
    public static void clear(){
        StoragePersist storagePersist = findData() ;
        storagePersist.delete();
    }
}
