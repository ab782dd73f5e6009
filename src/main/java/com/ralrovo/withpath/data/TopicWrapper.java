package com.ralrovo.withpath.data;

public class TopicWrapper extends BaseData2 {
}
