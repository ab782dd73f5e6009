/*
 * Shows the user's QR code over a background picked at random. The constructor picks one of the
 * four background drawables once, so reopening the same instance keeps the same background. init
 * sets that background and posts QR generation to the handler. The QR content is a fixed host
 * prefix followed by the string passed to the constructor, encoded at 150 dp.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;

import java.util.Random;

public class QrCodeDialog extends BaseDialog {
    /**
     * The constructor draws an index from 0 to length minus one, so adding or removing a drawable
     * here needs no other change.
     */
    int[] mBgArray = new int[]{R.drawable.personal_qr_beach, R.drawable.personal_qr_marsh, R.drawable.personal_qr_moon, R.drawable.personal_qr_mountain};
    ImageView mBgImage;
    ImageView mCodeImage;
    TextView mDescriptionView;
    String mEncrypt;
    String mUid;
    /**
     * Created without a Looper argument, so it posts to the thread that constructed the dialog.
     */
    Handler mHandler = new Handler();
    int mType;

    public QrCodeDialog(Context context, String encrypt) {
        super(context);
        mEncrypt = encrypt;
        mUid = AppGlobalHelper.getInstance().getUserId();
        mType = new Random().nextInt(mBgArray.length);
    }

    @Override
    public void init() {
        super.init();
        mBgImage = mView.findViewById(R.id.qrBg);
        mCodeImage = mView.findViewById(R.id.qrCode);
        mDescriptionView = mView.findViewById(R.id.description);
        // A delay of 0 still defers the encoding until init returns and the current message
        // finishes. The bitmap is then set on the handler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The size is 150 dp converted to pixels, passed as the encoder's size argument.
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode("www.qrhost.example/" + mEncrypt, MeasureHelper.dip2px(150));
                mCodeImage.setImageBitmap(bitmap);
            }
        },0);
        mBgImage.setImageResource(mBgArray[mType]);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_qr_code;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Writes to a view assigned in init, so it can be called only after init has run.
     */
    public void setDescription(String description) {
        mDescriptionView.setText(description);
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
