/*
 * Common response base holding a numeric result code, a message, a timestamp and an optional
 * current page, plus the named code values that callers compare getCode against. Subclasses add a
 * typed ret field for the payload. Because it implements Serializable, its subclasses are
 * Serializable as well.
 */
package com.ralrovo.withpath.data;

import java.io.Serializable;

public class BaseData2 implements Serializable{





    /**
     * All codes are compile-time constants, so their values are copied into the calling classes
     * when those are compiled; changing a value means recompiling every caller.
     */
    public static final int ERR =9999;
    public static final int PARAM_ERR=9998;

    /**
     * Five consecutive codes, 1095 through 1099, are declared here, and one of them is named only
     * by its number.
     */
    public static final int FAIL_NO_CLIENT=1095;
    public static final int FAIL_1096=1096;
    public static final int FAIL_INVALID_TOKEN=1097;
    public static final int FAIL_NO_TOKEN=1098;
    public static final int FAIL_NO_COOKIE=1099;
    public static final int FRIEND_FOLLOWED = 61001;//好友申请消息已发送

    public static final int FAIL_BANNED_ALL=8848;//被封号
    public static final int FAIL_BANNED_TALK=8849;//被禁言


    public static final int FAIL_ADD_AFFILIATION =1904;//加入兄弟帮错误
    public static final int ERR_AFFILIATION_CODE =1905;//兄弟帮验证码错误



    public static final int GROUP_INNER=51001;//已经在组中删除不成功

    public static final int OK =9000;



    private long currentime;
    /**
     * A freshly built instance has code 0, which equals none of these constants, so it matches
     * neither OK nor any failure code until setCode runs.
     */
    private int code;

    private String msg;
    /**
     * Boxed so that it can stay null when no page was set; unboxing a null result of
     * getCurrentPage into an int throws NullPointerException.
     */
    private Integer currentPage;


    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getCurrentime() {
        return currentime;
    }

    public void setCurrentime(long currentime) {
        this.currentime = currentime;
    }
}
