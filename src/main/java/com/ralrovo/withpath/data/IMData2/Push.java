/*
 * Push is a LitePal model that can also go through Java serialization; each instance starts
 * stamped with the signed-in user's id in belongId and a fixed default in who. It carries a long
 * d, an int t and two strings i and m through plain getters and setters. No method here reads or
 * checks those fields beyond returning them, so what they hold is settled by the code that fills
 * them. The class body also holds a flat table of TYPE_ int codes covering 0 through 84 with no
 * entry for 75 or 76. A static getTYPE returns one fixed code from that table.
 */
package com.ralrovo.withpath.data.IMData2;

import cn.ralrovo.helpers.AppGlobalHelper;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Extending LitePalSupport lets these non-static fields be saved and loaded as a table row, and
 * Serializable lets a whole Push be written with Java object serialization; the static TYPE_
 * constants take part in neither.
 */
public class Push extends LitePalSupport implements Serializable {
    /**
     * This initializer runs on every construction, so the value is whatever AppGlobalHelper
     * reports at that moment. A Push built under one account keeps that id after the user changes,
     * until setBelongId replaces it.
     */
    String belongId = AppGlobalHelper.getInstance().getUserId();
    /**
     * The system conversation's id, which the Light page's system list reads; callers that know
     * the real sender may overwrite it with setWho.
     */
    String who = "withpath19901003";
    long d;

    int t;
    String i;
    String m;

    public long getD() {
        return d;
    }

    public void setD(long d) {
        this.d = d;
    }

    public String getBelongId() {
        return belongId;
    }

