/*
 * Sends form-encoded requests through a shared Volley queue and turns each reply into ordered
 * listener callbacks. request first sends PREPARE. It then queues a StringRequest whose headers
 * come from a copy of the shared NetVolley header map and whose body is built by encodeParameters.
 * A reply is parsed twice, first as BaseData2 to read code and msg and then as the caller's class.
 * The code decides between SUCCESS and ERROR_DATA, and COMPLETE follows on most paths.
 * Session-ending codes also clear the cache and log the user out, and transport errors become
 * ERROR_NET then COMPLETE. Subclasses only supply URLs and parameters through post.
 */
package com.ralrovo.withpath.request;

import android.text.TextUtils;
import android.util.Log;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ToastCompat;
import cn.ralrovo.network.NetVolley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.helper.CacheDataHelper;
import com.ralrovo.withpath.helper.WPHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WithPathRequest {
    String TAG = "WithPathRequest";

    /**
     * Default entry point: no custom network-error text, so a transport failure shows the stock
     * network warning, and server messages are toasted automatically.
     */
    public <T>void post(String url, Map params, Class<T> className, OnResponseListener<T> listener){
        request(StringRequest.Method.POST, url, null, params, className, true, listener);
    }

    /**
     * Like the other post, but errorNetMsg replaces the stock warning toast on transport failure
     * and is passed to the listener as msg.
     */
    public <T>void post(String url, String errorNetMsg, HashMap params, Class<T> className, OnResponseListener<T> listener){
        request(StringRequest.Method.POST, url, errorNetMsg, params, className, true, listener);
    }

    /**
     * Returns at once, with no callback at all, if NetVolley's queue is not initialised; otherwise
     * PREPARE is sent synchronously before the request is queued, and the remaining callbacks
     * arrive later from Volley.
     */
    public <T>void request(int method, String url, String errorNetMsg, Map params, final Class<T> className, final boolean autoToast, final OnResponseListener<T> listener){
        if(NetVolley.getInstance().mRequestQueue == null){
            Log.e(TAG, "mRequestQueue 请求队列为空，请先初始化");
            return;
        }

        //回调前置时间
        if(listener != null)
            listener.onResponse(OnResponseListener.PREPARE, null, null, null, null, -1);

        //发送请求
        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(listener != null){
                    BaseData2 baseData;
                    try {
                        // The first parse reads only the shared code and msg fields, so the status
                        // can be checked before the reply is bound to the caller's class.
                        baseData = new Gson().fromJson(response, BaseData2.class);
                    } catch (JsonSyntaxException e) {
                        // A body that is not JSON, such as a proxy's HTML error page, ends like a
                        // network failure: stage 5, then stage 6.
                        listener.onResponse(OnResponseListener.ERROR_NET, null, null, response, "由于当前访问人数较多，服务器异常，请稍后重试~", -1);
                        listener.onResponse(OnResponseListener.COMPLETE, null, null, response, "由于当前访问人数较多，服务器异常，请稍后重试~", -1);
                        return;
                    }
                    if(baseData == null){
                        listener.onResponse(OnResponseListener.ERROR_NET, null, null, response, "由于当前访问人数较多，服务器异常，请稍后重试~", -1);
                        return;
                    }

                    // msg and code from this first parse are used for every later callback,
                    // including COMPLETE.
                    String msg = baseData.getMsg();
                    int code = baseData.getCode();
                    if(code == BaseData2.OK){
                        // With a null className, success is reported with no parsed object, and
                        // only the raw response and message are passed.
                        if(className != null){
                            T baseData1;
                            try {
                                // The same response text is parsed again into the caller's type,
                                // so that class must also accept the envelope fields.
                                baseData1 = new Gson().fromJson(response,className);
                            } catch (JsonSyntaxException e) {
                                listener.onResponse(OnResponseListener.ERROR_NET, null, null, response, "由于当前访问人数较多，服务器异常，请稍后重试~", -1);
                                // A reply that has an OK code but does not fit className ends as
                                // ERROR_NET, then COMPLETE with the server's msg and code.
                                listener.onResponse(OnResponseListener.COMPLETE, null, null, response, msg, code);
                                return;
                            }
                            listener.onResponse(OnResponseListener.SUCCESS, baseData1, null, response, msg, code);
                        }
                        else{
                            listener.onResponse(OnResponseListener.SUCCESS, null, null, response, baseData.getMsg(), code);
                        }
                    }else if(code == BaseData2.FAIL_NO_CLIENT||code == BaseData2.FAIL_1096||code == BaseData2.FAIL_INVALID_TOKEN||code == BaseData2.FAIL_NO_TOKEN||code == BaseData2.FAIL_NO_COOKIE||code == BaseData2.FAIL_BANNED_ALL){//清除登陆数据
                        CacheDataHelper.exitClearCacheAndLogin();
                        if(autoToast)
                            ToastCompat.showToast(msg);
                        listener.onResponse(OnResponseListener.ERROR_DATA, null, null, response, msg, code);
                    }else if(code == BaseData2.FAIL_BANNED_TALK){
                        if(autoToast)
                            ToastCompat.showToast(msg);
                        listener.onResponse(OnResponseListener.ERROR_DATA, null, null, response, msg, code);
                    }else{
                        if(autoToast)
                            ToastCompat.showToast(msg);
                        listener.onResponse(OnResponseListener.ERROR_DATA, null, null, response, msg, code);
                    }
                    //服务期成功的请求后时间回调
                    listener.onResponse(OnResponseListener.COMPLETE, null, null, response, msg, code);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is shown or reported when no listener was given, so fire-and-forget
                // calls fail silently.
                if(listener != null){
                    if(TextUtils.isEmpty(errorNetMsg))
                        ToastCompat.showNetWarn();
                    else
                        ToastCompat.showToast(errorNetMsg);

                    // msg here is errorNetMsg, which is null for the plain post, and code is -1
                    // because no server code exists.
                    listener.onResponse(OnResponseListener.ERROR_NET, null,null, null, errorNetMsg, -1);
                    listener.onResponse(OnResponseListener.COMPLETE, null,null, null, errorNetMsg, -1);
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this only from its default getBody; the override below encodes the
                // same map itself, so Object values such as ints also work.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // When no token header is stored but the user is logged in, the shared headers are
                // rebuilt from the user code before the copy is taken.
                String token = NetVolley.getInstance().mHeader.containsKey("token")?NetVolley.getInstance().mHeader.get("token"):null;
                if(TextUtils.isEmpty(token) && AppGlobalHelper.getInstance().isLogin()){
                    WPHelper.addNetVolleyHeader(AppGlobalHelper.getInstance().getUserCode(),"android");
                }
                // The timestamp header is rewritten on the shared header map for every request,
                // including each retry; each request sends a copy taken under the map's lock.
                synchronized (NetVolley.getInstance()) {
                    NetVolley.getInstance().addHeader("currentime", "" + System.currentTimeMillis());
                    return new HashMap<>(NetVolley.getInstance().mHeader);
                }
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // An empty or null map sends no body, which is the case for all the parameterless
                // endpoints.
                if (params != null && params.size() > 0) {
                    return WithPathRequest.this.encodeParameters(params);
                }else {
                    return null;
                }
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String mString = "";
                try {
                    // The body is always decoded as UTF-8, whatever charset the server declares;
                    // on the unreachable encoding error the text stays empty.
                    mString = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return Response.success(mString,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };

        // Each try waits up to 30 seconds and is retried twice; with Volley's default multiplier
        // of 1 the timeout doubles each time, 30 s, then 60 s, then 120 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30 * 1000, 2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetVolley.getInstance().mRequestQueue.add(stringRequest);
    }


    /**
     * 转换提交参数格式
     */
    private byte[] encodeParameters(Map<String, Object> params) {
        // Each entry is URL-encoded as key=value& in HashMap order, so the body keeps a trailing
        // ampersand: {page=1} becomes "page=1&".
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                // String.valueOf turns ints into their digits and a null value into the text null
                // rather than skipping the field.
                encodedParams.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException uee) {
            // Every Java platform must support UTF-8, so this rethrow is not expected to happen.
            throw new RuntimeException("Encoding not supported: UTF-8", uee);
        }
    }
}
