// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the location client. There
// is no positioning device here: start() delivers the place of com.baidu.mapapi.PlaceSetting
// (Java system property withpath.location) to the registered listeners on the main thread, once,
// or every scan span (at least 1000 ms) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceSetting;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        mStarted = true;
        mMain.post(mFix);
    }

    public void stop() {
        mStarted = false;
        mMain.removeCallbacks(mFix);
    }

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            String[] place = PlaceSetting.location();
            BDLocation location = new BDLocation();
            location.mLatitude = Double.parseDouble(place[0].trim());
            location.mLongitude = Double.parseDouble(place[1].trim());
            location.mCoorType = mOption.mCoorType;
            if (mOption.mIsNeedAddress) {
                location.mCity = place[2].trim();
                location.mAddrStr = place[3].trim();
                location.mAdCode = PlaceSetting.adCode();
            }
            for (BDAbstractLocationListener listener : mListeners) {
                listener.onReceiveLocation(location);
            }
            if (mOption.mScanSpan >= 1000) {
                mMain.postDelayed(this, mOption.mScanSpan);
            } else {
                mStarted = false;
            }
        }
    };
}
