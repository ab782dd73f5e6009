package com.ralrovo.withpath.base;
public class WithPathActivity extends cn.ralrovo.base.BaseActivity {}
