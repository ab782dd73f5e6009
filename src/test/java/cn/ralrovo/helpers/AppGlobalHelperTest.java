package cn.ralrovo.helpers;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ralrovo.base.BaseApplication;
import cn.ralrovo.base.BaseSharedPreferences;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * AppGlobalHelper keeps the first application context it sees for the whole process; under
 * Robolectric that may be an earlier test's, so the raw preferences are read through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppGlobalHelperTest {

    @Test
    public void loginRestsOnUserCodeAndSettingsPersist() throws Exception {
        AppGlobalHelper helper = AppGlobalHelper.getInstance();
        Field context = AppGlobalHelper.class.getDeclaredField("mContext");
        context.setAccessible(true);
        SharedPreferences sp = ((Context) context.get(helper)).getSharedPreferences(
                BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);
        sp.edit().clear().commit();

        // fresh install defaults
        assertFalse(helper.isLogin());
        assertFalse(helper.isLaunched());
        assertFalse(helper.hasRunGame());
        assertTrue(helper.isRock());
        assertTrue(helper.isVoiceWarn());
        assertEquals(0, helper.getGender());

        helper.saveUserBaseInfo("7", "Ann", "code-1", "13800138000", "im-pass");
        assertTrue(helper.isLogin());
        assertEquals("code-1", helper.getDeviceToken());
        // stored under the shared key names the rest of the app reads
        assertEquals("7", sp.getString(BaseSharedPreferences.SharedPreferencesUserIdKey, null));
        assertEquals("code-1", sp.getString(BaseSharedPreferences.SharedPreferencesUserCodeKey, null));
        assertEquals("Ann", sp.getString(BaseSharedPreferences.SharedPreferencesUserNameKey, null));
        assertEquals("13800138000", sp.getString(BaseSharedPreferences.SharedPreferencesUserPhoneKey, null));
        assertEquals("im-pass", sp.getString(BaseSharedPreferences.SharePreferencesUserIMPasswordKey, null));
        assertEquals("code-1", sp.getString(BaseSharedPreferences.SharedPreferencesDeviceTokenKey, null));

        helper.saveUserFace("face.png");
        helper.saveUserGender(2);
        helper.clearUserBaseInfo();
        assertFalse(helper.isLogin());
        assertEquals("", helper.getUserId());
        assertEquals("", helper.getUserName());
        assertEquals("", helper.getUserPhone());
        assertEquals("", helper.getUserIMPassword());
        assertEquals("", helper.getDeviceToken());
        assertEquals("face.png", sp.getString(BaseSharedPreferences.SharePreferencesUserFaceKey, null));
        assertEquals(2, sp.getInt(BaseSharedPreferences.SharePreferencesUserGenderKey, 0));

        helper.saveUserCode("code-2");
        assertTrue(helper.isLogin());
        helper.cleanUserCode();
        assertFalse(helper.isLogin());

        helper.saveLaunchStatus(true);
        helper.saveRock(false);
        helper.saveVoiceWarn(false);
        helper.saveHasRunGame();
        assertTrue(sp.getBoolean(BaseSharedPreferences.SharedPreferencesHasLaunchKey, false));
        assertFalse(sp.getBoolean(BaseSharedPreferences.SharePreferencesRockKey, true));
        assertFalse(sp.getBoolean(BaseSharedPreferences.SharePreferencesVoiceKey, true));
        assertTrue(sp.getBoolean(BaseSharedPreferences.SharePreferencesHasRunGameKey, false));
        helper.cleanHasRunGame();
        assertFalse(helper.hasRunGame());

        // search history: newest first, a repeat moves to the front
        helper.saveHistorySearch("a");
        helper.saveHistorySearch("b");
        helper.saveHistorySearch("a");
        assertEquals("a,b,", sp.getString(BaseSharedPreferences.SharedPreferencesHistorySearchKey, null));
        helper.clearHistorySearch();
        assertEquals("", helper.getHistorySearch());
    }
}
