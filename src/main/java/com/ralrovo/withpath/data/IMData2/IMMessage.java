package com.ralrovo.withpath.data.IMData2;

import android.text.TextUtils;

import cn.ralrovo.helpers.AppGlobalHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;

/**
 * One chat message, as the socket carries it (cmd 17 in, 0x11 out) and as LitePal stores it per
 * signed-in user. m holds the IMMessageBody as JSON; who is the conversation it is filed under.
 */
public class IMMessage extends IMBodyPersist {
    String i;       // 消息id
    String s;       // 发送者id
    String r;       // 接收者id
    String g;       // 群id / 房间id
    int t;          // 聊天类型
    long d;         // 时间
    String m;       // 消息内容 IMMessageBody 的 json
    String at;      // @的成员id
    String who;     // 会话对象
    /**
     * Taken from the current user when the object is built, the same way as in IMChatRoom.
     */
    String belongId = AppGlobalHelper.getInstance().getUserId();

    /**
     * The socket frame carries only the message fields; who and belongId are local to this
     * device, so the receiver files the message under its own conversation and user.
     */
    @Override
    public byte[] toByte() {
        JsonObject json = new JsonObject();
        json.addProperty("i", i);
        json.addProperty("s", s);
        json.addProperty("r", r);
        json.addProperty("g", g);
        json.addProperty("t", t);
        json.addProperty("d", d);
        json.addProperty("m", m);
        json.addProperty("at", at);
        return new Gson().toJson(json).getBytes(Charset.defaultCharset());
    }

    /**
     * True when the current user sent this message.
     */
    public boolean isMe() {
        return TextUtils.equals(s, AppGlobalHelper.getInstance().getUserId());
    }

    /**
     * The conversation set with setWho; otherwise the group for group messages, else the other
     * side of a one-to-one chat.
     */
    public String getWho() {
        if (!TextUtils.isEmpty(who)) {
            return who;
        }
        if (!TextUtils.isEmpty(g)) {
            return g;
        }
        return isMe() ? r : s;
    }

    public void setWho(String who) {
        this.who = who;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public long getD() {
        return d;
    }

    public void setD(long d) {
        this.d = d;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setAt(String at) {
        this.at = at;
    }
}
