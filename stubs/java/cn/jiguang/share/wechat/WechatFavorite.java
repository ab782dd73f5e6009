// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: the WechatFavorite platform.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class WechatFavorite extends Platform {
    public static final String Name = "WechatFavorite";

    public WechatFavorite() {
        super(Name);
    }
}
