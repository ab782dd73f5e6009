// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry serves: what
// a tap inside a highlighted area does.
package com.app.hubert.guide.model;

import android.view.View;

public class HighlightOptions {

    public final View.OnClickListener onClickListener;

    HighlightOptions(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public static class Builder {
        private View.OnClickListener mOnClickListener;

        public Builder setOnClickListener(View.OnClickListener listener) {
            mOnClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(mOnClickListener);
        }
    }
}
