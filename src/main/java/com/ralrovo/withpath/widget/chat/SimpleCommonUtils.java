/*
 * setEmoticonSpans is the one rendering step, shared by the live input and read-only text. It
 * finds bracketed tags, looks each up in DefXhsEmoticons.sXhsEmoticonHashMap, and covers the known
 * ones with a line-high ImageSpan. initEmoticonsEditText reruns it after every edit, and
 * spannableEmoticonFilter runs it once. delClick relies on the ImageSpans it leaves to delete a
 * whole tag at a time.
 */
package com.ralrovo.withpath.widget.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具：把文字中的 "[微笑]" 等标签（DefXhsEmoticons）显示成图片，以及表情面板的删除键。
 */
public class SimpleCommonUtils {

    /**
     * Matches "[", then one or more non-bracket characters, then "]". For example, in "[[smile]"
     * only "[smile]" matches, and "[]" never matches.
     */
    static final Pattern EMOTICON_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * 输入框每次文字变化后，重新把其中的表情标签显示成图片
     */
    public static void initEmoticonsEditText(final EmoticonsEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 先去掉旧的图片，被删去半个的标签不再显示成图片
                for (ImageSpan span : s.getSpans(0, s.length(), ImageSpan.class)) {
                    // Adding and removing spans does not change the text, so this does not trigger
                    // the watcher again.
                    s.removeSpan(span);
                }
                // The whole text is rescanned, so tags pasted or typed anywhere are picked up.
                setEmoticonSpans(editText, s);
            }
        });
    }

    /**
     * 显示带表情的文字
     */
    public static void spannableEmoticonFilter(TextView textView, String content) {
        // Null or empty content is set as is and skips the span work.
        if (TextUtils.isEmpty(content)) {
            textView.setText(content);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        setEmoticonSpans(textView, builder);
        textView.setText(builder);
    }

    /**
     * 删除光标前的一个表情，没有表情时删除一个字
     */
    public static void delClick(EditText editText) {
        Editable editable = editText.getText();
        int end = editText.getSelectionStart();
        // getSpans(end, end) also returns spans that merely touch the cursor, so the end check
        // keeps only an emoticon ending exactly at it. For example, a tag at 3 to 9 with the
        // cursor at 9 deletes 3 to 9 in one step.
        for (ImageSpan span : editable.getSpans(end, end, ImageSpan.class)) {
            if (editable.getSpanEnd(span) == end) {
                editable.delete(editable.getSpanStart(span), end);
                return;
            }
        }
        // With no emoticon there, a DEL key down and up are dispatched, so the field deletes as a
        // real key press would.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * 给 text 中每个认得的标签盖上一行高的表情图片；图片读不到的标签保持文字
     */
    static void setEmoticonSpans(TextView textView, Spannable text) {
        // getLineHeight is in pixels, so each picture is a square exactly one line tall.
        int size = textView.getLineHeight();
        Matcher matcher = EMOTICON_PATTERN.matcher(text);
        while (matcher.find()) {
            // Tags absent from the map, such as ones the user typed, stay as plain text.
            String fileName = DefXhsEmoticons.sXhsEmoticonHashMap.get(matcher.group());
            if (fileName == null) {
                continue;
            }
            Bitmap bitmap = getBitmap(textView, fileName);
            if (bitmap == null) {
                continue;
            }
            BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    static Bitmap getBitmap(TextView textView, String fileName) {
        try {
            // A missing asset throws IOException and returns null. decodeStream can also return
            // null for a file it cannot decode; in both cases setEmoticonSpans leaves the tag as
            // text.
            InputStream in = ImageBase.Scheme.GHQ_ASSETS.open(textView.getContext(), fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
