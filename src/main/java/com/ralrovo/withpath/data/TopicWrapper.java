package com.ralrovo.withpath.data;

import java.util.List;

/**
 * Response envelope whose payload ret is a list of Topic.
 */
public class TopicWrapper extends BaseData2 {
    List<Topic> ret;

    public List<Topic> getRet() {
        return ret;
    }
}
