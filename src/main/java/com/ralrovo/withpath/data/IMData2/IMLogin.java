package com.ralrovo.withpath.data.IMData2;

/**
 * IM login (cmd 1) with the signed-in user's code as token.
 */
public class IMLogin extends IMBody {
    String token;

    public IMLogin(String token) {
        this.token = token;
    }
}
