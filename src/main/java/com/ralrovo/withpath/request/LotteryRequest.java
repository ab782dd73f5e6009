/*
 * Wraps the lottery, prize address, sign-in and daily fortune endpoints. Each method builds a
 * parameter map, empty for most calls, and passes it to the inherited post together with a fixed
 * URL and a response class. The URLs are built from AppConfig.getHost() once per instance. No
 * method here keeps state or checks the order of calls.
 */
package com.ralrovo.withpath.request;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.FortuneWrapper;
import com.ralrovo.withpath.data.LotteryAddressWrapper;
import com.ralrovo.withpath.data.LotteryPositionWrapper;
import com.ralrovo.withpath.data.LotteryRecordWrapper;
import com.ralrovo.withpath.data.LotteryWrapper;
import com.ralrovo.withpath.data.SignDataWrapper;
import com.ralrovo.withpath.data.SignReceiveHuiWrapper;
import com.ralrovo.withpath.data.StatusWrapper;

import java.util.HashMap;

public class LotteryRequest extends WithPathRequest {

    String lotteryRecord_ = AppConfig.getHost() + "lottery/read/queryLotteryRecord";
    String queryLotteryInfo_ = AppConfig.getHost() + "lottery/read/queryLotteryInfo";
    String drawLottery_ = AppConfig.getHost() + "lottery/write/drawLottery";
    String getDefaultAdress_ = AppConfig.getHost() + "lottery/read/getDefaultAdress";
    String queryUserRecord_ = AppConfig.getHost() + "lottery/read/queryUserRecord";
    String addAdress_ = AppConfig.getHost() + "lottery/write/addAdress";
    String receiveLottery_ = AppConfig.getHost() + "lottery/write/receiveLottery";

    /**
     * sign_ is under lottery/write while userSign_ is under sign/write. They are separate
     * endpoints, and their methods read the reply into different classes.
     */
    String sign_ = AppConfig.getHost() + "lottery/write/sign";

    String isNewUser_ = AppConfig.getHost() + "sign/read/isNewUser";
    String querySignData_ = AppConfig.getHost() + "sign/read/querySignData";
    String userSign_ = AppConfig.getHost() + "sign/write/userSign";
    String todayFortune_ = AppConfig.getHost() + "user/read/todayFortune";


    public void todayFortune(OnResponseListener<FortuneWrapper> listener){

        post(todayFortune_, new HashMap(), FortuneWrapper.class, listener);
    }

    public void userSign(int isPatchSign, OnResponseListener<SignReceiveHuiWrapper> listener){
        HashMap o=new HashMap();
        // isPatchSign goes in as an Integer object rather than a string, so 1 is sent as the
        // number 1.
        o.put("isPatchSign", isPatchSign);
        post(userSign_, o, SignReceiveHuiWrapper.class, listener);
    }

    public void querySignData(OnResponseListener<SignDataWrapper>listener){
        HashMap o=new HashMap();
        post(querySignData_, o, SignDataWrapper.class, listener);
    }

    public void isNewUser(OnResponseListener<StatusWrapper>listener){
        HashMap o=new HashMap();
        post(isNewUser_, o, StatusWrapper.class, listener);
    }

    public void sign(OnResponseListener<BaseData2> listener) {

        post(sign_, new HashMap(), BaseData2.class, listener);
    }


    /**
     * The adress argument is sent under the key address. None of the four values is checked for
     * null or empty before posting.
     */
    public void receiveLottery(String id, String name, String phone, String adress, OnResponseListener<BaseData2> listener) {
        HashMap o = new HashMap();
        o.put("id", id);
        o.put("name", name);
        o.put("phone", phone);
        o.put("address", adress);
        post(receiveLottery_, o, BaseData2.class, listener);
    }


    public void addAddress(String name, String phon, String address, OnResponseListener<BaseData2> listener) {
        HashMap o = new HashMap();
        o.put("name", name);
        // phon is sent under phone, to the addAdress_ URL.
        o.put("phone", phon);
        o.put("address", address);
        post(addAdress_, o, BaseData2.class, listener);
    }


    public void queryUserRecord(OnResponseListener<LotteryRecordWrapper> listener) {

        // queryUserRecord and queryLotteryRecord call different endpoints, yet both parse the
        // reply into LotteryRecordWrapper.
        post(queryUserRecord_, new HashMap(), LotteryRecordWrapper.class, listener);
    }

    public void getDefaultAdress(OnResponseListener<LotteryAddressWrapper> listener) {
        post(getDefaultAdress_, new HashMap(), LotteryAddressWrapper.class, listener);
    }


    public void drawLottery(OnResponseListener<LotteryPositionWrapper> listener) {

        // Carries no parameters; the result is parsed as LotteryPositionWrapper.
        post(drawLottery_, new HashMap(), LotteryPositionWrapper.class, listener);

    }

    public void queryLotteryInfo(OnResponseListener<LotteryWrapper> listener) {
        post(queryLotteryInfo_, new HashMap(), LotteryWrapper.class, listener);

    }

    public void queryLotteryRecord(OnResponseListener<LotteryRecordWrapper> listener) {
        post(lotteryRecord_, new HashMap(), LotteryRecordWrapper.class, listener);
    }


}
