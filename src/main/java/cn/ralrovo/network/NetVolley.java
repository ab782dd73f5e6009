/*
 * Wraps one Volley request queue and one image loader behind a lazily created singleton.
 * initNetVolley must run first with a non-null Context; until then getInstance() returns null.
 * Each request looks up the queue's cache by URL. If shouldCache is set and the cache holds an
 * entry, the stored bytes go straight to onSuccess with no network call. Otherwise a string, JSON
 * object or JSON array request is built, given a copy of the shared header map plus retry and tag
 * settings, and queued. Results and errors reach IModelResponse as strings.
 */
package cn.ralrovo.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetVolley {
    private final String TAG = "NetVolley";
    private static NetVolley sNetVolley;
    /**
     * Stays null when the constructor got a null Context, and every request call then logs and
     * returns.
     */
    public RequestQueue mRequestQueue;
    private BitmapLruCache mBitmapLruCache;
    private ImageLoader mImageLoader;
    private Context mContext;
    /**
     * This is the heap size in whole megabytes divided by 8. For example, a 256 MB heap gives 256
     * / 8 = 32. Integer division truncates, so a heap under 8 MB gives 0.
     */
    private static final int sMAX_BITMAP_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024) / 8);
    /**
     * These values are compared against requestType in request(...) to choose which Volley request
     * class is built.
     */
    public static final int REQUEST_STRING = 1;
    public static final int REQUEST_JsonObject = 2;
    public static final int REQUEST_GAOJsonArray = 3;
    /**
     * This is the initial socket timeout for every queued request, passed to DefaultRetryPolicy
     * together with 2 retries and a backoff multiplier of 1.
     */
    public static final int sSOCKET_TIMEOUT_MS = 30000;
    /**
     * Headers shared by all requests. Each request copies this map while holding the instance
     * lock, and addHeader writes under the same lock, so a copy never sees a half-finished put.
     */
    public HashMap<String, String> mHeader;

    /**
     * Only the first call builds the instance; later calls ignore their context and SSL factory.
     */
    public static void initNetVolley(Context context, SSLSocketFactory sslSocketFactory) {
        getInstance(context, sslSocketFactory);
    }

    /**
     * Double-checked creation under the class lock, so that concurrent first calls build only one
     * instance.
     */
    private static NetVolley getInstance(Context context, SSLSocketFactory sslSocketFactory) {
        if (sNetVolley == null) {
            synchronized (NetVolley.class) {
                if (sNetVolley == null) {
                    sNetVolley = new NetVolley(context, sslSocketFactory);
                }
            }
        }
        return sNetVolley;
    }

    /**
     * Returns null until initNetVolley has run.
     */
    public static NetVolley getInstance() {
        return sNetVolley;
    }

    /**
     * With a null context the constructor returns early and leaves the queue, loader and mHeader
     * null. That partly built object is still stored as the singleton, so a later initNetVolley
     * with a valid context does not rebuild it.
     */
    private NetVolley(Context context, SSLSocketFactory sslSocketFactory) {
        mContext = context;
        if (mContext == null) {
            Log.e(TAG, "context 不能为空 ！！！");
            return;
        }

        if (mRequestQueue == null) {
            // When a factory is given, HurlStack uses it for HTTPS connections; otherwise Volley's
            // default stack is used.
            if (sslSocketFactory != null) {
                mRequestQueue = Volley.newRequestQueue(this.mContext, new HurlStack(null, sslSocketFactory));
            } else {
                mRequestQueue = Volley.newRequestQueue(this.mContext);

            }
        }
        if (mImageLoader == null) {
            //使用LruCache缓存，根据运行时获取到的最大内存 ，获取它的1/8
            mBitmapLruCache = new BitmapLruCache(sMAX_BITMAP_CACHE_SIZE);
            mImageLoader = new ImageLoader(mRequestQueue, mBitmapLruCache);
            Log.d(TAG, "图片缓存空间 ：" + sMAX_BITMAP_CACHE_SIZE);
        }
        // Defaults sent with every request. Entries added through addHeader stay in this map for
        // all later requests.
        mHeader = new HashMap<>();
        mHeader.put("Accept", "*/*");
        mHeader.put("HTTP.CONTENT_TYPE", "utf-8");
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public synchronized void addHeader(String key, String value) {
        mHeader.put(key, value);
    }

    /**
     * The argument named method is forwarded as requestType, so it must be one of the REQUEST_
     * constants. The HTTP method is fixed at 0, which is Volley's GET. No params, no body, no
     * caching and no tag are set.
     */
    public void request(final int method, final String url, final IModelResponse modelResponse) {
        request(0, method, url, null, null, null, false, null, modelResponse);

    }

    /**
     * Sends a JSON object body with POST, without caching and without a tag.
     */
    public void request(final String url, final JSONObject jsonObject, final IModelResponse modelResponse) {
        request(Request.Method.POST, REQUEST_JsonObject, url, null, null, jsonObject, false, null, modelResponse);

    }


    /**
     * build a volley request with some params
     *
     * @param method              is which method should be use to post
     * @param requestType         REQUEST_STRING, REQUEST_JsonObject or REQUEST_GAOJsonArray
     * @param url                 request adress
     * @param params              {@link StringRequest} params
     * @param volleyParams        {@link StringRequest} body params, used instead of the default body when not null
     * @param jsonObject          {@link JsonObjectRequest} params
     * @param shouldCache         weather or not use the cache
     * @param backgroundThreadTag tag set on the request
     * @param modelResponse       the response call back
     */
    public void request(final int method, int requestType, final String url
            , final Map<String, String> params
            , final VolleyParams volleyParams
            , JSONObject jsonObject
            , final boolean shouldCache
            , String backgroundThreadTag
            , final IModelResponse modelResponse) {


        // No callback fires on this path, so modelResponse never hears about the request.
        if (this.mRequestQueue == null) {
            Log.e(TAG, "mRequestQueue 请求队列为空，请先初始化");
            return;
        }
        // The cache is read even when shouldCache is false, but the entry is used only when
        // shouldCache is true.
        Cache.Entry entry = mRequestQueue.getCache().get(url);

        if (shouldCache && entry != null) {//如果本地有缓存的话，就不走网络请求
            // A cache hit calls onSuccess synchronously on the caller's thread before request
            // returns, and nothing is queued.
            try {
                //data是byte[]
                String data = new String(entry.data, "UTF-8");
                modelResponse.onSuccess(data.toString());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                modelResponse.onError(e.getMessage());
            }


        } else {
            Request request = null;
            if (requestType == REQUEST_STRING) {
                Response.Listener<String> listener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        modelResponse.onSuccess(response);
                    }
                };
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        modelResponse.onError(error.getMessage());
                    }
                };
                // getParams hands back the caller's map as it is, and the short request forms pass
                // null.
                request = new StringRequest(method, url, listener, errorListener) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // 在这里设置需要post的参数
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Before copying, each string request stamps a "currentime" header with
                        // the current milliseconds into the shared map. Later JSON requests
                        // therefore also carry the most recent stamp.
                        synchronized (NetVolley.this) {
                            NetVolley.getInstance().addHeader("currentime", System.currentTimeMillis() + "");
                            return new HashMap<>(NetVolley.this.mHeader);
                        }
                    }

                    @Override
                    public byte[] getBody() throws AuthFailureError {
                        // When volleyParams is present it replaces the body built from params,
                        // encoded with the request's params encoding.
                        if (volleyParams != null) return volleyParams.encodeParameters(getParamsEncoding());
                        else return super.getBody();
                    }

                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        // The body is decoded as UTF-8 whatever charset the response declares; if
                        // decoding fails, the empty string is delivered as a success. Cache
                        // headers are parsed so Volley can store the response when shouldCache is
                        // set.
                        String jsonString = "";
                        try {
                            jsonString = new String(response.data, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        return Response.success(jsonString,
                                HttpHeaderParser.parseCacheHeaders(response));
                    }
                };

            } else if (requestType == REQUEST_JsonObject) {
                // jsonObject becomes the request body, and the parsed reply goes back to the
                // caller through toString().
                Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        modelResponse.onSuccess(jsonObject.toString());
                    }
                };
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        modelResponse.onError(error.getMessage());
                    }
                };
                request = new JsonObjectRequest(method, url, jsonObject, listener, errorListener) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // This map is unused; a copy of the shared header map is returned.
                        HashMap<String, String> headers = new HashMap<String, String>();
                        synchronized (NetVolley.this) {
                            // Unlike the string request, this branch adds no timestamp, so it
                            // sends whatever the map holds at that moment.
                            return new HashMap<>(NetVolley.this.mHeader);
                        }
                    }
                };

            } else if (requestType == REQUEST_GAOJsonArray) {
                Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        modelResponse.onSuccess(jsonArray.toString());
                    }
                };
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        modelResponse.onError(error.getMessage());
                    }
                };
                // The JSON object is passed as the body argument, and the listener receives a
                // JSONArray that it hands back through toString().
                request = new GhqJsonArrayRequest(method, url, jsonObject, listener, errorListener) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        synchronized (NetVolley.this) {
                            return new HashMap<>(NetVolley.this.mHeader);
                        }
                    }
                };

            }
            // Any requestType other than the three constants leaves request null; that is
            // reported through onError and nothing is queued.
            if (request == null) {
                modelResponse.onError("unknown requestType: " + requestType);
                return;
            }
            // A tag is set only when the string is non-empty, which lets callers cancel matching
            // requests with RequestQueue.cancelAll.
            if (!TextUtils.isEmpty(backgroundThreadTag) && request != null) request.setTag(backgroundThreadTag);
            // With a multiplier of 1, each retry adds its current timeout to itself. The attempts
            // therefore wait 30 s, 60 s and 120 s, about 210 s in the worst case.
            request.setRetryPolicy(new DefaultRetryPolicy(sSOCKET_TIMEOUT_MS, 2, 1f));

            // This flag also controls whether Volley stores the response, which is what feeds the
            // cache lookup above on later calls.
            request.setShouldCache(shouldCache);
            this.mRequestQueue.add(request);

        }


    }


}
