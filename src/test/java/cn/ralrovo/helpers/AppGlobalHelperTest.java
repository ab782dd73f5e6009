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
    public void loginRestsOnUserCodeAndSearchHistoryPutsNewestFirst() throws Exception {
        AppGlobalHelper helper = AppGlobalHelper.getInstance();
        Field context = AppGlobalHelper.class.getDeclaredField("mContext");
        context.setAccessible(true);
        SharedPreferences sp = ((Context) context.get(helper)).getSharedPreferences(
                BaseSharedPreferences.SharedPreferencesGlobalTable, Context.MODE_PRIVATE);
        sp.edit().clear().commit();

        // login rests on the user code alone
        assertFalse(helper.isLogin());
        helper.saveUserBaseInfo("7", "Ann", "code-1", "13800138000", "im-pass");
        assertTrue(helper.isLogin());
        helper.clearUserBaseInfo();
        assertFalse(helper.isLogin());
        helper.saveUserCode("code-2");
        assertTrue(helper.isLogin());
        helper.cleanUserCode();
        assertFalse(helper.isLogin());

        // search history: newest first, a repeat moves to the front
        helper.saveHistorySearch("a");
        helper.saveHistorySearch("b");
        helper.saveHistorySearch("a");
        assertEquals("a,b,", sp.getString(BaseSharedPreferences.SharedPreferencesHistorySearchKey, null));
    }
}
