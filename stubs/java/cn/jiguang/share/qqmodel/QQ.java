// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: the QQ platform.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QQ extends Platform {
    public static final String Name = "QQ";

    public QQ() {
        super(Name);
    }
}
