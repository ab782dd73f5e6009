// Stand-in for the zbar scanner (cn.bertsir.zbar), which no registry serves: starts a camera scan and
// answers through its callback. There is no camera here: the scan "sees" the text of the Java
// system property withpath.qrcode and reports it on the main thread; unset, nothing is seen and
// no answer comes, as when the user leaves the scan screen.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        return this;
    }

    public void startScan(Activity activity, final OnScanResultCallback callback) {
        final String seen = System.getProperty("withpath.qrcode");
        if (seen != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onScanSuccess(seen));
        }
    }
}
