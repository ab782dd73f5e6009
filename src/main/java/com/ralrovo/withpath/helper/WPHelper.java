/*
 * Static helpers that set or blank the token header on the shared NetVolley client and read the
 * main road id from the cached user data.
 */
package com.ralrovo.withpath.helper;

import cn.ralrovo.network.NetVolley;

import com.ralrovo.withpath.base.AppConfig;

public class WPHelper {
    public static void addNetVolleyHeader(String token, String validateCode, String location) {
        NetVolley.getInstance().addHeader("token", token);
    }

    public static void addNetVolleyHeader (String token, String validateCode) {
        // The two-argument form passes "0" as the location.
        addNetVolleyHeader(token, validateCode, "0");
    }

    public static void clearNetVolleyHeaderToken (){
        NetVolley.getInstance().addHeader("token", "");
    }

    public static String getMainRoadId () {
        // Returns an empty string while no user data is cached.
        if (AppConfig.sUserData != null) {
            return AppConfig.sUserData.getMainRoad().getId();
        }
        return "";
    }

    public static String getSubRoadId () {
        return "";
    }
}
