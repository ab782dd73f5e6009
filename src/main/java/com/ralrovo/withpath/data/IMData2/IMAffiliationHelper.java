package com.ralrovo.withpath.data.IMData2;

import android.text.TextUtils;

import cn.ralrovo.helpers.AppGlobalHelper;

import java.util.List;

import org.litepal.LitePal;

public class IMAffiliationHelper {
    /**
     * Results are always scoped to the logged-in user through belongId.
     */
    public static List<IMAffiliation> findAffiliationList(String who){
        return LitePal.where("who = ? and belongId = ?",who, AppGlobalHelper.getInstance().getUserId()).find(IMAffiliation.class);
    }
    /**
     * Any query failure is swallowed and reported as null, the same as no row found.
     */
    public static IMAffiliation findAffiliation(String who){
        try {
            return LitePal.where("who = ? and belongId = ?",who,AppGlobalHelper.getInstance().getUserId()).findFirst(IMAffiliation.class);
        }catch (Exception e){
            return null;
        }
    }

    //保存会话未读消息数
    public static IMAffiliation saveAffiliation(String who,int unReadCount){
        if (TextUtils.isEmpty(who)){
            return null;
        }
        IMAffiliation affiliation = findAffiliation(who);
        if (affiliation == null){
            affiliation = new IMAffiliation();
            affiliation.setWho(who);
        }
        int count = affiliation.getUnReadMsgNum()+unReadCount;
        affiliation.setUnReadMsgNum(count);
        affiliation.save();
        return affiliation;
    }

    //删除or忽略未读的会话信息
    public static IMAffiliation saveAllHasRead(String who){
        if (TextUtils.isEmpty(who)){
            return null;
        }
        IMAffiliation affiliation = findAffiliation(who);
        if (affiliation != null){
            affiliation.setUnReadMsgNum(0);
            affiliation.save();
            return affiliation;
        }
        return null;
    }
}
