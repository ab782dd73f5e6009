package com.ralrovo.withpath.data;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of VerifyHeadWrapper: the phone check, the avatars to pick from (num of them belong to
 * the user's friends) and its result (1 passed). Passed as the "ret" extra.
 */
public class VerifyHeadRet implements Serializable {
    String countryCode;
    String telphone;
    String code;
    int num;
    int result;
    List<VerifyHead> logo;

    public String getCountryCode() {
        return countryCode;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getCode() {
        return code;
    }

    public int getNum() {
        return num;
    }

    public int getResult() {
        return result;
    }

    public List<VerifyHead> getLogo() {
        return logo;
    }
}
