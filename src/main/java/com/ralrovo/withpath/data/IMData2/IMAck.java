package com.ralrovo.withpath.data.IMData2;

/**
 * Receipt for a message, a push or a role update. Sent with cmd 102 carrying the received id (i),
 * its kind (t), the user (u) and, for group messages, the group (g); the server's delivery
 * receipt (0x66 and the failure codes) carries the sent id (i), the server time (d) and the
 * receiver (oid).
 */
public class IMAck extends IMBody {
    public static final int PRIVATE = 1;        // 私聊消息
    public static final int GROUP = 2;          // 群聊消息
    public static final int PUSH = 3;           // 推送
    public static final int REFRESH_CACHE = 4;  // 角色信息已刷新

    String i;
    int t;
    String u;
    String g;
    long d;
    String oid;

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setG(String g) {
        this.g = g;
    }

    public long getD() {
        return d;
    }

    public String getOid() {
        return oid;
    }
}
