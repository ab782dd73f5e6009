package com.ralrovo.withpath.data;

public class WXPay {
}
