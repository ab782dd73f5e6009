/*
 * Keeps, per signed-in user, the lid recorded for a room message rid in LitePal's RoomMessageId
 * table; findLid and save both look rows up through findMessage, which filters on the current user
 * id and the rid.
 */
package com.ralrovo.withpath.data.IMData2;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.LitePal;

public class RoomMessageIdHelper {
    public static RoomMessageId findMessage(String rid) {
        String belongId = AppGlobalHelper.getInstance().getUserId();
        return LitePal.where("belongId = ? and rid = ?", belongId, rid).findFirst(RoomMessageId.class);
    }

    public static String findLid(String rid) {
        RoomMessageId id = findMessage(rid);
        if (id == null) {
            return null;
        }
        return id.getLid();
    }

    /**
     * Reuses the row findMessage returns; only when none exists does it build a new one holding
     * rid. It then writes lid and saves in both cases.
     */
    public static void save(String rid, String lid) {
        RoomMessageId id = findMessage(rid);
        if (id == null) {
            id = new RoomMessageId();
            id.setRid(rid);
        }
        id.setLid(lid);
        id.save();
    }

}
