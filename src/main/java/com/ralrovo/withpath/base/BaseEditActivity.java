package com.ralrovo.withpath.base;
public class BaseEditActivity extends cn.ralrovo.base.BaseActivity {}
