// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: how the device's position
// is drawn: mode, whether with direction, the marker image.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = marker;
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        this(mode, enableDirection, marker);
    }

    public enum LocationMode {
        NORMAL
    }
}
