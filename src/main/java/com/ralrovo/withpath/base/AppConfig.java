package com.ralrovo.withpath.base;
public class AppConfig {}
