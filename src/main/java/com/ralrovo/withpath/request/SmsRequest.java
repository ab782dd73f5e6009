/*
 * Sends phone-verification requests: one posts a country code and phone number, the other posts
 * them again along with a code. Both parse into BaseData2.
 */
package com.ralrovo.withpath.request;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;

import java.util.HashMap;
import java.util.Map;

public class SmsRequest extends WithPathRequest {
	String getSMSVerifier_ = AppConfig.getHost()+"common/getSMSVerifier";
	String judgeCode_ = AppConfig.getHost()+"common/judgeCode";
	/**
	 * This uses the same countryCode and telPhone keys as getSMSVerifier and adds only code.
	 * Nothing is checked or trimmed before sending.
	 */
	public void judgeCode(String countryCode,String telPhone,String code, OnResponseListener<BaseData2> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("countryCode", countryCode);
		params.put("telPhone", telPhone);
		params.put("code", code);
		post(judgeCode_, params, BaseData2.class, onResponseListener);
	}
	public void getSMSVerifier(String countryCode,String telPhone, OnResponseListener<BaseData2> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("countryCode", countryCode);
		params.put("telPhone", telPhone);
		post(getSMSVerifier_, params, BaseData2.class, onResponseListener);
	}

}
