// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: where the map logo sits.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionRightTop
}
