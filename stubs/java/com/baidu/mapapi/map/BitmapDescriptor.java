// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a marker image, here the
// drawable resource it was made from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
