/*
 * Full-screen image dialog with an optional close button that reports image and close taps to an
 * OnAlertSubmitListener. The setters only store the image, cancel and button settings. showDialog
 * and showGifDialog apply them after show, because the views are bound in init, which runs from
 * onCreate during show. The default constructor makes the dialog not cancelable.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ralrovo.R;
import cn.ralrovo.interfaces.OnAlertSubmitListener;

import com.bumptech.glide.Glide;

public class DefaultImageDialog extends BaseDialog implements View.OnClickListener {
    ImageView mImageView;
    RelativeLayout mRootLayout;
    /**
     * A value of 0 or below keeps the image defined in the layout.
     */
    int mImageId = -1;
    boolean isCanCancel = false;
    boolean isShowCancelBtn = true;
    ImageView mCancelImage;
    int mCancelId = R.drawable.lottery_btn_off;
    OnAlertSubmitListener mSubmitListener;


    public DefaultImageDialog(Context context) {
        super(context);

        setCancelable(isCanCancel);
    }

    /**
     * Applies neither the base dialog theme nor isCanCancel; cancelability comes from the
     * argument.
     */
    public DefaultImageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    public void init() {
        super.init();
        mImageView = mView.findViewById(R.id.image);
        mCancelImage = mView.findViewById(R.id.cancel);
        mImageView.setOnClickListener(this);
        mCancelImage.setOnClickListener(this);
        mRootLayout = mView.findViewById(R.id.rootLayout);
        mRootLayout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.default_pop_image;
    }

    /**
     * Replaces the base sizing so the window matches its parent in both directions.
     */
    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setImageId(int imageId) {
        this.mImageId = imageId;
    }

    public void setCanCancel(boolean canCancel) {
        this.isCanCancel = canCancel;
        setCancelable(isCanCancel);
    }

    public void setShowCancelBtn(boolean showCancelBtn) {
        this.isShowCancelBtn = showCancelBtn;
    }

    public void setSubmitListener(OnAlertSubmitListener submitListener) {
        this.mSubmitListener = submitListener;
    }

    /**
     * A listener that returns true from onSure or onCancel keeps the dialog open; with no
     * listener, or a false result, the tap dismisses it. Taps on the root layout dismiss only
     * after setCanCancel(true).
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image) {
            if (mSubmitListener == null || !mSubmitListener.onSure()) {
                dismiss();
            }
        } else if (id == R.id.cancel) {
            if (mSubmitListener == null || !mSubmitListener.onCancel()) {
                dismiss();
            }
        } else if (id == R.id.rootLayout) {
            if (isCanCancel) {
                dismiss();
            }
        }
    }


    /**
     * show comes first because it creates the dialog and binds mImageView and mCancelImage;
     * touching them earlier would reach null fields.
     */
    public void showDialog() {
        show();
        if (mImageId > 0) {
            mImageView.setImageResource(mImageId);
        }
        if (!isShowCancelBtn) {
            mCancelImage.setVisibility(View.GONE);
        } else {
            mCancelImage.setImageResource(mCancelId);
            mCancelImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as showDialog but loads mImageId through Glide as an animated GIF.
     */
    public void showGifDialog() {
        show();
        if (mImageId > 0) {
            Glide.with(mContext).asGif().load(mImageId).into(mImageView);
        }
        if (!isShowCancelBtn) {
            mCancelImage.setVisibility(View.GONE);
        } else {
            mCancelImage.setImageResource(mCancelId);
            mCancelImage.setVisibility(View.VISIBLE);
        }
    }
}
