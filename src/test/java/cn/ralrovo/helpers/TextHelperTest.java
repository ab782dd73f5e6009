/*
 * Pins the exact strings that TextHelper's formatting helpers return, including their edge cases.
 * It also checks the punctuation filter that TextHelper installs on an EditText. Last, it checks
 * clip, which is given no context and whose copy is read from the application's clipboard. That is
 * why BaseApplication is set as the application.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import cn.ralrovo.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TextHelperTest {

    @Test
    public void phoneAndCountFormats() {
        assertEquals("0086", TextHelper.getInternationalCode("86"));
        assertEquals("008613800138000", TextHelper.getInternationalCodeMobile("13800138000"));
        // Keeps the first three and last three of the eleven digits and masks the five in between.
        assertEquals("138*****000", TextHelper.getWrapperPhone("13800138000"));
        assertEquals("99", TextHelper.getTipCount(99));
        // Counts above 99 are capped as "99+".
        assertEquals("99+", TextHelper.getTipCount(100));
        assertEquals("abc", TextHelper.getMaxLengthStr("abcdef", 3));
        assertEquals("ab", TextHelper.getMaxLengthStr("ab", 3));
        // Null input gives an empty string, not an exception.
        assertEquals("", TextHelper.getMaxLengthStr(null, 3));
    }

    @Test
    public void numberFormats() {
        // Here 1234567.8 is rounded to a whole number, 1,234,568, before the thousands separators
        // are added.
        assertEquals("1,234,568", TextHelper.num2thousand("1234567.8"));
        // Input that is not a number gives an empty string.
        assertEquals("", TextHelper.num2thousand("abc"));
        // Rounded to one decimal, 3.46 becomes 3.5.
        assertEquals("3.5", TextHelper.getDecimal(3.46, 1));
        long random = TextHelper.getRandomNumber(4);
        assertTrue(random >= 1000 && random <= 9999);
        assertEquals(1000, TextHelper.getRandomNumber(3));
        // charAt(0) is the high surrogate of the emoji's pair, while the CJK character is a single
        // char.
        assertTrue(TextHelper.isEmojiCharacter("😀".charAt(0)));
        assertFalse(TextHelper.isEmojiCharacter('字'));
    }

    @Test
    public void inputFilterDropsPunctuationAndClipCopies() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        TextHelper.setEditTextInhibitInputSpeChat(editText);
        Editable text = editText.getText();
        // Each append goes through the filter on its own: the ASCII "!", the full-width comma and
        // the space are dropped, while letters and digits stay.
        text.append("ab");
        text.append("!");
        text.append("，");
        text.append(" ");
        text.append("c1");
        assertEquals("abc1", text.toString());

        TextHelper.clip("copied");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
