/*
 * Gathers general-purpose endpoints: upload tokens, startup and version checks, device
 * registration, reports, feedback, anomaly logging, banner images, hot cities, server-side encrypt
 * and decrypt, and click tracking. Each method fills a map and passes it to the inherited post.
 * Some maps are HashMap<String, Object>, so int values go in as Integer rather than being turned
 * into text first. addAnomaly and clickBehavior pass null for both the reply type and the
 * listener, so their callers get no reply.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.AreaItemWrapper;
import com.ralrovo.withpath.data.BannerWrapper;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.EncryptWrapper;
import com.ralrovo.withpath.data.UpToken;
import com.ralrovo.withpath.data.VersionWrapper;

import java.util.HashMap;

/**
 * 公共接口
 */
public class CommonRequest extends WithPathRequest {

    String getUpToken_ = AppConfig.getHost() + "common/getUpToken";

    /**
     * 获取七牛Token
     *
     * @param bucketName
     * @param fileName
     * @param responseListener
     */
    public void getUpToken(String bucketName, String fileName, OnResponseListener<UpToken> responseListener) {
        // bucket and key are forwarded unchanged; a null fileName is put into the map as a null
        // value.
        HashMap<String, String> params = new HashMap<>();
        params.put("bucket", bucketName);//空间名称，头像的空间名称：userpicture，聊天图片的空间名称：chat， 释境的空间名称：post， 抵达地址的空间名称：city，景点的空间名称：withpath
        params.put("key", fileName);
        post(getUpToken_, params, UpToken.class, responseListener);
    }

    /**
     * 版本更新
     */
    String initAfterApp_ = AppConfig.getHost() + "friend/read/initAfterApp";

    /**
     * 首次登陆apk
     *
     * @param responseListener
     */
    public void initAfterApp(OnResponseListener<VersionWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // The push device id is sent only when it is non-empty and the user is logged in.
        // Otherwise the request carries just devicetoken and client.
        if (!TextUtils.isEmpty(AppConfig.sALI_PUSH_DEVICE_ID) && AppGlobalHelper.getInstance().isLogin())
            params.put("jpushId", AppConfig.sALI_PUSH_DEVICE_ID);
        // devicetoken is the Android ID from AppConfigHelper, read fresh on each call.
        params.put("devicetoken", AppConfigHelper.getAndroidId());
        params.put("client", "android");
        post(initAfterApp_, params, VersionWrapper.class, responseListener);
    }

    //------------极光推送*****************************************************************************
    /**
     * 极光推送
     */
    String updateDevicetoken_ = AppConfig.getHost() + "user/read/user_updateDevicetoken";

    public void updateDevicetoken(OnResponseListener<VersionWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // client is the only parameter sent, and the reply is parsed as VersionWrapper, the same
        // type initAfterApp uses.
        params.put("client", "android");
        post(updateDevicetoken_, params, VersionWrapper.class, responseListener);
    }

    //---------------用户的反馈×××××-------------------------------------------------------------------------------------

    /**
     * 投诉
     */
    String addReport_ = AppConfig.getHost() + "common/addReport";

