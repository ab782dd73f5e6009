/*
 * Keeps per-group counters for the current user as LookCount rows and changes them by reloading,
 * modifying and saving right away.
 */
package com.ralrovo.withpath.data.persist;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;

import java.util.List;

import org.litepal.LitePal;

public class LookCountHelper {

    public static List<LookCount> findDataList(){
        return LitePal.where("belongId = ?", AppGlobalHelper.getInstance().getUserId()).find(LookCount.class);
    }

    /**
     * Returns the matching row, or a new unsaved LookCount with count 0. Callers must set groupId
     * and save, which both mutators below do.
     */
    public static LookCount findData(String groupId){
        LookCount lookCount = LitePal.where("belongId = ? and groupId = ?", AppGlobalHelper.getInstance().getUserId() , groupId).findFirst(LookCount.class);
        if (lookCount == null){
            lookCount = new LookCount() ;
        }
        return lookCount ;
    }

    // 围观数加1
    public static void addAffiliationLookCount(String groupId){
        // For example, a stored count of 2 becomes 3; with no row yet, a new row is inserted with
        // 1.
        LookCount lookCount = findData(groupId) ;
        lookCount.setGroupId(groupId);
        int count = lookCount.getLookCount() ;
        count ++ ;
        lookCount.setLookCount(count);
        lookCount.save() ;
    }

    // 围观数清零
    public static void deleteAllAffiliationLookCount(String groupId){
        // Resets to 0 and saves, which creates a row at 0 if none existed.
        LookCount lookCount = findData(groupId) ;
        lookCount.setGroupId(groupId);
        lookCount.setLookCount(0);
        lookCount.save() ;
    }

    // 所有围观数之和
    public static int getAllCount(){
        // Sums every row of the current user; with no rows it returns 0.
        int count = 0 ;
        List<LookCount> lookCountList = findDataList() ;
        if (ListHelper.isValidCollection(lookCountList)){
            for (LookCount lookCount : lookCountList){
                count = count + lookCount.getLookCount() ;
            }
        }
        return count ;
    }

}
