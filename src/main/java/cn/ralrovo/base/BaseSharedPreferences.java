/*
 * Central list of SharedPreferences names, so every reader and writer uses the same string. Each
 * value repeats its constant's name. Saved data is found by this string, so changing a value
 * leaves anything stored under the old string unreachable.
 */
package cn.ralrovo.base;

public class BaseSharedPreferences {

    public static final String SharedPreferencesGlobalTable = "SharedPreferencesGlobalTable";

    public static final String SharedPreferencesHasLaunchKey = "SharedPreferencesHasLaunchKey";

    public static final String SharedPreferencesUserIdKey = "SharedPreferencesUserIdKey";

    public static final String SharedPreferencesUserCodeKey = "SharedPreferencesUserCodeKey";

    /**
     * 用户名
     */
    public static final String SharedPreferencesUserNameKey = "SharedPreferencesUserNameKey";

    /**
     * 用户电话
     */
    public static final String SharedPreferencesUserPhoneKey = "SharedPreferencesUserPhoneKey";

    /**
     * 设备token
     */
    public static final String SharedPreferencesDeviceTokenKey = "SharedPreferencesDeviceTokenKey";

    /**
     * IM 密码
     */
    public final static String SharePreferencesUserIMPasswordKey = "SharePreferencesUserIMPasswordKey";

    /**
     * The constants from here on use the prefix SharePreferences rather than SharedPreferences,
     * and their stored strings match that spelling exactly. Look them up through the constant, not
     * by retyping the name.
     */
    public final static String SharePreferencesHasRunGameKey = "SharePreferencesHasRunGameKey";

    public final static String SharePreferencesRockKey = "SharePreferencesRockKey";

    /**
     * 声音
     */
    public final static String SharePreferencesVoiceKey = "SharePreferencesVoiceKey";

    /**
     * 性别
     */
    public final static String SharePreferencesUserGenderKey = "SharePreferencesUserGenderKey";

    /**
     * 头像地址
     */
    public final static String SharePreferencesUserFaceKey = "SharePreferencesUserFaceKey";

    /**
     * 搜索历史
     */
    public final static String SharedPreferencesHistorySearchKey = "SharedPreferencesHistorySearchKey";

}