    /**
     * 投诉
     *
     * @param type
     * @param typeId
     * @param responseListener
     */
    public void addReport(int type, String typeId, String typeUid, String reportPic, Object reportContent, String reportReason, String remark, OnResponseListener<BaseData2> responseListener) {
        // type is stored as an Integer. typeId, typeUid and reportReason are always put, even when
        // null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);// 1.释境，2.壹点，3.点评，4.风景
        params.put("typeId", typeId);//  动态id/地址id，释境id
        params.put("typeUid", typeUid);//释境，动态发布者id/地址发布者id
        // reportPic and remark are skipped when null or empty. reportContent below is skipped only
        // when null, so any non-null object is sent, including an empty string.
        if (!TextUtils.isEmpty(reportPic))
            params.put("reportPic", reportPic);//举报页面截图
        if (reportContent != null) {
            params.put("reportContent", reportContent);//举报内容
        }
        params.put("reportReason", reportReason); //举报原因
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);//举报描述 1.进行广告或无意义营销；2.违规，不雅等可能引起争议的信息；3.存在诈骗等非法行为；4.侵犯隐私权；5.侵犯肖像权4.其他
        }
        post(addReport_, params, BaseData2.class, responseListener);
    }

    /**
     * 常见问题反馈
     */
    String addFeedBack_ = AppConfig.getHost() + "common/addFeedBack";

    /**
     * 常见问题反馈
     *
     * @param backType
     * @param content
     * @param responseListener
     */
    public void addFeedBack(int backType, String content, OnResponseListener<BaseData2> responseListener) {
        HashMap<String, Object> params = new HashMap<>();
        // backType is put as an Integer.
        params.put("backType", backType);//功能不可用（1），有BUG（2），功能优化（3），希望开通XX功能（4），QQ群（5），其他（6）
        params.put("content", content);// 问题描述内容不能为空
        post(addFeedBack_, params, BaseData2.class, responseListener);
    }

    /**
     * 用户反馈(只传内容，类型默认为6)
     *
     * @param p_content
     */
    public void addFeedBack(String p_content, OnResponseListener<BaseData2> responseListener) {
        // Fixes backType to 6, which the code list above marks as the "other" category.
        addFeedBack(6, p_content, responseListener);
    }

    /**
     * 异常信息上传
     */
    String addAnomaly_ = AppConfig.getHost() + "common/addAnomaly";

    public void addAnomaly(String content) {
        HashMap<String, Object> params = new HashMap<>();
        // uid is read from the global helper at call time, so it reflects whoever is logged in at
        // that moment.
        params.put("uid", AppGlobalHelper.getInstance().getUserId());// 请输入用户的id
        params.put("content", content);// 输入问题类容
        params.put("client", "android");//不能为空,ip 或者 android
        // Null reply type and null listener make this call fire-and-forget from the caller's side.
        post(addAnomaly_, params, null, null);
    }

    //----------------壁纸*************************************************************************** 

    /**
     * 获取壁纸(type,1.全国公用,2.管理区域)
     */
    String queryWheelImageByType_ = AppConfig.getHost() + "common/queryWheelImageByType";

    public void queryWheelImageByType(OnResponseListener<BannerWrapper> responseListener) {
        HashMap<String, Object> params = new HashMap<>();
        // type is always 2, so this client never requests the nationwide set (code 1).
        params.put("type", 2);//1.全国公用,2.管理区域
        post(queryWheelImageByType_, params, BannerWrapper.class, responseListener);
    }

    //-----------热门城市××××----------------------------------------------------------------------------

    /**
     * 热门抵达城市
     */
    String getHotCity_ = AppConfig.getHost() + "common/getHotCity";

    public void getHotCity(OnResponseListener<AreaItemWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty map; the request carries no caller-supplied fields.
        post(getHotCity_, params, AreaItemWrapper.class, responseListener);
    }


    //------------加密*****************************************************************************

    /**
     * 加密和解密
     */
    String encrypt_ = AppConfig.getHost() + "common/encrypt";

    public void encrypt(String socket, OnResponseListener<EncryptWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // The given text is sent under the key "encrypt", and the result comes back in an
        // EncryptWrapper.
        params.put("encrypt", socket);
        post(encrypt_, params, EncryptWrapper.class, responseListener);
    }

    /**
     * 加密和解密
     */
    String decrypt_ = AppConfig.getHost() + "common/decrypt";

    public void decrypt(String socket, OnResponseListener<EncryptWrapper> responseListener) {
        HashMap<String, String> params = new HashMap<>();
        // Mirrors encrypt, but uses the key "decrypt" and its own endpoint.
        params.put("decrypt", socket);
        post(decrypt_, params, EncryptWrapper.class, responseListener);
    }

    //--------行为记录*******************************************************************************

    /**
     * 行为记录
     */
    String clickBehavior_ = AppConfig.getHost() + "common/clickBehavior";

    public void clickBehavior(int type, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);// 1 推广
        // targetId is omitted when id is null or empty, so only type is sent.
        if (!TextUtils.isEmpty(id))
            params.put("targetId", id);
        // No reply type and no listener, matching addAnomaly.
        post(clickBehavior_, params, null, null);
    }

}
