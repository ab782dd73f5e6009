/*
 * A full-screen dialog that displays one Fortune: its name as the title and two vertical text
 * blocks built from its other text fields. show(Fortune) fills the views, and tapping the
 * background image closes the dialog.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.widget.BaseDialog;
import cn.ralrovo.widget.VerticalTextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.Fortune;

public class LotsDialog extends BaseDialog implements View.OnClickListener{
    ImageView mBgImage;
    VerticalTextView mExplainView;
    VerticalTextView mOriginalView;
    TextView mTitleView;

    public LotsDialog(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        mBgImage = mView.findViewById(R.id.bg);
        mBgImage.setOnClickListener(this);
        mExplainView = mView.findViewById(R.id.explain);
        mOriginalView = mView.findViewById(R.id.original);
        mTitleView = mView.findViewById(R.id.title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_lots;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bg:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show(Fortune fortune){
        super.show();
        mTitleView.setText(fortune.getGuaMing());
        // replace removes every occurrence of the full-width-colon label, not only a leading one.
        // The label is then re-added with an ASCII colon and a line break. For example, "象：风起 " is
        // shown as "象:\n风起".
        String original = fortune.getGuaCi().replace("象：","").trim();
        // The same stripping is applied to the explanation text, using its own label.
        String explain = fortune.getGuaJie().replace("断：","").trim();
        mOriginalView.setText("象:\n" + original);
        mExplainView.setText("断:\n" + explain);
    }

    @Override
    public int getHeight() {
        // Both dimensions match the parent, so the background fills the window.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
