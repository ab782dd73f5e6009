/*
 * Wraps the user and account endpoints: login, registration, profile reads and edits, password and
 * phone changes, search, nearby people, notice settings and QR-code login. Every method builds a
 * form map and calls the inherited post, which sends a POST and reports through the listener.
 * Methods with no arguments still send an empty map, and the server identifies the user from the
 * request headers that WithPathRequest adds. Endpoint URLs are built once per instance from
 * AppConfig.getHost(). Registration takes two calls, addUserInfoForRegister and
 * addRoadForRegister, and loginByQRCode and loginByQRCodeThird use the second and third QR
 * endpoints.
 */
package com.ralrovo.withpath.request;

import android.os.Build;
import android.text.TextUtils;

import cn.ralrovo.helpers.AppConfigHelper;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.AddressBookWrapper;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.FUserWrapper;
import com.ralrovo.withpath.data.IMGroupUserInfoWrapper;
import com.ralrovo.withpath.data.InvitationWrapper;
import com.ralrovo.withpath.data.LoginUserWrapper;
import com.ralrovo.withpath.data.NearPersonWrapper;
import com.ralrovo.withpath.data.NoticeSetWrapper;
import com.ralrovo.withpath.data.RegisterQuestionWrapper;
import com.ralrovo.withpath.data.RegisterRoadWrapper;
import com.ralrovo.withpath.data.StatusWrapper;
import com.ralrovo.withpath.data.StrangerWrapper;
import com.ralrovo.withpath.data.UserInfoWrapper;
import com.ralrovo.withpath.data.UserSecondWrapper;
import com.ralrovo.withpath.data.UserWrapper;
import com.ralrovo.withpath.data.VerifyHeadWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserRequest extends WithPathRequest{

    String loginByPwd_ = AppConfig.getHost() + "auth/login";    //登陆
    String loginOrRegister_ = AppConfig.getHost() + "auth/loginOrRegister";    //注册登录
    String addUserInfoForRegister_ = AppConfig.getHost() + "auth/addUserInfoForRegister";    //注册（用户信息）
    String addRoadForRegister_ = AppConfig.getHost() + "auth/addRoadForRegister";    //注册（road）
    String logout_ = AppConfig.getHost() + "auth/logout";    //退出登录
    String queryUserByUid_ = AppConfig.getHost() +"road/read/queryUserByUid";     //个人信息
    String isPassWord_ = AppConfig.getHost() +"user/read/isPassWord";     //是否有密码
    String queryInfoForOwn_ = AppConfig.getHost() +"user/read/queryInfoForOwn";  //个人信息
    String updateUserPassword_ = AppConfig.getHost() +"user/write/updateUserPassword";     //修改个人密码
    String updateUserBaseInfo_ = AppConfig.getHost() +"user/write/updateUserBaseInfo";     //修改个人信息
    String updateUserDetailInfo_ = AppConfig.getHost() +"user/write/updateUserDetailInfo";     //修改个人详细信息
    String queryOwnInvitation_ = AppConfig.getHost() +"user/read/queryOwnInvitation";   //邀请函
    String search_ = AppConfig.getHost() +"user/read/search";     //用户搜索
    String queryUserByFid_ = AppConfig.getHost() +"friend/read/queryUserByFid";   //好友详情
    String nearPeople_ = AppConfig.getHost() +"friend/read/nearPeople";    //附近的人

    String forgetUserPassword_ = AppConfig.getHost() + "user/write/forgetUserPassword"; //忘记密码
    String verifyInfo_ = AppConfig.getHost() + "auth/verifyInfo";  //核对信息
    String updateUserTelPhone_ = AppConfig.getHost() + "user/write/updateUserTelPhone";  //修改手机号
    String addVoiceDream_ = AppConfig.getHost() + "user/write/addVoiceDream";  //语音留言
    String noticeSet_ = AppConfig.getHost() + "user/read/noticeSet";  //通知设置
    String updateUserPushSwitch_ = AppConfig.getHost() + "user/write/updateUserPushSwitch";  //编辑通知
    String verifyHead_ = AppConfig.getHost() + "auth/verifyHead";  //核对信息
    String queryUserByAddressBook_ = AppConfig.getHost() +"user/read/queryUserByAddressBook";   //通讯录好友
    String inviteByCode_ = AppConfig.getHost() +"user/read/inviteByCode";   //发送邀请码
    String uploadUserIDCard_ = AppConfig.getHost() +"user/write/uploadUserIDCard";   //认证信息
    String updateUserTelPhoneForget_ = AppConfig.getHost() +"user/write/updateUserTelPhoneForget";   //更新手机号
    /**
     * These two fields have no trailing underscore, unlike the other URLs, and loginByQRCode posts
     * to this one.
     */
    String loginByQRCodeSecond = AppConfig.getHost() + "user/read/user_LoginByQRCode_second";//扫描二维码(二次调用)
    String loginByQRCodeThird = AppConfig.getHost() + "user/read/user_LoginByQRCode_third";//扫描二维码(第三次调用)
    String queryGroupUser_ = AppConfig.getHost() +"app/read/queryGroupInfoByUidAndGroupId";   //查询群内用户信息
    String queryUserInfoByUid_ = AppConfig.getHost() +"app/read/queryUserInfoByUid";   //根据uid查询用户对象信息

    String userAccountInvalid_ = AppConfig.getHost() +"auth/userAccountInvalid";

    /**
     * Sends no parameters, so getBody in WithPathRequest returns null and the request carries only
     * headers.
     */
    public void userAccountInvalid(OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        post(userAccountInvalid_, params, BaseData2.class, listener);
    }

    public void loginByQRCodeThird(String code, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("code",code);

        post(loginByQRCodeThird, params, BaseData2.class, listener);
    }

    /**
     * queryUid names the user being looked up, and the current user is identified by the token
     * header.
     */
    public void queryUserInfoByUid(String queryUid, OnResponseListener<UserInfoWrapper> listener){
        HashMap params = new HashMap();
        params.put("queryUid", queryUid);

        post(queryUserInfoByUid_, params, UserInfoWrapper.class, listener);
    }

    /**
     * Sends the looked-up user and the group id together, and the reply is parsed as
     * IMGroupUserInfoWrapper.
     */
    public void queryGroupUser(String queryUid, String groupId, OnResponseListener<IMGroupUserInfoWrapper> listener){
        HashMap params = new HashMap();
        params.put("queryUid", queryUid);
        params.put("groupId", groupId);

        post(queryGroupUser_, params, IMGroupUserInfoWrapper.class, listener);
    }

    /**
     * Despite its name this posts to the second-call QR endpoint; loginByQRCodeThird handles the
     * next step with the same code parameter.
     */
    public void loginByQRCode(String code, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("code",code);

        post(loginByQRCodeSecond, params, BaseData2.class, listener);
    }

    /**
     * Carries a country code, phone and verification code for both the old and the new number, six
     * fields in all, unlike updateUserTelPhone, which takes only the old code.
     */
    public void updateUserTelPhoneForget(String oldCountryCode, String oldPhone, String oldCode, String newCountryCode, String newPhone, String newCode, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("oldCountryCode",oldCountryCode);
        params.put("oldPhone",oldPhone);
        params.put("oldCode",oldCode);
        params.put("newCountryCode",newCountryCode);
        params.put("newPhone",newPhone);
        params.put("newCode",newCode);

        post(updateUserTelPhoneForget_, params, BaseData2.class, listener);
    }

    /**
     * Sends the card name, card number and front and reverse values as plain form fields; the
     * images must already be uploaded or encoded by the caller as strings.
     */
    public void uploadUserIDCard(String cardName, String cardNumber, String cardFront, String cardReverse, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("cardName",cardName);
        params.put("cardNumber",cardNumber);
        params.put("cardFront",cardFront);
        params.put("cardReverse",cardReverse);

        post(uploadUserIDCard_, params, BaseData2.class, listener);
    }

    /**
     * hasInviteCode is an int flag passed through as is; encodeParameters turns it into its
     * decimal text.
     */
    public void inviteByCode(String countryCode, String telPhone, int hasInviteCode, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("countryCode",countryCode);
        params.put("telPhone",telPhone);
        params.put("hasInviteCode",hasInviteCode);

        post(inviteByCode_, params, BaseData2.class, listener);
    }

    public void queryUserByAddressBook(String telPhone, OnResponseListener<AddressBookWrapper> listener){
        HashMap params = new HashMap();
        params.put("telPhone", telPhone);

        post(queryUserByAddressBook_, params, AddressBookWrapper.class, listener);
    }

    /**
     * The reply uses VerifyHeadWrapper, the same type verifyInfo returns.
     */
    public void verifyHead(String countryCode, String telPhone, String fid, OnResponseListener<VerifyHeadWrapper> listener){
        HashMap params = new HashMap();
        params.put("countryCode",countryCode);
        params.put("telPhone",telPhone);
        params.put("fid",fid);

        post(verifyHead_, params, VerifyHeadWrapper.class, listener);
    }

    /**
     * The whole update map is serialised with org.json into one JSON string under the key update,
     * for example {"push":1} becomes the value of update, rather than one form field per setting.
     */
    public void updateUserPushSwitch(HashMap<String,Object> updates, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("update",new JSONObject(updates).toString());

        post(updateUserPushSwitch_, params, BaseData2.class, listener);
    }

    public void noticeSet(OnResponseListener<NoticeSetWrapper> listener){
        HashMap params = new HashMap();

        post(noticeSet_, params, NoticeSetWrapper.class, listener);
    }

    /**
     * url is a location string the caller supplies, presumably of audio already uploaded
     * elsewhere, since no file data is sent here.
     */
    public void addVoiceDream(String url, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("url",url);

        post(addVoiceDream_, params, BaseData2.class, listener);
    }

    /**
     * Only the new phone's country code is sent, and the old number is left to the server to know
     * from the session.
     */
    public void updateUserTelPhone(String oldCode, String countryCode, String newPhone, String newCode, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("oldCode",oldCode);
        params.put("countryCode",countryCode);
        params.put("newPhone",newPhone);
        params.put("newCode",newCode);

        post(updateUserTelPhone_, params, BaseData2.class, listener);
    }

    /**
     * All five fields are sent even when null or empty; encodeParameters writes a null value as
     * the text null.
     */
    public void verifyInfo(String name, String countryCode, String telPhone, String cardNumber, String email, OnResponseListener<VerifyHeadWrapper> listener){
        HashMap params = new HashMap();
        params.put("name",name);
        params.put("countryCode",countryCode);
        params.put("telPhone",telPhone);
        params.put("cardNumber",cardNumber);
        params.put("email",email);

        post(verifyInfo_, params, VerifyHeadWrapper.class, listener);
    }

    /**
     * The new password is sent as given, with no hashing here, next to the SMS code that
     * authorises the reset.
     */
    public void forgetUserPassword(String countryCode, String telPhone, String newPWD, String code, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("countryCode",countryCode);
        params.put("telPhone",telPhone);
        params.put("newPWD", newPWD);
        params.put("code",code);

        post(forgetUserPassword_, params, BaseData2.class, listener);
    }

    public void nearPeople(double latitude, double longitude, int maxDistance, String adCode, OnResponseListener<NearPersonWrapper> listener){
        HashMap params = new HashMap();
        // Coordinates go as a JSON-style array text with longitude first, for example latitude
        // 31.2 and longitude 121.5 give "[121.5,31.2]".
        params.put("coordinates","[" + longitude + "," + latitude + "]");
        // maxdistance, lowercased here, is sent as text; the empty-string prefix turns the int
        // into a String before it goes in the map.
        params.put("maxdistance", "" + maxDistance);
        params.put("adCode",adCode);

        post(nearPeople_, params, NearPersonWrapper.class, listener);
    }

    public void queryUserByFid(String fid, OnResponseListener<FUserWrapper> listener){
        HashMap params = new HashMap();
        params.put("fid",fid);

        post(queryUserByFid_, params, FUserWrapper.class, listener);
    }

    public void search(String search, int limit, String id, OnResponseListener<StrangerWrapper> listener){
        HashMap params = new HashMap();
        params.put("search",search);
        // limit is stored as a String; the id is added only when non-empty, so the first page can
        // be asked for without it.
        params.put("limit",""+limit);
        if(!TextUtils.isEmpty(id)){
            params.put("id",id);
        }

        post(search_, params, StrangerWrapper.class, listener);
    }

    public void queryOwnInvitation(OnResponseListener<InvitationWrapper> listener){
        HashMap params = new HashMap();

        post(queryOwnInvitation_, params, InvitationWrapper.class, listener);
    }

    /**
     * Same JSON-in-one-field format as updateUserPushSwitch, but it accepts only a HashMap, while
     * updateUserBaseInfo takes any Map.
     */
    public void updateUserDetailInfo(HashMap<String,Object> updates, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("update",new JSONObject(updates).toString());

        post(updateUserDetailInfo_, params, BaseData2.class, listener);
    }

    public void updateUserBaseInfo(Map<String,Object> updates, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("update",new JSONObject(updates).toString());

        post(updateUserBaseInfo_, params, BaseData2.class, listener);
    }

    /**
     * Old and new passwords go together in one form; the server decides whether the old one
     * matches.
     */
    public void updateUserPassword(String oldPWD, String newPWD, OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();
        params.put("oldPWD",oldPWD);
        params.put("newPWD",newPWD);

        post(updateUserPassword_, params, BaseData2.class, listener);
    }

    public void isPassWord(OnResponseListener<StatusWrapper> listener){
        HashMap params = new HashMap();

        post(isPassWord_, params, StatusWrapper.class, listener);
    }

    /**
     * No uid is sent even though the name mentions one; the user comes from the request headers.
     */
    public void queryUserByUid(OnResponseListener<UserWrapper> listener){
        HashMap params = new HashMap();

        post(queryUserByUid_, params, UserWrapper.class, listener);
    }

    public void queryInfoForOwn(OnResponseListener<UserSecondWrapper> listener){
        HashMap params = new HashMap();

        post(queryInfoForOwn_, params, UserSecondWrapper.class, listener);
    }

    public void logout(OnResponseListener<BaseData2> listener){
        HashMap params = new HashMap();

        post(logout_, params, BaseData2.class, listener);
    }

    public void addRoadForRegister(int status,int sex,int objective, OnResponseListener<RegisterRoadWrapper> listener){
        // The leading "" makes + join the three ints as text instead of adding them: status 1, sex
        // 2 and objective 3 give "123", whereas 1 + 2 + 3 would give 6.
        String road = "" +status + sex + objective;
        HashMap params = new HashMap();
        params.put("road", road);

        post(addRoadForRegister_, params, RegisterRoadWrapper.class, listener);
    }

    public void addUserInfoForRegister(String nickName, String head, String gender, String invitation, OnResponseListener<RegisterQuestionWrapper> listener){
        HashMap params = new HashMap();
        params.put("nickName",nickName);
        params.put("head",head);
        params.put("gender",gender);
        // invitation is optional and is sent only when it is non-empty.
        if (!TextUtils.isEmpty(invitation)) {
            params.put("invitation",invitation);
        }

        post(addUserInfoForRegister_, params, RegisterQuestionWrapper.class, listener);
    }

    public void loginOrRegister(String countryCode, String telPhone, String verifierCode, OnResponseListener<LoginUserWrapper> listener){
        HashMap params = new HashMap();
        params.put("countryCode",countryCode);
        params.put("telPhone",telPhone);
        params.put("verifierCode",verifierCode);

        // Besides the credentials, login also sends the client type, push id, Android id and build
        // details so the server can register this device.
        params.put("client","android");
        // jpushId is taken from the Ali push device id and is included only when one has been set,
        // unlike loginByPwd, which always puts it.
        if(!TextUtils.isEmpty(AppConfig.sALI_PUSH_DEVICE_ID))
            params.put("jpushId",AppConfig.sALI_PUSH_DEVICE_ID);
        params.put("devicetoken",AppConfigHelper.getAndroidId());
        // deviceType is brand and model joined without a separator, and deviceModel carries the OS
        // release string.
        params.put("deviceType",Build.BRAND + Build.MODEL);
        params.put("deviceModel",Build.VERSION.RELEASE);

        post(loginOrRegister_, params, LoginUserWrapper.class, listener);
    }

    /**
     * Same device fields as loginOrRegister, but it uses a password instead of a verification
     * code, and jpushId is put even when it is empty.
     */
    public void loginByPwd(String countryCode, String telPhone, String pwd, OnResponseListener<LoginUserWrapper> listener){
        HashMap params = new HashMap();
        params.put("countryCode",countryCode);
        params.put("telPhone",telPhone);
        params.put("pwd",pwd);
        params.put("jpushId",AppConfig.sALI_PUSH_DEVICE_ID);
        params.put("devicetoken",AppConfigHelper.getAndroidId());
        params.put("client","android");
        params.put("deviceType",Build.BRAND + Build.MODEL);
        params.put("deviceModel",Build.VERSION.RELEASE);

        post(loginByPwd_, params, LoginUserWrapper.class, listener);
    }
}
