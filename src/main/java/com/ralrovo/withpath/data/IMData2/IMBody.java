package com.ralrovo.withpath.data.IMData2;

import com.google.gson.Gson;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * Serialized as Gson JSON in the platform default charset, so the receiver must decode with the
 * same charset.
 */
public class IMBody implements Serializable {

    public byte[] toByte(){
        return new Gson().toJson(this).getBytes(Charset.defaultCharset());
    }
}
