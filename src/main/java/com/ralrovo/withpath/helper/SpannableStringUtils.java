/*
 * A Builder holds one pending segment along with its styles. Both append and create flush that
 * segment into one shared SpannableStringBuilder through setSpan, which then resets the styles so
 * they never carry over to the next segment.
 */
package com.ralrovo.withpath.helper;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * 分段拼接带样式的文字：样式作用于当前一段，append 开始新的一段，create 得到结果。
 * 例：getBuilder("a").setProportion(1.3f).setBold().append("bc").create() 中只有 "a" 放大加粗。
 */
public class SpannableStringUtils {

    public static Builder getBuilder(@NonNull CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private CharSequence mText;
        /**
         * -1 marks "no size change", so a proportion of exactly -1 can never be applied.
         */
        private float mProportion = -1;
        private boolean isBold;
        private ClickableSpan mClickSpan;
        /**
         * create returns this object itself; calling create a second time flushes the last pending
         * text again, so call it once.
         */
        private SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        private Builder(@NonNull CharSequence text) {
            mText = text;
        }

        /**
         * 字号相对原字号的倍数
         */
        public Builder setProportion(float proportion) {
            mProportion = proportion;
            return this;
        }

        public Builder setBold() {
            isBold = true;
            return this;
        }

        /**
         * 可点击；TextView 需设置 LinkMovementMethod 才能收到点击
         */
        public Builder setClickSpan(@NonNull ClickableSpan clickSpan) {
            mClickSpan = clickSpan;
            return this;
        }

        public Builder append(@NonNull CharSequence text) {
            // Flushes the pending segment before the new text becomes pending, so styles set
            // before append apply to the earlier text only.
            setSpan();
            mText = text;
            return this;
        }

        public SpannableStringBuilder create() {
            setSpan();
            return mBuilder;
        }

        /**
         * 把当前一段连同样式加入结果，并清空样式
         */
        private void setSpan() {
            // Offsets are taken before and after appending, so the spans cover exactly this
            // segment. For example, with "a" already in the builder and "bc" pending, start is 1
            // and end is 3.
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge does not take on this
            // segment's style.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (mProportion != -1) {
                mBuilder.setSpan(new RelativeSizeSpan(mProportion), start, end, flag);
            }
            if (isBold) {
                mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (mClickSpan != null) {
                mBuilder.setSpan(mClickSpan, start, end, flag);
            }
            // Resetting here is what confines each style to a single segment.
            mProportion = -1;
            isBold = false;
            mClickSpan = null;
        }
    }
}
