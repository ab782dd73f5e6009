/*
 * Persists per-user settings and counters as a LitePal row, and findConfigData works as a
 * get-or-create accessor keyed on the current user id. The belongId initializer tags each new
 * instance with whoever is signed in when it is constructed. Every static lookup filters on that
 * same id, so each user gets a separate row. Callers change fields through the accessors and must
 * call save() for the changes to reach the database.
 */
package com.ralrovo.withpath.data.persist;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class ConfigData extends LitePalSupport {

    long lastNoticeVersionTime ;
    /**
     * Captured once, when the object is built; a later change of the signed-in user does not move
     * an existing instance to another account.
     */
    String belongId = AppGlobalHelper.getInstance().getUserId();
    String publishLookText ;
    int comment = 0;
    int at = 0;
    int like = 0;
    int look = 0;
    int followLook = 0 ;
    boolean isFirstPay = false ;
    boolean showLetter = false ;
    boolean hasSlideAffiliation = false;
    boolean hasSendOccupyScreen = false ;
    /**
     * New rows start at 100 rather than the int default of 0.
     */
    int updateImageVersion = 100 ;

    public long getLastNoticeVersionTime() {
        return lastNoticeVersionTime;
    }

    public void setLastNoticeVersionTime(long lastNoticeVersionTime) {
        this.lastNoticeVersionTime = lastNoticeVersionTime;
    }

    public String getPublishLookText() {
        return publishLookText;
    }

    public void setPublishLookText(String publishLookText) {
        this.publishLookText = publishLookText;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public boolean isShowLetter() {
        return showLetter;
    }

    public void setShowLetter(boolean showLetter) {
        this.showLetter = showLetter;
    }

    public int getUpdateImageVersion() {
        return updateImageVersion;
    }

    public void setUpdateImageVersion(int updateImageVersion) {
        this.updateImageVersion = updateImageVersion;
    }

    public boolean isHasSlideAffiliation() {
        return hasSlideAffiliation;
    }

    public void setHasSlideAffiliation(boolean hasSlideAffiliation) {
        this.hasSlideAffiliation = hasSlideAffiliation;
    }

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public boolean isFirstPay() {
        return isFirstPay;
    }

    public void setFirstPay(boolean firstPay) {
        isFirstPay = firstPay;
    }

    public boolean isHasSendOccupyScreen() {
        return hasSendOccupyScreen;
    }

    public void setHasSendOccupyScreen(boolean hasSendOccupyScreen) {
        this.hasSendOccupyScreen = hasSendOccupyScreen;
    }



    public static List<ConfigData> findConfigDataList(){
        return LitePal.where("belongId = ?" , AppGlobalHelper.getInstance().getUserId()).find(ConfigData.class);
    }

    /**
     * Returns the first row matching the current user. When there is none, it inserts a fresh row
     * with the defaults above, so later calls find that row instead of creating another. If
     * several rows exist for a user, only the first is used.
     */
    public  static ConfigData findConfigData(){
        List<ConfigData> list = findConfigDataList();
        if (ListHelper.isValidList(list)){
            return list.get(0);
        }
        ConfigData configData = new ConfigData() ;
        configData.save();
        return configData ;
    }

    /**
     * Loads or creates the user's row, overwrites publishLookText with an empty string and writes
     * it back; the row itself stays.
     */
    public static void deleteLookPublishText(){
        ConfigData configData = findConfigData() ;
        configData.setPublishLookText("");
        configData.save();
    }
}
