/*
 * Copies the two entries it needs out of the raw result map into fields; a key missing from the
 * map leaves its field null.
 */
package com.ralrovo.withpath.activities.wallet;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果：resultStatus 为 "9000" 表示支付成功，result 是同步返回的信息
 */
public class ALIPayResult {

    private String resultStatus;
    private String result;

    public ALIPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
