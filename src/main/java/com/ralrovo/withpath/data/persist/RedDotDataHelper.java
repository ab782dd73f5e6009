/*
 * Keeps one RedDotData row per user and changes its two counters by increment or reset. Each
 * change reloads the row and saves it at once.
 */
package com.ralrovo.withpath.data.persist;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;

import java.util.List;

import org.litepal.LitePal;

public class RedDotDataHelper {

    public static List<RedDotData> findDataList(){
        return LitePal.where("belongId = ?", AppGlobalHelper.getInstance().getUserId()).find(RedDotData.class);
    }

    /**
     * Returns the first row for the current user, or inserts a fresh one so the next call reuses
     * it instead of adding another.
     */
    public  static RedDotData findData(){
        List<RedDotData> list = findDataList() ;
        if (ListHelper.isValidCollection(list)){
            return list.get(0) ;
        } else {
            RedDotData redDotData = new RedDotData() ;
            redDotData.save();
            return redDotData ;
        }
    }

    // 关系围观数加1
    public static void addFollowLookCount(){
        // For example, a stored 4 becomes 5 and is saved immediately.
        RedDotData redDotData = findData() ;
        int count = redDotData.getFollowLookCount() ;
        count ++ ;
        redDotData.setFollowLookCount(count);
        redDotData.save();
    }

    // 关系围观数清空
    public static void deleteAllFollowLookCount(){
        // Only followLookCount goes to 0; letterCount is untouched.
        RedDotData redDotData = findData() ;
        redDotData.setFollowLookCount(0);
        redDotData.save();
    }

    // 信件加1
    public static void addLetterCount(){
        RedDotData redDotData = findData() ;
        int count = redDotData.getLetterCount() ;
        count ++ ;
        redDotData.setLetterCount(count);
        redDotData.save();

    }
    // 信件归0
    public static void deleteAllLetterCount(){
        // Only letterCount goes to 0; followLookCount is untouched.
        RedDotData redDotData = findData() ;
        redDotData.setLetterCount(0);
        redDotData.save();
    }

}
