package com.ralrovo.withpath.data.IMData2;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;

import com.google.gson.Gson;

import java.util.List;

import org.litepal.LitePal;

public class IMMessageHelper {
    /**
     * One shared Gson instance is reused for every parse and write.
     */
    static Gson sGson = new Gson();

    public static List<IMMessage> findMessageList(String who){
        return LitePal.where("who = ? and belongId = ?",who,AppGlobalHelper.getInstance().getUserId()).find(IMMessage.class);
    }

    public static List<IMMessage> findMessageListByDesc(String who){
        // Newest first, ordered by the message time in d.
        return LitePal.where("who = ? and belongId = ?",who,AppGlobalHelper.getInstance().getUserId()).order("d desc").find(IMMessage.class);
    }


    public static IMMessage findMessage(String messageId){
        return LitePal.where("i = ? and belongId = ?",messageId,AppGlobalHelper.getInstance().getUserId()).findFirst(IMMessage.class);
    }

    /**
     * 更新消息的状态
     */

    public static void updateMessageStatus(String messageId,int status,long sendTime){
        IMMessage message = findMessage(messageId);
        if (message != null){
            IMMessageBody body = sGson.fromJson(message.getM(),IMMessageBody.class);
            body.setStatus(status);
            message.setD(sendTime);
            String m = sGson.toJson(body);
            message.setM(m);
            message.save();
        }
    }

    /**
     * 清除某个会话的所有消息
     */
    public static void deleteAllMessage(String who){
        // Deletes only the current user's copy of the conversation.
        LitePal.deleteAll(IMMessage.class,"who = ? and belongId = ?",who,AppGlobalHelper.getInstance().getUserId());
    }

    /**
     * 查找随便看看的会话对象
     */

    public static String findRandomMsgFid(){
        IMMessage message = LitePal.where("t = ? and belongId = ?", "13",AppGlobalHelper.getInstance().getUserId()).findLast(IMMessage.class);
        if (message != null){
            return message.getWho();
        }else {
            return null;
        }
    }
    //得到最后的随便看看消息的状态
    public static int findLastRandomMsgStatus(String who){
        IMMessage message = LitePal.where("who = ? and belongId = ?",who,AppGlobalHelper.getInstance().getUserId()).findLast(IMMessage.class);
        if (message != null){
            IMMessageBody body = sGson.fromJson(message.getM(),IMMessageBody.class);
            return body.getStatus();
        }else {
            return -1;
        }
    }

    //将随便看看的消息置为已读
    public static void setAllRandomMsgHasRead(String who){
        List<IMMessage> messageList = findMessageList(who);
        if (ListHelper.isValidCollection(messageList)){
            for (IMMessage message: messageList){
            IMMessageBody body = sGson.fromJson(message.getM(),IMMessageBody.class);
            body.setStatus(IMMessageBody.STATUS_RANDOM_HAS_READ);
            message.setM(sGson.toJson(body));
            }
            LitePal.saveAll(messageList);
        }
    }

    public static int findMessageCount(String who){
      return  LitePal.where("who = ? and belongId = ?",who,AppGlobalHelper.getInstance().getUserId()).count(IMMessage.class);
    }
    /**
     * Counts only messages whose sender s equals who, meaning the other side has written back.
     */
    public static int findReceiverHasSentMessageCount(String who){

      return   LitePal.where("who = ? and belongId = ? and s = ?",who,AppGlobalHelper.getInstance().getUserId(),who).count(IMMessage.class);
    }



}
