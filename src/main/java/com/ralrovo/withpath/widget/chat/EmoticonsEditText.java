/*
 * Adds a back-key hook and @ mentions to the chat input. addAtSpan tags each inserted mention with
 * an AtSpan that holds the user id. getUserIdString later collects the ids from the spans still in
 * the text, so a mention the user deletes entirely drops out of the result.
 */
package com.ralrovo.withpath.widget.chat;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;

/**
 * 聊天输入框：可插入 "@昵称" 并记下被 @ 用户的 id，键盘弹出时按返回键会通知监听者。
 * 表情图片由 SimpleCommonUtils.initEmoticonsEditText 加上。
 */
public class EmoticonsEditText extends AppCompatEditText {

    OnBackKeyClickListener mOnBackKeyClickListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener onBackKeyClickListener) {
        mOnBackKeyClickListener = onBackKeyClickListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // 返回键先到这里，再到输入法
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && mOnBackKeyClickListener != null) {
            mOnBackKeyClickListener.onBackKeyClick();
        }
        // The event still goes on to super; the listener only observes it and cannot consume it.
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * 在光标处插入 prefix + name 和一个空格，name 对应的用户 id 记在这段文字上
     */
    public void addAtSpan(String prefix, String name, String id) {
        String text = prefix + name;
        Editable editable = getText();
        // getSelectionStart returns -1 when there is no cursor; the mention is then appended at
        // the end.
        int index = getSelectionStart();
        if (index < 0) {
            index = editable.length();
        }
        editable.insert(index, text + " ");
        // The span covers prefix and name but not the trailing space. For example, "@" and "Ann"
        // inserted at index 4 mark 4 to 8. Being EXCLUSIVE_EXCLUSIVE, text typed at either edge
        // stays outside the mention, and once all its text is deleted the span is removed.
        editable.setSpan(new AtSpan(id), index, index + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 文字中仍然存在的 @ 的用户 id，按出现的先后以逗号连接，重复的只留一个；没有时为空串
     */
    public String getUserIdString() {
        final Editable editable = getText();
        // getSpans gives no text-order guarantee, hence the sort by start offset.
        AtSpan[] spans = editable.getSpans(0, editable.length(), AtSpan.class);
        Arrays.sort(spans, new Comparator<AtSpan>() {
            @Override
            public int compare(AtSpan o1, AtSpan o2) {
                return editable.getSpanStart(o1) - editable.getSpanStart(o2);
            }
        });
        // The LinkedHashSet drops repeats and keeps the first position; for example, mentions of
        // ids 7, 3, 7 give "7,3".
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (AtSpan span : spans) {
            ids.add(span.mId);
        }
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(id);
        }
        return builder.toString();
    }

    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }

    /**
     * A marker span with no drawing effect that only carries the id across the text range.
     */
    static class AtSpan {
        final String mId;

        AtSpan(String id) {
            mId = id;
        }
    }
}
