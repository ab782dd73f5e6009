package com.ralrovo.withpath.base;
public class MyActivity extends cn.ralrovo.base.BaseActivity {}
