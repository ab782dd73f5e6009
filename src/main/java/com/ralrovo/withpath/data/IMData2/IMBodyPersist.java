package com.ralrovo.withpath.data.IMData2;

import com.google.gson.Gson;

import java.io.Serializable;
import java.nio.charset.Charset;

import org.litepal.crud.LitePalSupport;

/**
 * Same JSON encoding as IMBody, but it can also be persisted through LitePal; JSON output may
 * include inherited fields.
 */
public class IMBodyPersist extends LitePalSupport implements Serializable {

    public byte[] toByte(){
        return new Gson().toJson(this).getBytes(Charset.defaultCharset());
    }

}
