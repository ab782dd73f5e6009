// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map controller. It keeps
// the status (centre and zoom; at first the SDK's default centre in Beijing) and the device's
// position, which the view draws as its marker; status changes go to the listener on the main
// thread, and a snapshot is the map view drawn into a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final MapView mView;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private MapStatus mStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private MyLocationConfiguration mMyLocationConfiguration;
    OnMapTouchListener mTouchListener;
    private OnMapStatusChangeListener mStatusListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus status = new MapStatus(update.mStatus.target != null ? update.mStatus.target : mStatus.target,
                update.mStatus.zoom);
        // The new status takes effect at once, and the listener gets start, change and finish
        // together in one post, whereas the Baidu SDK animates the change over time and reports
        // each step as it goes.
        mStatus = status;
        mView.invalidate();
        mMain.post(() -> {
            OnMapStatusChangeListener l = mStatusListener;
            if (l != null) {
                l.onMapStatusChangeStart(status);
                l.onMapStatusChangeStart(status, 3);
                l.onMapStatusChange(status);
                l.onMapStatusChangeFinish(status);
            }
        });
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mView.postInvalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
        mView.postInvalidate();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
        mView.postInvalidate();
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        mMain.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mView.getWidth()), Math.max(1, mView.getHeight()),
                    Bitmap.Config.ARGB_8888);
            mView.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    /** Draws the device's marker where its position lies from the centre (Mercator scale). */
    void drawMyLocation(Canvas canvas) {
        MyLocationData data = mMyLocationData;
        MyLocationConfiguration config = mMyLocationConfiguration;
        // With no custom marker nothing is drawn here, whereas the Baidu SDK then draws its
        // default location icon.
        if (!mMyLocationEnabled || data == null || config == null || config.customMarker == null) {
            return;
        }
        Bitmap marker = BitmapFactory.decodeResource(mView.getResources(), config.customMarker.mResourceId);
        if (marker == null) {
            return;
        }
        double pixelsPerDegree = 256 * Math.pow(2, mStatus.zoom) / 360 * mView.getResources().getDisplayMetrics().density;
        float x = (float) (mView.getWidth() / 2 + (data.longitude - mStatus.target.longitude) * pixelsPerDegree);
        float y = (float) (mView.getHeight() / 2 - (data.latitude - mStatus.target.latitude) * pixelsPerDegree
                / Math.cos(Math.toRadians(mStatus.target.latitude)));
        canvas.drawBitmap(marker, x - marker.getWidth() / 2f, y - marker.getHeight() / 2f, null);
    }
}
