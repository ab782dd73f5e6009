/*
 * Holds the command codes of a TCP messaging protocol and wraps one packet as a body byte array
 * plus an int cmd. Most codes are int and a few are byte. Codes compare by numeric value, so the
 * byte ones widen to match an int cmd with the same number. Several names share a value, so
 * comparing cmd alone cannot tell those names apart.
 */
package com.ralrovo.withpath.data.IMData2;

public class TcpPacket {
    public static final int sCMD_LOGIN = 1;             // 登陆IM
    /**
     * 0x11 is 17, the same value as sCMD_CHAT, so a switch over cmd can carry only one of the two
     * as a case label.
     */
    public static final int sCMD_R_CHAT = 0x11;         // 房间聊天 (优先级高)
    public static final int sCMD_CHAT = 17;             // 私聊
    public static final int sCMD_DELAY_CHAT = 18;       // 房间聊天 (优先级低)
    public static final byte sSEND_MSG_ERR = 25;        // (群聊 私聊)发消息错误（非法）
    public static final byte sCMD_NOT_IN_CHAT_ROOM  = 66;   // (自己不在群中), 聊天信息 对象不存在
    /**
     * 0x41 is 65, one below sCMD_NOT_IN_CHAT_ROOM's 66, so the two stay distinct.
     */
    public static final int sCMD_NOT_IN_GROUP = 0x41;    // (自己不在群中), 聊天信息 对象不存在
    public static final int sCMD_HIS_MSG_START = 67;    // 历史聊天记录开始
    public static final int sCMD_HIS_MSG_END = 68;    // 历史聊天记录结束
    public static final int sCMD_NO_RELATIONSHIP = 0x65;    // 在未建立合法关系之前, 尝试发往目标用户信息,将被禁止，收到此命令
    public static final byte sCMD_TEMP_NO_RELATIONSHIP = 19;// 陌生人聊天 没关系 不能聊
    public static final byte sCMD_TEMP_CHAT_ERR = 20;       // 陌生人聊天 陌生人信道不存在
    public static final int sCMD_SERVER_ERR = 89;       // 服务器出问题啦

    public static final int sCMD_LOGIN_OK = 80;         // 登陆成功
    public static final int sCMD_TOKEN_ERR = 81;        //  Token 校验失败
    public static final int sCMD_LOGIN_ERR = 82;        //  处理登陆时, 发生错误
    public static final int sCMD_CLIENT_LOGOUT = 83;    //  有客户端登出
    public static final int sCMD_PUSH = 85;             // 推送

    public static final int sCMD_BLACK = 100;

    public static final int sCMD_ACK = 102;
    /**
     * Equal to sCMD_ACK, both 102; 0x65 above is 101, just below them.
     */
    public static final int sCMD_R_ACK = 102;

    public static final int sCMD_ACCESS_ROOM = 33;    // 进入聊天室
    public static final int sCMD_EXIT_ROOM = 34;
    public static final int sCMD_UPDATE = 51;
    public static final int sCMD_SILENT = 41;        // 下麦
    public static final int sCMD_CREATE_ROOM = 36;  // 创建房屋
    public static final int sCMD_ROOM_NUMBER = 35;
    public static final int sCMD_HEART = 37;         // 心跳
    public static final int sCMD_ROOM_HISTORY_MESSAGE = 39;
    // 房屋呼叫
    public static final int sCMD_ROOM_CALL = 38;


    public byte[] getBody() {
        return body;
    }

    public int getCmd() {
        return cmd;
    }

    byte[] body;
    int     cmd = -1;

    public TcpPacket(byte[] body, int cmd) {
        // Stores the caller's array reference itself, not a copy, so later writes to that array
        // show through getBody; the constructor always overwrites the -1 default of cmd.
        this.body = body;
        this.cmd = cmd;
    }

}
