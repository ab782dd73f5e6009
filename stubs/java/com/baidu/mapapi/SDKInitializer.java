// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: start-up of the SDK; it
// keeps the application context (used to load marker images) and the coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;
    private static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }

    public static Context getContext() {
        return sContext;
    }
}
