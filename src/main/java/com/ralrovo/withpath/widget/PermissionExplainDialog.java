/*
 * A fixed-size consent dialog. init builds the message from plain text plus one clickable span
 * that opens the agreement and privacy page in BaseWebActivity. The confirm button only calls the
 * OnSureListener, if one is set, and does not close the dialog itself. Cancel exits the app
 * through ActivityHelper.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.interfaces.OnSureListener;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.helper.SpannableStringUtils;

public class PermissionExplainDialog extends BaseDialog implements View.OnClickListener {
    TextView mContentView;
    TextView mSureView;
    TextView mCancelView;
    /**
     * If this is null, the confirm button does nothing.
     */
    OnSureListener mOnSureListener;

    public PermissionExplainDialog(Context context) {
        super(context);
    }

    public void setOnSureListener(OnSureListener listener) {
        mOnSureListener = listener;
    }

    @Override
    public void init() {
        super.init();
        mContentView = mView.findViewById(R.id.content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("在你使用伴路APP前，请认真阅读并了解");
        // Only the bracketed title carries the ClickableSpan; the text around it is not clickable.
        builder.append(SpannableStringUtils.getBuilder("《伴路用户协议以及隐私条款》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        BaseWebActivity.launchActivity(mContext, AppConfig.getUserDealAndPrivacy(),true,"伴路用户协议以及隐私条款");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                       // Draws the link in the blue color resource with no underline, replacing
                       // the default link style.
                       ds.setColor(ContextCompat.getColor(mContext,R.color.blue));
                       ds.setUnderlineText(false);
                    }
                })
                .create());
        builder.append("，点击同意即表示你已经阅读并同意全部条款。");
        mContentView.setText(builder);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan and the
        // link cannot be clicked.
        mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        mSureView = findViewById(R.id.sure);
        mSureView.setOnClickListener(this);
        mCancelView = findViewById(R.id.cancel);
        mCancelView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_permission_explain;
    }

    @Override
    public int getWidth() {
        // 290 by 400 dp, converted to pixels, so the size does not follow the content.
        return MeasureHelper.dip2px(290);
    }

    @Override
    public int getHeight() {
        return MeasureHelper.dip2px(400);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // No dismiss here; closing is left to the listener.
                if (mOnSureListener != null) {
                    mOnSureListener.onSure();
                }
                break;
            case R.id.cancel:
                // Declining the terms ends the app rather than just closing the dialog.
                ActivityHelper.exitAppNow();
                break;
            default:
                break;
        }
    }
}
