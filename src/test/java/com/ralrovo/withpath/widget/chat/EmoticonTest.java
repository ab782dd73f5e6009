/*
 * Checks the emoticon helpers under Robolectric: a known tag in text becomes an image span,
 * mention spans give back their ids, and one delete press removes a whole tag.
 */
package com.ralrovo.withpath.widget.chat;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emoji kit that chat texts and @ mentions rest on. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonTest {

    @Test
    public void tagsBecomeImagesAndMentionsGiveTheirIds() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        SimpleCommonUtils.spannableEmoticonFilter(text, "hi[微笑]x[nope]");
        Spanned shown = (Spanned) text.getText();
        ImageSpan[] images = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // "[nope]" stays plain text, so only the tag at index 2, right after "hi", gets a span.
        assertEquals(2, shown.getSpanStart(images[0]));

        EmoticonsEditText edit = new EmoticonsEditText(RuntimeEnvironment.getApplication());
        assertEquals("", edit.getUserIdString());
        edit.addAtSpan("@", "Mei", "1002");
        edit.addAtSpan("@", "all", "all");
        edit.addAtSpan("@", "Mei", "1002");
        // The repeated 1002 is not listed twice; ids keep the order they were first added in,
        // joined by commas.
        assertEquals("1002,all", edit.getUserIdString());

        EmoticonsEditText input = new EmoticonsEditText(RuntimeEnvironment.getApplication());
        SimpleCommonUtils.initEmoticonsEditText(input);
        input.setText("a[微笑]");
        input.setSelection(input.length());
        SimpleCommonUtils.delClick(input);
        // The delete removes the whole tag before the cursor in one step, leaving "a".
        assertEquals("a", input.getText().toString());
    }
}
