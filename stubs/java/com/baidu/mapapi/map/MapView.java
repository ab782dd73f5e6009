// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map view, here a plain
// view with no tiles that draws the device's marker. Touches go to the map's touch listener; the
// activity's lifecycle calls have nothing to start or stop.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the plain colour of land on a map, so that a snapshot is not black
        setBackgroundColor(0xFFF2EFE9);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mMap.mTouchListener != null) {
            mMap.mTouchListener.onTouch(ev);
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mMap.drawMyLocation(canvas);
    }

    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void setLogoPosition(LogoPosition position) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
