package com.ralrovo.withpath.data;

/**
 * One phone contact as the server sees it (AddressBookWrapper): whether the number is registered,
 * and the user behind it. contactName is the name from the phone's own book, set by the client.
 */
public class AddressBook {
    String id;
    String telphone;
    String nickName;
    String head;
    int isRegister; //1 已注册
    String contactName;

    public String getId() {
        return id;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
