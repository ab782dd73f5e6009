package com.ralrovo.withpath.data;

/**
 * Payload of WXPayWrapper: the WeChat Pay order handed to the WeChat SDK's PayReq.
 */
public class WXPay {
    String appid;
    String mch_id;
    String prepay_id;
    String nonce_str;
    String timestamp;
    String sign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
