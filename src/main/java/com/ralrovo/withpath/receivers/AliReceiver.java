/*
 * Handles callbacks from the Alibaba push SDK. Most callbacks only write a log line. When the user
 * taps a notification, its extra JSON is parsed into PushExtra and its type picks which screen to
 * open. Unknown types, unparseable extras and a few sub-cases fall back to MainActivity. Several
 * branches open nothing when their condition fails.
 */
package com.ralrovo.withpath.receivers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.AppGlobalHelper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.activities.MenuSlide.CredibilityActivity;
import com.ralrovo.withpath.activities.im2.ChatActivity;
import com.ralrovo.withpath.activities.im2.GroupChatActivity;
import com.ralrovo.withpath.activities.looks.LetterDetailActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.activities.lottery.LotteryAddressActivity;
import com.ralrovo.withpath.activities.message.MessageActivity;
import com.ralrovo.withpath.activities.message.PrivateMessageActivity;
import com.ralrovo.withpath.activities.room.RoomsActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.activities.wallet.ExpendActivity;
import com.ralrovo.withpath.activities.wallet.IncomeActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.IMData.PushExtra;
import com.ralrovo.withpath.game.run.RunActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

public class AliReceiver extends MessageReceiver {

    /**
     * Logs incoming notifications only; no screen is opened here.
     */
    @Override
    // 推送通知的回调方法
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("MyMessageReceiver", "Receive notification, " + "title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
    }

    /**
     * Logs pass-through messages only; their content is not acted on.
     */
    @Override
    // 推送消息的回调方法
    public void onMessage(Context context, CPushMessage message) {
        Log.e("MyMessageReceiver", "onMessage, messageId: " + message.getMessageId() + ", title: " + message.getTitle() + ", content:" + message.getContent());
    }

    @Override
    // 当用户点击通知后打开的回调方法
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // A new Gson instance is created for each tap; it holds no state between calls.
        Gson gson = new Gson();
        // If extraMap is not valid PushExtra JSON, or is null, MainActivity opens.
        PushExtra pushExtra;
        try {
            pushExtra = gson.fromJson(extraMap, PushExtra.class);
        } catch (JsonParseException e) {
            pushExtra = null;
        }
        if (pushExtra == null) {
            MainActivity.launch();
            return;
        }
        // All fields are read up front, although each branch below uses only a few. For example,
        // type 2 uses only uid, while type 71 uses roadId, version and roomId. The if-else chain
        // stops at the first matching type.
        int type = pushExtra.getType();
        String uid = pushExtra.getUid();
        String url = pushExtra.getUrl();
        String urlTitle = pushExtra.getTitle();
        String id = pushExtra.getId();
        String groupType = pushExtra.getGroupType();
        String groupId = pushExtra.getGroupId();
        int isPass = pushExtra.getIsPass();
        String roomId = pushExtra.getRoomId();//房间id 进入房间之前的验证信息必须携带
        String roadId = pushExtra.getRoadId();//路迹id 进入房间之前的验证信息必须携带
        int version = pushExtra.getVersion();//协议号 进入一个房间之前需要去验证是否符合条件
        int lookType = pushExtra.getLookType();
        //私聊
        if (type == 2) ChatActivity.launch(uid, 6, ChatActivity.class);
            //公告中的私聊
        else if (type == 65) ChatActivity.launch(uid, 7, ChatActivity.class);

            //钱包收发
        else if (type == 3
                || type == 4
                || type == 18
                || type == 19
                || type == 25) IncomeActivity.launch(MyApplication.getContext());

            //明天启航
        else if (type == 7) RunActivity.launch(MyApplication.getContext());

            //外链跳转->交易所
        else if (type == 8
                || type == 9
                || type == 33
                || type == 61
                || type == 62) {

            // An external-link type with an empty URL falls back to the main screen instead of
            // opening an empty web page.
            if (TextUtils.isEmpty(url)) MainActivity.launch();
            else BaseWebActivity.launchActivity(MyApplication.getContext(), url, true, urlTitle);
        }
        //信件详情页面
        else if (type == 10) LetterDetailActivity.launch(MyApplication.getContext(), id);

            //征信页面
        else if (type == 12) {
            // When no user data is loaded, a type 12 tap opens nothing.
            if (AppConfig.sUserData != null)
                CredibilityActivity.launch(MyApplication.getContext(),
                        AppConfig.sUserData.getCreditCode(),
                        AppConfig.sUserData.getCreditLevel() + "",
                        AppConfig.sUserData.getCredit() + "",
                        (int) AppConfig.sUserData.getExp()
                );
        }

            //群聊天
        else if (type == 15) {
            //判断群类型
            if (groupType.equals("ordinary"))
                GroupChatActivity.launch(groupId, 5, GroupChatActivity.class);
            else if (groupType.equals("random"))
                GroupChatActivity.launch(groupId, 4, GroupChatActivity.class);

        }
        //驳回路迹详情页 如果不通过跳转到首页
        else if (type == 22) {
            // isPass 0 goes home and 1 opens the look details with mode 3. Any other value opens
            // nothing.
            if (isPass == 0) MainActivity.launch();
            else if (isPass == 1) {
                // Starts the details screen with the fixed mode argument 3 and true, keyed by id.
                LookDetailsActivity.launch(MyApplication.getContext(), 3, true, id);
            }
        }
            //需要帮助用户
        else if (type == 30) UserDetailActivity.launch(uid, uid, MyApplication.getContext());

            //祈福页面
        else if (type == 32) {
            // Unlike type 22, this call passes the lookType carried by the push together with both
            // id and uid.
            LookDetailsActivity.launch(MyApplication.getContext(), lookType, id, uid);
        }//(充值)详情页面
        else if (type == 34 || type == 35 || type == 36) ExpendActivity.launch(MyApplication.getContext());
            //消息列表系统消息
        else if (type == 29) MessageActivity.launch(1);
            //消息列表的私聊消息
        else if (type == 28) MessageActivity.launch(0);
            //消息列表点赞、收藏、转发、关注、评论信息
        else if (type == 27) MessageActivity.launch(2);
            //用户被中奖
        else if (type == 69) {
            //如果中奖的数据是自己,就去填中奖地址
            if (TextUtils.equals(uid, AppGlobalHelper.getInstance().getUserId()))
                LotteryAddressActivity.launch(1, id);
        }
        //私信
        else if (type == 26) {
            // This is the only branch that starts its screen with the receiver's own context
            // rather than the application context.
            PrivateMessageActivity.launch(context);
        }
        //加入房间
        else if (type == 71) {
            // roadId, version and roomId are forwarded together, so the rooms screen can check
            // entry conditions before joining.
            RoomsActivity.launchNeedCheck(roadId, version, roomId);
        } else MainActivity.launch();
    }

    /**
     * Logs only; called when an action on the notification panel does not open the app.
     */
    @Override
    //当用户点击面板上某一项动作，且不跳转到app（使用OpenType 0）时的回调通知
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    /**
     * Logs only; called when a notification arrives while the app is in the foreground.
     */
    @Override
    //当收到通知时，判断是否处于前台状态，若是则回调到此方法
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    /**
     * Logs only; the removed messageId is not recorded.
     */
    @Override
    //当通知被忽略时的回调
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }

}
