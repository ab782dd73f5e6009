// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), which no registry serves: the camera scanner view.
// There is no camera here: while the camera is "started" and spotting, the view sees the text of
// the Java system property withpath.qrcode (if set) and reports it once per startSpot to the
// delegate on the main thread. decodeQRCode reads a QR code from an image file for real (zxing).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public abstract class QRCodeView extends FrameLayout {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Delegate mDelegate;
    private boolean mCameraStarted;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraStarted = true;
    }

    public void stopCamera() {
        mCameraStarted = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void startSpot() {
        final String seen = System.getProperty("withpath.qrcode");
        if (mCameraStarted && seen != null) {
            mMain.post(() -> {
                if (mCameraStarted && mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(seen);
                }
            });
        }
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes the QR code in the image at path off the main thread; reports null when none is found. */
    public void decodeQRCode(final String path) {
        new Thread(() -> {
            String text = null;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
                hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                try {
                    text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(width, height, pixels))), hints).getText();
                } catch (Exception ignored) {
                    // no code in the picture
                }
            }
            final String result = text;
            mMain.post(() -> {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            });
        }, "qrcode-decode").start();
    }
}
