// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: start-up of the
// SDK. There is no map service to register with, so it only keeps the coordinate type asked for.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }
}
