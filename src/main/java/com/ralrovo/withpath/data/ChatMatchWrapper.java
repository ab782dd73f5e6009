/*
 * Pairs one ChatMatch in ret with the code and message fields of BaseData2.
 */
package com.ralrovo.withpath.data;

public class ChatMatchWrapper extends BaseData2 {

    ChatMatch ret;

    public ChatMatch getRet() {
        return ret;
    }

    public void setRet(ChatMatch ret) {
        this.ret = ret;
    }

}
