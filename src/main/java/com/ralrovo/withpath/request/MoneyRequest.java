/*
 * Builds the app's money calls: payment, conversion, red-bag, gift, purse and history requests.
 * Each public method packs its arguments into a fresh name-to-value map. It then hands that map to
 * the inherited post method, together with one endpoint URL, the wrapper class the reply is parsed
 * into, and the caller's listener. The endpoint URLs are instance fields built from
 * AppConfig.getHost(). Apart from those fields the methods share no state, so they can be called
 * in any order.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;

import cn.ralrovo.helpers.AppConfigHelper;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.ALiPayWrapper;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.GiftWrapper;
import com.ralrovo.withpath.data.MoneyHistoryWrapper;
import com.ralrovo.withpath.data.PrecisePurseWrapper;
import com.ralrovo.withpath.data.RedBagWrapper;
import com.ralrovo.withpath.data.RetIdWrapper;
import com.ralrovo.withpath.data.WXPayWrapper;

import java.util.HashMap;
import java.util.Map;

public class MoneyRequest extends WithPathRequest {
	/**
	 * Each URL is the host from AppConfig.getHost() joined to a fixed path. These initializers run
	 * once per MoneyRequest instance at construction, so an instance keeps the host it saw when it
	 * was created.
	 */
	String userPurse_ = AppConfig.getHost()+"user/read/userPurse";
	String userPrecisePurse_ = AppConfig.getHost()+"user/read/userPrecisePurse";
	String buyMoneyNiPao_ = AppConfig.getHost()+"money/buyMoneyNiPao";
	String yuBiConvertHui_ = AppConfig.getHost()+"money/yuBiConvertHui";
	String inHistory_ = AppConfig.getHost()+"money/read/inHistory";
	String inPreciseHistory_ = AppConfig.getHost()+"money/read/inPreciseHistory";
	String outHistory_ = AppConfig.getHost()+"money/read/outHistory";
	String recevieGiftForMonth_ = AppConfig.getHost()+"money/read/recevieGiftForMonth";
	String giftDetail_ = AppConfig.getHost()+"money/read/giftDetail";
	String sendGift_ = AppConfig.getHost()+"money/write/sendGift";
	String sendRedForUser_ = AppConfig.getHost()+"money/write/sendRedForUser";
	String sendRedForGroup_ = AppConfig.getHost()+"money/write/sendRedForGroup";
	String receiveRedFromUser_ = AppConfig.getHost()+"money/write/receiveRedFromUser";
	String receiveRedFromGroup_ = AppConfig.getHost()+"money/write/receiveRedFromGroup";
	String aliPayByAPP_ = AppConfig.getHost()+"money/aliPayByAPP";
	String wxPay_ = AppConfig.getHost()+"money/wxPay";
	/**
	 * The amount string goes out unparsed, next to the fixed type "APP". The IP value is looked up
	 * through the application context each time the method runs, so MyApplication.getContext()
	 * must already be available. The reply is parsed as WXPayWrapper.
	 */
	public void wxPay(String money, OnResponseListener<WXPayWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("money", money);
		params.put("type", "APP");
		params.put("ip", AppConfigHelper.getIPAddress(MyApplication.getContext()));
		post(wxPay_, params, WXPayWrapper.class, onResponseListener);
	}
	/**
	 * Only the amount is sent, unchanged; the reply is parsed as ALiPayWrapper rather than the
	 * WeChat wrapper.
	 */
	public void aliPayByAPP(String money, OnResponseListener<ALiPayWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("money", money);
		post(aliPayByAPP_, params, ALiPayWrapper.class, onResponseListener);
	}
	/**
	 * The group and user variants send the same single redId key and both parse into
	 * RedBagWrapper; only the endpoint differs.
	 */
	public void receiveRedFromGroup(String redId, OnResponseListener<RedBagWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("redId", redId);
		post(receiveRedFromGroup_, params, RedBagWrapper.class, onResponseListener);
	}
	public void receiveRedFromUser(String redId, OnResponseListener<RedBagWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("redId", redId);
		post(receiveRedFromUser_, params, RedBagWrapper.class, onResponseListener);
	}
	/**
	 * All six values go into the map as given, with the ints boxed as Integer. None of them is
	 * range-checked here, and the reply is parsed as RetIdWrapper.
	 */
	public void sendRedForGroup(int rtype, String roadId, int pnumber, int redlines, String mbody, int chatType,OnResponseListener<RetIdWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("rtype", rtype);
		params.put("roadId", roadId);
		params.put("pnumber", pnumber);
		params.put("redlines", redlines);
		params.put("mbody", mbody);
		params.put("chatType", chatType);
		post(sendRedForGroup_, params, RetIdWrapper.class, onResponseListener);
	}
	public void sendRedForUser(String receiveId, int redlines, String mbody, OnResponseListener<RetIdWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("receiveId", receiveId);
		params.put("redlines", redlines);
		params.put("mbody", mbody);
		post(sendRedForUser_, params, RetIdWrapper.class, onResponseListener);
	}
	public void sendGift(String receiverId, int count, String gift, OnResponseListener<BaseData2> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("receiverId", receiverId);
		params.put("count", count);
		params.put("gift", gift);
		post(sendGift_, params, BaseData2.class, onResponseListener);
	}
	/**
	 * An empty map is posted, so this request carries no parameters of its own.
	 */
	public void giftDetail(OnResponseListener<GiftWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		post(giftDetail_, params, GiftWrapper.class, onResponseListener);
	}
	public void recevieGiftForMonth(int year,int month, OnResponseListener<GiftWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("year", year);
		params.put("month", month);
		post(recevieGiftForMonth_, params, GiftWrapper.class, onResponseListener);
		
	}
	/**
	 * Year, month and limit are put in as boxed Integers.
	 */
	public void outHistory(int year,int month,int limit,String id,OnResponseListener<MoneyHistoryWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("year", year);
		params.put("month", month);
		params.put("limit", limit);
		// TextUtils.isEmpty is true for null or a zero-length string. In that case the id key is
		// left out entirely and only year, month and limit are sent.
		if(!TextUtils.isEmpty(id)){
			params.put("id", id);
		}
		post(outHistory_, params, MoneyHistoryWrapper.class, onResponseListener);
	}
	
	/**
	 * This takes the same parameters as outHistory, but year, month and limit are turned into
	 * strings first: a limit of 20 is sent as "20". The request goes to the inPreciseHistory_ URL.
	 */
	public void inHistory(int year,int month,int limit,String id,OnResponseListener<MoneyHistoryWrapper> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("year", ""+year);
		params.put("month", ""+month);
		params.put("limit", ""+limit);
		if(!TextUtils.isEmpty(id)){
			params.put("id", id);
		}
		post(inPreciseHistory_, params, MoneyHistoryWrapper.class, onResponseListener);
	}
	
	/**
	 * The amount string is forwarded unchanged and the reply is parsed as the generic BaseData2;
	 * buyMoneyNiPao below follows the same shape with its own key.
	 */
	public void yuBiConvertHui(String moneyHui, OnResponseListener<BaseData2> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("moneyHui", moneyHui);
		post(yuBiConvertHui_, params, BaseData2.class, onResponseListener);
		
	}
	public void buyMoneyNiPao(String moneyNiPao, OnResponseListener<BaseData2> onResponseListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("moneyNiPao", moneyNiPao);
		post(buyMoneyNiPao_, params, BaseData2.class, onResponseListener);
		
	}
	/**
	 * Posts an empty map to the userPrecisePurse_ URL and parses the reply as PrecisePurseWrapper.
	 */
	public void getUserPurse(OnResponseListener<PrecisePurseWrapper> onResponseListener) {
		post(userPrecisePurse_, new HashMap<String, Object>(), PrecisePurseWrapper.class, onResponseListener);
	}
}
