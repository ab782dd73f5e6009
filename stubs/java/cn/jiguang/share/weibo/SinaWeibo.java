// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: the SinaWeibo platform.
package cn.jiguang.share.weibo;

import cn.jiguang.share.android.api.Platform;

public class SinaWeibo extends Platform {
    public static final String Name = "SinaWeibo";

    public SinaWeibo() {
        super(Name);
    }
}
