// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: a share target, known by
// its name.
package cn.jiguang.share.android.api;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    private final String mName;

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
