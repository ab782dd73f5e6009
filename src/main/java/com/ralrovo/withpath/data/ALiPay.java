package com.ralrovo.withpath.data;

/**
 * Payload of ALiPayWrapper: result is the signed order string handed to the Alipay SDK (PayTask.payV2).
 */
public class ALiPay {
    String result;

    public String getResult() {
        return result;
    }
}
