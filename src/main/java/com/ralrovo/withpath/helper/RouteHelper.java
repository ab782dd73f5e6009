/*
 * Turns a route string of &-separated key=value pairs into a screen launch. parseRouter builds the
 * map, and changePage reads "channel" and launches the matching activity with the application
 * context. Each channel passes its own extra keys, such as label, type/lookId/uid or url. A
 * channel that matches none of the five names launches nothing.
 */
package com.ralrovo.withpath.helper;

import cn.ralrovo.base.BaseWebActivity;

import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.activities.looks.TalkAboutActivity;
import com.ralrovo.withpath.activities.lottery.LotteryActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.game.run.RunActivity;

import java.util.HashMap;
import java.util.Map;

public class RouteHelper {
    public static String mGame = "game";
    public static String mLottery = "lottery";
    public static String mHotLabel = "hotLabel";
    public static String mLookDetail = "lookDetail";
    public static String mOutWap="outWap";






    public static void changePage(String route) {
        Map<String, String> map = parseRouter(route);
        String channel = map.get("channel");
        if (channel.equals(mGame)) {
            RunActivity.launch(MyApplication.getContext());
        } else if (channel.equals(mLottery)) {
            LotteryActivity.launch();
        } else if (channel.equals(mHotLabel)) {
            String s = map.get("label");
            TalkAboutActivity.launch(s,MyApplication.getContext());
        } else if(channel.equals(mLookDetail)){
            String type = map.get("type");
            String lookId = map.get("lookId");
            String uid=map.get("uid");

            // type must be an integer string for parseInt.
            LookDetailsActivity.launch(MyApplication.getContext(),Integer.parseInt(type),lookId,uid);
        }
        else if(channel.equals(mOutWap)){
            String url = map.get("url");
            BaseWebActivity.launchActivity(MyApplication.getContext(),url);
        }
    }

    /**
     * Each pair is split at its first "=", and a key with no "=" maps to "". A later duplicate key
     * overwrites an earlier one. When the key "url" is reached, the remaining pairs are rejoined
     * into its value and parsing stops, so "channel=outWap&url=a?x=1&y=2" gives url "a?x=1&y=2".
     * Any key placed after url is absorbed into it.
     */
    public static Map<String, String> parseRouter(String route) {
        String[] params = route.split("&");
        Map<String, String> paramMap = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            String[] keyValue = params[i].split("=", 2);
            String value = keyValue.length > 1 ? keyValue[1] : "";
            if (keyValue[0].equals("url")) {
                for (int j = i + 1; j < params.length; j++) {
                    value += "&" + params[j];
                }
                paramMap.put(keyValue[0], value);
                break;
            }
            paramMap.put(keyValue[0], value);
        }
        return paramMap;
    }
}
