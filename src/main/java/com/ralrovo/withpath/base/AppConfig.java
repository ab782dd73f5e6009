/*
 * App-wide settings and cached state. The API host and the IM socket come from Java system
 * properties so that a run (a Robolectric test, for example) can point them at this machine:
 * withpath.host (default http://app-host.example:9999/api_v20/, the app's own API server),
 * withpath.socket.host (default: the API host's name) and withpath.socket.port (default 9998).
 * The web pages the app opens live under the API host; share links point at the public site.
 */
package com.ralrovo.withpath.base;

import android.net.Uri;

import com.ralrovo.withpath.data.AreaWrapper;
import com.ralrovo.withpath.data.GroupSimple;
import com.ralrovo.withpath.data.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConfig {

    private static final String DEFAULT_HOST = "http://app-host.example:9999/api_v20/";

    // 分享页所在的站点（二维码也用这个站点）
    private static final String SHARE_SITE = "https://www.app.example/";

    // 当前登录用户，登录或 initAfterApp 后由服务器数据填入，退出登录时清空
    public static User sUserData;

    // 系统归属路列表（CacheDataHelper.querySystemRoad 填入）
    public static List<GroupSimple> sAffiliations = new ArrayList<>();

    // 用户 id -> 归属路名
    public static HashMap<String, String> sAffiliationMap = new HashMap<>();

    // 地区数据，LookAreaActivity 读取
    public static AreaWrapper sAreaWrapper;

    // 软键盘高度，ChatEditView 第一次量到后记下
    public static int sSoftKeyboardHeight;

    // 推送设备 id，登录时作为 jpushId 上传；没有推送注册时为 null
    public static String sALI_PUSH_DEVICE_ID;

    /**
     * 接口根地址，以 / 结尾，请求类在后面直接拼接路径
     */
    public static String getHost() {
        return System.getProperty("withpath.host", DEFAULT_HOST);
    }

    public static String getSocketHost() {
        return System.getProperty("withpath.socket.host", Uri.parse(getHost()).getHost());
    }

    public static int getSocketPort() {
        return Integer.parseInt(System.getProperty("withpath.socket.port", "9998"));
    }

    // 服务条款与隐私政策
    public static String getUserDealAndPrivacy() {
        return getHost() + "html/userDealAndPrivacy.html";
    }

    // 钱包以及充值说明
    public static String getWalletAndPay() {
        return getHost() + "html/walletAndPay.html";
    }

    // 抽奖活动规则
    public static String getLotteryRole() {
        return getHost() + "html/lotteryRole.html";
    }

    // 功能介绍
    public static String getFunctionDescription() {
        return getHost() + "html/functionDescription.html";
    }

    // 归属路公约
    public static String getUserAttributionAgree() {
        return getHost() + "html/userAttributionAgree.html";
    }

    // 管理员守则
    public static String getManagerRole() {
        return getHost() + "html/managerRole.html";
    }

    /**
     * 路客分享页
     */
    public static String getShareUrl(String type, String id) {
        return SHARE_SITE + "share/look?type=" + Uri.encode(type) + "&id=" + Uri.encode(id);
    }

    /**
     * 归属路详情分享页
     */
    public static String getShareAffiliationDetailUrl(String id) {
        return SHARE_SITE + "share/affiliation?id=" + Uri.encode(id);
    }
}
