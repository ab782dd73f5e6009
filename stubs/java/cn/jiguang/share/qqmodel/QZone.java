// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: the QZone platform.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QZone extends Platform {
    public static final String Name = "QZone";

    public QZone() {
        super(Name);
    }
}