    /**
     * Replaces the id captured at construction; nothing here rejects null or an id other than the
     * current user's.
     */
    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }

    //  0-营销
        public static final int TYPE_MARKETING = 0;
        /**
         * Codes 1 and 2 are declared at the bottom of the table, not here, so reading from the top
         * the values run 0, 3, 4 and onward. Each value from 0 to 84 except 75 and 76 appears
         * exactly once, so any of them can serve as a distinct case label in a switch.
         */
        public static final int TYPE_VIDEO_BY_BUY = 3;
        public static final int TYPE_RECEIVE_GIFT = 4;
    //  5-充值支付
        public static final int TYPE_PAY = 5;
    //  6- 举报消息
        public static final int TYPE_REPORT_CALLBACK = 6;
        public static final int TYPE_GAME_RANK = 7;
    //  8-我的生日
        public static final int TYPE_BIRTHDAY = 8;
    //  9-节日
        public static final int TYPE_HOLIDAY = 9;
    //  10-信件开启
        public static final int TYPE_LETTER_OPEN = 10;
        public static final int TYPE_ROAD_VOUCHER = 11;
    //  12-授信币
        public static final int TYPE_CREDIT = 12;
        public static final int TYPE_MIRE_BY_RECEIVE = 13;

    //  14-双影会 开奖(幸运王 获奖消息)
        public static final int TYPE_LUCKY_KING = 14;
    //  15-双影群 通知
        public static final int TYPE_GROUP = 15;
    //  16-用户 注册成功
        public static final int TYPE_MAIN_REGISTER_SUCCESS = 16;
        public static final int TYPE_SUB_REGISTER_SUCCESS = 17;
    //  18-陌生人去购买脸友详情
        public static final int TYPE_FACE_BY_BUY = 18;
    //  19-被人打赏 收到金额信息
        public static final int TYPE_BY_REWARD = 19;
    //  20-身份验证 返回
        public static final int TYPE_IDENTITY_CHECK = 20;

    //  21-web登录
        public static final int TYPE_WEB_LOGIN = 21;
    //  22-上传看影审核
        public static final int TYPE_VIDEO_CHECK = 22;
        public static final int TYPE_ROAD_VOTE_BY_ACCEPT = 23;
    //  24-申请总会管理员
        public static final int TYPE_APPLY_ADMIN = 24;
    //  25-返还陌生人线金额信息
        public static final int TYPE_MIRE_BACK = 25;
    //  26-私信
        public static final int TYPE_PRIVATE_LETTER = 26;
        public static final int TYPE_LIKED = 27;
    //  28-at动态内谁感谢(我)
        public static final int TYPE_AT = 28;
    //  29-评论成功信息
        public static final int TYPE_COMMENT = 29;
    //  30-关注 通知
        public static final int TYPE_FOLLOW = 30;
    //  31-成功交友
        public static final int TYPE_BE_FRIEND = 31;
    //
    //  32-营销账号动态-个人
        public static final int TYPE_MARKETING_LOOK = 32;
    //  33-营销账号动态-强弹
        public static final int TYPE_MARKETING_ACTIVITY = 33;
    //
    //  34-赠送礼物成功推送
        public static final int TYPE_SEND_GIFT = 34;
    //  35-打赏了男神视频
        public static final int TYPE_REWARD_LOOK = 35;
    //
    //  36-买了女神视频(女神视频交易成功)
        public static final int TYPE_BUY_VIDEO = 36;
        public static final int TYPE_BUY_FACE = 37;
    //  38-打赏了女神头像
        public static final int TYPE_REWARD_FACE = 38;
        public static final int TYPE_FACE_BY_REWARD = 39;
    //  40-自己被邀请入群
        public static final int TYPE_INVITE_ACCESS_GROUP = 40;
    //
    //  41-自己扫二维码进群
        public static final int TYPE_SCAN_ACCESS_GROUP = 41;
    //  42-自己退出群聊
        public static final int TYPE_LOGOUT_GROUP = 42;
    //  43-自己被踢出群聊
        public static final int TYPE_KICK_OUT_GROUP = 43;
        public static final int TYPE_OWNER_LOGOUT_GROUP = 44;
        public static final int TYPE_RANDOM_SUCCESS = 45;
    //  46-总会动态通知
        public static final int TYPE_AFFILIATION_NOTICE = 46;
    //  47-整站号角
        public static final int TYPE_ALL_SCREEN = 47;
    //  48-加入总会成功
        public static final int TYPE_ADD_AFFILIATION = 48;
    //  49-退出总会房
        public static final int TYPE_LOGOUT_AFFILIATION_ROOM = 49;
    //  50-加入总会房
        public static final int TYPE_ADD_AFFILIATION_ROOM = 50;
    //  51-总会新帖速览
        public static final int TYPE_AFFILIATION_NEW_LOOK = 51;
        public static final int TYPE_BY_FOLLOW_PUBLISH_LOOK = 52;
    //  53-陌生人建群通知
        public static final int TYPE_CREATE_GROUP = 53;
    //  54-陌生人群聊信息更新通知
        public static final int TYPE_GROUP_INFO_UPDATE = 54;

    //  55-系统推送动态
        public static final int TYPE_FEED = 55;

    //  56-提示上传动态的图片
        public static final int TYPE_IMAGE_UPDATE = 56;
        public static final int TYPE_REGISTER_SUCCESS = 57;
    //  58-总会公告
        public static final int TYPE_ROAD_ANNOUNCEMENT = 58;
        public static final int TYPE_ROAD_REMAIN = 59;
    //  60-总会开启寻求统战的投票
        public static final int TYPE_ROAD_VOTE = 60;
    //  61-发送光之头部通知
        public static final int TYPE_LIGHT_NOTICE = 61;
    //  62-发送光之尾部通知
        public static final int TYPE_LIGHT_NOTICE_NO_TITLE = 62;
    //  63-收到幸运币
        public static final int TYPE_LOTTERY_ADD = 63;
        public static final int TYPE_ROAD_ALL_SCREEN = 64;
    //  65-客服消息
        public static final int TYPE_SERVER_CHAT = 65;
    //  66-取消关注
        public static final int TYPE_CANCEL_FOLLOW = 66;
    //  67-被人关注
        public static final int TYPE_FOLLOW_FRIEND = 67;
    //  68-系统更新群资料弹框
        public static final int TYPE_UPDATE_GROUP_FOR_CHAT = 68;
    //  69-中奖啦
        public static final int TYPE_WIN_LOTTERY = 69;
    //  70-顶号
        public static final int TYPE_LOGIN_OTHER_CLIENT = 70;
    //  71-呼叫
        public static final int TYPE_ROOM_CALL = 71;

    //  72-随机配对成功
        public static final int TYPE_RANDOM_CHAT_SUCCESS = 72;
    //  73-上面的人拥有过你的陌生人线时 先告诉自己 再告诉对方 这条线是他的
        public static final int TYPE_RANDOM_CHAT_NOTICE_TARGET = 73;
    //  74-申请八路开门通知
        public static final int TYPE_CHAT_ROOM_APPLY_ACCESS = 74;
    //  77-房屋被解散
        public static final int TYPE_CHAT_ROOM_DISSOLVE = 77;
        /**
         * No constant in this class takes 75 or 76; the table goes from 74 straight to 77 and then
         * this 78.
         */
        public static final int TYPE_CHAT_ROOM_CHEATE = 78;
    //  79-用户被踢
        public static final int TYPE_CHAT_ROOM_KICKED = 79;
    //  80-中枪啦
        public static final int TYPE_CHAT_ROOM_RECEIVE_MIRE = 80;
    //  81-荣登地雷王
        public static final int TYPE_CHAT_ROOM_MIRE_LUCKY_KING = 81;
    //  82-群主退出房屋啦
        public static final int TYPE_CHAT_ROOM_OWNER_LOGOUT = 82;
    //  83-有人退出啦
        public static final int TYPE_CHAT_ROOM_LOGOUT = 83;
    //  84-房屋公告更新
        public static final int TYPE_CHAT_ROOM_UPDATE_NOTICE = 84;



    //  1-登陆、警告
    public static final int TYPE_LOGIN = 1;
    //  2-私聊消息
    public static final int TYPE_PRIVATE_CHAT = 2;

    public int getT() {
        return t;
    }

    /**
     * Takes any int; nothing here checks it against the TYPE_ table, so an undefined code such as
     * 75 is stored as given.
     */
    public void setT(int t) {
        this.t = t;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    /**
     * Being static and taking no argument, it cannot see any instance's t; it always returns
     * TYPE_LOGIN, which is 1.
     */
    public static int getTYPE() {
        return TYPE_LOGIN;
    }
}
