package com.ralrovo.withpath.data.IMData2;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;

import java.util.List;

import org.litepal.LitePal;

public class IMConversationHelper {

    /**
     * Scoped to the current user through belongId.
     */
    public static List<IMConversation> findConversationList(String who){
        return LitePal.where("who = ? and belongId = ?",who, AppGlobalHelper.getInstance().getUserId()).find(IMConversation.class);
    }

    /**
     * Runs the query twice, so a row removed in between could make get(0) fail.
     */
    public static IMConversation findConversation(String who){
        if (ListHelper.isValidCollection(findConversationList(who))){
            return findConversationList(who).get(0);
        }
        return null;
    }
}
