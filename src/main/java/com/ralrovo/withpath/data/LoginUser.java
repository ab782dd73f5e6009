package com.ralrovo.withpath.data;

/**
 * Payload of LoginUserWrapper: the user code and token of a login, and its status
 * (1 logged in, 3 new user).
 */
public class LoginUser {
    String id;
    String token;
    int status;
    int isUpdate;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }

    public int getIsUpdate() {
        return isUpdate;
    }
}
