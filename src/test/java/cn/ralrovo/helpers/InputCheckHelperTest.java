/*
 * Tests InputCheckHelper's validators. The isXxx checks return a result and nothing more, while
 * each isRightXxxInput check also shows a toast naming the problem, read back through ShadowToast.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.*;

import cn.ralrovo.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class InputCheckHelperTest {

    @Test
    public void phoneRulesToastWhatIsWrong() {
        // Eleven digits starting with 1 pass. A leading 2, only ten digits, or a letter in place
        // of a digit each fail.
        assertTrue(InputCheckHelper.isMobile("13800138000"));
        assertFalse(InputCheckHelper.isMobile("23800138000"));
        assertFalse(InputCheckHelper.isMobile("1380013800"));
        assertFalse(InputCheckHelper.isMobile("1380013800a"));

        // Empty input and malformed input raise different toasts. A passing call is checked only
        // by its return value, because the latest toast would still be the earlier one.
        assertFalse(InputCheckHelper.isRightPhoneInput(""));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(InputCheckHelper.isRightPhoneInput("12345"));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(InputCheckHelper.isRightPhoneInput("13800138000"));
    }

    @Test
    public void codeNameAndPasswordMustBeFilled() {
        assertFalse(InputCheckHelper.isRightVerifyCodeInput(""));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(InputCheckHelper.isRightVerifyCodeInput("1234"));

        // Null is handled like empty input. The two-argument form builds the toast from the label
        // it is given in place of the default one.
        assertFalse(InputCheckHelper.isRightNameInput(null));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(InputCheckHelper.isRightNameInput("", "昵称"));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(InputCheckHelper.isRightNameInput("小明"));

        assertFalse(InputCheckHelper.isRightPasswordInput(""));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(InputCheckHelper.isRightPasswordInput("abc123"));

        // The second password must match the first exactly; a single differing character fails.
        assertFalse(InputCheckHelper.isRightPasswordAgainInput("abc123", "abc124"));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(InputCheckHelper.isRightPasswordAgainInput("abc123", "abc123"));
    }

    @Test
    public void emailAndPasswordStrength() {
        // The domain needs at least one dot, so an address ending in a bare host name fails.
        assertTrue(InputCheckHelper.isEmail("a.b@mail.example.cn"));
        assertFalse(InputCheckHelper.isEmail("a.b@example"));
        assertFalse(InputCheckHelper.isRightEmailInput(""));
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());

        // Letters and digits must both be present, and any other character, such as an underscore,
        // fails.
        assertTrue(InputCheckHelper.isLetterDigit("abc123"));
        assertFalse(InputCheckHelper.isLetterDigit("abcdef"));
        assertFalse(InputCheckHelper.isLetterDigit("123456"));
        assertFalse(InputCheckHelper.isLetterDigit("abc12_"));
    }
}
