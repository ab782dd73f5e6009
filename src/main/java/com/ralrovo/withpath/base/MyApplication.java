package com.ralrovo.withpath.base;
public class MyApplication extends cn.ralrovo.base.BaseApplication {}
