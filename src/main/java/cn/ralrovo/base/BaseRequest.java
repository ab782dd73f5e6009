/*
 * Wraps NetVolley requests and turns each text response into typed results for an IGsonResponse
 * callback. All entry points follow the same path. A null callback drops the result, and a null
 * target class passes only the raw text. A response starting with { is parsed into one T, and one
 * starting with [ into a list. The callback always gets the raw text as its third argument.
 * postString also checks the response's code field and unwraps responses sent as a quoted JSON
 * string. The HashMap post converts its map to a JSONObject first.
 */
package cn.ralrovo.base;

import android.text.TextUtils;

import cn.ralrovo.network.IGsonResponse;
import cn.ralrovo.network.IModelResponse;
import cn.ralrovo.network.NetVolley;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest {

    String TAG = "BaseRequest";

    /**
     * Empty hook that postString calls with every successful response before any other handling;
     * subclasses override it to inspect the text.
     */
    public void actionError(String response) {}

    private static <T> ArrayList<T> toList(Gson gson, String response, Class<T> classOfT) {
        ArrayList<T> list = new ArrayList<T>();
        for (JsonElement element : gson.fromJson(response, JsonArray.class)) {
            list.add(gson.fromJson(element, classOfT));
        }
        return list;
    }

    /**
     * @param classOfT response转成的类型，如HashMap
     */
    public <T> void postString(String uri, HashMap param, final Class<T>classOfT, final IGsonResponse<T>iGsonResponse){
        NetVolley.getInstance().request(1, 1, uri, param, null, null, false, null, new IModelResponse() {
            @Override
            public void onSuccess(String response) {
                // Runs before the null-callback and code checks, so the hook also sees responses
                // that are dropped later.
                actionError(response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A body that is not JSON, or that has no code field, throws JSONException;
                    // the exception is caught, so such responses still reach the callback.
                    String code = jsonObject.getString("code");
                    if (
                            code.equals("1095")
                            || code.equals("1096")
                            || code.equals("1097")
                            || code.equals("1098")
                            || code.equals("1099")
                    ) {
                        // Codes 1095 through 1099 end handling here, and the callback gets neither
                        // onSuccess nor onError for them.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (iGsonResponse == null) return;

                if (classOfT == null) {
                    iGsonResponse.onSuccess(null, null, response);
                    return;
                }

                ArrayList<T> list = null;
                T t = null;
                if (response.startsWith("{")) { // 对象
                    Gson gson = new Gson();
                    // 转换
                    t = gson.fromJson(response, classOfT);
                    iGsonResponse.onSuccess(t, list, response);
                    return;
                } else if (response.startsWith("[")) { // 数组
                    Gson gson = new Gson();
                    list = toList(gson, response, classOfT);
                    iGsonResponse.onSuccess(t, list, response);
                    return;
                } else if (response.startsWith("\"")) {
                    try {
                        // For a quoted body the outer quotes are stripped and each \" becomes ",
                        // so the text "{\"a\":1}" becomes {"a":1}, which is then parsed into T.
                        // response is replaced so the callback receives the unescaped text.
                        String jsonString = response.substring(1, response.length() - 1);
                        // 处理字符串返回json格式的后台接口
                        String stringBuffer = jsonString.replace("\\" + "\"", "\"");
                        response = stringBuffer;
                        JSONObject jsonObject = new JSONObject(stringBuffer);
                        Gson gson = new Gson();
                        // 转换
                        t = gson.fromJson(jsonObject.toString(), classOfT);
                    } catch (JSONException e) {
                        // If the unescaped text is not a JSON object, t stays null but the
                        // unescaped text is still passed on.
                        e.printStackTrace();
                    }
                }
                // Reached by the quoted-string branch and by any other first character; in the
                // second case both t and list are null.
                iGsonResponse.onSuccess(t, list, response);

            }

            @Override
            public void onError(String error) {
                if (iGsonResponse == null) return;
                String msg = error;
                // TextUtils.isEmpty is also true for null, so the callback never gets a null
                // message here.
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                iGsonResponse.onError(msg);
            }
        });
    }
    /**
     * @param classOfT response转成的类型，如HashMap
     */
    public <T> void post(String uri, HashMap param, final Class<T>classOfT, final IGsonResponse<T>iGsonResponse){
        // Delegates to the JSONObject overload, so both post variants share its parsing.
        post(uri, new JSONObject(param), classOfT, iGsonResponse);
    }

    /**
     * @param classOfT response转成的类型，如HashMap
     */
    public <T> void post(String uri, JSONObject param, final Class<T>classOfT, final IGsonResponse<T>iGsonResponse){
        // Uses the shorter NetVolley overload. Unlike postString, it has no code check and no
        // quoted-string handling, and any other first character gives null t and list.
        NetVolley.getInstance().request(uri, param, new IModelResponse() {
            @Override
            public void onSuccess(String response) {
                if (iGsonResponse == null) return;

                if (classOfT == null) {
                    iGsonResponse.onSuccess(null, null, response);
                    return;
                }

                ArrayList<T> list = null;
                T t = null;
                if (response.startsWith("{")) { // 对象
                    Gson gson = new Gson();
                    // 转换
                    t = gson.fromJson(response, classOfT);
                } else if (response.startsWith("[")) { // 数组
                    Gson gson = new Gson();
                    list = toList(gson, response, classOfT);
                }
                iGsonResponse.onSuccess(t, list, response);
            }

            @Override
            public void onError(String error) {
                if (iGsonResponse == null) return;
                String msg = error;
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                iGsonResponse.onError(msg);
            }
        });
    }

    public <T> void get(String uri, final Class<T>classOfT, final IGsonResponse<T>iGsonResponse){
        // Same argument pattern as postString, but with 0 as the first argument and no parameters.
        NetVolley.getInstance().request(0, 1, uri, null, null, null, false, null, new IModelResponse() {
            @Override
            public void onSuccess(String response) {
                if (iGsonResponse == null) return;

                if (classOfT == null) {
                    iGsonResponse.onSuccess(null, null, response);
                    return;
                }

                ArrayList<T> list = null;
                T t = null;
                if (response.startsWith("{")) { // 对象
                    Gson gson = new Gson();
                    // 转换
                    t = gson.fromJson(response, classOfT);
                } else if (response.startsWith("[")) { // 数组
                    Gson gson = new Gson();
                    list = toList(gson, response, classOfT);
                }
                iGsonResponse.onSuccess(t, list, response);
            }

            @Override
            public void onError(String error) {
                if (iGsonResponse == null) return;
                // Unlike the post methods, the error is passed on unchanged, so it may be null or
                // empty.
                iGsonResponse.onError(error);
            }
        });
    }
}
