package com.ralrovo.withpath.data;

import java.util.List;

/**
 * Response envelope whose payload ret is the list of hot labels.
 */
public class HotLabelWrapper extends BaseData2 {
    List<String> ret;

    public List<String> getRet() {
        return ret;
    }
}
