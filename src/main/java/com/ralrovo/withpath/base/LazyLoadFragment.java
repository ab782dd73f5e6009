package com.ralrovo.withpath.base;
public class LazyLoadFragment extends cn.ralrovo.base.BaseFragment {}
