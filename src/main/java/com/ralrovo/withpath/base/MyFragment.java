package com.ralrovo.withpath.base;
public class MyFragment extends cn.ralrovo.base.BaseFragment {}
