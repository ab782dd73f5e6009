package com.ralrovo.withpath.data.eventBusData;

/**
 * Event bus payload: type picks the action and data carries what that action expects.
 */
public class EventMessage {

    //我的钱袋 用户信息更新刷新
    public static final int USER_REFRESH = 11;
    //我的信件 数量标志刷新
    public static final int LETTER_COUNT = 9;
    //房屋、格子路再回来刷新
    public static final int ROOM_RE_ENTER = 10;
    //我的总会列表 红点 刷新
    public static final int AFFILIATION_REFRESH = 12;
    //主页面 我的 红点数字 刷新
    public static final int MESSAGE_COUNT = 15;
    //动态 总会 发帖成功 刷新
    public static final int LOOK_REFRESH = 14;
    //动态 脸友 发帖成功 刷新
    public static final int LOOK_COUNT = 17;
    //消息 双影会 添加成功
    public static final int SERVER_CHAT_REFRESH = 16;
    //关闭x路
    public static final int X_ROAD_CLOSE = 13;
    //清空聊天消息
    public static final int ROOM_CLEAR_CHAT = 18;
    //关闭聊天界面
    public static final int ROOM_CLOSE = 19;
    //公告通知
    public static final int NOTICE_MESSAGE = 20;
    //@群友 刷新
    public static final int GROUP_AT_MEMBERS = 21;

    //@ALL 群刷新
    public static final int GROUP_AT_ALL = 22;
    //发帖刷新明日行
    public static final int LOOK_REFRESH_MYBLOG = 23;
    //开启总会响应式
    public static final int AFFILIATION_WAVE_OPEN = 24;
    //收藏图片后刷新
    public static final int CHAT_COLLECT_IMAGE_REFRESH = 25;
    //加入群刷新 红点数字
    public static final int CHAT_MAIN_ADD = 26;
    //签到恭喜弹框
    public static final int SIGN_FINISH = 27;
    //刷新总会搜索页面 关注状态
    public static final int LOOK_REFRESH_AFFILIATION_DETAIL = 28;
    //其他页面调 找脸友的逻辑
    public static final int LOOK_TOPIC_2 = 29;
    //脸友消息红点更新
    public static final int CHAT_ROOM_MSG_NOTIFY = 30;
    //退出大群或者群里面的资料弹窗 聊天记录要刷新
    public static final int CHAT_ROOM_MSG_REFRESH = 31;
    //聊、话题编写页面 退出大群
    public static final int CHAT_ROOM_LEAVE = 32;
    //脸友列表 滚动到头部
    public static final int LOOK_LIST_SCROLL_TO_HEAD = 33;
    //房屋 推出房屋
    public static final int ROOM_PUSH_ROOM_CALL = 1;
    //房屋 聊天 推出房屋
    public static final int ROOM_ROOM_CALL = 2;
    //去地图搜索地址
    public static final int LOCATION_SEARCH = 3;
    //话题正文点点回来回调刷新朋友
    public static final int LOOK_TOPIC = 4;
    //看影里面点点@ 添加朋友回来 刷新数据
    public static final int LOOK_AT_FRIEND = 5;
    //去设置 未看 输入朋友 回来 刷新数据
    public static final int LOOK_NO_SEE = 6;
    //去设置 仅看 输入朋友 回来 刷新数据
    public static final int LOOK_ONLY_SEE = 7;
    //去设置 仅看视频 输入朋友 回来 刷新数据
    public static final int LOOK_WATCH_VIDEO = 8;
    //设置总会属性类型 返回
    public static final int ATTRIBUTION_TYPE = 50;
    //设置总会属性id 返回
    public static final int ATTRIBUTION_ID = 51;
    //@朋友们 点击回车
    public static final int ARRANGE_TALK = 52;

    int type;
    /**
     * Untyped; the receiver casts it to match type, such as LookAtFriend or SearchLocation, and a
     * wrong pairing fails only at the cast.
     */
    Object data;

    /**
     * Neither argument is checked, so data may be null for signal-only events.
     */
    public EventMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
