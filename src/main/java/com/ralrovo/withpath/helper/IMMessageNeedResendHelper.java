/*
 * Resends the current user's chat messages that are still recorded as pending in the local LitePal
 * IMMessageSending table. resend exits early when the network status is 0 or the socket is not
 * connected. Otherwise it submits one task per pending record to a cached thread pool. Each task
 * loads the message: types 1 and 2 first upload their local file through QiNiuManager and send
 * once the upload completes, and other types go straight to the socket. The pending record is
 * deleted after sending. If an upload does not fully succeed, the record stays for a later resend.
 */
package com.ralrovo.withpath.helper;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.NetHelper;
import cn.ralrovo.helpers.ToastCompat;

import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.IMData2.IMMessageHelper;
import com.ralrovo.withpath.data.IMData2.IMMessageSending;
import com.ralrovo.withpath.helper.qiNiu.QiNiuData;
import com.ralrovo.withpath.helper.qiNiu.QiNiuManager;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.LitePal;

public class IMMessageNeedResendHelper {
    private static final IMMessageNeedResendHelper ourInstance = new IMMessageNeedResendHelper();

    Gson mGson;
    /**
     * A cached pool creates threads on demand, so pending messages are sent concurrently with no
     * ordering between them.
     */
    final ExecutorService mExecutorService;

    private IMMessageNeedResendHelper(){
        mExecutorService = Executors.newCachedThreadPool();
        mGson = new Gson();
    }

    public static IMMessageNeedResendHelper getInstance(){
        return ourInstance;
    }

    public void resend() {
        // On this early return no records are read or deleted, so everything stays pending for the
        // next call.
        if(NetHelper.getNetworkStatus()==0||!SocketHelper.getInstance().isConnect()){
            return;
        }
        final List<IMMessageSending> messageSendings = getMessages();
        int size = messageSendings.size();
        if(ListHelper.isValidCollection(messageSendings)){
            for (int i=0 ; i < size; i++) {
                // The copy is needed because the anonymous Runnable can only capture an
                // effectively final index.
                final int finalI = i;
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        IMMessage msg = IMMessageHelper.findMessage(messageSendings.get(finalI).getI());
                        if(msg==null){
                            // The pending record points to a message that is no longer stored, so
                            // the record is dropped.
                            messageSendings.get(finalI).delete();
                            return;
                        }
                        IMMessageBody messageBody = mGson.fromJson(msg.getM(),IMMessageBody.class);
                        // 类型 1、2 需先上传文件
                        if(messageBody.getMessageType()==2||messageBody.getMessageType()==1){
                            sendFile(messageBody.getLocationFile(),msg,messageBody.getMessageType(),messageSendings.get(finalI));
                        }else{
                            SocketHelper.getInstance().sendMessage(IMMessageHelper.findMessage(messageSendings.get(finalI).getI()));
                            // The pending record is deleted once sendMessage returns.
                            messageSendings.get(finalI).delete();
                        }
                    }
                };
                mExecutorService.execute(task);
            }
        }
    }

    private void sendMessageToServer(IMMessage msg,String url,IMMessageSending messageSending){
        // A null message shows a toast and leaves the pending record in place.
        if(msg==null){
            ToastCompat.showToast("消息异常");
            return;
        }
        // A non-empty url is written into the body JSON, and the message is saved before sending,
        // so both the stored and the sent copies carry the uploaded file's URL.
        if(!TextUtils.isEmpty(url)){
            IMMessageBody messageBody = mGson.fromJson(msg.getM(),IMMessageBody.class);
            messageBody.setFileUrl(url);
            msg.setM(new Gson().toJson(messageBody));
            msg.save();
        }
        SocketHelper.getInstance().sendMessage(msg);
        messageSending.delete();
    }

    private void sendFile(File file, final IMMessage msg, final int messageType ,final IMMessageSending messageSending){
        // Type 2 passes through unchanged; any other type, which here can only be 1, is uploaded
        // as type 1.
        int type = 2;
        if(messageType!=2){
            type = 1;
        }
        new QiNiuManager().startUnOrderUpload(file, type,new QiNiuManager.OnUploadCompleteListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(boolean isAllSuccess, SparseArray<QiNiuData> succeed, SparseArray<QiNiuData> fail, String ID, String serverUrl) {
                // The ID from the callback is used as the file URL. When the upload is not fully
                // successful, nothing is sent or deleted.
                if(isAllSuccess){
                    sendMessageToServer(msg,ID,messageSending);
                }
            }
        });
    }

    private List<IMMessageSending> getMessages(){
        // Passing true to find loads the records eagerly, including their associations.
        return  LitePal.where("belongId = ?", AppGlobalHelper.getInstance().getUserId()).find(IMMessageSending.class,true);
    }

    public static IMMessageSending findMessageIsSending(String messageId){
        // Returns the first pending record for this user and message id, or null when none exists.
        return LitePal.where("belongId = ? and i = ?",AppGlobalHelper.getInstance().getUserId(),messageId).findFirst(IMMessageSending.class);
    }

}
