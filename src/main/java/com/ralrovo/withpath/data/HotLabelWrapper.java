package com.ralrovo.withpath.data;

public class HotLabelWrapper extends BaseData2 {
}
