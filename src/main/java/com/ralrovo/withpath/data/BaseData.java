package com.ralrovo.withpath.data;

public class BaseData extends BaseData2 {
}
