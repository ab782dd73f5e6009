/*
 * Wraps one private SharedPreferences table that holds app-wide settings and the signed-in user's
 * details, reached through a single instance built when the class loads. Each getter reopens the
 * table and reads one key, falling back to a default. Each save or clean method writes or removes
 * one key through an editor and commits it before returning. The composite methods
 * saveUserBaseInfo, savaUserLoginStatus and clearUserBaseInfo chain those single-key calls, so
 * every key is committed separately rather than in one batch. Login state is not a key of its own;
 * it is derived from the stored user code.
 */
package cn.ralrovo.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.ralrovo.base.BaseApplication;

public class AppGlobalHelper {

    /**
     * Built during class initialization, so BaseApplication.getContext() must already return a
     * usable context the first time any code touches this class. The instance keeps that context
     * for as long as the class stays loaded.
     */
    private static AppGlobalHelper ourInstance = new AppGlobalHelper(BaseApplication.getContext());
    private Context mContext;

    public static AppGlobalHelper getInstance() {
        return ourInstance;
    }

    private AppGlobalHelper(Context context) {
        mContext = context;
    }

    /**
     * Defaults to true when the key has never been written, so the setting reads as enabled until
     * saveRock(false) is committed.
     */
    public boolean isRock() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getBoolean("SharePreferencesRockKey", true);
    }

    public void saveRock(boolean rock) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("SharePreferencesRockKey", rock);
        // commit() writes synchronously and returns a success flag, which is ignored here. Every
        // writer in this class follows the same pattern.
        editor.commit();
    }

    /**
     * Like isRock, this defaults to true when nothing has been saved yet.
     */
    public boolean isVoiceWarn() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getBoolean("SharePreferencesVoiceKey", true);
    }

    public void saveVoiceWarn(boolean voice) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("SharePreferencesVoiceKey", voice);
        editor.commit();
    }

    /**
     * Returns "" when no id is stored, for example after cleanUserId.
     */
    public String getUserId() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getString("SharedPreferencesUserIdKey", "");
    }
    public void saveUserId(String userId) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SharedPreferencesUserIdKey", userId);
        editor.commit();
    }

    public void cleanUserId() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("SharedPreferencesUserIdKey");
        editor.commit();
    }

    public String getUserCode() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getString("SharedPreferencesUserCodeKey", "");
    }

    public void saveUserCode(String userCode) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SharedPreferencesUserCodeKey", userCode);
        editor.commit();
    }

    public void cleanUserCode() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("SharedPreferencesUserCodeKey");
        editor.commit();
    }

    /**
     * Only ever stores true. The flag goes back to false by removing the key in cleanHasRunGame,
     * because hasRunGame defaults to false.
     */
    public void saveHasRunGame() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("SharePreferencesHasRunGameKey", true);
        editor.commit();
    }

    public void cleanHasRunGame() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("SharePreferencesHasRunGameKey");
        editor.commit();
    }

    public boolean hasRunGame() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getBoolean("SharePreferencesHasRunGameKey", false);
    }

    public String getDeviceToken() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getString("SharedPreferencesDeviceTokenKey", "");
    }

    public void saveDeviceToken(String token) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SharedPreferencesDeviceTokenKey", token);
        editor.commit();
    }

    public void cleanDeviceToken() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("SharedPreferencesDeviceTokenKey");
        editor.commit();
    }

    public String getUserIMPassword() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getString("SharePreferencesUserIMPasswordKey", "");
    }

    public void saveUserIMPassword(String password) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SharePreferencesUserIMPasswordKey", password);
        editor.commit();
    }

    public void cleanUserIMPassword() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("SharePreferencesUserIMPasswordKey");
        editor.commit();
    }

    /**
     * A user counts as logged in whenever a non-empty user code is stored. saveUserBaseInfo sets
     * the code and clearUserBaseInfo removes it. savaUserLoginStatus does not touch the code, so
     * that call alone does not change this result.
     */
    public boolean isLogin() {
        String userCode = getUserCode();
        return !TextUtils.isEmpty(userCode);
    }

    public void saveUserFace(String faceUrl) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SharePreferencesUserFaceKey", faceUrl);
        editor.commit();
    }

    /**
     * Returns whatever string saveUserFace last stored, or "" if none was saved or it was cleaned.
     */
    public String getUserFace() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getString("SharePreferencesUserFaceKey", "");
    }

    public void cleanUserFace() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("SharePreferencesUserFaceKey");
        editor.commit();
    }


    public void saveUserName(String name) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SharedPreferencesUserNameKey", name);
        editor.commit();
    }

    public String getUserName() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getString("SharedPreferencesUserNameKey", "");
    }

    public void cleanUserName() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("SharedPreferencesUserNameKey");
        editor.commit();
    }

    public void saveUserPhone(String phone) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SharedPreferencesUserPhoneKey", phone);
        editor.commit();
    }

    public void clearUserPhone() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("SharedPreferencesUserPhoneKey");
        editor.commit();
    }

    public String getUserPhone() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getString("SharedPreferencesUserPhoneKey", "");
    }

    /**
     * Returns false until saveLaunchStatus(true) has been committed at least once, so a fresh data
     * store reads as not yet launched.
     */
    public boolean isLaunched() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getBoolean("SharedPreferencesHasLaunchKey", false);
    }

    public void saveLaunchStatus(boolean hasLaunched) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("SharedPreferencesHasLaunchKey", hasLaunched);
        editor.commit();
    }

    /**
     * Keeps the history as one comma-terminated string with the newest query first, and moves a
     * repeated query to the front instead of duplicating it. Example: with history "b,a,", saving
     * "a" pads to ",b,a,". Replacing ",a," with "," gives ",b,", which becomes "b,". Prepending
     * the query then gives "a,b,".
     */
    public void saveHistorySearch(String query) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        String history = sp.getString("SharedPreferencesHistorySearchKey", "");
        // Matching is on whole entries, so removing "a" from "ba," leaves "ba," untouched. A
        // query that itself contains a comma splits into several entries
        // when read back.
        String padded = "," + history;
        // The leading comma lets the first entry match the same ",query," pattern as the others,
        // and substring(1) drops that padding again afterwards.
        if (padded.contains("," + query + ",")) {
            history = padded.replace("," + query + ",", ",").substring(1);
        }
        StringBuffer buffer = new StringBuffer(history);
        buffer.insert(0, query + ",");
        history = buffer.toString();
        sp.edit().putString("SharedPreferencesHistorySearchKey", history).commit();
    }

    public String getHistorySearch() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getString("SharedPreferencesHistorySearchKey", "");
    }

    public void clearHistorySearch() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("SharedPreferencesHistorySearchKey");
        editor.commit();
    }

    /**
     * Stores only the id, name and avatar. The user code, phone and IM password keep whatever
     * values they already had.
     */
    public void savaUserLoginStatus(String userId, String userName, String face) {
        saveUserId(userId);
        saveUserName(userName);
        saveUserFace(face);
    }

    public void saveUserGender(int gender) {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("SharePreferencesUserGenderKey", gender);
        editor.commit();

    }

    /**
     * Returns 0 when no gender has been saved.
     */
    public int getGender() {
        SharedPreferences sp = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        return sp.getInt("SharePreferencesUserGenderKey", 0);
    }

    /**
     * Each key is committed on its own, so a failed commit partway does not undo the keys written
     * before it. The user code is also stored as the device token, replacing any token saved
     * earlier with saveDeviceToken. The avatar is not set here.
     */
    public void saveUserBaseInfo(String userId, String userName, String userCode, String phone, String imPassword) {
        saveUserId(userId);
        saveUserName(userName);
        saveUserCode(userCode);
        saveUserPhone(phone);
        saveUserIMPassword(imPassword);
        saveDeviceToken(userCode);
    }

    /**
     * Removes the same six keys that saveUserBaseInfo writes, which makes isLogin return false.
     * The avatar, gender, search history and the launch and game flags are kept.
     */
    public void clearUserBaseInfo() {
        cleanUserId();
        cleanUserName();
        cleanUserCode();
        clearUserPhone();
        cleanUserIMPassword();
        cleanDeviceToken();
    }
}
